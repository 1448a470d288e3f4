// Stand-in for the game platform's HTTP server (init, checkUser, roleUpload, heartbeat, createPay).
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;

public class PlatformServer {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String BAD_TOKEN = "{\"code\":401,\"msg\":\"token invalid\"}";

    private final boolean union;
    private final String apikey;
    private final SecureRandom random = new SecureRandom();
    private final List<String> paths = new ArrayList<>();
    private final Map<String, Integer> sids = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> roles = new HashSet<>();
    private int nextSid = 1000;
    private int orderCounter = 0;
    private String[] push;
    private HttpServer server;
    private String base;

    public PlatformServer(boolean union, String apikey) {
        this.union = union;
        this.apikey = apikey;
    }

    public synchronized String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public String initUrl() {
        return base + "/init";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void revokeTokens() {
        tokens.clear();
    }

    public synchronized void setPush(String type, String title, String url) {
        push = new String[] {type, title, url};
    }

    public synchronized String issueLogin(String uid) {
        return checkUser(uid, "web");
    }

    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String type = "application/json; charset=utf-8";
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        try {
            synchronized (this) {
                paths.add(query == null ? path : path + "?" + query);
                body = answer(path, parse(body));
            }
        } catch (Exception e) {
            body = "{\"code\":400,\"msg\":" + q(String.valueOf(e)) + "}";
        }
        if (body == null) {
            type = "text/html; charset=utf-8";
            body = "<html><body><p>platform page</p></body></html>";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // Returns the JSON answer, or null for a plain HTML page.
    private String answer(String path, Map<String, String> p) throws Exception {
        boolean signed = path.equals("/init") || path.equals("/roleUpload") || path.equals("/heartbeat");
        if (signed && !sign(p).equals(p.get("sign"))) {
            return "{\"code\":401,\"msg\":\"sign error\"}";
        }
        boolean known = tokens.containsKey(p.getOrDefault("token", ""));
        switch (path) {
            case "/init":
                return init(p);
            case "/checkUser":
                return checkUser(p.getOrDefault("uid", ""), p.getOrDefault("sessionid", ""));
            case "/roleUpload":
                if (!known) {
                    return BAD_TOKEN;
                }
                boolean created = roles.add(p.getOrDefault("gameRoleID", ""));
                return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"createRole\":" + created + takePush(true) + "}}";
            case "/heartbeat":
                if (!known) {
                    return "{\"code\":500,\"msg\":\"token invalid\"}";
                }
                return "{\"code\":200,\"msg\":\"ok\",\"data\":{" + takePush(false) + "}}";
            case "/createPay":
                if (!known) {
                    return BAD_TOKEN;
                }
                String orderId = p.getOrDefault("gameOrderId", "");
                if (orderId.isEmpty()) {
                    return "{\"code\":400,\"msg\":\"gameOrderId missing\"}";
                }
                orderCounter++;
                return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"orderid\":" + q("P" + orderCounter + "-" + orderId)
                        + ",\"amount\":" + q(p.getOrDefault("amount", "")) + "}}";
            default:
                return null;
        }
    }

    private String init(Map<String, String> p) {
        String gid = p.getOrDefault("gid", "");
        if (gid.isEmpty()) {
            return "{\"code\":400,\"msg\":\"gid missing\"}";
        }
        if (union) {
            String sdk = "{\"pluginName\":\"union\",\"APPID\":" + q("app" + gid) + ",\"LOGKEY\":" + q("key" + gid) + "}";
            return "{\"code\":300,\"msg\":\"ok\",\"data\":{\"checkUserUrl\":" + q(base + "/checkUser")
                    + ",\"createPayUrl\":" + q(base + "/createPay") + ",\"roleUpload\":" + q(base + "/roleUpload")
                    + ",\"isnotice\":0,\"isUpdate\":0,\"updateUrl\":\"\",\"sdk\":" + q(sdk) + "}}";
        }
        String cid = p.getOrDefault("cid", "");
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"loginPasswordUrl\":" + q(base + "/page/login")
                + ",\"payUrl\":" + q(base + "/page/pay") + ",\"personalCenterUrl\":" + q(base + "/page/menu")
                + ",\"roleUpload\":" + q(base + "/roleUpload") + ",\"heartbeat\":" + q(base + "/heartbeat")
                + ",\"privacy\":" + q(base + "/page/privacy") + ",\"levitation_ball\":\"\",\"isnotice\":0"
                + ",\"isprivacy\":0,\"screen\":2,\"cpId\":" + q(cid.isEmpty() ? "1" : cid) + "}}";
    }

    private String checkUser(String uid, String sessionId) {
        if (uid == null || uid.isEmpty() || sessionId == null || sessionId.isEmpty()) {
            return "{\"code\":400,\"msg\":\"uid or sessionid missing\"}";
        }
        Integer sid = sids.get(uid);
        boolean isreg = sid == null;
        if (isreg) {
            do {
                nextSid++;
            } while (String.valueOf(nextSid).contains("500"));
            sid = nextSid;
            sids.put(uid, sid);
        }
        String stoken = letters(24);
        tokens.put(stoken, sid);
        String reg = isreg ? ",\"u\":" + q("user" + sid) + ",\"p\":" + q(letters(8)) : "";
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"sid\":" + sid + ",\"stoken\":" + q(stoken)
                + ",\"isreg\":" + isreg + reg + "}}";
    }

    // The one-shot push fields, as JSON members; leading comma when other members come first.
    private String takePush(boolean comma) {
        if (push == null) {
            return "";
        }
        String s = (comma ? "," : "") + "\"pushType\":" + q(push[0]) + ",\"pushTitle\":" + q(push[1])
                + ",\"pushUrl\":" + q(push[2]);
        push = null;
        return s;
    }

    private String sign(Map<String, String> p) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append("&key=").append(apikey);
        byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private String letters(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    private static Map<String, String> parse(String body) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    // A JSON string literal with the needed escapes.
    private static String q(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
