package formatserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the game's format server, which cannot be had here: it serves the format documents
 * of a folder (stubs/formatserver/formats) on 127.0.0.1. GET /NAME, with any query such as the app's
 * ?v=2, replies {"error": false, "data": DOCUMENT} with the document in the file NAME, and
 * {"error": true, "data": null} when there is no such file. The remote settings file
 * stubs/remote-config.json lists its formats under game_formats.
 * Start: java stubs/formatserver/FormatServer.java [PORT [FOLDER]] (port 8079 by default).
 */
public class FormatServer {

    private final HttpServer server;

    public FormatServer(int port, Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            String reply = Files.isRegularFile(file)
                    ? "{\"error\": false, \"data\": " + new String(Files.readAllBytes(file), StandardCharsets.UTF_8) + "}"
                    : "{\"error\": true, \"data\": null}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8079;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/formatserver/formats").toAbsolutePath();
        FormatServer server = new FormatServer(port, folder);
        System.out.println("Format server on http://127.0.0.1:" + server.getPort() + "/ serving " + folder);
    }
}
