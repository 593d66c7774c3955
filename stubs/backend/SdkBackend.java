/*
 * Stand-in for the SDK's own backend (no such server can be had here): an HTTPS server on
 * 127.0.0.1:443 answering the action paths in com.quanora.net.HttpConstance with
 * {"Code":..,"Message":..,"Data":{..}}. It checks each request's sign with the app key it is given
 * (else Code 4444) and computes its answers from the requests it has seen. Its key comes from the
 * system properties backend.tls.keystore and backend.tls.password; the JVM's hosts file points the
 * backend's host names at 127.0.0.1.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SdkBackend implements AutoCloseable {
    public static final String PAY_PAGE = "https://api.sdk-host.example/pay/page?orderNum=";

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final String appKey;
    private final Set<String> webPayServers;
    private final Set<String> accounts = new HashSet<>();
    private final Set<String> orders = new HashSet<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private SdkBackend(String appKey, String... webPayServerIds) throws Exception {
        this.appKey = appKey;
        this.webPayServers = new HashSet<>(Arrays.asList(webPayServerIds));
        char[] password = System.getProperty("backend.tls.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.tls.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the backend; web pay (pay switch on) is answered for the given server ids only. */
    public static SdkBackend start(String appKey, String... webPayServerIds) throws Exception {
        return new SdkBackend(appKey, webPayServerIds);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        if (!sign(form).equals(form.get("sign"))) {
            reply = reply(4444, "sign error", null);
        } else {
            reply = answer(path, form);
        }
        String json = gson.toJson(reply);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + path + " -> " + json);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> form) {
        JsonObject data = new JsonObject();
        JsonObject in = form.containsKey("data") ? JsonParser.parseString(form.get("data")).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/common/basic/init":
                return reply(200, "ok", data);
            case "/v2/platform/insertaccount": {
                String userId = text(in, "UserId");
                boolean valid = !userId.isEmpty() && !text(in, "ServerId").isEmpty() && !text(in, "ActorId").isEmpty();
                boolean isNew;
                synchronized (accounts) {
                    isNew = valid && accounts.add(userId);
                }
                data.addProperty("flag", valid ? 1 : 0);
                data.addProperty("isNew", isNew ? 1 : 0);
                return reply(200, "ok", data);
            }
            case "/v2/other/payswitch":
                data.addProperty("isSwitch", webPayServers.contains(text(in, "ServerId")) ? 1 : 0);
                return reply(200, "ok", data);
            case "/v2/yyb/balance":
                // no platform balance is held here, so the platform recharge follows
                data.addProperty("ret", -99);
                data.addProperty("msg", "balance not enough");
                return reply(200, "ok", data);
            case "/v2/yyb/pay":
                System.out.println("[backend] paid " + text(in, "Amt") + " by " + text(in, "OpenId") + " for " + text(in, "Ext"));
                data.addProperty("ret", 0);
                data.addProperty("msg", "支付成功");
                return reply(200, "ok", data);
            case "/pay/orders/pfgenerate": {
                String orderNum = "Q" + nextOrder.getAndIncrement();
                synchronized (orders) {
                    orders.add(orderNum);
                }
                data.addProperty("orderNum", orderNum);
                data.addProperty("Url", PAY_PAGE + orderNum);
                return reply(200, "ok", data);
            }
            case "/pay/orders/check":
                synchronized (orders) {
                    return orders.contains(text(in, "orderNum")) ? reply(200, "ok", data) : reply(400, "order not found", null);
                }
            case "/v2/yyb/loginverify":
                if (form.getOrDefault("OpenId", "").isEmpty() || form.getOrDefault("OpenKey", "").isEmpty()
                        || !Arrays.asList("0", "1").contains(form.get("Type"))) {
                    return reply(1098, "invalid param", null);
                }
                data.addProperty("OpenId", form.get("OpenId"));
                return reply(200, "ok", data);
            default:
                return null;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }

    private String sign(Map<String, String> form) {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().equals("sign")) {
                plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        plain.append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
