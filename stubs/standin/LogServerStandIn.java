/*
 * Stand-in for the ENS log server: accepts the TCP stream of EnsGUIMain's
 * java.util.logging.SocketHandler on the log port, appends it to a file, and serves that file
 * over HTTP on port 80 at /ensldap/log/Logging_ens.log for Help > View Log.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import com.sun.net.httpserver.HttpServer;

public class LogServerStandIn {
    public static final int HTTP_PORT = 80;
    public static final String LOG_PATH = "/ensldap/log/Logging_ens.log";

    private final Path file;

    private LogServerStandIn(Path file) {
        this.file = file;
    }

    public static void start(Path file, int logPort) throws IOException {
        Files.createDirectories(file.getParent());
        if (!Files.exists(file)) Files.createFile(file);
        LogServerStandIn log = new LogServerStandIn(file);
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        ServerSocket server = new ServerSocket(logPort, 50, lo);
        Thread accept = new Thread(() -> log.acceptAll(server), "log-standin-accept");
        accept.setDaemon(true);
        accept.start();

        HttpServer http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 0);
        http.createContext(LOG_PATH, exchange -> {
            byte[] body = log.read();
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    private void acceptAll(ServerSocket server) {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> copy(s), "log-standin-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                System.out.println("log stand-in: " + e);
                return;
            }
        }
    }

    private void copy(Socket s) {
        byte[] buf = new byte[8192];
        try (InputStream in = s.getInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) append(buf, n);
        } catch (IOException e) {
            System.out.println("log stand-in: " + e);
        }
    }

    private synchronized void append(byte[] buf, int n) throws IOException {
        try (OutputStream out = Files.newOutputStream(file, StandardOpenOption.APPEND)) {
            out.write(buf, 0, n);
        }
    }

    private synchronized byte[] read() throws IOException {
        return Files.readAllBytes(file);
    }
}
