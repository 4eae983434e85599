// Stand-in for the feed server behind http://scores.example/cricbuzz-api/, which can't be reached
// here: a small http server on this machine that serves the files of a folder that it is given.
// The app's URLs stay as they are; useAsProxy() sets the JVM's http.proxyHost and http.proxyPort to
// this server, so each request names its whole URL, and the file is picked by the URL's host, path
// and query: http://scores.example/cricbuzz-api/stats/ reads scores.example/cricbuzz-api/stats/index.json,
// http://scores.example/cricbuzz-api/rating/index.php?type=teams&gender=men reads
// scores.example/cricbuzz-api/rating/index.php?type=teams&gender=men. A URL with no file gets 404.
package example.scores;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {

    private final HttpServer server;

    public FeedServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String name = exchange.getRequestHeaders().getFirst("Host") + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            File file = new File(folder, name.endsWith("/") ? name + "index.json" : name);
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** Sends every http URL of this JVM to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
