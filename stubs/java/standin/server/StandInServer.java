/* Stand-in for the app's cloud server (outside this project): a small HTTP server on localhost
   (JDK com.sun.net.httpserver) answering the paths NetManager calls, in the envelope
   {errorCode, msg, data}. Its answers come from the data files in stubs/server/ (or the folder
   given); "{base}" in them becomes this server's address. Files under <data>/files/ are served
   as they are. Feedback is kept in feedbacks() and appended to <store>/feedback.jsonl.
   The WeChat device platform behind /weixin/* is outside: those paths answer plainly from
   weixin.json and remember the devices authorized. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Every request goes through handle, which reads the whole body and serves /files/ paths straight
 * from disk. For other paths it merges query parameters and url-encoded form fields into one map,
 * then dispatches on the exact path. Unknown paths get a 404, and an exception thrown while
 * answering gets a 500 carrying its text. Data files are read again on each request, so edits to
 * them apply without a restart. Answers are ordered JSON objects built by ok and fail. Requests
 * run on a cached pool of daemon threads, which is why the feedbacks list and the authorized map
 * (keyed by upper-case MAC) are synchronized.
 */
public class StandInServer {
    /** Port of the address NetCfg points at by default. */
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final File dataDir;
    private final File storeDir;
    private final String base;
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, JSONObject> authorized = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    /**
     * Starts on 127.0.0.1:port (0 picks a free port) with the data of system property
     * fit.server.data, else stubs/server; feedback goes under fit.server.store, else
     * target/server-store.
     */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("fit.server.data", "stubs/server")));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir, new File(System.getProperty("fit.server.store", "target/server-store")));
    }

    private StandInServer(int port, File dataDir, File storeDir) throws IOException {
        if (!new File(dataDir, "faq.json").isFile()) {
            throw new IOException("no server data in " + dataDir.getAbsolutePath());
        }
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The address to give NetCfg.domainUrl, e.g. http://127.0.0.1:18080. */
    public String baseUrl() {
        return base;
    }

    /** Every feedback received, in order: content, contact, image. */
    public List<Map<String, String>> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public File feedbackFile() {
        return new File(storeDir, "feedback.jsonl");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> form = params(exchange, body);
            Object answer;
            switch (path) {
                case "/common/feedback":
                    answer = feedback(form);
                    break;
                case "/common/appUpdate":
                    answer = ok(readJsonObject("appUpdate.json").get(form.get("name")));
                    break;
                case "/common/firmwareUpdate":
                    answer = firmware(form);
                    break;
                case "/common/skinList":
                    answer = skins(form);
                    break;
                case "/common/weatherData":
                    answer = weather(form);
                    break;
                case "/faq/list":
                    answer = faq(new String(body, StandardCharsets.UTF_8));
                    break;
                case "/weixin/get_mac_ticket":
                    answer = ticket(form);
                    break;
                case "/weixin/getqrcode":
                    answer = qrCode();
                    break;
                case "/weixin/authorize_device":
                    answer = authorize(form);
                    break;
                default:
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- paths

    private Object feedback(Map<String, String> form) throws IOException {
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(1, "content is empty");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", content);
        entry.put("contact", form.get("contact"));
        entry.put("image", form.get("image"));
        feedbacks.add(entry);
        storeDir.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(feedbackFile(), true), StandardCharsets.UTF_8)) {
            out.write(JSON.toJSONString(entry) + "\n");
        }
        return ok(null);
    }

    /** firmwareUpdate.json: entries {name, firmware (optional), url, versionCode, fileName}. */
    private Object firmware(Map<String, String> form) throws IOException {
        for (Object o : readJsonArray("firmwareUpdate.json")) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("name").equalsIgnoreCase(String.valueOf(form.get("name")))
                    && (!entry.containsKey("firmware") || entry.getString("firmware").equals(form.get("firmware")))) {
                return ok(entry);
            }
        }
        return ok(null);
    }

    /** skinList.json: skin entries, chosen by model (any case) and type. */
    private Object skins(Map<String, String> form) throws IOException {
        JSONArray list = new JSONArray();
        for (Object o : readJsonArray("skinList.json")) {
            JSONObject skin = (JSONObject) o;
            if (skin.getString("model").equalsIgnoreCase(String.valueOf(form.get("model")))
                    && skin.getString("type").equals(form.get("type"))) {
                list.add(skin);
            }
        }
        return ok(list);
    }

    /** weather/*.json: {districtId, city, data}; the place sent matches by districtId, else by city. */
    private Object weather(Map<String, String> form) throws IOException {
        JSONObject place = JSON.parseObject(form.get("localtion"));
        File[] files = new File(dataDir, "weather").listFiles();
        if (place != null && files != null) {
            for (File file : files) {
                JSONObject entry = JSON.parseObject(readText(file));
                String districtId = place.getString("districtId");
                if (districtId != null && districtId.equals(entry.getString("districtId"))) {
                    return ok(entry.get("data"));
                }
            }
            for (File file : files) {
                JSONObject entry = JSON.parseObject(readText(file));
                if (cityName(place.getString("city")).equals(cityName(entry.getString("city")))) {
                    return ok(entry.get("data"));
                }
            }
        }
        return fail(2, "no weather for this place");
    }

    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** faq.json: all questions; the body {"page":{"num","size"}} picks the page (num from 1). */
    private Object faq(String body) throws IOException {
        JSONObject page = JSON.parseObject(body).getJSONObject("page");
        int num = Math.max(1, page.getIntValue("num"));
        int size = Math.max(1, page.getIntValue("size"));
        JSONArray all = readJsonArray("faq.json");
        int from = Math.min(all.size(), (num - 1) * size);
        return ok(new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The device authorized here for the mac, else weixin.json "devices"[mac], else none. */
    private Object ticket(Map<String, String> form) throws IOException {
        String mac = String.valueOf(form.get("mac")).toUpperCase();
        JSONObject device = authorized.get(mac);
        if (device == null) {
            JSONObject devices = readJsonObject("weixin.json").getJSONObject("devices");
            device = devices == null ? null : devices.getJSONObject(mac);
        }
        return ok(device);
    }

    /** weixin.json "qrcode": {deviceid, qrticket}, answered at the top level. */
    private Object qrCode() throws IOException {
        JSONObject answer = fail(0, "ok");
        answer.putAll(readJsonObject("weixin.json").getJSONObject("qrcode"));
        return answer;
    }

    private Object authorize(Map<String, String> form) {
        String mac = form.get("mac");
        String id = form.get("id");
        String qrticket = form.get("qrticket");
        if (mac == null || id == null || qrticket == null) {
            return fail(1, "mac, id and qrticket are needed");
        }
        JSONObject device = new JSONObject(true);
        device.put("mac", mac.toUpperCase());
        device.put("id", id);
        device.put("qrticket", qrticket);
        authorized.put(mac.toUpperCase(), device);
        return ok(null);
    }

    // ---------------------------------------------------------------- plumbing

    private static JSONObject ok(Object data) {
        JSONObject answer = fail(0, "ok");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(int errorCode, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", errorCode);
        answer.put("msg", msg);
        return answer;
    }

    private String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
    }

    private JSONObject readJsonObject(String name) throws IOException {
        return JSON.parseObject(readText(new File(dataDir, name)));
    }

    private JSONArray readJsonArray(String name) throws IOException {
        return JSON.parseArray(readText(new File(dataDir, name)));
    }

    /** Query parameters and, for a form body, the form's fields. */
    private static Map<String, String> params(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> map = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), map);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void decode(String text, Map<String, String> map) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File root = new File(dataDir, "files");
        File file = new File(root, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
