// Stands in for the app's remote channel server: serves channels.json and thumbs/ on 127.0.0.1.
package channelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelServer {
    static final Path DIR = Paths.get("stubs", "channelserver");
    static final Pattern GROUP = Pattern.compile("\"group\"\\s*:\\s*\"([^\"]*)\"");

    public static HttpServer start(int port, String redirectUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, server.getAddress().getPort(), redirectUrl);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange ex, int port, String redirectUrl) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            notFound(ex);
        } else if (path.startsWith("/canais/")) {
            String group = URLDecoder.decode(path.substring(8), "UTF-8");
            List<String> items = new ArrayList<>();
            for (String line : Files.readAllLines(DIR.resolve("channels.json"), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.endsWith(",")) line = line.substring(0, line.length() - 1);
                if (!line.startsWith("{")) continue;
                Matcher m = GROUP.matcher(line);
                if (group.isEmpty() || (m.find() && m.group(1).equals(group))) items.add(line);
            }
            if (items.isEmpty()) {
                notFound(ex);
                return;
            }
            if (redirectUrl != null) {
                String v = redirectUrl.replace("\\", "\\\\").replace("\"", "\\\"");
                items.set(0, "{\"redirectUrl\": \"" + v + "\", " + items.get(0).substring(1));
            }
            String body = "[" + String.join(",\n", items) + "]";
            body = body.replace(":8089/", ":" + port + "/");
            send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/thumbs/") && !path.substring(8).contains("/") && !path.contains("..")) {
            Path f = DIR.resolve("thumbs").resolve(path.substring(8));
            if (Files.isRegularFile(f)) send(ex, 200, "image/png", Files.readAllBytes(f));
            else notFound(ex);
        } else {
            notFound(ex);
        }
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        String redirect = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--redirect") && i + 1 < args.length) redirect = args[++i];
            else port = Integer.parseInt(args[i]);
        }
        HttpServer server = start(port, redirect);
        System.out.println("channel server on http://127.0.0.1:" + server.getAddress().getPort() + "/canais/");
    }
}
