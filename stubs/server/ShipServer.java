/*
 * Serves the app's endpoints on the local port from its bundled JSON data file, so its answers
 * prove nothing about the real service.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the ship service that the app's screens call, which can't be had here: a JDK
 * HttpServer on this machine that answers each endpoint by filtering the ports, voyages, tickets
 * and notices of its data file (server/data.json) on the request's parameters. Every request
 * carries a token: the SHA-256 hash of key prefix + salt + key suffix with the 6 salt characters
 * spliced in at 24; a wrong one is answered with the error marker.
 */
public class ShipServer {
    public static final int PORT = 8642;
    public static final String ERROR = "ERROR";
    /** The most sailings a list answers before its end entry. */
    public static final int MAX_SAILINGS = 6;
    public static final int MAX_NOTICES = 4;

    private static HttpServer server;
    public final JSONObject data;

    public ShipServer(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Ship server on http://localhost:" + PORT + "/");
    }

    /** The data file the server answers from. */
    public static JSONObject load() throws IOException, JSONException {
        try (InputStream in = ShipServer.class.getResourceAsStream("/server/data.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) return;
        ShipServer ships = new ShipServer(load());
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", ships::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = query(uri);
        String answer;
        int status = 200;
        try {
            answer = tokenValid(query.get("token")) ? answer(uri.getPath(), query) : ERROR;
            if (answer == null) {
                status = 404;
                answer = "";
            }
        } catch (JSONException e) {
            status = 500;
            answer = e.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() == null) return query;
        for (String pair : uri.getQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    /** The token is hash[0, 24) + salt + hash[24, 64), where hash is that of prefix + salt + suffix. */
    public boolean tokenValid(String token) throws JSONException {
        if (token == null || token.length() != 70) return false;
        String salt = token.substring(24, 30);
        JSONObject key = data.getJSONObject("key");
        String hash = sha256Hex(key.getString("prefix") + salt + key.getString("suffix"));
        return token.equals(hash.substring(0, 24) + salt + hash.substring(24));
    }

    public static String sha256Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String answer(String path, Map<String, String> query) throws JSONException {
        switch (path) {
            case "/schedule":
                return schedule(query.get("source"), query.get("destination"));
            case "/seats":
                return seats(query.get("source"), query.get("destination"), query.get("category"));
            case "/voyages":
                return voyages(query.get("source"), query.get("destination"));
            case "/fares":
                return fares(query.get("voyage"));
            case "/sailings/all":
                return sailings(voyage -> true);
            case "/sailings/mainland":
                return sailings(voyage -> mainland(voyage.getString("from")));
            case "/sailings/islands":
                return sailings(voyage -> !mainland(voyage.getString("from")) && !mainland(voyage.getString("to")));
            case "/sailings/ship":
                return sailings(voyage -> voyage.getString("ship").equals(query.get("name")));
            case "/notices":
                return notices();
            case "/ticket":
                return ticket(query.get("id"));
            default:
                return null;
        }
    }

    /** A predicate over voyages whose test may throw JSONException. */
    public interface VoyageTest {
        boolean test(JSONObject voyage) throws JSONException;
    }

    /** The voyages that pass the test, by date and time. */
    public List<JSONObject> voyages(VoyageTest test) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray voyages = data.getJSONArray("voyages");
        for (int i = 0; i < voyages.length(); i++) {
            if (test.test(voyages.getJSONObject(i))) found.add(voyages.getJSONObject(i));
        }
        found.sort(Comparator.comparing(voyage -> voyage.optString("date") + voyage.optString("time")));
        return found;
    }

    public List<JSONObject> route(String source, String destination) throws JSONException {
        return voyages(voyage -> voyage.getString("from").equals(source) && voyage.getString("to").equals(destination));
    }

    public JSONObject find(String list, String field, String value) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(field).equalsIgnoreCase(value)) return items.getJSONObject(i);
        }
        return null;
    }

    public String portName(String code) throws JSONException {
        return find("ports", "code", code).getString("name");
    }

    public boolean mainland(String code) throws JSONException {
        return find("ports", "code", code).optBoolean("mainland");
    }

    /** The answer of a request that found nothing: one entry with the message key. */
    public String message(String key, String text) throws JSONException {
        return new JSONObject().put(key, new JSONArray().put(new JSONObject().put("message", text))).toString();
    }

    public String noSailings(String key, String source, String destination) throws JSONException {
        return message(key, "No sailings from " + portName(source) + " to " + portName(destination));
    }

    /** A (date, ship) item for each group of sailings, then a (time, status) item for each. */
    public String schedule(String source, String destination) throws JSONException {
        JSONArray items = new JSONArray();
        String group = null;
        for (JSONObject voyage : route(source, destination)) {
            String next = voyage.getString("date") + voyage.getString("ship");
            if (!next.equals(group)) {
                items.put(new JSONObject().put("date", voyage.getString("date")).put("ship", voyage.getString("ship")));
                group = next;
            }
            items.put(new JSONObject().put("time", voyage.getString("time")).put("status", voyage.getString("status")));
        }
        return items.length() == 0 ? noSailings("schedule", source, destination)
                : new JSONObject().put("schedule", items).toString();
    }

    /** Per sailing a date item, then a (class, seats) item for the class asked for, or for each class. */
    public String seats(String source, String destination, String category) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray classes = data.getJSONArray("classes");
        boolean anyClass = find("classes", "code", category) == null;
        for (JSONObject voyage : route(source, destination)) {
            JSONArray cells = new JSONArray();
            for (int i = 0; i < classes.length(); i++) {
                String code = classes.getJSONObject(i).getString("code");
                JSONObject seats = voyage.getJSONObject("classes").optJSONObject(code);
                if (seats != null && (anyClass || code.equals(category))) {
                    cells.put(new JSONObject().put("class", classes.getJSONObject(i).getString("name"))
                            .put("seats", seats.getInt("seats")));
                }
            }
            if (cells.length() == 0) continue;
            items.put(new JSONObject().put("date", voyage.getString("date")));
            for (int i = 0; i < cells.length(); i++) items.put(cells.get(i));
        }
        return items.length() == 0 ? noSailings("seats", source, destination)
                : new JSONObject().put("seats", items).toString();
    }

    public static int seatsLeft(JSONObject voyage) throws JSONException {
        int left = 0;
        JSONObject classes = voyage.getJSONObject("classes");
        for (Iterator<String> codes = classes.keys(); codes.hasNext(); ) {
            left += classes.getJSONObject(codes.next()).getInt("seats");
        }
        return left;
    }

    public String voyages(String source, String destination) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject voyage : route(source, destination)) {
            items.put(new JSONObject().put("name", voyage.getString("ship")).put("code", voyage.getString("code"))
                    .put("date", voyage.getString("date")).put("seats", seatsLeft(voyage))
                    .put("status", voyage.getString("status")));
        }
        return items.length() == 0 ? noSailings("voyages", source, destination)
                : new JSONObject().put("voyages", items).toString();
    }

    /** The voyage's fares and seats per class, keyed by ship name and voyage code. */
    public String fares(String code) throws JSONException {
        JSONObject voyage = find("voyages", "code", code);
        if (voyage == null) return message("fares", "No voyage " + code);
        JSONArray items = new JSONArray();
        JSONArray classes = data.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject fare = voyage.getJSONObject("classes").optJSONObject(classes.getJSONObject(i).getString("code"));
            if (fare == null) continue;
            items.put(new JSONObject().put("class", classes.getJSONObject(i).getString("name"))
                    .put("fare", fare.getString("fare")).put("seats", String.valueOf(fare.getInt("seats"))));
        }
        return new JSONObject().put(voyage.getString("ship") + "/" + voyage.getString("code"), items).toString();
    }

    /** The sailings that pass the test, at most MAX_SAILINGS, then an end entry if more are left. */
    public String sailings(VoyageTest test) throws JSONException {
        List<JSONObject> found = voyages(test);
        JSONArray entries = new JSONArray();
        for (JSONObject voyage : found.subList(0, Math.min(MAX_SAILINGS, found.size()))) {
            entries.put(new JSONObject().put("date", voyage.getString("date"))
                    .put("departure", voyage.getString("time")).put("arrival", voyage.getString("arrives"))
                    .put("route", portName(voyage.getString("from")) + " - " + portName(voyage.getString("to")))
                    .put("ship", voyage.getString("ship")));
        }
        if (found.size() > MAX_SAILINGS) entries.put(new JSONObject().put("more", found.size() - MAX_SAILINGS));
        return new JSONObject().put("entries", entries).toString();
    }

    /** The newest notices, newest first. */
    public String notices() throws JSONException {
        List<JSONObject> notices = new ArrayList<>();
        JSONArray all = data.getJSONArray("notices");
        for (int i = 0; i < all.length(); i++) notices.add(all.getJSONObject(i));
        notices.sort(Comparator.comparing((JSONObject notice) -> notice.optString("date")).reversed());
        JSONArray newest = new JSONArray();
        for (JSONObject notice : notices.subList(0, Math.min(MAX_NOTICES, notices.size()))) {
            newest.put(new JSONObject().put("title", notice.getString("title")).put("text", notice.getString("text")));
        }
        return newest.toString();
    }

    /** The ticket's twelve fields, joined with its voyage. */
    public String ticket(String id) throws JSONException {
        JSONObject ticket = find("tickets", "id", id);
        if (ticket == null) return message("ticket", "No ticket " + id);
        JSONObject voyage = find("voyages", "code", ticket.getString("voyage"));
        String shipClass = ticket.getString("class");
        JSONObject item = new JSONObject()
                .put("id", ticket.getString("id")).put("date", voyage.getString("date"))
                .put("class", find("classes", "code", shipClass).getString("name"))
                .put("berth", ticket.getString("berth"))
                .put("fare", voyage.getJSONObject("classes").getJSONObject(shipClass).getString("fare"))
                .put("status", ticket.getString("status")).put("passenger", ticket.getString("passenger"))
                .put("age", ticket.getString("age")).put("gender", ticket.getString("gender"))
                .put("ship", voyage.getString("ship")).put("from", portName(voyage.getString("from")))
                .put("to", portName(voyage.getString("to")));
        return new JSONObject().put("ticket", new JSONArray().put(item)).toString();
    }
}
