/*
 * Stand-in for the vendor's update server, which cannot be had here. It answers the update check
 * that CheckForNewUpdates sends at every start, on loopback.
 *
 *   java stubs/UpdateServer.java PORT LATEST_MODULE_NAME
 *
 * GET /cgi-bin/update.cgi answers a body of ';'-separated tokens: "newuid=N" when the request's
 * UID is 0 (N counts up from 1 in this run), then "ok" when the request's ModuleName is
 * LATEST_MODULE_NAME, otherwise "msg=..." and "link=..." telling that LATEST_MODULE_NAME is out
 * and where it can be had (GET /, a page naming it).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String latestModuleName = args[1];
        String link = "http://localhost:" + port + "/";
        AtomicInteger lastUid = new AtomicInteger();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cgi-bin/update.cgi", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            StringBuilder body = new StringBuilder();
            if ("0".equals(query.get("UID"))) {
                body.append("newuid=").append(lastUid.incrementAndGet()).append(';');
            }
            if (latestModuleName.equals(query.get("ModuleName"))) {
                body.append("ok");
            } else {
                body.append("msg=").append(latestModuleName).append(" is out.;link=").append(link);
            }
            System.out.println(exchange.getRequestURI() + " -> " + body);
            answer(exchange, body.toString());
        });
        server.createContext("/", exchange -> answer(exchange, latestModuleName + " can be had here."));
        server.start();
        System.out.println("UpdateServer on " + link + "cgi-bin/update.cgi, latest " + latestModuleName);
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
