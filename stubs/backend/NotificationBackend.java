// Stand-in for the notification backend (not rebuilt), on localhost where notification_service_url points:
// takes POSTed JSON registrations, keeps and prints them, and answers 200 when one holds a DeviceId,
// 400 otherwise. Start: java stubs/backend/NotificationBackend.java [port, default 8089]
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class NotificationBackend {
    private static final Pattern DEVICE_ID = Pattern.compile("\"DeviceId\"\\s*:\\s*\"[^\"]");

    public final List<String> registrations = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public NotificationBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean held = "POST".equals(exchange.getRequestMethod()) && DEVICE_ID.matcher(body).find();
            if (held) {
                registrations.add(body);
            }
            System.out.println((held ? "registered " : "refused ") + body);
            exchange.sendResponseHeaders(held ? 200 : 400, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new NotificationBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }
}
