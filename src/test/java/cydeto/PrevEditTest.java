/*
 * Checks that a fresh PrevEdit prints an empty string. It also checks that recording a Delete of a
 * node prints the node's facility and device in quoted form.
 */
package cydeto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PrevEditTest {

    @Test
    void aNewRecordPrintsNothingAndTakesADeleteFromTheNode() {
        PrevEdit edit = new PrevEdit();
        assertEquals("", edit.printoutLastEdit());
        EnsTreeNode node = new EnsTreeNode();
        node.setFacil("F");
        node.setDev("D");
        edit.setLastEdit(node, "Delete");
        assertEquals("facility: \"F\", device: \"D\", ", edit.printoutLastEdit());
    }
}
