package com.dallero.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the ad server, which can't be had here: a plain HTTP server on 127.0.0.1 at a free
 * port, for tests and the example. Point Constants.HOST at getUrl().
 * <ul>
 * <li>GET /servead/sdk/android/?ad_unit_id=U answers a JSON array with one new ad for ad unit U,
 * or what answer(U, ...) set for U;</li>
 * <li>GET /image.png serves a 40x30 PNG;</li>
 * <li>GET /track... records the hit and answers 200;</li>
 * <li>GET /click?... redirects (302) to /landing?... with the same query, which answers 200.</li>
 * </ul>
 * Every request's path and query are recorded, in order.
 */
public class StubAdServer {
    public static final String AD_HANDLER = "/servead/sdk/android/";

    private final HttpServer server;
    private final String url;
    private final byte[] image;
    private final AtomicInteger servedAds = new AtomicInteger();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();

    public StubAdServer() throws IOException {
        image = png(40, 30);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Path and query of every request so far.
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * Makes ad requests for this ad unit answer with the given status and body.
     */
    public void answer(String adUnitId, int status, String body) {
        answers.put(adUnitId, new Answer(status, body));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        if (path.equals(AD_HANDLER)) {
            String adUnitId = queryParam(query, "ad_unit_id");
            Answer answer = answers.get(adUnitId);
            if (answer != null) {
                send(exchange, answer.status, "application/json", answer.body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", ad(adUnitId).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/image.png")) {
            send(exchange, 200, "image/png", image);
        } else if (path.startsWith("/track") || path.equals("/landing")) {
            send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/click")) {
            exchange.getResponseHeaders().set("Location", url + "/landing?" + query);
            send(exchange, 302, "text/plain", new byte[0]);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String ad(String adUnitId) {
        int number = servedAds.incrementAndGet();
        String unit = json(adUnitId);
        String query = "?ad_unit_id=" + URLEncoder.encode(String.valueOf(adUnitId), StandardCharsets.UTF_8) + "&ad=" + number;
        return "[{\"title\":\"Ad " + number + " for " + unit + "\","
                + "\"text\":\"An app for ad unit " + unit + "\","
                + "\"call_to_action\":\"Install\","
                + "\"promo_text\":\"Free\","
                + "\"rating\":4.5,"
                + "\"app_id\":\"com.example.app" + number + "\","
                + "\"icon_image\":\"" + url + "/image.png\","
                + "\"main_image\":\"" + url + "/image.png\","
                + "\"screenshots\":[\"" + url + "/image.png\"],"
                + "\"impression_tracker\":\"" + url + "/track/impression" + query + "\","
                + "\"click_destination\":\"" + url + "/click" + query + "\"}]";
    }

    private static String json(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String queryParam(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                picture.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            return out.toByteArray();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
