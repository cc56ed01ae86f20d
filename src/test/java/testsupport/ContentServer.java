package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The content server on loopback, as the README's python3 -m http.server does it: serves the files of a folder
 * (stubs/content by default) and points the app at it through the system property puzzlekids.contentHost.
 */
public class ContentServer implements AutoCloseable {

    private final HttpServer server;

    public ContentServer() throws IOException {
        this(Paths.get("stubs/content"));
    }

    public ContentServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        System.setProperty("puzzlekids.contentHost", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        System.clearProperty("puzzlekids.contentHost");
        server.stop(0);
    }
}
