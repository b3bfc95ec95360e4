/*
 * STAND-IN for the store's server, which can't be had. A small HTTP server on loopback that answers
 * the calls of app.api.ApiClient in protostuff. Every answer is computed from the catalog file beside
 * it (catalog.json: apps, home cards, topics, languages) when the call comes in; images are the plain
 * placeholders in img/ and each download file is generated from its catalog entry, with its real MD5.
 * Start: java storestub.StoreServer [port] [folder]; tests call StoreServer.startShared().
 */
package storestub;

import app.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.appstore.watch.domain.AppDetailDto;
import com.heytap.appstore.watch.domain.AppDownloadDto;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;
import com.heytap.appstore.watch.domain.UrgradeWrapDto;
import com.heytap.appstore.watch.domain.v2.BannerCardDto;
import com.heytap.appstore.watch.domain.v2.CardDto;
import com.heytap.appstore.watch.domain.v2.NavCardDto;
import com.heytap.appstore.watch.domain.v2.ProtocolResult;
import com.heytap.appstore.watch.domain.v2.ResourceListCardDto;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StoreServer {
    /** The folder of catalog.json and img/; the default is the one in the project's stubs/. */
    public static final String DIR_KEY = "market.server.dir";
    /** Milliseconds to wait after each 8 KB of a download file, so that a download can be paused part-way. */
    public static final String SLOW_KEY = "market.server.slowMs";
    /** Each download file request as "path Range-header", in the order they came. */
    public static final Queue<String> FILE_REQUESTS = new ConcurrentLinkedQueue<>();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dir;
    private final HttpServer http;
    public final String url;
    /** The server that startShared started, for a test that stops it and starts it again. */
    public static StoreServer shared;
    private final Gson gson = new GsonBuilder().registerTypeAdapter(CardDto.class,
            (JsonDeserializer<CardDto>) (json, type, context) -> context.deserialize(json,
                    cardClass(json.getAsJsonObject().get("code").getAsInt()))).create();

    public StoreServer(int port, File dir) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts one server for this process, unless ApiClient's setting already names one. */
    public static synchronized String startShared() throws IOException {
        String url = System.getProperty(ApiClient.BASE_URL_KEY);
        if (url == null) {
            shared = new StoreServer(0, new File(System.getProperty(DIR_KEY, "stubs/storestub")));
            url = shared.url;
            System.setProperty(ApiClient.BASE_URL_KEY, url);
        }
        return url;
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : System.getProperty(DIR_KEY, "stubs/storestub")));
        System.out.println("-D" + ApiClient.BASE_URL_KEY + "=" + server.url);
    }

    public void stop() {
        http.stop(0);
    }

    private static Class<? extends CardDto> cardClass(int code) {
        return code == 1001 ? NavCardDto.class : code == 1003 || code == 1007 ? BannerCardDto.class
                : ResourceListCardDto.class;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject catalog;
            try (Reader reader = Files.newBufferedReader(new File(dir, "catalog.json").toPath())) {
                catalog = JsonParser.parseReader(reader).getAsJsonObject();
            }
            Object body;
            switch (path.length > 1 ? path[1] : "") {
                case "home":
                    body = layer(catalog.get("title"), catalog.getAsJsonArray("home"), catalog,
                            Integer.parseInt(q.get("start")), Integer.parseInt(q.get("size")));
                    break;
                case "layer":
                    JsonObject topic = find(catalog.getAsJsonArray("topics"), "id", path[2]);
                    body = topic == null ? null : layer(topic.get("title"), topic.getAsJsonArray("cards"),
                            catalog, Integer.parseInt(q.getOrDefault("start", "0")), Integer.parseInt(q.getOrDefault("size", "10")));
                    break;
                case "detail":
                    body = detail(q.containsKey("pkg") ? find(catalog.getAsJsonArray("apps"), "pkgName", q.get("pkg"))
                            : find(catalog.getAsJsonArray("apps"), "appId", q.get("appId")));
                    break;
                case "download":
                    body = download(find(catalog.getAsJsonArray("apps"), "appId", q.get("appId")), q.get("verId"));
                    break;
                case "protocol":
                    body = protocol(catalog.getAsJsonArray("languages"), q.get("lang"));
                    break;
                case "upgrade":
                    body = upgrade(catalog, ex.getRequestBody().readAllBytes());
                    break;
                case "img":
                    String name = path[2].substring(0, path[2].indexOf(".png") + 4);
                    send(ex, 200, "image/png", Files.readAllBytes(new File(dir, "img/" + name).toPath()));
                    return;
                case "file":
                    JsonObject app = find(catalog.getAsJsonArray("apps"), "appId", path[2]);
                    byte[] file = app == null ? null : file(app);
                    if (file == null || !path[3].equals(app.get("verCode").getAsString() + ".apk")) {
                        send(ex, 404, null, null);
                    } else {
                        sendRange(ex, file);
                    }
                    return;
                default:
                    send(ex, 404, null, null);
                    return;
            }
            if (body == null) {
                send(ex, 204, null, null);
            } else {
                Schema<Object> schema = (Schema<Object>) RuntimeSchema.getSchema(body.getClass());
                send(ex, 200, "application/x-protostuff",
                        ProtostuffIOUtil.toByteArray(body, schema, LinkedBuffer.allocate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    /** The cards from start on, at most size of them; isEnd is 1 when none is left after them. */
    private ViewLayerDto layer(JsonElement title, JsonArray cards, JsonObject catalog, int start, int size) {
        if (start >= cards.size()) {
            return null;
        }
        JsonArray out = new JsonArray();
        int end = (int) Math.min(cards.size(), (long) start + size);
        for (int i = start; i < end; i++) {
            JsonObject card = cards.get(i).getAsJsonObject().deepCopy();
            JsonArray apps = new JsonArray();
            if (card.has("apps")) {
                for (JsonElement id : card.remove("apps").getAsJsonArray()) {
                    JsonObject app = find(catalog.getAsJsonArray("apps"), "appId", id.getAsString());
                    if (app != null) {
                        apps.add(resource(app));
                    }
                }
            }
            if (card.has("banners")) {
                for (JsonElement banner : card.getAsJsonArray("banners")) {
                    JsonObject b = banner.getAsJsonObject();
                    b.addProperty("image", url + "img/" + b.get("image").getAsString() + ".png");
                }
            }
            if (cardClass(card.get("code").getAsInt()) == BannerCardDto.class) {
                card.add("apps", apps);
                card.add("bgImageUrl", card.getAsJsonArray("banners").get(0).getAsJsonObject().get("image"));
            } else {
                card.add("resources", apps);
            }
            out.add(card);
        }
        JsonObject layer = new JsonObject();
        layer.add("title", title);
        layer.addProperty("pageKey", size == 0 ? 0 : start / size);
        layer.add("cards", out);
        layer.addProperty("isEnd", end == cards.size() ? 1 : 0);
        return gson.fromJson(layer, ViewLayerDto.class);
    }

    /** A catalog app with the fields that are worked out from it: urls, sizes, MD5, dates. */
    private JsonObject resource(JsonObject app) {
        JsonObject r = app.deepCopy();
        r.addProperty("iconUrl", url + "img/" + app.get("icon").getAsString() + ".png");
        JsonArray shots = new JsonArray();
        for (int i = 0; i < app.get("shots").getAsInt(); i++) {
            shots.add(url + "img/shot_grey.png");
        }
        r.add("screenshots", shots);
        long size = app.has("size") ? app.get("size").getAsLong() : 0;
        r.addProperty("sizeDesc", size >= 1000000 ? String.format("%.1f MB", size / 1e6) : (size + 999) / 1000 + " KB");
        long count = app.get("dlCount").getAsLong();
        r.addProperty("dlDesc", count >= 1000000 ? String.format("%.1fM", count / 1e6)
                : count >= 1000 ? count / 1000 + "K" : String.valueOf(count));
        r.addProperty("onlineTime", LocalDate.parse(app.get("online").getAsString())
                .atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        byte[] file = file(app);
        if (file != null) {
            r.addProperty("url", url + "file/" + app.get("appId").getAsString() + "/" + app.get("verCode").getAsString() + ".apk");
            r.addProperty("md5", md5(file));
        }
        return r;
    }

    private AppDetailDto detail(JsonObject app) {
        if (app == null) {
            return null;
        }
        JsonObject developer = new JsonObject();
        developer.add("developer", app.get("developer"));
        JsonObject base = resource(app);
        developer.add("releaseTime", base.get("onlineTime"));
        JsonObject detail = new JsonObject();
        detail.add("base", base);
        detail.add("developer", developer);
        return gson.fromJson(detail, AppDetailDto.class);
    }

    /** Only the version that the catalog holds can be downloaded, and only if it has a file. */
    private AppDownloadDto download(JsonObject app, String verId) {
        if (app == null || !app.get("verId").getAsString().equals(verId) || file(app) == null) {
            return null;
        }
        JsonObject r = resource(app);
        JsonObject d = new JsonObject();
        d.add("appId", r.get("appId"));
        d.add("verId", r.get("verId"));
        d.add("downUrl", r.get("url"));
        d.add("md5", r.get("md5"));
        d.add("pkgName", r.get("pkgName"));
        return gson.fromJson(d, AppDownloadDto.class);
    }

    /** The texts of the language asked for, else of one with its main language, else of the first. */
    private ProtocolResult protocol(JsonArray languages, String lang) {
        String wanted = lang == null ? "" : lang.replace('_', '-');
        String chosen = null;
        for (JsonElement l : languages) {
            if (l.getAsString().equalsIgnoreCase(wanted)) {
                chosen = l.getAsString();
                break;
            }
            if (chosen == null && l.getAsString().split("-")[0].equalsIgnoreCase(wanted.split("-")[0])) {
                chosen = l.getAsString();
            }
        }
        if (chosen == null) {
            chosen = languages.get(0).getAsString();
        }
        JsonObject p = new JsonObject();
        // Unlike the store's real privacy and agreement pages, these links point at legal/ paths
        // that handle does not serve, so fetching them from this stub gives 404.
        p.addProperty("privacy", url + "legal/" + chosen + "/privacy.html");
        p.addProperty("agreement", url + "legal/" + chosen + "/agreement.html");
        return gson.fromJson(p, ProtocolResult.class);
    }

    /** Each sent package whose catalog version code is higher than the installed one. */
    private UrgradeWrapDto upgrade(JsonObject catalog, byte[] request) {
        Schema<UpgradeWrapReq> schema = RuntimeSchema.getSchema(UpgradeWrapReq.class);
        UpgradeWrapReq req = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(request, req, schema);
        JsonArray upgrades = new JsonArray();
        JsonElement sent = gson.toJsonTree(req).getAsJsonObject().get("upgrades");
        for (JsonElement e : sent == null ? new JsonArray() : sent.getAsJsonArray()) {
            JsonObject installed = e.getAsJsonObject();
            JsonObject app = find(catalog.getAsJsonArray("apps"), "pkgName", installed.get("pkgName").getAsString());
            if (app != null && app.get("verCode").getAsLong() > Long.parseLong(installed.get("vercode").getAsString())) {
                JsonObject upgrade = resource(app);
                upgrade.add("updateDesc", app.get("versionExplain"));
                upgrades.add(upgrade);
            }
        }
        JsonObject wrap = new JsonObject();
        wrap.add("upgrades", upgrades);
        return gson.fromJson(wrap, UrgradeWrapDto.class);
    }

    /** The package file: its name and version repeated to the catalog's size; none for size 0. */
    private static byte[] file(JsonObject app) {
        int size = app.has("size") ? app.get("size").getAsInt() : 0;
        if (size == 0) {
            return null;
        }
        // Unlike the package files a real store serves, the download here is this one text line
        // repeated to the catalog size, not a package archive, so it cannot be installed; only its
        // length and its MD5 agree with what resource reports.
        byte[] line = (app.get("pkgName").getAsString() + " " + app.get("verCode").getAsString() + "\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** A whole file, or the one byte range that a resumed download asks for. */
    private static void sendRange(HttpExchange ex, byte[] file) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        FILE_REQUESTS.add(ex.getRequestURI().getPath() + " " + range);
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m == null || !m.matches() || Long.parseLong(m.group(1)) >= file.length) {
            send(ex, 200, "application/vnd.android.package-archive", file);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : (int) Math.min(file.length - 1, Long.parseLong(m.group(2)));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null && !"HEAD".equals(ex.getRequestMethod())) {
            long slow = "application/vnd.android.package-archive".equals(type) ? Long.getLong(SLOW_KEY, 0) : 0;
            try (OutputStream out = ex.getResponseBody()) {
                for (int at = 0; at < body.length; at += 8192) {
                    out.write(body, at, Math.min(8192, body.length - at));
                    if (slow > 0) {
                        out.flush();
                        LockSupport.parkNanos(slow * 1000000);
                    }
                }
            }
        }
        ex.close();
    }
}
