/*
 * Stand-in for the app's backend server (HttpUtil.baseUrl, string Cmweb_BaseUrl): a small working
 * replacement on the JDK's HTTP server. It serves the endpoints the app calls (see
 * shared/gaps/server.md) over backend/data.json, keeps accounts and per-user data in memory, and
 * checks each request's `code` (DES/CBC/PKCS5Padding + base64 of the method name, keyed by the
 * V1/V2 parts it hands out in latestinfo/<app>) as common/DesEncryptor makes it.
 *
 * Alone: java -cp <classes>:<gson jar> backend.BackendServer [port]   (default 8089)
 * In tests: BackendServer s = BackendServer.start(port); ... s.stop();
 */
package backend;

import backend.Model.App;
import backend.Model.Auction;
import backend.Model.Bid;
import backend.Model.BikeRemind;
import backend.Model.BikeStation;
import backend.Model.BusRemind;
import backend.Model.Data;
import backend.Model.DownRemind;
import backend.Model.FavLine;
import backend.Model.FavStation;
import backend.Model.FavTransfer;
import backend.Model.Hint;
import backend.Model.PointLog;
import backend.Model.Stop;
import backend.Model.User;
import backend.Transit.Route;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8089;

    /** A refusal: HTTP status and the text the app shows (sent as {"Message":"..."}). */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Api {
        Object call(Req r) throws Fail;
    }

    /** One endpoint: method, path pattern ("#" = an integer segment, "*" = any) and its `code` method name. */
    private static final class Endpoint {
        final String method;
        final String[] pattern;
        final String code;
        final Api api;

        Endpoint(String method, String pattern, String code, Api api) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.code = code;
            this.api = api;
        }

        boolean matches(String m, List<String> path) {
            if (!method.equals(m) || path.size() != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                boolean ok = pattern[i].equals("*") || (pattern[i].equals("#") ? path.get(i).matches("-?\\d+")
                        : pattern[i].equals(path.get(i)));
                if (!ok) {
                    return false;
                }
            }
            return true;
        }
    }

    private final class Req {
        final List<String> path;
        final Map<String, String> query;
        final String body;

        Req(List<String> path, Map<String, String> query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        String p(String name, String def) {
            String v = query.get(name);
            return v == null ? def : v;
        }

        int i(String name, int def) throws Fail {
            try {
                return Integer.parseInt(p(name, "" + def).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数" + name + "无效");
            }
        }

        double d(String name) throws Fail {
            try {
                return Double.parseDouble(p(name, "").trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数" + name + "无效");
            }
        }

        /** {longitude, latitude}; a pair sent the wrong way round (latitude beyond 90) is swapped back. */
        double[] point(String lonKey, String latKey) throws Fail {
            double lon = d(lonKey);
            double lat = d(latKey);
            return Math.abs(lat) > 90 ? new double[] {lat, lon} : new double[] {lon, lat};
        }

        int seg(int n) {
            return Integer.parseInt(path.get(n));
        }

        JsonObject json() throws Fail {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "请求数据格式错误");
            }
        }

        <T> T as(Class<T> type) throws Fail {
            try {
                T t = gson.fromJson(body, type);
                if (t == null) {
                    throw new Fail(400, "请求数据格式错误");
                }
                return t;
            } catch (JsonParseException | NumberFormatException e) {
                throw new Fail(400, "请求数据格式错误");
            }
        }

        /** The logged-in user of a user/key query. */
        User user() throws Fail {
            return accounts.auth(query.get("user"), query.get("key"));
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Data data;
    private final Transit transit;
    private final Planner planner;
    private final Accounts accounts;
    private final List<Endpoint> routes = new ArrayList<>();
    /** Push subscriptions by device sequence (IMEI). */
    final Map<String, Map<String, Object>> subscriptions = new LinkedHashMap<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    /** Password reminder mails the real service would send. */
    final List<Map<String, Object>> outbox = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/data.json is not on the classpath");
            }
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        transit = new Transit(data);
        planner = new Planner(transit);
        accounts = new Accounts(data.Users, data.Auctions, transit);
        routes();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.executor = Executors.newSingleThreadExecutor();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        System.out.println("backend replacement listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** An ordered JSON object from key/value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> list(Object list) {
        return obj("List", list);
    }

    /** Page `index` (from 1) of a list, `size` items a page. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(index - 1, 0) * Math.max(size, 1);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String text;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) {
                    path.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
                }
            }
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty() && eq != 0) {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Endpoint route = null;
            for (Endpoint r : routes) {
                if (r.matches(ex.getRequestMethod(), path)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                throw new Fail(404, "接口不存在");
            }
            if (route.code != null && !codeOk(query.get("application"), query.get("code"), route.code)) {
                throw new Fail(403, "请求校验失败");
            }
            Object result;
            synchronized (this) {
                result = route.api.call(new Req(path, query, body));
            }
            text = result instanceof String ? (String) result : gson.toJson(result);
        } catch (Fail f) {
            status = f.status;
            text = gson.toJson(obj("Message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            text = gson.toJson(obj("Message", "服务器内部错误"));
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The code must be base64(DES/CBC/PKCS5(method)) with key prefix+V1 and iv prefix+V2 of the app. */
    private boolean codeOk(String application, String code, String method) {
        App app = application == null ? null : data.Apps.get(application);
        if (app == null || code == null) {
            return false;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec((data.Prefix + app.V1).getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec((data.Prefix + app.V2).getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(code.replace(' ', '+')));
            return method.equals(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    private void on(String method, String pattern, String code, Api api) {
        routes.add(new Endpoint(method, pattern, code, api));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static <T> T find(List<T> list, Predicate<T> p, String what) throws Fail {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        throw new Fail(404, what + "不存在");
    }

    private Stop stop(int id) throws Fail {
        Stop s = transit.stops.get(id);
        if (s == null) {
            throw new Fail(404, "站点不存在");
        }
        return s;
    }

    private Route route(int lineId, int direct) throws Fail {
        Route r = direct == 1 || direct == 2 ? transit.route(lineId, direct) : null;
        if (r == null) {
            throw new Fail(404, "线路不存在");
        }
        return r;
    }

    // ---- endpoints ----

    private void routes() {
        // 1. start-up: update info and DES key/iv parts
        on("GET", "latestinfo/*", null, r -> {
            App app = data.Apps.get(r.path.get(1));
            if (app == null) {
                throw new Fail(404, "应用不存在");
            }
            return app;
        });
        // 2.-5. lines, stations, arrivals, nearby
        on("GET", "bus/line", "QueryBusLine", r -> obj("LineList", transit.searchLines(r.p("name", "").trim())));
        on("GET", "bus/line/#/#", "GetBusLine", r -> transit.lineDetail(route(r.seg(2), r.seg(3)), r.seg(3)));
        on("GET", "bus/station", "QueryBusStation", r -> obj("StationList", transit.searchStops(r.p("name", "").trim())));
        on("GET", "bus/station/nearby", "FindNearbyBusStation", r -> {
            double[] at = r.point("longitude", "latitude");
            return obj("StationList", transit.nearbyStops(at[0], at[1], r.i("distance", 500)));
        });
        on("GET", "bus/station/#", "GetBusStation", r -> {
            Stop s = stop(r.seg(2));
            return obj("Station", "true".equalsIgnoreCase(r.p("station", "false")) ? transit.stopJson(s, null) : null,
                    "LineList", "true".equalsIgnoreCase(r.p("linelist", "false"))
                            ? transit.stationLines(s, "true".equalsIgnoreCase(r.p("busarrive", "false"))) : new ArrayList<>());
        });
        on("GET", "bus/arrive/#/#/#", "GetBusArrive", r -> {
            Route route = route(r.seg(2), r.seg(3));
            int idx = route.indexOf(r.seg(4));
            if (idx < 0) {
                throw new Fail(404, "该线路不经过此站");
            }
            return obj("Time", route.nextDeparture(), "BusLocationList", route.arrivals(idx, r.i("count", 10)));
        });
        on("GET", "bike/station/nearby", "FindNearbyBikeStation", r -> {
            double[] at = r.point("longitude", "latitude");
            return obj("StationList", transit.nearbyBikes(at[0], at[1], r.i("distance", 1000), r.i("count", Integer.MAX_VALUE)));
        });
        // 6. transfer planning
        on("GET", "traffictransfer/assembled/new", "GetNewTrafficTransfer", r -> {
            double[] from = r.point("startlongitude", "startlatitude");
            double[] to = r.point("endlongitude", "endlatitude");
            return list(planner.plan(from[0], from[1], to[0], to[1], r.i("count", 6), r.i("order", 2), r.i("bike", 2) != 0));
        });
        // 7. bike stations
        on("GET", "bike/station/#", "GetBikeStation", r -> {
            BikeStation b = transit.bikes.get(r.seg(2));
            if (b == null) {
                throw new Fail(404, "自行车站点不存在");
            }
            return transit.bikeJson(b, 0);
        });
        on("GET", "Bike/ParkingPlaceCount", "QueryBikeParkingPlaceCount", r -> {
            List<Map<String, Object>> counts = new ArrayList<>();
            for (String id : r.p("idlist", "").split(",")) {
                BikeStation b = id.trim().matches("\\d+") ? transit.bikes.get(Integer.parseInt(id.trim())) : null;
                if (b != null) {
                    counts.add(obj("Stationid", b.Id, "Count", b.Bikes));
                }
            }
            return list(counts);
        });
        // 8. QR code on a stop
        on("GET", "manager/user/qrcode", "GetqrCode", r -> {
            String url = r.p("wapurl", "").trim();
            Stop s = find(new ArrayList<>(transit.stops.values()), x -> url.equals(x.QrCode), "二维码对应站点");
            return obj("Info", transit.stopJson(s, null));
        });
        accountRoutes();
        favouriteRoutes();
        reminderRoutes();
        pointRoutes();
        // 13. hints
        on("GET", "manager/user/hints", "GetHints", r -> {
            List<Map<String, Object>> hints = new ArrayList<>();
            for (Hint h : page(data.Hints, r.i("index", 1), r.i("size", 20))) {
                hints.add(obj("Id", h.Id, "Title", h.Title, "Addtime", h.Addtime));
            }
            return list(hints);
        });
        on("GET", "manager/user/hints/details/#", "GetHintsDetails", r -> {
            int id = r.seg(4);
            return obj("Info", find(data.Hints, h -> h.Id == id, "信息"));
        });
        // 14. push subscription and history
        on("POST", "manager/user/subscribe", "PostSubscribe", r -> {
            JsonObject b = r.json();
            String seq = str(b, "Sequence");
            if (seq == null || seq.isEmpty()) {
                throw new Fail(400, "设备号不能为空");
            }
            subscriptions.put(seq, obj("Sequence", seq, "Phone", str(b, "Phone"), "Type", str(b, "Type"), "Time", Transit.now()));
            return "";
        });
        on("DELETE", "manager/user/subscribe", "DeleteSubscribe", r -> {
            if (subscriptions.remove(r.p("Sequence", "")) == null) {
                throw new Fail(404, "未订阅");
            }
            return "";
        });
        on("GET", "manager/user/notification/history/#", "GetPushNotificationHistory", r ->
                list(page(data.Pushes, r.i("index", 1), r.i("count", 20))));
        // 15. suggestions
        on("POST", "manager/user/suggestion", "PostSuggestion", r -> {
            JsonObject b = r.json();
            String message = str(b, "Message");
            if (message == null || message.trim().isEmpty()) {
                throw new Fail(400, "意见内容不能为空");
            }
            suggestions.add(obj("Message", message, "Phone", str(b, "Phone"), "PhoneType", str(b, "PhoneType"), "Time", Transit.now()));
            return "";
        });
    }

    // 9. accounts
    private void accountRoutes() {
        on("PUT", "manager/user/user/login", "UserLogin", r -> {
            JsonObject b = r.json();
            User u = accounts.login(str(b, "Phone"), str(b, "Password"));
            return obj("Key", u.Key, "Phone", u.Phone, "Sequence", u.Sequence);
        });
        on("POST", "manager/user/user", "UserRegister", r -> {
            JsonObject b = r.json();
            accounts.register(str(b, "Phone"), str(b, "Password"), str(b, "Mail"));
            return "";
        });
        on("PUT", "manager/user/user/password", "UserChangePassword", r -> {
            JsonObject b = r.json();
            User u = accounts.auth(str(b, "Phone"), str(b, "Key"));
            String old = str(b, "Password");
            String neu = str(b, "NewPassword");
            if (old == null || !u.Password.equalsIgnoreCase(old)) {
                throw new Fail(400, "原密码错误");
            }
            if (neu == null || neu.isEmpty()) {
                throw new Fail(400, "新密码不能为空");
            }
            u.Password = neu;
            return "";
        });
        on("PUT", "manager/user/user/password/forget", "ForgetPassword", r -> {
            String phone = str(r.json(), "Phone");
            User u = phone == null ? null : accounts.users.get(phone);
            if (u == null) {
                throw new Fail(404, "该手机号未注册");
            }
            outbox.add(obj("To", u.Mail, "Phone", u.Phone, "Time", Transit.now()));
            return "";
        });
        on("GET", "manager/user/user", "GetUserInfo", r -> {
            User u = r.user();
            return obj("Phone", u.Phone, "Mail", u.Mail, "Sex", u.Sex, "Income", u.Income, "Age", u.Age);
        });
        on("PUT", "manager/user/user", "UserChangeInfo", r -> {
            JsonObject b = r.json();
            User u = accounts.auth(str(b, "Phone"), str(b, "Key"));
            boolean first = u.Sex == null && u.Income == null && u.Age == null;
            u.Sex = b.has("Sex") && !b.get("Sex").isJsonNull() ? b.get("Sex").getAsInt() : null;
            u.Income = b.has("Income") && !b.get("Income").isJsonNull() ? b.get("Income").getAsInt() : null;
            u.Age = str(b, "Age") == null || str(b, "Age").isEmpty() ? null : str(b, "Age");
            if (first) {
                accounts.earn(u, 6, 10);
            }
            return "";
        });
        on("PUT", "manager/user/sequence/change", "ChangeSequence", r -> {
            JsonObject b = r.json();
            User u = accounts.auth(str(b, "Phone"), str(b, "Key"));
            String seq = str(b, "Sequence");
            if (seq == null || seq.isEmpty()) {
                throw new Fail(400, "推送标识不能为空");
            }
            u.Sequence = seq;
            return "";
        });
    }

    // 10. favourites
    private void favouriteRoutes() {
        on("POST", "manager/user/line/collect", "CollectLine", r -> {
            User u = r.user();
            FavLine f = r.as(FavLine.class);
            route(f.LineId, f.Direct);
            f.LineName = f.LineName == null ? transit.lines.get(f.LineId).Name : f.LineName;
            if (u.FavLines.stream().noneMatch(x -> x.LineId == f.LineId && x.Direct == f.Direct)) {
                f.Id = accounts.newId();
                u.FavLines.add(0, f);
            }
            return "";
        });
        on("GET", "manager/user/line/collect", "GetCollectLine", r ->
                list(page(r.user().FavLines, r.i("index", 1), r.i("pagesize", 20))));
        on("DELETE", "manager/user/line/collect/#", "DeleteCollectLine", r -> {
            User u = r.user();
            int id = r.seg(4);
            if (id == 0) {
                u.FavLines.clear();
            } else {
                u.FavLines.remove(find(u.FavLines, f -> f.Id == id, "收藏"));
            }
            return "";
        });
        on("POST", "manager/user/station/collect", "CollectStation", r -> {
            User u = r.user();
            FavStation f = r.as(FavStation.class);
            if (f.StationType == 2) {
                BikeStation b = transit.bikes.get(f.StationId);
                if (b == null) {
                    throw new Fail(404, "自行车站点不存在");
                }
                f.Latitude = b.Latitude;
                f.Longitude = b.Longitude;
                f.StationName = f.StationName == null ? b.Name : f.StationName;
            } else {
                Stop s = stop(f.StationId);
                f.StationType = 1;
                f.Latitude = s.Latitude;
                f.Longitude = s.Longitude;
                f.StationName = f.StationName == null ? s.Name : f.StationName;
            }
            f.Phone = u.Phone;
            if (u.FavStations.stream().noneMatch(x -> x.StationType == f.StationType && x.StationId == f.StationId)) {
                f.Id = accounts.newId();
                u.FavStations.add(0, f);
            }
            return "";
        });
        on("GET", "manager/user/station/collect", "GetCollectStation", r -> {
            User u = r.user();
            int type = r.i("stationtype", 0);
            List<FavStation> all = new ArrayList<>();
            for (FavStation f : u.FavStations) {
                if (type == 0 || f.StationType == type) {
                    all.add(f);
                }
            }
            return list(page(all, r.i("index", 1), r.i("pagesize", 20)));
        });
        on("DELETE", "manager/user/station/collect/#", "DeleteCollectStation", r -> {
            User u = r.user();
            int id = r.seg(4);
            if (id == -1 || id == -2) { // clear all bus-stop (-1) or bike (-2) favourites
                u.FavStations.removeIf(f -> f.StationType == -id);
            } else {
                u.FavStations.remove(find(u.FavStations, f -> f.Id == id, "收藏"));
            }
            return "";
        });
        on("POST", "manager/user/transfer/collect", "CollectTransfer", r -> {
            User u = r.user();
            FavTransfer f = r.as(FavTransfer.class);
            f.Id = accounts.newId();
            f.Phone = u.Phone;
            u.FavTransfers.add(0, f);
            return "";
        });
        on("GET", "manager/user/transfer/collect", "GetCollectTransfer", r ->
                list(page(r.user().FavTransfers, r.i("index", 1), r.i("pagesize", 20))));
        on("DELETE", "manager/user/transfer/collect/#", "DeleteCollectTransfer", r -> {
            User u = r.user();
            int id = r.seg(4);
            if (id == 0) {
                u.FavTransfers.clear();
            } else {
                u.FavTransfers.remove(find(u.FavTransfers, f -> f.Id == id, "收藏"));
            }
            return "";
        });
    }

    // 11. reminders
    private void reminderRoutes() {
        String bus = "manager/user/notification/bus";
        on("GET", bus, "GetBusRemindNotification", r -> list(r.user().BusReminds));
        on("POST", bus, "PostBusRemindNotification", r -> {
            User u = r.user();
            BusRemind n = r.as(BusRemind.class);
            route(n.LineId, n.Direct);
            stop(n.StationId);
            n.Id = accounts.newId();
            n.State = 1;
            n.Phone = u.Phone;
            n.createdAt = System.currentTimeMillis();
            u.BusReminds.add(n);
            return "";
        });
        on("PUT", bus, "ChangeBusRemindNotification", r -> {
            User u = r.user();
            BusRemind n = r.as(BusRemind.class);
            BusRemind old = find(u.BusReminds, x -> x.Id == n.Id, "提醒");
            route(n.LineId, n.Direct);
            stop(n.StationId);
            n.State = old.State;
            n.Phone = u.Phone;
            n.createdAt = System.currentTimeMillis();
            u.BusReminds.set(u.BusReminds.indexOf(old), n);
            return "";
        });
        on("PUT", bus + "/#", "CancelBusRemindNotification", r -> {
            int id = r.seg(4);
            find(r.user().BusReminds, x -> x.Id == id, "提醒").State = state(r);
            return "";
        });
        on("DELETE", bus + "/#", "DeleteBusRemindNotification", r -> {
            User u = r.user();
            int id = r.seg(4);
            u.BusReminds.remove(find(u.BusReminds, x -> x.Id == id, "提醒"));
            return "";
        });

        String down = "manager/user/notification/busdown";
        on("GET", down, "GetBusDownRemindNotification", r -> list(r.user().DownReminds));
        on("POST", down, "PostBusDownRemindNotification", r -> {
            User u = r.user();
            DownRemind n = downRemind(r);
            n.Id = accounts.newId();
            n.State = 1;
            n.Phone = u.Phone;
            u.DownReminds.add(n);
            return "";
        });
        on("PUT", down, "ChangeBusDownRemindNotification", r -> {
            User u = r.user();
            DownRemind n = downRemind(r);
            DownRemind old = find(u.DownReminds, x -> x.Id == n.Id, "提醒");
            n.State = old.State;
            n.Phone = u.Phone;
            u.DownReminds.set(u.DownReminds.indexOf(old), n);
            return "";
        });
        on("PUT", down + "/#", "CancelBusDownRemindNotification", r -> {
            int id = r.seg(4);
            find(r.user().DownReminds, x -> x.Id == id, "提醒").State = state(r);
            return "";
        });
        on("DELETE", down + "/#", "DeleteBusDownRemindNotification", r -> {
            User u = r.user();
            int id = r.seg(4);
            u.DownReminds.remove(find(u.DownReminds, x -> x.Id == id, "提醒"));
            return "";
        });
        // the phone's distance to a get-off reminder's stop; the app sends the pair swapped
        on("GET", "manager/user/trails", "GetTrailsDistance", r -> {
            double[] at = r.point("startlongitude", "startlatitude");
            Stop s = stop(r.i("stationid", 0));
            int distance = (int) Math.round(Transit.dist(at[1], at[0], s.Latitude, s.Longitude));
            User u = accounts.users.get(r.p("phone", ""));
            int id = r.i("id", 0);
            if (u != null) {
                for (DownRemind n : u.DownReminds) {
                    if (n.Id == id) {
                        accounts.fireGetOff(u, n, distance);
                    }
                }
            }
            return obj("Distance", distance);
        });

        String bike = "manager/user/notification/bike";
        on("GET", bike, "GetBikeRemindNotification", r -> list(r.user().BikeReminds));
        on("POST", bike, "PostBikeRemindNotification", r -> {
            User u = r.user();
            BikeRemind n = bikeRemind(r);
            n.Id = accounts.newId();
            n.State = 1;
            n.Phone = u.Phone;
            u.BikeReminds.add(n);
            return "";
        });
        on("PUT", bike, "ChangeBikeRemindNotification", r -> {
            User u = r.user();
            BikeRemind n = bikeRemind(r);
            BikeRemind old = find(u.BikeReminds, x -> x.Id == n.Id, "提醒");
            n.State = old.State;
            n.Phone = u.Phone;
            u.BikeReminds.set(u.BikeReminds.indexOf(old), n);
            return "";
        });
        on("PUT", bike + "/#", "CancelBikeRemindNotification", r -> {
            int id = r.seg(4);
            find(r.user().BikeReminds, x -> x.Id == id, "提醒").State = state(r);
            return "";
        });
        on("DELETE", bike + "/#", "DeleteBikeRemindNotification", r -> {
            User u = r.user();
            int id = r.seg(4);
            u.BikeReminds.remove(find(u.BikeReminds, x -> x.Id == id, "提醒"));
            return "";
        });
        on("GET", "manager/user/notificationlog", "GetRemindNotificationLog", r -> {
            User u = r.user();
            accounts.fireReminders(u);
            return list(u.RemindLogs);
        });
    }

    private static int state(Req r) throws Fail {
        int state = r.i("state", -1);
        if (state != 0 && state != 1) {
            throw new Fail(400, "参数state无效");
        }
        return state;
    }

    private DownRemind downRemind(Req r) throws Fail {
        DownRemind n = r.as(DownRemind.class);
        route(n.LineId, n.Direct);
        Stop s = stop(n.StationId);
        n.Latitude = s.Latitude;
        n.Longitude = s.Longitude;
        if (n.Distance <= 0) {
            n.Distance = 500;
        }
        return n;
    }

    private BikeRemind bikeRemind(Req r) throws Fail {
        BikeRemind n = r.as(BikeRemind.class);
        BikeStation b = transit.bikes.get(n.StationId);
        if (b == null) {
            throw new Fail(404, "自行车站点不存在");
        }
        n.StationAddress = n.StationAddress == null ? b.Address : n.StationAddress;
        n.createdAt = System.currentTimeMillis();
        return n;
    }

    // 12. points and auctions
    private void pointRoutes() {
        on("GET", "manager/user/point", "GetPointLog", r -> {
            User u = r.user();
            accounts.settle();
            int type = r.i("type", 2);
            List<PointLog> logs = new ArrayList<>();
            for (PointLog p : u.PointLogs) {
                if (p.Type == type) {
                    logs.add(p);
                }
            }
            return list(page(logs, r.i("index", 1), r.i("pagesize", 20)));
        });
        on("GET", "manager/user/price/maxpoint", "GetMaxPointInfo", r -> {
            User u = r.user();
            Auction a = accounts.auction(r.i("id", 0));
            int remain = accounts.spendable(u, null);
            Bid top = Accounts.top(a);
            return obj("RemainPoint", remain, "Info", top == null ? null
                    : obj("Point", top.Point, "Name", top.Phone.length() >= 7
                            ? top.Phone.substring(0, 3) + "****" + top.Phone.substring(7) : top.Phone, "Time", top.Time));
        });
        on("POST", "manager/user/pricelog", "PostPriceLog", r -> {
            User u = r.user();
            JsonObject b = r.json();
            if (!b.has("Id") || !b.has("Point")) {
                throw new Fail(400, "请求数据格式错误");
            }
            try {
                accounts.bid(u, b.get("Id").getAsInt(), b.get("Point").getAsInt());
            } catch (NumberFormatException e) {
                throw new Fail(400, "请求数据格式错误");
            }
            return "";
        });
        on("GET", "manager/user/pricelist", "GetPriceList", r -> {
            r.user();
            return list(accounts.winners());
        });
    }
}
