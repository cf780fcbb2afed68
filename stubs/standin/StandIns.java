/*
 * Starts every stand-in of stubs/ in one process: the LDAP directory (DirectoryStandIn), the
 * Kerberos KDC (KdcStandIn), the log server (LogServerStandIn), and puts the stand-in
 * distr_ldapens_conf script where "Save & distribute central ENS config" runs it. Used by
 * stubs/start.sh (main) and by the tests (start) from the repository root.
 * Usage: StandIns [log port]   (default 61048)
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;

public class StandIns {
    public static final int LOG_PORT = 61048;

    public static void main(String[] args) throws Exception {
        int logPort = args.length > 0 ? Integer.parseInt(args[0]) : LOG_PORT;
        start(Path.of("target/standins"), logPort, "enshost");
        System.out.println("stand-ins ready");
        Thread.currentThread().join();
    }

    /**
     * Starts all stand-ins; work files go to workDir, the log file is workDir/Logging_ens.log.
     */
    public static void start(Path workDir, int logPort, String distrHost) throws Exception {
        DirectoryStandIn.start(Path.of("stubs/ens.ldif"));
        KdcStandIn.start(workDir.resolve("kdc"));
        LogServerStandIn.start(logFile(workDir), logPort);
        placeDistrScript(distrHost);
    }

    public static Path logFile(Path workDir) {
        return workDir.toAbsolutePath().resolve("Logging_ens.log");
    }

    /**
     * Copies stubs/distr_ldapens_conf to /doocs/host/server/ENS_auth/ and makes it executable.
     */
    public static Path placeDistrScript(String host) throws Exception {
        Path dir = Path.of("/doocs", host, "server", "ENS_auth");
        Files.createDirectories(dir);
        Path script = dir.resolve("distr_ldapens_conf");
        Files.copy(Path.of("stubs/distr_ldapens_conf"), script, StandardCopyOption.REPLACE_EXISTING);
        Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwxr-xr-x"));
        return script;
    }
}
