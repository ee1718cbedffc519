// Stand-in for the app's login server, which can't be had here. Run: java stubs/server/LoginServer.java PORT [USERS]
// It answers the two calls the app makes, below any path: .../apis/applogin.php (user, pass1) looks the
// user up in the users file and answers JSON; .../apis/forget.php (username1) answers 0 for an unknown
// number, 1 for a known one's first three asks and 2 after that.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginServer {
    static final Map<String, Map<String, String>> users = new HashMap<>();
    static final Map<String, Integer> asks = new HashMap<>();

    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/server/users.csv"));
        String[] columns = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            Map<String, String> user = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) user.put(columns[i], values[i]);
            users.put(user.get("username1"), user);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", LoginServer::handle);
        server.start();
        System.out.println("login server stand-in on port " + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        if (path.endsWith("/apis/applogin.php")) {
            body = login(query.get("user"), query.get("pass1"));
        } else if (path.endsWith("/apis/forget.php")) {
            body = forget(query.get("username1"));
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String login(String username, String password) {
        Map<String, String> user = users.get(username);
        if (user == null || !user.get("pass1").equals(password)) return "{\"Response\":\"201\"}";
        StringBuilder json = new StringBuilder("{\"Response\":\"200\"");
        user.forEach((k, v) -> json.append(",\"").append(k).append("\":\"")
                .append(v.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'));
        return json.append('}').toString();
    }

    static synchronized String forget(String username) {
        if (!users.containsKey(username)) return "0";
        int count = asks.merge(username, 1, Integer::sum);
        return count <= 3 ? "1" : "2";
    }
}
