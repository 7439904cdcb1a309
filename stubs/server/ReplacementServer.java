// Replacement for the app maker's backend: a small HTTP server that keeps one user's state in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Answers every call the app makes with {"status":0,"message":...,"model":{...}} (status 1 = refused,
 * the message says why). Binds to System property "server.address" (default 127.0.0.1:18931).
 * Settings come from /server/data.json on the classpath; the public fields are the state, and tests
 * may set them.
 */
public class ReplacementServer {

    // Settings, read from the data file.
    public long shakeIntervalSeconds;
    public int findLimit;
    public int newUserCoin;
    public int backCoin;
    public int backLimit;
    public int pendantCoin;

    // The user's state.
    public int coins;
    /** When shaking opens next (it is open while now >= this). */
    public long shakeAtMillis;
    /** Finds made on findDay. */
    public int findCount;
    public String findDay;
    /** Time award type (1 timed sign reward, 2 video reward) -> when it can be granted again. */
    public final Map<Integer, Long> awardAvailableAt = new HashMap<>();
    public boolean newUserClaimed;
    public int backCount;
    public int pendantRemain;
    /** Issued reward codes -> the coins granted with them; a multiplied claim uses a code up. */
    public final Map<String, Integer> codes = new HashMap<>();

    private final JsonObject data;
    private final long startMillis = System.currentTimeMillis();
    private final Random random = new Random();
    private HttpServer http;
    private String baseUrl;

    public ReplacementServer() {
        data = loadData();
        coins = data.get("coins").getAsInt();
        shakeAtMillis = startMillis + data.get("shakeFirstSecond").getAsLong() * 1000L;
        shakeIntervalSeconds = data.get("shakeIntervalSecond").getAsLong();
        findLimit = data.get("findLimit").getAsInt();
        findDay = LocalDate.now().toString();
        newUserCoin = data.get("newUserCoin").getAsInt();
        backCoin = data.get("backCoin").getAsInt();
        backLimit = data.get("backLimit").getAsInt();
        pendantRemain = data.get("pendantTimes").getAsInt();
        pendantCoin = data.get("pendantCoin").getAsInt();
    }

    /**
     * A new server with fresh state, listening on the host:port of "server.address".
     */
    public static ReplacementServer start() {
        String address = System.getProperty("server.address", "127.0.0.1:18931");
        int colon = address.lastIndexOf(':');
        String host = address.substring(0, colon);
        int port = Integer.parseInt(address.substring(colon + 1));
        ReplacementServer server = new ReplacementServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on " + address, e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        server.baseUrl = "http://" + host + ":" + server.http.getAddress().getPort() + "/";
        return server;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) {
        ReplacementServer server = start();
        System.out.println("Replacement server listening at " + server.getBaseUrl());
    }

    private static JsonObject loadData() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IllegalStateException("server/data.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            JsonObject answer;
            try {
                Map<String, String> params = readParams(exchange);
                synchronized (this) {
                    answer = answer(path, params);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "application/json; charset=utf-8", envelope(1, String.valueOf(e), null));
                return;
            }
            if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".mp3")) {
                send(exchange, 200, "audio/mpeg", new byte[0]);
            } else if (path.endsWith(".png")) {
                // Every picture (the data file's banners) is the one placeholder image.
                try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/banner.png")) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
            } else if ("GET".equals(exchange.getRequestMethod())) {
                String page = "<html><body>" + path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json; charset=utf-8", envelope(1, "未知的请求: " + path, null));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The JSON answer of an API path, or null when the path is no API call.
     */
    private JsonObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "sdk/Index":
                return ok(index());
            case "sdk/Shake":
                return shake();
            case "sdk/GetNewUserSignIn":
                return newUserSignIn();
            case "sdk/MultipleReward":
                return multipleReward(params.get("code"), params.get("multiple"));
            case "sdk/Exit":
                return ok(new JsonObject());
            case "api/redpacket/timeaward":
                return timeAward(params.get("type"));
            case "api/redpacket/find":
                return find();
            case "api/user/signin/reward":
                return signInReward();
            case "api/reward/back":
                return backReward();
            case "api/pendant/index":
                return pendantIndex();
            case "api/pendant/reward":
                return pendantReward();
            case "api/user/ext":
                return userExt();
            default:
                return path.startsWith("sdk/") ? refuse("未知的方法: " + path.substring(4)) : null;
        }
    }

    private JsonObject index() {
        JsonObject model = new JsonObject();
        JsonObject shake = new JsonObject();
        shake.addProperty("second", shakeSecond());
        model.add("shake", shake);
        model.add("adbanner", banners("adbanner"));
        model.add("adfloat", banners("adfloat"));
        JsonObject user = new JsonObject();
        user.addProperty("shipin", awardOpen(2));
        user.addProperty("shiduan", awardOpen(1));
        user.add("findhongbao", findModel());
        model.add("user", user);
        model.add("activity", data.get("activity").deepCopy());
        JsonArray clockin = new JsonArray();
        long elapsed = (System.currentTimeMillis() - startMillis) / 1000L;
        for (JsonElement element : data.getAsJsonArray("clockin")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("finishsecond", Math.max(0L, item.get("finishsecond").getAsLong() - elapsed));
            clockin.add(item);
        }
        model.add("clockin", clockin);
        return model;
    }

    private JsonObject shake() {
        long now = System.currentTimeMillis();
        JsonObject model = new JsonObject();
        if (now < shakeAtMillis) {
            model.addProperty("result", false);
            model.addProperty("money", 0);
            model.addProperty("multiple", 0);
            model.addProperty("second", shakeSecond());
            return envelope(0, "还没到摇红包时间", model);
        }
        int money = 50 + random.nextInt(101);
        coins += money;
        shakeAtMillis = now + shakeIntervalSeconds * 1000L;
        model.addProperty("result", true);
        model.addProperty("money", money);
        model.addProperty("multiple", 2 + random.nextInt(2));
        model.addProperty("code", issueCode(money));
        model.addProperty("ext", baseUrl + "static/shake.mp3");
        model.addProperty("second", shakeIntervalSeconds);
        return ok(model);
    }

    private JsonObject timeAward(String typeText) {
        int type = parseInt(typeText, 0);
        JsonObject award = data.getAsJsonObject("timeAward").getAsJsonObject(String.valueOf(type));
        if (award == null) {
            return refuse("未知的奖励类型");
        }
        long now = System.currentTimeMillis();
        long availableAt = awardAvailableAt.getOrDefault(type, 0L);
        JsonObject model = new JsonObject();
        if (now < availableAt) {
            model.addProperty("result", false);
            model.addProperty("coin", 0);
            model.addProperty("multiple", 0);
            model.addProperty("second", (availableAt - now + 999L) / 1000L);
            return envelope(0, "奖励冷却中", model);
        }
        int coin = award.get("coin").getAsInt();
        long cooldown = award.get("cooldownSecond").getAsLong();
        coins += coin;
        awardAvailableAt.put(type, now + cooldown * 1000L);
        model.addProperty("result", true);
        model.addProperty("coin", coin);
        model.addProperty("multiple", award.get("multiple").getAsInt());
        model.addProperty("code", issueCode(coin));
        model.addProperty("second", cooldown);
        return envelope(0, "领取成功", model);
    }

    private JsonObject find() {
        JsonObject model = new JsonObject();
        rollFindDay();
        if (findCount >= findLimit) {
            model.add("findhongbao", findModel());
            model.addProperty("multiple", 0);
            model.addProperty("coin", 0);
            model.addProperty("result", false);
            model.addProperty("second", 0);
            return envelope(0, "今日次数已达上限", model);
        }
        findCount++;
        int coin = 10 + random.nextInt(41);
        coins += coin;
        model.add("findhongbao", findModel());
        model.addProperty("multiple", 2);
        model.addProperty("coin", coin);
        model.addProperty("code", issueCode(coin));
        model.addProperty("result", true);
        model.addProperty("second", 0);
        return ok(model);
    }

    private JsonObject multipleReward(String code, String multipleText) {
        Integer coin = code == null ? null : codes.remove(code);
        if (coin == null) {
            return refuse("奖励已领取");
        }
        int extra = coin * (Math.max(1, parseInt(multipleText, 1)) - 1);
        coins += extra;
        JsonObject model = new JsonObject();
        model.addProperty("coin", extra);
        return envelope(0, "领取成功", model);
    }

    private JsonObject newUserSignIn() {
        JsonObject model = new JsonObject();
        if (newUserClaimed) {
            model.addProperty("coin", 0);
            model.addProperty("tomorrow", true);
        } else {
            model.addProperty("coin", newUserCoin);
            model.addProperty("tomorrow", false);
        }
        return ok(model);
    }

    private JsonObject signInReward() {
        if (newUserClaimed) {
            return refuse("已经领取过了");
        }
        newUserClaimed = true;
        coins += newUserCoin;
        JsonObject model = new JsonObject();
        model.addProperty("coin", newUserCoin);
        return envelope(0, "领取成功", model);
    }

    private JsonObject backReward() {
        int coin = 0;
        if (backCount < backLimit) {
            backCount++;
            coin = backCoin;
            coins += coin;
        }
        JsonObject model = new JsonObject();
        model.addProperty("coin", coin);
        return ok(model);
    }

    private JsonObject pendantIndex() {
        JsonObject model = new JsonObject();
        model.addProperty("isShow", pendantRemain > 0);
        model.addProperty("remainTimes", pendantRemain);
        JsonObject pendant = new JsonObject();
        pendant.addProperty("coin", pendantCoin);
        model.add("pendant", pendant);
        return ok(model);
    }

    private JsonObject pendantReward() {
        if (pendantRemain <= 0) {
            return refuse("今日次数已用完");
        }
        pendantRemain--;
        coins += pendantCoin;
        JsonObject model = new JsonObject();
        model.addProperty("coin", pendantCoin);
        model.addProperty("remainTimes", pendantRemain);
        return envelope(0, "领取成功", model);
    }

    private JsonObject userExt() {
        JsonObject model = new JsonObject();
        model.addProperty("coin", coins);
        model.addProperty("cash", String.format(Locale.US, "%.2f", coins / 10000.0));
        return ok(model);
    }

    /**
     * Seconds until shaking opens, or -1 while it is open.
     */
    private long shakeSecond() {
        long remain = shakeAtMillis - System.currentTimeMillis();
        return remain <= 0 ? -1 : (remain + 999L) / 1000L;
    }

    private boolean awardOpen(int type) {
        return System.currentTimeMillis() >= awardAvailableAt.getOrDefault(type, 0L);
    }

    private void rollFindDay() {
        String today = LocalDate.now().toString();
        if (!today.equals(findDay)) {
            findDay = today;
            findCount = 0;
        }
    }

    private JsonObject findModel() {
        rollFindDay();
        JsonObject find = new JsonObject();
        find.addProperty("isstop", findCount >= findLimit);
        find.addProperty("findhongbaocount", findCount);
        return find;
    }

    /**
     * The data file's banners with their relative pic and url joined to the base url.
     */
    private JsonArray banners(String key) {
        JsonArray banners = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("pic", absolute(banner.get("pic").getAsString()));
            banner.addProperty("url", absolute(banner.get("url").getAsString()));
            banners.add(banner);
        }
        return banners;
    }

    private String absolute(String url) {
        return url.startsWith("http") ? url : baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    private String issueCode(int coin) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, coin);
        return code;
    }

    private static JsonObject ok(JsonObject model) {
        return envelope(0, "成功", model);
    }

    private static JsonObject refuse(String message) {
        return envelope(1, message, null);
    }

    private static JsonObject envelope(int status, String message, JsonObject model) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (model != null) {
            answer.add("model", model);
        }
        return answer;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Params from the query string and from a form-encoded or JSON body.
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.isEmpty()) {
            return params;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") || (type != null && type.contains("json"))) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, JsonObject answer) throws IOException {
        send(exchange, code, contentType, answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
