// Stand-in for the maker's launch-settings server, which can't be had here: serves the JSON file
// it is given, at every path, on 127.0.0.1 (the app's config_url points here).
//   java -cp <test class path> host.SettingsServer FILE [PORT]   (PORT defaults to 8765)
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SettingsServer {
    public static final int PORT = 8765;

    public static HttpServer start(Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(Path.of(args[0]), port);
        System.out.println("serving " + args[0] + " on http://127.0.0.1:" + port + "/");
    }
}
