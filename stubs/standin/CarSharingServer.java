/*
 * Stand-in for the car-sharing server behind ApiService (a server that commands cars, which cannot
 * be had here). A small HTTP server on loopback that answers every ApiService call from in-memory
 * state seeded by stubs/standin/seed.json, so that what the app sends changes what it gets back.
 * Charging money is billing: top-ups answer not_paid and pay pages pay nothing; only code among
 * the tests may switch the stand-in to paid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarSharingServer {
    public static final Path SEED = Paths.get("stubs", "standin", "seed.json");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String apiPath;
    private final String origin;
    private JsonObject db;
    /** Token to session: the user's e-mail, and whether the second factor is still owed. */
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> trackItems = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** Uploaded files by the path that serves them. */
    private final Map<String, byte[]> files = new HashMap<>();
    private String phoneCode;
    /** Billing: top-ups and pay pages charge nothing; nothing here ever sets this to true. */
    private boolean paid;
    private int nextId = 1000;

    private static final class Session {
        final JsonObject user;
        boolean secondFactorOwed;

        Session(JsonObject user, boolean secondFactorOwed) {
            this.user = user;
            this.secondFactorOwed = secondFactorOwed;
        }
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final String body;

        Reply(int status, String body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** Starts the stand-in at the host, port and path of the app's server address. */
    public CarSharingServer(String serverUrl) throws IOException {
        URI uri = URI.create(serverUrl);
        apiPath = uri.getPath();
        origin = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
        reset();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Back to the seeded state, as at the start. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        devices.clear();
        trackItems.clear();
        requests.clear();
        files.clear();
        phoneCode = null;
        paid = false;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the user's phone, as the phone would show it. */
    public synchronized String getPhoneCode() {
        return phoneCode;
    }

    /** The state as the server holds it now. */
    public synchronized JsonObject getState() {
        return db;
    }

    public synchronized List<JsonObject> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized List<JsonObject> getTrackItems() {
        return new ArrayList<>(trackItems);
    }

    /** Each request so far, as "METHOD path?query". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        byte[] file = null;
        try {
            synchronized (this) {
                body = route(exchange);
                file = files.get(exchange.getRequestURI().getPath());
            }
            status = 200;
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 500;
            body = errorBody(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? String.valueOf(URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath()))
                : body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- routing ----

    private String route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        requests.add(method + " " + path + (exchange.getRequestURI().getRawQuery() != null ? "?" + exchange.getRequestURI().getRawQuery() : ""));

        if (files.containsKey(path)) {
            return "";
        }
        if (path.startsWith("/pay/")) {
            return payPage(path.substring(5));
        }
        if (!path.startsWith(apiPath)) {
            throw error(404, "not_found", "No such path");
        }
        String p = path.substring(apiPath.length());
        Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(raw, StandardCharsets.UTF_8)) : new HashMap<>();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;

        // Calls that need no log-in.
        switch (method + " " + p) {
            case "POST oauth/token":
                return token(JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject());
            case "POST oauth/second_factor":
                return secondFactor(token, form.get("code"));
            case "GET client":
                return ok(client(q.get("device_id")));
            case "PATCH users/reset_password":
                if (findUser("email", q.get("email")) == null) {
                    throw error(404, "not_found", "No user with this e-mail");
                }
                return ok(meta(200));
            case "GET track_items":
                JsonObject item = new JsonObject();
                item.addProperty("device_id", q.get("device_id"));
                item.addProperty("latitude", Double.parseDouble(q.get("latitude")));
                item.addProperty("longitude", Double.parseDouble(q.get("longitude")));
                trackItems.add(item);
                return ok(meta(200));
            default:
                break;
        }

        Session session = sessions.get(token);
        if (session == null) {
            throw error(401, "unauthorized", "The token is missing or expired");
        }
        if (session.secondFactorOwed) {
            throw error(403, "second_factor_required", "Enter the code sent to your phone");
        }
        JsonObject user = session.user;
        Matcher m;

        switch (method + " " + p) {
            case "DELETE oauth/token":
                sessions.remove(q.get("access_token"));
                return ok(meta(200));
            case "GET user":
                return ok(userInfo(user));
            case "GET settings":
                return ok(settings(user));
            case "PATCH settings":
                JsonObject settings = user.getAsJsonObject("settings");
                if (q.containsKey("use_bonus")) {
                    settings.addProperty("use_bonus", Boolean.parseBoolean(q.get("use_bonus")));
                    return ok(meta(200));
                }
                settings.addProperty("car_price_tier_kind", q.get("car_price_tier_kind"));
                return ok(settings(user));
            case "PATCH user/rfid_card/disable":
            case "PATCH user/rfid_card/enable":
                user.addProperty("rfid_card_locked", p.endsWith("disable"));
                return ok(meta(200));
            case "POST codes":
                phoneCode = String.format(Locale.US, "%04d", (int) (Math.random() * 10000));
                return ok(meta(200));
            case "PATCH user/pin":
                if (phoneCode == null || !phoneCode.equals(q.get("code"))) {
                    throw error(422, "invalid_code", "The code is wrong");
                }
                if (q.get("pin") == null || !q.get("pin").matches("\\d{4}")) {
                    throw error(422, "invalid_pin", "The PIN must have four digits");
                }
                user.addProperty("pin", q.get("pin"));
                user.addProperty("change_pin_recommended", false);
                phoneCode = null;
                return ok(meta(200));
            case "GET change_pin_recommendation":
                JsonObject recommendation = new JsonObject();
                recommendation.add("change_recommended", user.get("change_pin_recommended"));
                return ok(recommendation);
            case "GET contacts":
                return ok(db.get("contacts"));
            case "GET regions":
                return ok(db.get("regions"));
            case "PATCH current_region":
                if (byId(db.getAsJsonArray("regions"), Integer.parseInt(q.get("current_region_id"))) == null) {
                    throw error(404, "not_found", "No such region");
                }
                user.addProperty("current_region_id", Integer.parseInt(q.get("current_region_id")));
                return ok(userInfo(user));
            case "GET rules":
                return ok(db.get("rules"));
            case "PATCH rules":
                user.addProperty("rules_version", Integer.parseInt(q.get("version")));
                return ok(meta(200));
            case "GET car_price_tier_kinds":
                return ok(db.get("car_price_tier_kinds"));
            case "GET payment_methods":
                return ok(db.get("payment_methods"));
            case "PATCH payment_method":
                if (byId(db.getAsJsonArray("payment_methods"), q.get("id")) == null) {
                    throw error(404, "not_found", "No such payment method");
                }
                user.addProperty("payment_method_id", q.get("id"));
                return ok(meta(200));
            case "PATCH balance":
                JsonObject paidInfo = new JsonObject();
                if (paid) {
                    user.addProperty("balance", user.get("balance").getAsInt() + Integer.parseInt(q.get("amount")));
                }
                paidInfo.addProperty("status", paid ? "paid" : "not_paid");
                return ok(paidInfo);
            case "POST credit_cards":
                JsonObject payUrl = new JsonObject();
                String amount = q.containsKey("amount") ? q.get("amount") : "0";
                payUrl.addProperty("payment_url", origin + "/pay/" + amount);
                return ok(payUrl);
            case "POST devices":
                JsonObject device = new JsonObject();
                for (Map.Entry<String, String> e : q.entrySet()) {
                    device.addProperty(e.getKey(), e.getValue());
                }
                devices.removeIf(d -> d.get("uid").equals(device.get("uid")));
                devices.add(device);
                return ok(meta(200));
            case "GET refueling":
                return ok(meta(200));
            case "GET cars":
                return ok(nearby(db.getAsJsonArray("cars"), q, true));
            case "GET home_zones":
                return ok(db.get("home_zones"));
            case "GET petrol_stations":
                return ok(nearby(db.getAsJsonArray("petrol_stations"), q, false));
            case "GET rents":
                return rents(Boolean.parseBoolean(q.get("active")), intOr(q.get("limit"), 20), intOr(q.get("offset"), 0));
            case "PATCH car/open":
            case "PATCH car/close":
            case "PATCH car/alarm_light_blink":
            case "PATCH car/klaxon_beep":
                JsonObject trip = activeTrip();
                if (trip == null || !(trip.get("status").getAsString().equals("booked") || trip.get("status").getAsString().equals("rented"))) {
                    throw error(422, "no_rented_car", "There is no rented car");
                }
                if (p.equals("car/open") && trip.get("status").getAsString().equals("booked")) {
                    trip.addProperty("status", "rented");
                    trip.addProperty("started_at", now());
                }
                return ok(meta(200));
            case "PATCH car/condition":
                JsonObject last = lastTrip();
                if (last == null) {
                    throw error(422, "no_trip", "There is no trip to rate");
                }
                JsonObject condition = new JsonObject();
                condition.addProperty("hood_cleanness", Integer.parseInt(q.get("hood_cleanness")));
                condition.addProperty("saloon_cleanness", Integer.parseInt(q.get("saloon_cleanness")));
                condition.addProperty("saloon_comment", q.get("saloon_comment"));
                car(last.get("car_id").getAsInt()).add("car_condition", condition);
                return ok(meta(200));
            case "GET messages":
                return messages(intOr(q.get("limit"), 20), intOr(q.get("offset"), 0));
            case "POST messages":
                if (form.get("content") == null || form.get("content").trim().isEmpty()) {
                    throw error(422, "blank_content", "The message is empty");
                }
                JsonObject message = newMessage(form.get("topic"), form.get("content"));
                message.addProperty("kind", form.get("kind"));
                return ok(message);
            case "POST messages/attachments":
                JsonObject attachment = attachment(raw, contentType);
                newMessage(null, null).getAsJsonArray("attachments").add(attachment);
                return ok(attachment);
            default:
                break;
        }
        if ((m = Pattern.compile("cars/(\\d+)").matcher(p)).matches() && method.equals("GET")) {
            return ok(carJson(car(Integer.parseInt(m.group(1))), null));
        }
        if ((m = Pattern.compile("cars/(\\d+)/book").matcher(p)).matches() && method.equals("POST")) {
            return book(user, Integer.parseInt(m.group(1)), form.get("pin"));
        }
        if ((m = Pattern.compile("rents/(\\d+)/(complete|cancel)").matcher(p)).matches() && method.equals("POST")) {
            return endTrip(Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = Pattern.compile("messages/(\\d+)/attachments").matcher(p)).matches() && method.equals("POST")) {
            JsonObject owner = byId(db.getAsJsonArray("messages"), Integer.parseInt(m.group(1)));
            if (owner == null) {
                throw error(404, "not_found", "No such message");
            }
            JsonObject attachment = attachment(raw, contentType);
            owner.getAsJsonArray("attachments").add(attachment);
            return ok(attachment);
        }
        if ((m = Pattern.compile("messages/(\\d+)/mark_as_read").matcher(p)).matches() && method.equals("PATCH")) {
            JsonObject read = byId(db.getAsJsonArray("messages"), Integer.parseInt(m.group(1)));
            if (read == null) {
                throw error(404, "not_found", "No such message");
            }
            read.addProperty("read", true);
            return ok(meta(200));
        }
        throw error(404, "not_found", "No such path");
    }

    // ---- log-in ----

    private String token(JsonObject body) {
        JsonObject user = body.has("email") ? findUser("email", body.get("email").getAsString())
                : body.has("phone") ? findUser("phone", body.get("phone").getAsString()) : null;
        if (user == null && body.has("pin") && body.has("device_id")) {
            // A PIN log-in by the device alone: the user that last logged in on this device.
            user = findUser("device_id", body.get("device_id").getAsString());
        }
        boolean valid = user != null && (body.has("password")
                ? user.get("password").getAsString().equals(body.get("password").getAsString())
                : body.has("pin") && user.get("pin").getAsString().equals(body.get("pin").getAsString()));
        if (!valid) {
            throw error(401, "invalid_credentials", "Wrong login, password or PIN");
        }
        if (body.has("device_id") && !body.get("device_id").isJsonNull()) {
            user.add("device_id", body.get("device_id"));
        }
        boolean secondFactor = body.has("password") && user.get("second_factor").getAsBoolean();
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, secondFactor));
        JsonObject apiToken = new JsonObject();
        apiToken.addProperty("access_token", token);
        apiToken.addProperty("require_2fa", secondFactor);
        return ok(apiToken);
    }

    private String secondFactor(String token, String code) {
        Session session = sessions.get(token);
        if (session == null) {
            throw error(401, "unauthorized", "The token is missing or expired");
        }
        if (!session.user.get("second_factor_code").getAsString().equals(code)) {
            throw error(422, "invalid_code", "The code is wrong");
        }
        sessions.remove(token);
        String full = UUID.randomUUID().toString();
        sessions.put(full, new Session(session.user, false));
        JsonObject apiToken = new JsonObject();
        apiToken.addProperty("access_token", full);
        apiToken.addProperty("require_2fa", false);
        return ok(apiToken);
    }

    private JsonObject client(String deviceId) {
        JsonObject clients = db.getAsJsonObject("clients");
        if (deviceId != null && clients.has(deviceId)) {
            return clients.getAsJsonObject(deviceId);
        }
        JsonObject client = new JsonObject();
        client.addProperty("object", "client");
        client.addProperty("media_client", false);
        JsonObject user = findUser("device_id", deviceId);
        if (user != null) {
            client.add("current_user_name", user.get("full_name"));
            client.add("rent_blocking_reason", user.get("rent_blocking_reason"));
        }
        return client;
    }

    private JsonObject findUser(String field, String value) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonElement known = e.getAsJsonObject().get(field);
            if (known != null && !known.isJsonNull() && known.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- views of the state ----

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"full_name", "email", "phone", "rfid_card_locked", "rent_blocking_reason"}) {
            info.add(field, user.get(field));
        }
        info.add("balance", money(user.get("balance").getAsInt()));
        info.add("bonus", money(user.get("bonus").getAsInt()));
        info.add("current_region", byId(db.getAsJsonArray("regions"), user.get("current_region_id").getAsInt()));
        info.addProperty("last_rules_accepted", user.get("rules_version").getAsInt() >= db.getAsJsonObject("rules").get("version").getAsInt());
        return info;
    }

    private JsonObject settings(JsonObject user) {
        JsonObject settings = user.getAsJsonObject("settings").deepCopy();
        settings.add("email", user.get("email"));
        settings.add("phone", user.get("phone"));
        return settings;
    }

    private static JsonObject money(int kopecks) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", kopecks);
        money.addProperty("string_amount", String.format(Locale.US, "%d.%02d ₽", kopecks / 100, kopecks % 100));
        return money;
    }

    private JsonObject carJson(JsonObject car, Integer distance) {
        if (car == null) {
            throw error(404, "not_found", "No such car");
        }
        JsonObject json = car.deepCopy();
        json.add("car_model", db.getAsJsonObject("car_models").get(car.get("model").getAsString()));
        json.remove("model");
        JsonObject trip = activeTrip();
        json.addProperty("current_booking_status", trip != null && trip.get("car_id").getAsInt() == car.get("id").getAsInt()
                ? trip.get("status").getAsString() : busy(car) ? "busy" : "free");
        json.remove("busy");
        if (distance != null) {
            json.addProperty("distance", distance);
        }
        return json;
    }

    private boolean busy(JsonObject car) {
        if (car.has("busy") && car.get("busy").getAsBoolean()) {
            return true;
        }
        for (JsonElement e : db.getAsJsonArray("trips")) {
            JsonObject trip = e.getAsJsonObject();
            if (trip.get("car_id").getAsInt() == car.get("id").getAsInt() && isActive(trip)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items nearest the query's point, with their distance in metres; of the cars, the free
     * ones and the caller's own booked or rented one.
     */
    private JsonArray nearby(JsonArray all, Map<String, String> q, boolean cars) {
        double lat = Double.parseDouble(q.get("latitude"));
        double lng = Double.parseDouble(q.get("longitude"));
        JsonObject trip = activeTrip();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            if (!cars || !busy(item) || trip != null && trip.get("car_id").getAsInt() == item.get("id").getAsInt()) {
                items.add(item);
            }
        }
        items.sort((a, b) -> Double.compare(meters(lat, lng, a), meters(lat, lng, b)));
        JsonArray result = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(items.size(), intOr(q.get("limit"), items.size())))) {
            result.add(cars ? carJson(item, (int) meters(lat, lng, item)) : item);
        }
        return result;
    }

    private static double meters(double lat, double lng, JsonObject item) {
        double dLat = Math.toRadians(item.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(item.get("longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    // ---- rents ----

    private static boolean isActive(JsonObject trip) {
        String status = trip.get("status").getAsString();
        return status.equals("booked") || status.equals("rented") || status.equals("complete_pending");
    }

    private JsonObject car(int id) {
        return byId(db.getAsJsonArray("cars"), id);
    }

    private JsonObject tripJson(JsonObject trip) {
        JsonObject json = trip.deepCopy();
        json.add("car", carJson(car(trip.get("car_id").getAsInt()), null));
        json.remove("car_id");
        json.addProperty("payment_method_change_available", false);
        if (trip.get("status").getAsString().equals("rented") && trip.has("started_at")) {
            json.addProperty("duration", secondsSinceStart(trip));
        }
        return json;
    }

    /** How long the trip has run so far, from its start. */
    private static long secondsSinceStart(JsonObject trip) {
        return OffsetDateTime.parse(trip.get("started_at").getAsString()).until(OffsetDateTime.now(), ChronoUnit.SECONDS);
    }

    private JsonObject activeTrip() {
        for (JsonElement e : db.getAsJsonArray("trips")) {
            if (isActive(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject lastTrip() {
        JsonArray trips = db.getAsJsonArray("trips");
        return trips.size() == 0 ? null : trips.get(trips.size() - 1).getAsJsonObject();
    }

    private String rents(boolean active, int limit, int offset) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("trips")) {
            if (!active || isActive(e.getAsJsonObject())) {
                matching.add(0, e.getAsJsonObject());
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
            page.add(tripJson(matching.get(i)));
        }
        return ok(page, pagination(limit, offset, matching.size()));
    }

    private String book(JsonObject user, int carId, String pin) {
        JsonObject car = car(carId);
        if (car == null) {
            throw error(404, "not_found", "No such car");
        }
        if (user.get("rules_version").getAsInt() < db.getAsJsonObject("rules").get("version").getAsInt()) {
            throw error(403, "rules_changed", "Accept the new rules first");
        }
        if (!user.get("pin").getAsString().equals(pin)) {
            throw error(422, "invalid_pin", "Wrong PIN");
        }
        if (busy(car) || activeTrip() != null) {
            throw error(404, "not_found", "The car is already taken");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("id", nextId++);
        trip.addProperty("car_id", carId);
        trip.addProperty("status", "booked");
        trip.addProperty("duration", 0);
        trip.addProperty("distance", 0);
        db.getAsJsonArray("trips").add(trip);
        return ok(tripJson(trip));
    }

    private String endTrip(int id, String action) {
        JsonObject trip = byId(db.getAsJsonArray("trips"), id);
        if (trip == null || !isActive(trip)) {
            throw error(422, "no_active_trip", "There is no such active trip");
        }
        String status = trip.get("status").getAsString();
        if (action.equals("cancel")) {
            if (!status.equals("booked")) {
                throw error(422, "trip_started", "A started rent can only be completed");
            }
            trip.addProperty("status", "canceled");
        } else {
            trip.addProperty("status", "completed");
            if (trip.has("started_at")) {
                trip.addProperty("duration", secondsSinceStart(trip));
            }
        }
        trip.addProperty("end_at", now());
        return ok(tripJson(trip));
    }

    // ---- messages ----

    private String messages(int limit, int offset) {
        JsonArray all = db.getAsJsonArray("messages");
        JsonArray page = new JsonArray();
        int unread = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i).getAsJsonObject();
            if (message.get("incoming").getAsBoolean() && !message.get("read").getAsBoolean()) {
                unread++;
            }
        }
        for (int i = all.size() - 1 - offset; i >= Math.max(0, all.size() - offset - limit); i--) {
            page.add(all.get(i));
        }
        JsonObject meta = pagination(limit, offset, all.size());
        meta.addProperty("unread_messages_count", unread);
        return ok(page, meta);
    }

    private JsonObject newMessage(String topic, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("topic", topic);
        message.addProperty("content", content);
        message.addProperty("created_at", now());
        message.addProperty("read", true);
        message.addProperty("incoming", false);
        message.addProperty("is_notice", false);
        message.add("attachments", new JsonArray());
        db.getAsJsonArray("messages").add(message);
        return message;
    }

    /** Keeps the uploaded file under its name and serves it; its address is its own preview. */
    private JsonObject attachment(byte[] raw, String contentType) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        if (!contentType.startsWith("multipart/form-data") || !name.find()) {
            throw error(422, "no_file", "No file was sent");
        }
        int id = nextId++;
        // The file's bytes run from the end of its part's headers to the next boundary.
        int start = text.indexOf("\r\n\r\n", name.end()) + 4;
        int end = text.indexOf("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9), start);
        String path = "/files/" + id + "/" + name.group(1);
        files.put(path, Arrays.copyOfRange(raw, start, end));
        JsonObject fileUrl = new JsonObject();
        fileUrl.addProperty("url", origin + path);
        fileUrl.addProperty("preview", origin + path);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", id);
        attachment.add("file_url", fileUrl);
        return attachment;
    }

    // ---- billing ----

    private String payPage(String amount) {
        if (paid) {
            JsonObject user = db.getAsJsonArray("users").get(0).getAsJsonObject();
            user.addProperty("balance", user.get("balance").getAsInt() + intOr(amount, 0));
        }
        return "<html><body><p>" + (paid ? "Paid." : "This stand-in charges nothing: the payment is not made.") + "</p></body></html>";
    }

    // ---- JSON helpers ----

    private static String now() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static JsonObject byId(JsonArray array, Object id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int intOr(String value, int otherwise) {
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static JsonObject meta(int status) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        return meta;
    }

    private static JsonObject pagination(int limit, int offset, int total) {
        JsonObject pagination = new JsonObject();
        pagination.addProperty("limit", limit);
        pagination.addProperty("offset", offset);
        pagination.addProperty("total", total);
        JsonObject meta = meta(200);
        meta.add("pagination", pagination);
        return meta;
    }

    private static String ok(JsonElement data) {
        return ok(data, meta(200));
    }

    private static String ok(JsonElement data, JsonObject meta) {
        JsonObject body = new JsonObject();
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        body.add("meta", meta);
        return GSON.toJson(body);
    }

    private static String errorBody(int status, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_type", type);
        error.addProperty("message", message);
        JsonObject meta = meta(status);
        JsonArray errors = new JsonArray();
        errors.add(error);
        meta.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        return GSON.toJson(body);
    }

    private static Reply error(int status, String type, String message) {
        return new Reply(status, errorBody(status, type, message));
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
