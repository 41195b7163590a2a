package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's config server behind AdConfig.baseUrl (http://HOST/m/): an HTTP server on 127.0.0.1.
 * POST api/queryConfigByKey (form field key) answers {code: 200, msg, obj} with the config of that key, or
 * code 0 for an unknown key; POST api/feedback (form field content) records the text and answers {code: 200}.
 * The configs come from a JSON object of keys, by default config.json beside this file.
 */
public final class ConfigServer {
    private final HttpServer http;
    private final Map<String, Map<String, String>> configs;
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    public ConfigServer(int port, String configJson) throws IOException {
        configs = new Gson().fromJson(configJson, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/m/api/queryConfigByKey", exchange -> {
            Map<String, String> config = configs.get(form(exchange).get("key"));
            answer(exchange, config == null ? 0 : 200, config == null ? "unknown key" : "ok", config);
        });
        http.createContext("/m/api/feedback", exchange -> {
            feedback.add(form(exchange).get("content"));
            answer(exchange, 200, "ok", null);
        });
        http.start();
    }

    /** The config file this stand-in ships. */
    public static String defaultConfig() throws IOException {
        try (InputStream in = ConfigServer.class.getResourceAsStream("config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int code, String msg, Map<String, String> obj) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("obj", obj);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
