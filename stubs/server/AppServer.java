// Stands in for the app's own server, which cannot be had: answers the app's named requests
// (POST <base>/<name>, a JSON body) from the small data set in data/data.json and serves its
// placeholder images, video and pet animation archive in data/img. It listens on this machine's
// loopback address only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The request's name is the path; the body's params carry blank keys, so what a handler can read
 * is the one value the caller put last (the body's "" entry): a page, an id or a word. Each answer
 * is {code, msg, data}; the data object holds the payload under the two keys the app reads it from.
 * It never reports a paid order, a signed subscription or a VIP unless a test calls
 * {@link #markOrdersPaid}, {@link #markSigned} or {@link #grantVip}.
 */
public class AppServer {

    private static final int PAGE_SIZE = 10;
    /** The keys the app reads the payload from, as the app writes them. */
    private static final String[] DATA_KEYS = {"", "SVZBWA=="};

    private interface Handler {
        Object answer(Object value) throws JSONException;
    }

    private final int port;
    private final JSONObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    private volatile boolean ordersPaid;
    private volatile boolean signed;
    private volatile int vipType;
    private volatile int uploads;

    public AppServer(int port) {
        this.port = port;
        try {
            this.data = new JSONObject(read("data/data.json"));
        } catch (JSONException e) {
            throw new IllegalStateException("bad server data set", e);
        }
        register();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The address the app's setting api.base.url takes. */
    public String baseUrl() {
        return "http://localhost:" + (http != null ? http.getAddress().getPort() : port) + "/";
    }

    /** For a test: from now on order checks answer paid. */
    public void markOrdersPaid() {
        ordersPaid = true;
    }

    /** For a test: from now on the subscription sign state answers signed. */
    public void markSigned() {
        signed = true;
    }

    /** For a test: from now on the device record carries a VIP of this type (1, 2 or 3). */
    public void grantVip(int vipType) {
        this.vipType = vipType;
    }

    /** The made wallpapers taken in through signed storage URLs (PUT) so far. */
    public int uploads() {
        return uploads;
    }

    private void register() {
        Handler wallpapers = value -> wallpapers(value instanceof String ? (String) value : "", 1);
        for (String name : new String[]{"postFeatured", "postWallPapers", "postWallPaperBatch", "postRecommendWallPapers",
                "postTopWallPapers", "postRecentWallPapers", "postSearchWallPapers", "postWallPaperSearch",
                "postThemeWallPapers", "requestWallPapers", "requestWallPapersByType", "requestSearchWallpapers",
                "requestWallpapers", "requestWallpaperList", "postJson"}) {
            handlers.put(name, wallpapers);
        }
        handlers.put("postHomeItems", value -> homeItems());
        // a page of the avatar tab (its category's code) or, from the interactive lists (a blank source), touch wallpapers
        handlers.put("postWallPaperPage", value -> "".equals(value) ? touches() : avatars());
        handlers.put("postDayRecommendList", value -> new JSONObject().put("list", Integer.valueOf(1).equals(value)
                ? new JSONArray().put(new JSONObject().put("type", 0).put("yyyyStr", "2026").put("mmStr", "12").put("ddStr", "15")
                        .put("dayStr", "15").put("wallpaperList", wallpapers("", 1)))
                : new JSONArray()));
        // the popular recommendation: the wallpapers, most liked first
        handlers.put("postPopularRecommend", value -> new JSONObject().put("wallpaperList", mostLiked()));
        // magic and landing wallpapers (a page size is the one value the list requests carry): drawn from the wallpapers
        Handler magics = value -> withElements(layered(0));
        handlers.put("postMagicList", magics);
        handlers.put("postMagicSearch", magics);
        handlers.put("postSingleMagic", value -> withElements(layered(0)).getJSONObject(0));
        Handler landings = value -> withElementGroup(layered(500));
        handlers.put("postLandingList", landings);
        handlers.put("postLandingSearch", landings);
        handlers.put("postLandingBanner", value -> withElementGroup(layered(500)).getJSONObject(0));
        handlers.put("postWallPaperList", value -> wallpapers("", value instanceof Integer ? (Integer) value : 1));
        Handler categories = value -> absolute(categories(Integer.valueOf(10).equals(value)));
        handlers.put("postCategories", categories);
        handlers.put("postCategoryList", categories);
        Handler tagGroups = value -> tagGroups();
        handlers.put("postTagGroups", tagGroups);
        handlers.put("postTagGroupsPaged", tagGroups);
        handlers.put("requestTagGroups", tagGroups);
        handlers.put("reportMainTabConfig", value -> data.getJSONObject("tabs"));
        handlers.put("requestSearchGuess", value -> data.getJSONObject("searchWords"));
        handlers.put("requestWithCallback", value -> device());
        // the user's profile as the user-info page shows it: gender, age and the ages to pick from
        handlers.put("postUserInfo", value -> data.getJSONObject("profile"));
        Handler adSwitch = value -> data.getJSONObject("adSwitch");
        handlers.put("reportDefault", adSwitch);
        handlers.put("requestAdOpenState", adSwitch);
        handlers.put("requestWidgetList", value -> value instanceof String && ((String) value).trim().matches("\\d+") ? widgetPage((String) value) : widgetCatalogue());
        Handler gravities = value -> first(data.getJSONArray("gravities"), value instanceof Integer && (Integer) value > 0 ? (Integer) value : PAGE_SIZE);
        handlers.put("postGravityList", gravities);
        handlers.put("requestGravityList", gravities);
        handlers.put("postTopicWallPapers", value -> topic(value instanceof Integer ? (Integer) value : 0));
        // the video community's feed (fetchList) and the pet list (fetchPetList): as many records as the page size each carries
        handlers.put("fetchList", value -> first(data.getJSONArray("videos"), value instanceof Integer ? (Integer) value : PAGE_SIZE));
        handlers.put("fetchPetList", value -> first(data.getJSONArray("pets"), value instanceof Integer ? (Integer) value : PAGE_SIZE));
        // the desktop-audio widget's hot voices
        handlers.put("requestVoiceList", value -> new JSONObject().put("voiceList", absoluteDeep(data.getJSONArray("voices"))));
        handlers.put("requestPlatformInfo", value -> new JSONObject().put("specialChannelPromotionPlatform", ""));
        // the app config's fields the app reads (the assorted page's theme 201 and video 501, the video feed's first)
        handlers.put("reportAppConfig", value -> data.getJSONObject("appConfig"));
        // the A/B arms of the experiments the launch asks for (their ids)
        handlers.put("reportEvent", value -> value instanceof JSONArray ? experiments((JSONArray) value) : null);
        // the VIP page's banner: the users it shows
        handlers.put("requestBannerData", value -> absoluteDeep(data.getJSONObject("vipBanner")));
        // the timed daily recommendation: the first page's images
        handlers.put("requestDefault", value -> dailyRecommendation());
        // an author's header counts (the request carries the author's name): their dynamic and static wallpapers
        handlers.put("sendRequest", value -> authorCounts(value instanceof String ? (String) value : ""));
        handlers.put("requestUnlockState", value -> new JSONObject().put("userUnlockList", new JSONArray()));
        handlers.put("requestThemeTabs", value -> data.getJSONArray("themeTabs"));
        handlers.put("requestThemeList", value -> themes(value == null ? "" : String.valueOf(value)));
        Handler products = value -> products(value instanceof String ? (String) value : "");
        handlers.put("getProductList", products);
        handlers.put("getProductListByGroup", products);
        handlers.put("checkOrder", value -> ordersPaid ? new JSONObject() : null);
        handlers.put("querySignState", value -> signed ? new JSONObject() : null);
        // the widget catalogue (the requests carry only the widget type, so every list request gets it
        // whole) and a widget's detail (all of the catalogue's widgets)
        handlers.put("requestWidgetDetail", value -> new JSONObject().put("widgetInfoList", absoluteDeep(data.getJSONArray("widgets"))));
        // the widgets' weather (NetworkRequest.request): the same weather wherever asked
        handlers.put("request", value -> data.getJSONObject("weather"));
        // temporary storage credentials for the makers' uploads; the storage endpoint is this server
        handlers.put("requestStsConfig", value -> new JSONObject().put("accessKeyId", "local").put("accessKeySecret", "local")
                .put("securityToken", "local").put("endpoint", baseUrl()));
        Handler received = value -> new JSONObject();
        for (String name : new String[]{"reportStats", "reportExecAction", "reportParams", "reportWithParams", "report",
                "updateAge", "updateGender", "reportBehavior", "reportPaySuccess", "uploadPayStatistics"}) {
            handlers.put(name, received);
        }
        // a user's wallpaper request (the suggestion page) and a tag followed or unfollowed: taken
        handlers.put("postSuggestion", received);
        handlers.put("postRecommendPage", received);
        // an experiment's code asks for its A/B arms: none run here
        handlers.put("post", value -> value instanceof String ? new JSONArray() : new JSONObject());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("img/")) {
                byte[] file = bytes("data/" + path);
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/zip";
                send(exchange, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
                return;
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                // a made wallpaper uploaded through a signed storage URL (this server is the storage too): taken in
                readAll(exchange.getRequestBody());
                uploads++;
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Object value = body.isEmpty() ? null : new JSONObject(body).opt("");
            Handler handler = handlers.get(path);
            JSONObject reply = new JSONObject();
            Object payload = handler == null ? null : handler.answer(value);
            if (payload == null) {
                reply.put("code", handler == null ? 404 : 1).put("msg", handler == null ? "unknown request " + path : "no");
            } else {
                JSONObject out = new JSONObject();
                for (String key : DATA_KEYS) out.put(key, payload);
                reply.put("code", 0).put("msg", "").put("data", out);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of the wallpapers whose name or tags hold the word (all when it is blank). */
    private JSONArray wallpapers(String word, int page) throws JSONException {
        JSONArray all = data.getJSONArray("wallpapers");
        JSONArray matching = new JSONArray();
        String needle = word.toLowerCase(Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            String text = (w.optString("wallpaperName") + "," + w.optString("tags")).toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || text.contains(needle)) matching.put(wallpaper(w));
        }
        JSONArray out = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < matching.length() && out.length() < PAGE_SIZE; i++) {
            out.put(matching.get(i));
        }
        return out;
    }

    /** The first page of wallpapers ordered by their likes, most first. */
    private JSONArray mostLiked() throws JSONException {
        JSONArray list = wallpapers("", 1);
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) sorted.add(list.getJSONObject(i));
        sorted.sort((a, b) -> b.optInt("likeNum") - a.optInt("likeNum"));
        return new JSONArray(sorted);
    }

    /** The interactive hub's categories (gravity, magic ...: a wallpaper type other than 0), else the wallpaper categories. */
    private JSONArray categories(boolean interactive) throws JSONException {
        JSONArray all = data.getJSONArray("categories");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if ((all.getJSONObject(i).optInt("wallpaperType") != 0) == interactive) out.put(all.get(i));
        }
        return out;
    }

    /** The home feed: the first page of wallpapers, each as a home item of type 0. */
    private JSONArray homeItems() throws JSONException {
        JSONArray list = wallpapers("", 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) out.put(new JSONObject().put("type", 0).put("data", list.get(i)));
        return out;
    }

    /** Avatars (node type 7, under the blank key the app reads a node's type from too), drawn from the wallpapers' images. */
    private JSONArray avatars() throws JSONException {
        JSONArray list = wallpapers("", 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject w = list.getJSONObject(i);
            out.put(new JSONObject().put("", 7).put("type", 7).put("id", 300 + i)
                    .put("previewImage", w.getString("previewImage")).put("vipFeatures", w.optInt("vipFeatures")));
        }
        return out;
    }

    /** Touch wallpapers (node type 6): each wallpaper's image as the cover, the next one's as the background. */
    private JSONArray touches() throws JSONException {
        JSONArray list = wallpapers("", 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject w = list.getJSONObject(i);
            String background = list.getJSONObject((i + 1) % list.length()).getString("previewImage");
            out.put(new JSONObject().put("", 6).put("type", 6).put("id", String.valueOf(600 + i))
                    .put("wallpaperName", w.getString("wallpaperName")).put("previewImage", w.getString("previewImage"))
                    .put("vipFeatures", w.optInt("vipFeatures")).put("imageGroup", new JSONArray()
                            .put(new JSONObject().put("imgUrl", w.getString("previewImage")))
                            .put(new JSONObject().put("imgUrl", background))));
        }
        return out;
    }

    /** The first page of wallpapers as layered (magic or landing) records, ids from 400 + offset, no element groups. */
    private JSONArray layered(int offset) throws JSONException {
        JSONArray list = wallpapers("", 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject w = list.getJSONObject(i);
            out.put(new JSONObject().put("type", 0).put("id", 400 + offset + i).put("wallpaperName", w.getString("wallpaperName"))
                    .put("previewImage", w.getString("previewImage")).put("sourceImage", w.getString("previewImage"))
                    .put("vipFeatures", w.optInt("vipFeatures")).put("elementGroup", new JSONArray()));
        }
        return out;
    }

    /** Magic records, each with its elements (a flat list, material numbers as strings): its own image and the next record's. */
    private JSONArray withElements(JSONArray magics) throws JSONException {
        for (int i = 0; i < magics.length(); i++) {
            JSONObject magic = magics.getJSONObject(i);
            JSONArray elements = new JSONArray();
            for (int k = 0; k < 2; k++) {
                elements.put(new JSONObject().put("materialNo", String.valueOf(magic.getInt("id") * 10 + k))
                        .put("imgUrl", magics.getJSONObject((i + k) % magics.length()).getString("previewImage")));
            }
            magic.put("elementGroup", elements);
        }
        return magics;
    }

    /** Landing records, each with one element group: its own image and the next record's as the falling elements. */
    private JSONArray withElementGroup(JSONArray landings) throws JSONException {
        for (int i = 0; i < landings.length(); i++) {
            JSONObject landing = landings.getJSONObject(i);
            JSONArray elements = new JSONArray();
            for (int k = 0; k < 2; k++) {
                JSONObject source = landings.getJSONObject((i + k) % landings.length());
                elements.put(new JSONObject().put("materialNo", landing.getInt("id") * 10 + k)
                        .put("imgUrl", source.getString("previewImage")).put("count", 3));
            }
            landing.put("elementGroup", new JSONArray().put(new JSONObject().put("groupCode", "g" + landing.getInt("id"))
                    .put("groupName", landing.getString("wallpaperName")).put("imgUrl", landing.getString("previewImage"))
                    .put("elementTotal", elements.length()).put("elements", elements)));
        }
        return landings;
    }

    /** A wallpaper record with the image fields the app reads, pointing at this server. */
    private JSONObject wallpaper(JSONObject w) throws JSONException {
        String url = baseUrl() + w.getString("img");
        JSONObject out = new JSONObject(w.toString());
        out.remove("img");
        out.put("wallpaperImg", url).put("reSizeImg", url).put("previewImage", url).put("downloadUrl", url);
        return out;
    }

    /** Each tag with the wallpapers that carry it. */
    private JSONArray tagGroups() throws JSONException {
        JSONArray tags = data.getJSONArray("tags");
        JSONArray out = new JSONArray();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            out.put(new JSONObject(tag.toString()).put("list", wallpapers(tag.getString("name"), 1)));
        }
        return out;
    }

    /** The theme whose id is the value, else the themes of the tab whose code it is (all when it is blank). */
    private JSONArray themes(String value) throws JSONException {
        JSONArray all = data.getJSONArray("themes");
        JSONArray byId = new JSONArray();
        JSONArray byTab = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (value.equals(t.optString("id"))) byId.put(absoluteDeep(t));
            if (value.isEmpty() || value.equals(t.optString("tab"))) byTab.put(absoluteDeep(t));
        }
        return byId.length() > 0 ? byId : byTab;
    }

    /** A copy of the record with every image path, at any depth, pointing at this server. */
    private Object absoluteDeep(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject out = new JSONObject();
            Iterator<String> keys = ((JSONObject) v).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                out.put(key, absoluteDeep(((JSONObject) v).get(key)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) v).length(); i++) out.put(absoluteDeep(((JSONArray) v).get(i)));
            return out;
        }
        return v instanceof String && ((String) v).startsWith("img/") ? baseUrl() + v : v;
    }

    /** The topic whose id is the value (else the first) with the wallpapers that carry its tag. */
    private JSONObject topic(int id) throws JSONException {
        JSONArray topics = data.getJSONArray("topics");
        JSONObject topic = topics.getJSONObject(0);
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).optInt("id") == id) topic = topics.getJSONObject(i);
        }
        JSONObject out = (JSONObject) absoluteDeep(topic);
        return out.put("wallpaperList", wallpapers(topic.getString("tagName"), 1));
    }

    /** The widget catalogue: its categories and, for each, the widgets in it. */
    private JSONObject widgetCatalogue() throws JSONException {
        JSONArray categories = data.getJSONArray("widgetCategories");
        JSONArray widgets = data.getJSONArray("widgets");
        JSONArray byCategory = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            String code = categories.getJSONObject(i).getString("categoryCode");
            JSONArray list = new JSONArray();
            for (int j = 0; j < widgets.length(); j++) {
                if (code.equals(widgets.getJSONObject(j).optString("widgetCategory"))) list.put(absoluteDeep(widgets.get(j)));
            }
            byCategory.put(new JSONObject().put("categoryCode", code).put("widgetList", list));
        }
        return new JSONObject().put("widgetCategoryList", categories).put("widgetInfoList", byCategory);
    }

    /** The catalogue's widgets as old-style widget records, as many as the page size the value gives. */
    private JSONArray widgetPage(String pageSize) throws JSONException {
        JSONArray widgets = data.getJSONArray("widgets");
        JSONArray out = new JSONArray();
        for (int i = 0; i < widgets.length(); i++) {
            JSONObject w = widgets.getJSONObject(i);
            out.put(new JSONObject().put("code", w.getString("widgetCode")).put("name", w.optString("widgetName"))
                    .put("previewUrl", baseUrl() + w.getString("widgetThumbUrl"))
                    .put("coverUrl", baseUrl() + w.getString("widgetBackgroundUrl"))
                    .put("colNum", w.optInt("wide")).put("rowNum", w.optInt("height")));
        }
        int size;
        try {
            size = Integer.parseInt(pageSize.trim());
        } catch (NumberFormatException e) {
            size = PAGE_SIZE;
        }
        return first(out, size);
    }

    /** The data set's experiments among those asked for. */
    private JSONArray experiments(JSONArray ids) throws JSONException {
        JSONArray all = data.getJSONArray("experiments");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            for (int k = 0; k < ids.length(); k++) {
                if (ids.getString(k).equals(all.getJSONObject(i).getString("experimentId"))) {
                    out.put(all.get(i));
                    break;
                }
            }
        }
        return out;
    }

    private JSONObject dailyRecommendation() throws JSONException {
        JSONArray list = wallpapers("", 1);
        JSONArray wps = new JSONArray();
        for (int i = 0; i < list.length(); i++) wps.put(new JSONObject().put("imgUrl", list.getJSONObject(i).getString("previewImage")));
        return new JSONObject().put("wps", wps);
    }

    /** How many of the data set's wallpapers the designer has made, dynamic (a type other than 0) and static. */
    private JSONObject authorCounts(String designer) throws JSONException {
        JSONArray all = data.getJSONArray("wallpapers");
        int dynamic = 0;
        int still = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            if (!designer.equals(w.optString("designer"))) continue;
            if (w.optInt("type") != 0) dynamic++;
            else still++;
        }
        return new JSONObject().put("dynamicCount", dynamic).put("staticCount", still);
    }

    /** The first n records, image paths pointing at this server. */
    private JSONArray first(JSONArray items, int n) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length() && i < n; i++) out.put(absoluteDeep(items.get(i)));
        return out;
    }

    private JSONArray products(String group) throws JSONException {
        JSONArray all = data.getJSONArray("products");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (group.isEmpty() || group.equals(p.optString("group"))) out.put(p);
        }
        return out;
    }

    private JSONObject device() throws JSONException {
        JSONObject device = new JSONObject(data.getJSONObject("device").toString());
        JSONArray vips = new JSONArray();
        if (vipType != 0) vips.put(new JSONObject().put("vipType", vipType));
        device.getJSONObject("userInfo").put("wallpaperVipDto", new JSONObject().put("wallpaperVipList", vips))
                .put("vip", vipType != 0 ? 1 : 0);
        return device;
    }

    private JSONArray absolute(JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = item.get(key);
                if (v instanceof String && ((String) v).startsWith("img/")) item.put(key, baseUrl() + v);
            }
            out.put(item);
        }
        return out;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(String resource) {
        byte[] b = bytes(resource);
        if (b == null) throw new IllegalStateException("missing server resource " + resource);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String resource) {
        try (InputStream in = AppServer.class.getResourceAsStream(resource)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
