/*
 * Stand-in for the app's backend API (the server behind UrlConstant.BASE_URL), for tests and the
 * start command only. It is not part of the app.
 *
 * It serves the endpoints the app calls, on 127.0.0.1, from the data in stubs/api-data.json (the
 * system property stub.data names another file). Each reply is computed from that data and the
 * request's form fields: lists are filtered by the ids sent, text in the requested language,
 * product search by the chosen filters. Forms sent to feedback, offlineregister and insertlabel,
 * and photos sent to upload_img, are kept in memory for the life of the server, where tests read
 * them back (posted, uploads). Documents (documents/NAME) and uploaded photos (uploads/N.jpg) are
 * served from the same base address.
 *
 * Usage: ApiServer server = ApiServer.start(); ... server.baseUrl() ... server.stop();
 * Start command: java com.dramevik.stub.ApiServer (system property stub.port for a fixed port).
 */
package com.dramevik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** Reply fields holding an address: a value without a scheme is relative to the base address. */
    private static final List<String> ADDRESS_FIELDS = Arrays.asList(
            "flag", "country_flag", "file", "attachment", "subtitleimage", "url", "text", "text1", "video_link", "video_url");

    /** The ids that prosearch compares, named alike in the request and in a product's data. */
    private static final String[] PRODUCT_FILTERS = {
            "categoryid", "subcategoryid", "doorcontrollerid", "cardtypeid", "authmodeid", "bitsid", "templateid"};

    private static final String[] PAGE_FIELDS = {
            "Subcat_id", "name", "note", "label1", "label2", "label3", "label4", "label5", "label6", "label7",
            "label8", "label9", "label10", "label11", "label12", "label13", "label14", "text", "text1"};

    private final JsonObject data;
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Loads the data file and starts serving on a free port (or the port in system property stub.port). */
    public static ApiServer start() {
        try {
            String path = System.getProperty("stub.data", "stubs/api-data.json");
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, JsonObject.class);
            }
            ApiServer server = new ApiServer(data, Integer.getInteger("stub.port", 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start();
        System.out.println("Stand-in API serving at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT/api/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Every form stored by that endpoint (feedback, offlineregister, insertlabel), in order. */
    public List<Map<String, String>> posted(String endpoint) {
        synchronized (posted) {
            return new ArrayList<>(posted.getOrDefault(endpoint, Collections.emptyList()));
        }
    }

    /** Every photo stored by upload_img, in order; photo i (from 0) is served at uploads/(i+1).jpg. */
    public List<byte[]> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/api/") ? path.substring(5) : null;
            if (name != null && name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            if (name == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("documents/")) {
                serveDocument(exchange, name.substring("documents/".length()));
            } else if (name.startsWith("uploads/")) {
                serveUpload(exchange, name.substring("uploads/".length()));
            } else {
                Map<String, String> fields = new LinkedHashMap<>();
                boolean readable = readForm(exchange.getRequestURI().getRawQuery(), fields)
                        && readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
                JsonObject reply = readable ? answer(name, fields) : fail("Malformed form data");
                int code = !readable ? 400 : reply == null ? 404 : 200;
                if (reply == null) {
                    reply = fail("Unknown endpoint: " + name);
                }
                send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    fail("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Adds the fields of a URL-encoded form (query or body); false when it cannot be decoded. */
    private static boolean readForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return true;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return true;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveDocument(HttpExchange exchange, String name) throws IOException {
        JsonObject documents = data.getAsJsonObject("documents");
        JsonElement document = documents == null ? null : documents.get(name);
        if (document == null || !document.isJsonObject()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject d = document.getAsJsonObject();
        byte[] body = d.has("base64")
                ? Base64.getDecoder().decode(d.get("base64").getAsString())
                : d.get("body").getAsString().getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, d.get("type").getAsString(), body);
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        byte[] photo = null;
        if (name.matches("[0-9]{1,9}\\.jpg")) {
            int n = Integer.parseInt(name.substring(0, name.length() - 4));
            synchronized (uploads) {
                if (n >= 1 && n <= uploads.size()) {
                    photo = uploads.get(n - 1);
                }
            }
        }
        if (photo == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/jpeg", photo);
        }
    }

    // ---- the endpoints ----

    /** The reply of one endpoint, or null for an unknown endpoint. */
    private JsonObject answer(String endpoint, Map<String, String> f) {
        String lang = f.getOrDefault("language", "").trim();
        if (lang.isEmpty()) {
            lang = "1";
        }
        String missing;
        switch (endpoint) {
            case "language":
                return list("languagelist", rows("language"), lang, "id", "name", "flag");
            case "maincategory":
                return list("maincagegory", rows("maincategory"), lang, "id", "name");
            case "additionalsettings":
                return ok("additionalsettings", pick(data.getAsJsonObject("additionalsettings"), lang,
                        "morpho_manager_version", "no_data_found"));
            case "advance_configuration":
                return list("configuration", rows("advance_configuration"), lang, "configuration_name");
            case "readme_text":
                return list("readme_text", rows("readme_text"), lang, "readme_text_name");
            case "contactdetails":
                return list("contactdetails", rows("contactdetails"), lang, "title", "description");
            case "salescontact":
                return list("salescontact", rows("salescontact"), lang, "country_name", "toll_free_no", "email_id", "country_flag");
            case "onlinetraining":
                return list("onlinetrlist", rows("onlinetraining"), lang, "id", "title", "url");
            case "offlinetraining":
                return list("offlinetrlist", rows("offlinetraining"), lang, "id", "title");
            case "diagnoscategories":
                return list("categorylist", rows("diagnoscategories"), lang, "id", "name");
            case "knowledgebase":
                return list("knowledgebaselist", rows("knowledgebase"), lang, "id", "title", "url");

            case "generalsettings": {
                if ((missing = missing(f, "maincategory")) != null) return fail(missing);
                String category = f.get("maincategory");
                if (find("maincategory", category) == null) return fail("Unknown main category: " + category);
                String type = f.getOrDefault("type", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject setting : where("settings", "main_category_id", category)) {
                    if (type.isEmpty() || type.equalsIgnoreCase(text(setting.get("type"), lang))) {
                        found.add(setting);
                    }
                }
                return list("settings", found, lang, "id", "main_category_id", "title");
            }
            case "generalsettingsdetails": {
                if ((missing = missing(f, "settingid")) != null) return fail(missing);
                JsonObject setting = find("settings", f.get("settingid"));
                if (setting == null) return fail("Unknown setting: " + f.get("settingid"));
                return list("settings", Collections.singletonList(setting), lang, "title", "content", "file", "is_steps");
            }
            case "settingsteps": {
                if ((missing = missing(f, "setting_id")) != null) return fail(missing);
                if (find("settings", f.get("setting_id")) == null) return fail("Unknown setting: " + f.get("setting_id"));
                return list("settingsteps", where("settingsteps", "setting_id", f.get("setting_id")), lang, "id", "title", "content");
            }
            case "settingsubstep": {
                if ((missing = missing(f, "step_id")) != null) return fail(missing);
                if (find("settingsteps", f.get("step_id")) == null) return fail("Unknown step: " + f.get("step_id"));
                return list("settingsubsteps", where("settingsubsteps", "step_id", f.get("step_id")), lang,
                        "subtitle", "substep_description", "subtitleimage", "video_url", "video_url_status");
            }

            case "categories": {
                String name = f.getOrDefault("name", "").trim().toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject category : rows("categories")) {
                    if (text(category.get("name"), lang).toLowerCase().contains(name)) {
                        found.add(category);
                    }
                }
                if (found.isEmpty()) return fail("No category found for \"" + f.get("name") + "\"");
                return list("categorylist", found, lang, "id", "name");
            }
            case "catsearch": {
                if ((missing = missing(f, "categoryid")) != null) return fail(missing);
                String category = f.get("categoryid");
                if (find("categories", category) == null) return fail("Unknown category: " + category);
                List<JsonObject> subcategories = where("subcategories", "category_id", category);
                if (subcategories.isEmpty()) return fail(noData());
                List<JsonObject> cardtypes = new ArrayList<>();
                List<JsonObject> bits = new ArrayList<>();
                for (JsonObject subcategory : subcategories) {
                    cardtypes.addAll(where("cardtypes", "subcat_id", str(subcategory, "id")));
                    bits.addAll(where("bits", "subcat_id", str(subcategory, "id")));
                }
                JsonObject reply = ok("subcategorylist", pickAll(subcategories, lang, "id", "name"));
                reply.add("doorcontrollerlist", pickAll(where("doorcontrollers", "category_id", category), lang, "id", "name"));
                reply.add("cardtypelist", pickAll(cardtypes, lang, "id", "card_name"));
                reply.add("authdatalist", pickAll(where("authmodes", "category_id", category), lang, "id", "name"));
                reply.add("bitlist", pickAll(bits, lang, "id", "bit_name"));
                return reply;
            }
            case "bitscard": {
                if ((missing = missing(f, "subcat_id")) != null) return fail(missing);
                String subcategory = f.get("subcat_id");
                if (find("subcategories", subcategory) == null) return fail("Unknown sub-category: " + subcategory);
                List<JsonObject> cardtypes = where("cardtypes", "subcat_id", subcategory);
                List<JsonObject> bits = where("bits", "subcat_id", subcategory);
                if (cardtypes.isEmpty() && bits.isEmpty()) return fail(noData());
                JsonObject reply = ok("cardtyps", pickAll(cardtypes, lang, "id", "card_name"));
                reply.add("bits", pickAll(bits, lang, "id", "bit_name"));
                return reply;
            }
            case "templatelocation": {
                if ((missing = missing(f, "cardtypeid")) != null) return fail(missing);
                if (find("cardtypes", f.get("cardtypeid")) == null) return fail("Unknown card type: " + f.get("cardtypeid"));
                return list("templatelist", where("templates", "cardtype_id", f.get("cardtypeid")), lang, "id", "name");
            }
            case "prosearch": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject product : rows("products")) {
                    boolean matches = true;
                    for (String filter : PRODUCT_FILTERS) {
                        String sent = f.getOrDefault(filter, "").trim();
                        if (!sent.isEmpty() && !sent.equals(str(product, filter))) {
                            matches = false;
                        }
                    }
                    if (matches) {
                        found.add(product);
                    }
                }
                if (found.isEmpty()) return fail("No product found for the chosen filters");
                return list("prductlist", found, lang, "id", "product_name");
            }
            case "product": {
                if ((missing = missing(f, "product_id")) != null) return fail(missing);
                JsonObject product = find("products", f.get("product_id"));
                if (product == null) return fail("Unknown product: " + f.get("product_id"));
                JsonObject details = pick(product, lang, "product_name", "product_overview", "product_setting", "attachment", "video_link");
                details.addProperty("cardtype", nameOf("cardtypes", str(product, "cardtypeid"), "card_name", lang));
                details.addProperty("product_bit", nameOf("bits", str(product, "bitsid"), "bit_name", lang));
                details.addProperty("doorcontroller", nameOf("doorcontrollers", str(product, "doorcontrollerid"), "name", lang));
                details.addProperty("product_template", nameOf("templates", str(product, "templateid"), "name", lang));
                details.addProperty("user_authentication", nameOf("authmodes", str(product, "authmodeid"), "name", lang));
                JsonArray array = new JsonArray();
                array.add(details);
                return ok("productdetails", array);
            }
            case "productsteps": {
                if ((missing = missing(f, "product_id")) != null) return fail(missing);
                if (find("products", f.get("product_id")) == null) return fail("Unknown product: " + f.get("product_id"));
                return list("productsteps", where("productsteps", "product_id", f.get("product_id")), lang,
                        "id", "product_title", "description");
            }
            case "productsubstep": {
                if ((missing = missing(f, "step_id")) != null) return fail(missing);
                if (find("productsteps", f.get("step_id")) == null) return fail("Unknown step: " + f.get("step_id"));
                return list("productSubsteps", where("productsubsteps", "step_id", f.get("step_id")), lang,
                        "step_id", "subtitle", "substep_description", "subtitleimage", "video_url");
            }
            case "diagnossubcategories": {
                if ((missing = missing(f, "catid")) != null) return fail(missing);
                if (find("diagnoscategories", f.get("catid")) == null) return fail("Unknown diagnosis category: " + f.get("catid"));
                return list("subcategorylist", where("diagnospages", "catid", f.get("catid")), lang, PAGE_FIELDS);
            }

            case "feedback": {
                if ((missing = missing(f, "deviceid")) != null) return fail(missing);
                double rating = 0;
                try {
                    rating = Double.parseDouble(f.getOrDefault("rating", ""));
                } catch (NumberFormatException e) {
                    // stays 0: no rating
                }
                if (!(rating > 0 && rating <= 5)) return fail("Please select a rating");
                store("feedback", f);
                return done("Thank you for your feedback");
            }
            case "offlineregister": {
                if ((missing = missing(f, "cat_id", "number_of_attendees", "company", "email", "phone_number", "country")) != null) {
                    return fail(missing);
                }
                JsonObject training = find("offlinetraining", f.get("cat_id"));
                if (training == null) return fail("Unknown training: " + f.get("cat_id"));
                if (!f.get("email").contains("@")) return fail("Please enter a valid e-mail address");
                store("offlineregister", f);
                return done("Your registration for " + text(training.get("title"), lang) + " has been received. We will contact you at "
                        + f.get("email") + ".");
            }
            case "insertlabel": {
                if ((missing = missing(f, "cat_id", "deviceid")) != null) return fail(missing);
                if (find("diagnoscategories", f.get("cat_id")) == null) return fail("Unknown diagnosis category: " + f.get("cat_id"));
                store("insertlabel", f);
                return done("Your report has been received");
            }
            case "upload_img": {
                String image = f.getOrDefault("image", "").replace("\r", "").replace("\n", "").replace(' ', '+');
                if (image.isEmpty()) return fail("Required field missing: image");
                byte[] photo;
                try {
                    photo = Base64.getDecoder().decode(image);
                } catch (IllegalArgumentException e) {
                    return fail("The image is not valid Base64");
                }
                if (photo.length == 0) return fail("The image is empty");
                int n;
                synchronized (uploads) {
                    uploads.add(photo);
                    n = uploads.size();
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 1);
                reply.addProperty("url", baseUrl + "uploads/" + n + ".jpg");
                return reply;
            }
            default:
                return null;
        }
    }

    // ---- data access ----

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement array = data.get(table);
        if (array != null && array.isJsonArray()) {
            for (JsonElement row : array.getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (str(row, field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The row of that table with that id, or null. */
    private JsonObject find(String table, String id) {
        List<JsonObject> found = where(table, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private String nameOf(String table, String id, String field, String lang) {
        JsonObject row = find(table, id);
        return row == null ? "" : text(row.get(field), lang);
    }

    private String noData() {
        return text(data.getAsJsonObject("additionalsettings").get("no_data_found"), "1");
    }

    private static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** A text value: a plain value, or an object keyed by language id (falling back to language 1, then any). */
    private static String text(JsonElement value, String lang) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonObject()) {
            JsonObject byLanguage = value.getAsJsonObject();
            if (byLanguage.has(lang)) return text(byLanguage.get(lang), lang);
            if (byLanguage.has("1")) return text(byLanguage.get("1"), lang);
            for (Map.Entry<String, JsonElement> entry : byLanguage.entrySet()) {
                return text(entry.getValue(), lang);
            }
            return "";
        }
        return value.getAsString();
    }

    /** The named fields of a row, every one a string ("" when the data has none), addresses made absolute. */
    private JsonObject pick(JsonObject row, String lang, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            String value = text(row.get(field), lang);
            if (ADDRESS_FIELDS.contains(field) && !value.isEmpty() && !value.contains("://")) {
                value = baseUrl + value;
            }
            out.add(field, new JsonPrimitive(value));
        }
        return out;
    }

    private JsonArray pickAll(List<JsonObject> rows, String lang, String... fields) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(pick(row, lang, fields));
        }
        return array;
    }

    // ---- replies and storage ----

    private JsonObject list(String key, List<JsonObject> rows, String lang, String... fields) {
        if (rows.isEmpty()) {
            return fail(noData());
        }
        return ok(key, pickAll(rows, lang, fields));
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.add(key, value);
        return reply;
    }

    private static JsonObject done(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A message naming the needed fields that are absent or blank, or null when all are there. */
    private static String missing(Map<String, String> f, String... names) {
        List<String> absent = new ArrayList<>();
        for (String name : names) {
            if (f.getOrDefault(name, "").trim().isEmpty()) {
                absent.add(name);
            }
        }
        return absent.isEmpty() ? null : "Required field missing: " + String.join(", ", absent);
    }

    private void store(String endpoint, Map<String, String> form) {
        synchronized (posted) {
            posted.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(Collections.unmodifiableMap(new LinkedHashMap<>(form)));
        }
    }
}
