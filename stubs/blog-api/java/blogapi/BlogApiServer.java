// Stand-in for the blog's REST API (the rootUrl of BlogPostRestClient), which no machine here reaches:
// a small HTTP server on 127.0.0.1 serving the posts of stubs/blog-api/posts.json and the images of
// stubs/blog-api/images. "{server}" in the data stands for the server's own address.
package blogapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BlogApiServer {
    public static final String POSTS_PATH = "/rest/v1/sites/blog.example/posts";
    private static final String IMAGES_PATH = "/blogsite.example/";

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final Path folder;
    private final List<JsonNode> posts = new ArrayList<>();

    /**
     * List requests answered so far, so that a caller can see when a client stops paging.
     */
    public final AtomicInteger listRequests = new AtomicInteger();

    public BlogApiServer(Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String data = Files.readString(folder.resolve("posts.json")).replace("{server}", url());
        mapper.readTree(data).forEach(posts::add);
        posts.sort(Comparator.comparing((JsonNode post) -> post.get("date").asText()).reversed());
        server.createContext(POSTS_PATH, this::handlePosts);
        server.createContext(IMAGES_PATH, this::handleImage);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String rootUrl() {
        return url() + POSTS_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * "/?number=N&page=P[&category=slug][&fields=a,b]", "/slug:SLUG" and "/ID".
     */
    private void handlePosts(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(POSTS_PATH.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonNode body = null;
        if (path.isEmpty() || path.equals("/")) {
            body = list(query);
        } else if (path.startsWith("/slug:")) {
            body = find("slug", path.substring("/slug:".length()));
        } else if (path.matches("/\\d+")) {
            body = find("ID", path.substring(1));
        }
        if (body == null) {
            ObjectNode error = mapper.createObjectNode().put("error", "unknown_post").put("message", "Unknown post");
            send(exchange, 404, "application/json", mapper.writeValueAsBytes(error));
        } else {
            send(exchange, 200, "application/json", mapper.writeValueAsBytes(body));
        }
    }

    private JsonNode list(Map<String, String> query) {
        listRequests.incrementAndGet();
        String category = query.get("category");
        int number = Integer.parseInt(query.getOrDefault("number", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode post : posts) {
            if (category == null || post.path("categories").findValuesAsText("slug").contains(category)) {
                found.add(post);
            }
        }
        ArrayNode pagePosts = mapper.createArrayNode();
        for (JsonNode post : found.subList(Math.min(found.size(), (page - 1) * number), Math.min(found.size(), page * number))) {
            ObjectNode copy = post.deepCopy();
            if (query.containsKey("fields")) {
                copy.retain(Arrays.asList(query.get("fields").split(",")));
            }
            pagePosts.add(copy);
        }
        ObjectNode result = mapper.createObjectNode().put("found", found.size());
        result.set("posts", pagePosts);
        return result;
    }

    private JsonNode find(String field, String value) {
        for (JsonNode post : posts) {
            if (post.get(field).asText().equals(value)) {
                return post;
            }
        }
        return null;
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        Path image = folder.resolve("images").resolve(exchange.getRequestURI().getPath().substring(IMAGES_PATH.length()));
        if (Files.isRegularFile(image)) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
