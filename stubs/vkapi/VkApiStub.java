/*
 * Stand-in for the VK API, which can't be reached here: a small program on the JDK alone, not VK's
 * code. It listens on 127.0.0.1 at the port of api_base_url in src/main/res/values/values.xml and
 * answers GET /method/wall.get in wall.get's form (VK API 5.x) from wall.jsonl beside it, one wall
 * post a line, newest first: the posts of owner_id from offset, at most count, with the wall's
 * total count. GET /photo/<name>.png answers a small plain PNG; anything else is 404.
 * Run it from the project's root: java stubs/vkapi/VkApiStub.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class VkApiStub {

    private static final Pattern OWNER = Pattern.compile("^\\{\"id\":\\d+,\"owner_id\":(-?\\d+),");

    public static void main(String[] args) throws IOException {
        String values = Files.readString(Path.of("src/main/res/values/values.xml"));
        Matcher base = Pattern.compile("\"api_base_url\">http://127\\.0\\.0\\.1:(\\d+)/").matcher(values);
        if (!base.find()) throw new IllegalStateException("api_base_url doesn't point at 127.0.0.1");
        List<String> wall = Files.readAllLines(Path.of("stubs/vkapi/wall.jsonl"));

        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(base.group(1))), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/method/wall.get")) {
                send(exchange, "application/json", wallGet(wall, query(exchange)));
            } else if (path.matches("/photo/\\w+\\.png")) {
                send(exchange, "image/png", png(path.hashCode()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("VK API stand-in listening on " + server.getAddress());
    }

    private static byte[] wallGet(List<String> wall, Map<String, String> query) {
        List<String> items = wall.stream().filter(line -> {
            Matcher owner = OWNER.matcher(line);
            return owner.find() && owner.group(1).equals(query.get("owner_id"));
        }).collect(Collectors.toList());
        int from = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), items.size());
        int to = Math.min(from + Integer.parseInt(query.getOrDefault("count", "20")), items.size());
        return ("{\"response\":{\"count\":" + items.size() + ",\"items\":["
                + String.join(",", items.subList(from, to)) + "]}}").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(seed & 0xFFFFFF));
        graphics.fillRect(0, 0, 160, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
