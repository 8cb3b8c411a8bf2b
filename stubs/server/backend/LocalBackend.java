package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTPS server for the five host names the app
 * calls (portal, service, api, ads and app-server .example), on port 443 of this machine. Its state lives in
 * memory, seeded from data.json beside it (dates as days before today); every answer is computed from that state and the request: the
 * caller's identity from the app_pin cookie and the presence of pt_key_jzt, dates, filters and pages from the
 * parameters. Answers use the app's envelope {success, code, msg, data}, but for those the app reads in a shape of
 * their own (feedback's {code, content, msg}, the uploaded images served back).
 * <p>
 * Settings: backend.data (the data file), backend.keystore and backend.storepass (its TLS key, made by the
 * build), backend.port (default 443). Run {@link #main} to serve until stopped, or {@link #start()} from a test
 * or the start command.
 */
public final class LocalBackend {

    /** One request as the handlers see it. */
    static final class Request {
        final String host;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        JsonObject json;
        String type;
        byte[] body;

        Request(String host, String path) {
            this.host = host;
            this.path = path;
        }

        String param(String name, String fallback) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                value = json.get(name).getAsString();
            }
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    /** An answer with a message beside its data. */
    static final class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** An answer sent as it is, in a shape of its own (not the envelope). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A refusal the app shows: success false with a message. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 3;

    private final JsonObject data;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private HttpsServer server;

    LocalBackend(JsonObject data) {
        this.data = data;
        // Dated records are kept as days before today, so that the data stays recent.
        date("recharges", "creatTime");
        date("innerLetters", "createdTime");
        date("suggestions", "createdTime");
        routes.put("app-server.example/app/version/info", r -> data.get("version"));
        routes.put("ads.example/common/query_jx_kc", this::balance);
        routes.put("portal.example/common/getLoginInfo", this::loginInfo);
        routes.put("service.example/app/finance/account/recharge/list", this::rechargeRecords);
        routes.put("api.example/common/innerLetter/noReadNum", this::unreadLetters);
        routes.put("api.example/common/innerLetter/listAll", this::letters);
        routes.put("ads.example/kuaiche/normal/account/report/json_list", r -> dailyReport(r, r.param("dimensionStr", "user"), null, null, ""));
        routes.put("ads.example/kuaiche/normal/account/report/campaign_list", r -> dailyReport(r, "campaign", r.param("campaignId", ""), null, ""));
        routes.put("ads.example/kuaiche/normal/account/report/ad_group_list", r -> dailyReport(r, "adGroup", r.param("campaignId", ""), r.param("groupId", ""), "R0_"));
        routes.put("portal.example/app/finance/account/assign/info", this::assignInfo);
        routes.put("portal.example/app/finance/account/addMoney", r -> transfer(r, 0, 1));
        routes.put("portal.example/app/finance/account/decreaseMoney", r -> transfer(r, 0, -1));
        routes.put("portal.example/app/finance/account/addJtkMoney", r -> transfer(r, 4, 1));
        routes.put("portal.example/app/finance/account/decreaseJtkMoney", r -> transfer(r, 4, -1));
        routes.put("ads.example/opt/message/upload", this::uploadImage);
        routes.put("ads.example/opt/message/image", this::image);
        routes.put("ads.example/opt/message/suggest", this::suggest);
        routes.put("ads.example/opt/message/suggestList", this::suggestList);
        routes.put("ads.example/opt/message/hasNewReply", this::hasNewReply);
        routes.put("ads.example/opt/message/readAll", this::readAll);
        routes.put("service.example/app/finance/account/pin/list", this::consumptionPins);
        routes.put("service.example/app/finance/account/rechargeType/list", this::consumptionTypes);
        routes.put("service.example/app/finance/account/consume/list", this::consumptions);
    }

    /** Gives each seeded record of the list its time under the key: its days before today, at its time of day. */
    private void date(String list, String key) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject record = e.getAsJsonObject();
            record.addProperty(key, LocalDate.now().minusDays(record.get("daysAgo").getAsInt()) + " " + record.get("time").getAsString());
        }
    }

    /**
     * Makes sure a backend serves on this machine: when nothing listens on the port yet, starts one in a child
     * JVM with this process's class path and settings, ended with this process. A child of its own keeps the
     * server's TLS on the JDK's provider, apart from the providers the caller's process (Robolectric) installs.
     */
    public static synchronized void start() throws Exception {
        int port = Integer.getInteger("backend.port", 443);
        if (serving(port)) {
            return;
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        for (String key : new String[]{"backend.data", "backend.keystore", "backend.storepass", "backend.port"}) {
            if (System.getProperty(key) != null) {
                command.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        command.add(LocalBackend.class.getName());
        command.add("--until-stdin-closes");
        File log = new File(System.getProperty("java.io.tmpdir"), "local-backend.log");
        final Process child = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(child::destroy));
        for (long end = System.currentTimeMillis() + 20000; !serving(port); Thread.sleep(100)) {
            if (!child.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("local backend did not start");
            }
        }
    }

    /** True once a TLS handshake with the port succeeds (which also warms both sides up for the app's first request). */
    private static boolean serving(int port) {
        try (SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            socket.startHandshake();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Serves until stopped; with --until-stdin-closes, until the parent process that started it goes away. */
    public static void main(String[] args) throws Exception {
        LocalBackend backend = new LocalBackend(load(System.getProperty("backend.data", "stubs/server/data.json")));
        backend.listen(Integer.getInteger("backend.port", 443));
        System.out.println("local backend on port " + backend.server.getAddress().getPort());
        if (args.length > 0 && args[0].equals("--until-stdin-closes")) {
            while (System.in.read() != -1) {
                // nothing to read: the parent only holds the pipe open
            }
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    static JsonObject load(String file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private void listen(int port) throws Exception {
        char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        Request request = new Request(host, exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readBody(exchange.getRequestBody());
        String body = new String(request.body, StandardCharsets.UTF_8);
        request.type = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = request.type;
        if (type != null && type.contains("json") && body.trim().startsWith("{")) {
            request.json = JsonParser.parseString(body).getAsJsonObject();
        } else if (type == null || !type.startsWith("multipart/")) {
            parseForm(body, request.params);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.cookies.put(pair.substring(0, eq).trim(), decode(pair.substring(eq + 1).trim()));
                    }
                }
            }
        }
        Function<Request, Object> route = routes.get(host + request.path);
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        if (route == null) {
            status = 404;
            envelope.put("success", false);
            envelope.put("code", 404);
            envelope.put("msg", "no such endpoint: " + host + request.path);
        } else {
            try {
                Object result = route.apply(request);
                if (result instanceof Raw) {
                    send(exchange, status, ((Raw) result).type, ((Raw) result).bytes);
                    return;
                }
                Reply reply = result instanceof Reply ? (Reply) result : new Reply(result, "");
                envelope.put("data", reply.data);
                envelope.put("success", true);
                envelope.put("code", 1);
                envelope.put("msg", reply.msg);
            } catch (Refusal refusal) {
                envelope.put("success", false);
                envelope.put("code", refusal.code);
                envelope.put("msg", refusal.getMessage());
            }
        }
        send(exchange, status, "application/json;charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The app writes form values raw, so only what is percent-encoded is decoded; a repeated list name (name[]) keeps its values joined by commas. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = decode(pair.substring(0, eq));
                into.merge(name, decode(pair.substring(eq + 1)), (a, b) -> name.endsWith("[]") ? a + "," + b : b);
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    // ---- state ----

    /**
     * The account of the logged-in caller: an app_pin the data knows, with a pt_key_jzt that the sign-in
     * stand-in issued for that pin ("expiry-MD5(pin|expiry|MD5(password))") and that has not expired.
     */
    JsonObject caller(Request request) {
        String pin = request.cookies.get("app_pin");
        String a2 = request.cookies.get("pt_key_jzt");
        JsonObject account = pin == null ? null : account(pin);
        int dash = a2 == null ? -1 : a2.indexOf('-');
        if (account == null || dash < 0 || !a2.substring(0, dash).matches("\\d+")
                || Long.parseLong(a2.substring(0, dash)) < System.currentTimeMillis()
                || !a2.substring(dash + 1).equals(md5(pin + "|" + a2.substring(0, dash) + "|" + md5(account.get("password").getAsString())))) {
            throw new Refusal(NOT_LOGGED_IN, "未登录或登录已过期");
        }
        return account;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject account(String pin) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (pin.equals(e.getAsJsonObject().get("pin").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller's account and its sub-accounts (those whose master it is), caller first. */
    private List<JsonObject> ownAccounts(Request request) {
        JsonObject self = caller(request);
        List<JsonObject> own = new ArrayList<>();
        own.add(self);
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.has("master") && account.get("master").getAsString().equals(self.get("pin").getAsString())) {
                own.add(account);
            }
        }
        return own;
    }

    // ---- endpoints ----

    private Object balance(Request request) {
        Map<String, Object> result = new HashMap<>();
        result.put("avaAm", String.format(Locale.ROOT, "%.2f", caller(request).get("balance").getAsDouble()));
        return result;
    }

    private Object loginInfo(Request request) {
        JsonObject account = caller(request);
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"pin", "is_main", "kuaiche", "userType"}) {
            info.put(key, account.get(key));
        }
        boolean permitted = account.get("is_main").getAsInt() == 1 || account.get("kuaiche").getAsInt() == 1;
        return new Reply(info, permitted ? "" : "该账号没有广告投放权限");
    }

    /** The caller's recharges, newest first, inside [beginDate, endDate] when given, one page of them. */
    private Object rechargeRecords(Request request) {
        String pin = caller(request).get("pin").getAsString();
        String begin = request.param("beginDate", "0000-00-00");
        String end = request.param("endDate", "9999-99-99");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("recharges")) {
            JsonObject record = e.getAsJsonObject();
            String day = record.get("creatTime").getAsString().substring(0, 10);
            if (pin.equals(record.get("pin").getAsString()) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                found.add(record);
            }
        }
        found.sort((a, b) -> b.get("creatTime").getAsString().compareTo(a.get("creatTime").getAsString()));
        JsonArray page = new JsonArray();
        for (JsonObject record : page(found, request)) {
            page.add(record);
        }
        JsonObject inner = new JsonObject();
        inner.add("data", page);
        inner.addProperty("totalSize", found.size());
        return inner;
    }

    // ---- message centre: inner letters ----

    /** The caller's unread letters of the asked types (noticeBelongTypeList[]): a count per type and their sum. */
    private synchronized Object unreadLetters(Request request) {
        String pin = caller(request).get("pin").getAsString();
        List<Map<String, Object>> countList = new ArrayList<>();
        int sum = 0;
        for (String type : request.param("noticeBelongTypeList[]", "").split(",")) {
            int count = 0;
            for (JsonObject letter : letters(pin, type)) {
                count += letter.get("read").getAsBoolean() ? 0 : 1;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("noticeBelongType", type);
            entry.put("count", count);
            countList.add(entry);
            sum += count;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("countList", countList);
        result.put("sum", sum);
        return result;
    }

    /** The caller's letters of one type (noticeBelongType), newest first; listed, they count as read. */
    private synchronized Object letters(Request request) {
        List<JsonObject> found = letters(caller(request).get("pin").getAsString(), request.param("noticeBelongType", ""));
        found.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
        List<Map<String, Object>> datas = new ArrayList<>();
        for (JsonObject letter : found) {
            letter.addProperty("read", true);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("subject", letter.get("subject").getAsString());
            row.put("createdTime", letter.get("createdTime").getAsString());
            datas.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("datas", datas);
        return result;
    }

    /** The pin's letters of the given belong type. */
    private List<JsonObject> letters(String pin, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("innerLetters")) {
            JsonObject letter = e.getAsJsonObject();
            if (pin.equals(letter.get("pin").getAsString()) && type.equals(letter.get("belongType").getAsString())) {
                found.add(letter);
            }
        }
        return found;
    }

    // ---- home tab and campaign charts: daily figure reports ----

    static final int NO_SUCH_REPORT = 4;

    /** The seeded daily counts, in the order the factor of a day takes them. */
    private static final String[] COUNTS = {"Impressions", "Clicks", "Cost", "TotalOrderCnt", "TotalOrderSum"};

    /**
     * One row per day of [startDay, endDay], oldest first: the daily counts seeded under "level:id" (dailyFigures)
     * for the caller's entries of that level (user or account: the caller's account; campaign, adGroup: the caller's
     * campaigns or ad groups, within campaignId and groupId when given), summed, each count varied by a factor that
     * the day gives, and the rates computed from the counts. The metric keys carry the prefix (the ad-group report's
     * "R0_"). A level, campaign or group the caller has none of is refused; entries with no seeded figures give no rows.
     */
    private Object dailyReport(Request request, String level, String campaignId, String groupId, String prefix) {
        String pin = caller(request).get("pin").getAsString();
        String kind = level.equals("user") ? "account" : level;
        List<String> ids = new ArrayList<>();
        if (kind.equals("account")) {
            ids.add(pin);
        }
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            if (!pin.equals(campaign.get("pin").getAsString()) || campaignId != null && !campaignId.equals(campaign.get("id").getAsString())) {
                continue;
            }
            if (kind.equals("campaign")) {
                ids.add(campaign.get("id").getAsString());
            }
            for (JsonElement g : campaign.getAsJsonArray("adGroups")) {
                String id = g.getAsJsonObject().get("id").getAsString();
                if (kind.equals("adGroup") && (groupId == null || groupId.equals(id))) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            throw new Refusal(NO_SUCH_REPORT, "没有该报表数据");
        }
        // An entry without seeded figures has no rows.
        JsonObject seeds = data.getAsJsonObject("dailyFigures");
        ids.removeIf(id -> !seeds.has(kind + ":" + id));
        List<JsonObject> rows = new ArrayList<>();
        LocalDate end = LocalDate.parse(request.param("endDay", LocalDate.now().toString()));
        for (LocalDate day = LocalDate.parse(request.param("startDay", end.minusDays(7).toString())); !ids.isEmpty() && !day.isAfter(end); day = day.plusDays(1)) {
            double[] sum = new double[COUNTS.length];
            for (String id : ids) {
                for (int i = 0; i < COUNTS.length; i++) {
                    // 0.8 to 1.2, another for each day and count
                    sum[i] += seeds.getAsJsonObject(kind + ":" + id).get(COUNTS[i]).getAsDouble() * (0.8 + (day.toEpochDay() * 7 + i * 3) % 9 / 20.0);
                }
            }
            double impressions = Math.round(sum[0]), clicks = Math.round(sum[1]), cost = sum[2], orders = Math.round(sum[3]), orderSum = sum[4];
            JsonObject figures = new JsonObject();
            figures.addProperty("date", day.toString());
            figures.addProperty(prefix + "Impressions", String.format(Locale.ROOT, "%.0f", impressions));
            figures.addProperty(prefix + "Clicks", String.format(Locale.ROOT, "%.0f", clicks));
            figures.addProperty(prefix + "Cost", String.format(Locale.ROOT, "%.2f", cost));
            figures.addProperty(prefix + "CTR", String.format(Locale.ROOT, "%.2f", ratio(clicks * 100, impressions)));
            figures.addProperty(prefix + "CPM", String.format(Locale.ROOT, "%.2f", ratio(cost * 1000, impressions)));
            figures.addProperty(prefix + "CPC", String.format(Locale.ROOT, "%.2f", ratio(cost, clicks)));
            figures.addProperty(prefix + "TotalOrderCnt", String.format(Locale.ROOT, "%.0f", orders));
            figures.addProperty(prefix + "TotalOrderSum", String.format(Locale.ROOT, "%.2f", orderSum));
            figures.addProperty(prefix + "TotalOrderROI", String.format(Locale.ROOT, "%.2f", ratio(orderSum, cost)));
            figures.addProperty(prefix + "TotalOrderCVS", String.format(Locale.ROOT, "%.2f", ratio(orders * 100, clicks)));
            JsonObject row = new JsonObject();
            row.addProperty("date", day.toString());
            row.add("figureData", figures);
            rows.add(row);
        }
        JsonArray datas = new JsonArray();
        for (JsonObject row : page(rows, request)) {
            datas.add(row);
        }
        JsonObject report = new JsonObject();
        report.add("datas", datas);
        return report;
    }

    private static double ratio(double part, double whole) {
        return whole == 0 ? 0 : part / whole;
    }

    // ---- transfers between a main account and its sub-accounts (E9-E13) ----

    static final int TRANSFER_REFUSED = 2;

    /** The caller's pool left to allocate (data.json "assignPools"), its own account and its sub-accounts. */
    private synchronized Object assignInfo(Request request) {
        List<JsonObject> own = ownAccounts(request);
        List<Map<String, Object>> subs = new ArrayList<>();
        for (JsonObject sub : own.subList(1, own.size())) {
            subs.add(assignRow(sub));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("availableAmount", cents(data.getAsJsonObject("assignPools"), own.get(0).get("pin").getAsString()) / 100.0);
        info.put("masterVO", assignRow(own.get(0)));
        info.put("subAccountList", subs);
        return info;
    }

    private static Map<String, Object> assignRow(JsonObject account) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"pin", "displayName", "channel"}) {
            row.put(key, account.get(key));
        }
        row.put("availableAmount", account.get("balance").getAsDouble());
        row.put("strAvaliableAmount", yuan(cents(account, "balance")));
        return row;
    }

    /**
     * Moves money (direction 1: from the caller's pool into the account named by pin, -1: back) for a main-account
     * caller itself or one of its sub-accounts, of the URL's channel, as far as the pool or the account's balance covers it.
     */
    private synchronized Object transfer(Request request, int channel, int direction) {
        JsonObject master = caller(request);
        JsonObject account = account(request.param("pin", ""));
        if (master.get("is_main").getAsInt() != 1 || account == null || account != master && !master.get("pin").equals(account.get("master"))) {
            throw new Refusal(TRANSFER_REFUSED, "该账户不是您的子账户");
        }
        if (account.get("channel").getAsInt() != channel) {
            throw new Refusal(TRANSFER_REFUSED, "该账户不属于此渠道");
        }
        long amount;
        try {
            amount = Math.round(Double.parseDouble(request.param("money", "")) * 100);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Refusal(TRANSFER_REFUSED, "请输入合法的金额");
        }
        JsonObject pools = data.getAsJsonObject("assignPools");
        String pin = master.get("pin").getAsString();
        long pool = cents(pools, pin);
        long balance = cents(account, "balance");
        if (direction > 0 && amount > pool) {
            throw new Refusal(TRANSFER_REFUSED, "总分配余额不足，最多可转入 " + yuan(pool) + " 元");
        }
        if (direction < 0 && amount > balance) {
            throw new Refusal(TRANSFER_REFUSED, "账户余额不足，最多可转出 " + yuan(balance) + " 元");
        }
        pools.addProperty(pin, (pool - direction * amount) / 100.0);
        account.addProperty("balance", (balance + direction * amount) / 100.0);
        return new Reply(null, (direction > 0 ? "成功转入 " : "成功转出 ") + yuan(amount) + " 元");
    }

    private static long cents(JsonObject holder, String key) {
        return holder.has(key) ? Math.round(holder.get(key).getAsDouble() * 100) : 0;
    }

    private static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    // ---- feedback (opt/message): uploaded images, the callers' entries and the replies seeded for them ----

    private final Map<String, byte[]> images = new HashMap<>();

    /** The feedback endpoints' shape: {code: 1, content, msg}; their refusals come in the envelope, whose code and msg they read. */
    private static Raw feedbackAnswer(Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("content", content);
        answer.put("msg", "");
        return new Raw("application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** E18: keeps the bytes of the uploaded file and answers the address they are served back at. */
    private synchronized Object uploadImage(Request request) {
        caller(request);
        byte[] file = filePart(request);
        if (file == null) {
            throw new Refusal(0, "没有收到图片");
        }
        String id = String.valueOf(images.size() + 1);
        images.put(id, file);
        return feedbackAnswer("https://ads.example/opt/message/image?id=" + id);
    }

    /** The bytes of the multipart body's file part, or null. */
    private static byte[] filePart(Request request) {
        int at = request.type == null ? -1 : request.type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "\r\n--" + request.type.substring(at + 9).split(";")[0].replace("\"", "");
        String text = new String(request.body, StandardCharsets.ISO_8859_1); // one char per byte
        int head = text.indexOf("filename=");
        int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : text.indexOf(delimiter, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(request.body, start + 4, end);
    }

    private synchronized Object image(Request request) {
        byte[] bytes = images.get(request.param("id", ""));
        if (bytes == null) {
            throw new Refusal(404, "没有这张图片");
        }
        return new Raw("application/octet-stream", bytes);
    }

    /** Stores the caller's entry (type, text, the image addresses that came back, time); an empty one is refused. */
    private synchronized Object suggest(Request request) {
        String pin = caller(request).get("pin").getAsString();
        String content = request.param("content", "").trim();
        JsonArray urls = new JsonArray();
        if (request.json != null && request.json.has("imgUrl")) {
            for (JsonElement url : request.json.getAsJsonArray("imgUrl")) {
                if (!url.isJsonNull()) {
                    urls.add(url);
                }
            }
        }
        if (content.isEmpty() && urls.size() == 0) {
            throw new Refusal(0, "反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("pin", pin);
        entry.addProperty("type", Integer.parseInt(request.param("type", "0")));
        entry.addProperty("content", content);
        entry.add("imgUrl", urls);
        entry.addProperty("createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        data.getAsJsonArray("suggestions").add(entry);
        return feedbackAnswer("感谢您的反馈，我们会尽快处理");
    }

    /** The caller's entries, newest first (among those of one second, the later added first). */
    private List<JsonObject> mySuggestions(Request request) {
        String pin = caller(request).get("pin").getAsString();
        JsonArray all = data.getAsJsonArray("suggestions");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (pin.equals(all.get(i).getAsJsonObject().get("pin").getAsString())) {
                mine.add(all.get(i).getAsJsonObject());
            }
        }
        mine.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
        return mine;
    }

    private static boolean unreadReply(JsonObject entry) {
        return entry.has("reply") && !entry.get("read").getAsBoolean();
    }

    private synchronized Object suggestList(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : mySuggestions(request)) {
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"type", "content", "createdTime", "imgUrl", "reply"}) {
                if (entry.has(key)) {
                    shown.add(key, entry.get(key));
                }
            }
            list.add(shown);
        }
        return feedbackAnswer(list);
    }

    /** How many of the caller's entries have a reply not yet read. */
    private synchronized Object hasNewReply(Request request) {
        int count = 0;
        for (JsonObject entry : mySuggestions(request)) {
            count += unreadReply(entry) ? 1 : 0;
        }
        return feedbackAnswer(String.valueOf(count));
    }

    /** Marks the caller's replies read; answers how many were unread. */
    private synchronized Object readAll(Request request) {
        int count = 0;
        for (JsonObject entry : mySuggestions(request)) {
            if (unreadReply(entry)) {
                entry.addProperty("read", true);
                count++;
            }
        }
        return feedbackAnswer(String.valueOf(count));
    }

    // ---- consumption records ----

    static final int NOT_YOUR_ACCOUNT = 4;

    /** The pins the caller may see the consumption of: {pin, displayName}. */
    private Object consumptionPins(Request request) {
        JsonArray pins = new JsonArray();
        for (JsonObject account : ownAccounts(request)) {
            JsonObject pin = new JsonObject();
            pin.add("pin", account.get("pin"));
            pin.add("displayName", account.get("displayName"));
            pins.add(pin);
        }
        return pins;
    }

    /** The consumption types (seeded), for a logged-in caller. */
    private Object consumptionTypes(Request request) {
        caller(request);
        return data.get("rechargeTypes");
    }

    /**
     * One page of the consumption of the requested pin (the caller's own or one of its sub-accounts) and type,
     * newest first, its records grouped by month; totalSize counts them all.
     */
    private Object consumptions(Request request) {
        List<JsonObject> own = ownAccounts(request);
        String pin = request.param("pin", own.get(0).get("pin").getAsString());
        if (own.stream().noneMatch(account -> account.get("pin").getAsString().equals(pin))) {
            throw new Refusal(NOT_YOUR_ACCOUNT, "无权查看该账号的消费记录");
        }
        String type = request.param("type", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("consumptions")) {
            JsonObject record = e.getAsJsonObject();
            if (pin.equals(record.get("pin").getAsString()) && (type == null || type.equals(record.get("type").getAsString()))) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject record) -> record.get("daysAgo").getAsInt())
                .thenComparing(record -> record.get("time").getAsString(), Comparator.reverseOrder()));
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonObject record : page(found, request)) {
            String day = LocalDate.now().minusDays(record.get("daysAgo").getAsInt()).toString();
            JsonObject month = months.computeIfAbsent(day.substring(0, 7), key -> {
                JsonObject group = new JsonObject();
                group.addProperty("month", key);
                group.add("items", new JsonArray());
                return group;
            });
            JsonObject item = new JsonObject();
            for (String key : new String[]{"channelName", "amount", "orderFrom", "swiftNumber"}) {
                item.add(key, record.get(key));
            }
            item.addProperty("showDate", day);
            item.addProperty("days", day.substring(5));
            item.add("hoursAndMs", record.get("time"));
            month.getAsJsonArray("items").add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalSize", found.size());
        JsonArray records = new JsonArray();
        months.values().forEach(records::add);
        result.add("records", records);
        return result;
    }

    private static <T> List<T> page(List<T> items, Request request) {
        long size = Long.parseLong(request.param("pageSize", "10"));
        long index = Math.max(1, Long.parseLong(request.param("pageIndex", "1")));
        long from = Math.min(items.size(), (index - 1) * size);
        return items.subList((int) from, (int) Math.min(items.size(), from + size));
    }
}
