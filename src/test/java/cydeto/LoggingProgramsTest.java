/*
 * Runs the main methods of SimpleLogging and FileLogging and checks what they produce. The first
 * is checked by capturing System.err while it runs. The second is checked by reading the two log
 * files it leaves in the working directory, which are deleted afterwards.
 */
package cydeto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class LoggingProgramsTest {

    @Test
    void simpleLoggingMainSendsItsRecordsToTheConsole() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The autoflush stream sends each record into the buffer as soon as it is printed, so
        // nothing is lost when the stream is swapped back.
        System.setErr(new PrintStream(out, true));
        try {
            SimpleLogging.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main does not leave later tests writing into
            // this buffer.
            System.setErr(err);
        }
        String console = out.toString();
        assertTrue(console.contains("SEVERE: SEVERE logging"), console);
        assertTrue(console.contains("WARNING: WARNING logging"), console);
        assertTrue(console.contains("INFO: INFO logging"), console);
        assertTrue(console.contains("CONFIG: CONFIG logging"), console);
        assertTrue(console.contains("FINEST: FINEST logging"), console);
    }

    @Test
    void fileLoggingMainWritesAnXmlAndATextLog() throws Exception {
        Path xml = Path.of("FileLoggingLogFile.xml");
        Path txt = Path.of("FileLoggingLogFile.txt");
        try {
            FileLogging.main(new String[0]);
            String xmlLog = Files.readString(xml);
            String textLog = Files.readString(txt);
            assertTrue(xmlLog.contains("<message>Got file logging working for the default XML log</message>"), xmlLog);
            assertTrue(xmlLog.trim().endsWith("</log>"), xmlLog);
            assertTrue(textLog.contains("INFO: Got file logging working using human readable log file"), textLog);
            // The two negative checks tell the files apart: the text log holds no XML record
            // element, and the XML log lacks the text log's message.
            assertFalse(textLog.contains("<record>"), textLog);
            assertFalse(xmlLog.contains("human readable"), xmlLog);
        } finally {
            // Removed even when an assertion fails, so a file left from one run cannot satisfy the
            // next.
            Files.deleteIfExists(xml);
            Files.deleteIfExists(txt);
        }
    }
}
