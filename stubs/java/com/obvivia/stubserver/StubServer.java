// Stand-in for the app's remote backend (ApiClient BASE_URL/TEST_URL), data.gov.in, the weather API and the soil-lab list, which can't be reached here.
package com.obvivia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the JSON files in stubs/data (or the folder named by the system property obvivia.stubs.data)
 * on 127.0.0.1. "{host}" in a file becomes http://127.0.0.1:port when served; a missing file answers 404.
 */
public class StubServer {

    private static final String MANDI_ID = "9ef84268-d588-465a-a308-a864a43d0070";

    // Served for every /img/ path: a 1x1 8-bit RGB PNG, one green pixel.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mPImG8BAAKyAUD1Fm3QAAAAAElFTkSuQmCC");

    // ApiInterface path (served under /api/ and /app/) -> data file
    private static final Map<String, String> API = new HashMap<>();

    static {
        API.put("InsuranceCB98482662/api/read", "crop_insurance.json");
        API.put("v1/Crops/typet", "pesticides_one_te.json");
        API.put("v1/Crops/typeeng", "pesticides_one_en.json");
        API.put("TCropsMgmt1973/api/read", "crop_states_te.json");
        API.put("CropsMgmt1973/api/read", "crop_states_en.json");
        API.put("Buyandsell123KjkdsHHhhk28/api/read", "products_en.json");
        API.put("TBuyandsell123KjkdsHHhhk28/api/read", "products_te.json");
        API.put("CCdf12/api/read", "pesticides_te.json");
        API.put("VegD109256/api/read", "pesticides_en.json");
        API.put("CBNewsalerts298765/api/read", "news_schemes.json");
    }

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("StubServer on http://127.0.0.1:" + s.port() + " data " + dataDir().getAbsolutePath());
    }

    /**
     * Starts serving on 127.0.0.1:port (0 picks a free port).
     */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StubServer stub = new StubServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    stub.handle(ex);
                } catch (NoSuchFileException e) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Points the app's four remote addresses at a server on 127.0.0.1:port.
     */
    public static void useFor(int port) {
        String host = "http://127.0.0.1:" + port;
        System.setProperty("obvivia.api.url", host + "/api/");
        System.setProperty("obvivia.test.url", host + "/app/");
        System.setProperty("obvivia.datagov.url", host);
        System.setProperty("obvivia.weather.url", host);
    }

    static File dataDir() {
        return new File(System.getProperty("obvivia.stubs.data", "stubs/data"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/") || path.startsWith("/app/")) {
            String file = API.get(path.substring(5));
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, readData(file));
            }
        } else if (path.equals("/resource/" + MANDI_ID)) {
            sendJson(ex, dataGov(readData("mandi_prices.json"), query));
        } else if (path.equals("/resource/soil-testing-labs")) {
            sendJson(ex, dataGov(readData("soil_labs.json"), query));
        } else if (path.startsWith("/forecast/")) {
            // The key and coordinates in the path are ignored, so every location gets the same
            // forecast.json.
            sendJson(ex, forecast(readData("forecast.json")));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", PNG);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String readData(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{host}", "http://127.0.0.1:" + port());
    }

    private void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static int intParam(Map<String, String> query, String name, int def) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * data.gov.in answer: the file holds a JSON array with one record per line; offset and limit pick the page.
     */
    private static String dataGov(String array, Map<String, String> query) {
        List<String> records = new ArrayList<>();
        for (String line : array.split("\n")) {
            if (line.startsWith("{")) {
                records.add(line.substring(0, line.lastIndexOf('}') + 1));
            }
        }
        // Only offset and limit are read; the API key and any filter parameters that data.gov.in
        // honours are ignored, so every request pages through the whole file.
        int offset = Math.max(0, Math.min(intParam(query, "offset", 0), records.size()));
        int limit = Math.max(0, intParam(query, "limit", 10));
        List<String> page = records.subList(offset, Math.min(records.size(), offset + limit));
        // The answer carries only records, while data.gov.in also returns fields such as total and
        // count alongside them.
        return "{\"records\":[" + String.join(",", page) + "]}";
    }

    /**
     * Dark Sky daily shape from forecast.json: "{dayN}" becomes the epoch seconds of local midnight N days
     * from today.
     */
    private static String forecast(String json) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        for (int i = 0; json.contains("\"{day" + i + "}\""); i++) {
            long time = today.plusDays(i).atStartOfDay(zone).toEpochSecond();
            json = json.replace("\"{day" + i + "}\"", String.valueOf(time));
        }
        return json;
    }
}
