/*
 * Stand-in for the game's SDK server (https://center.sdk-server.example), which is not part of this
 * project. A small HTTPS server on 127.0.0.1 (the JDK's com.sun.net.httpserver), reached through a
 * CONNECT proxy of its own that the JVM's https.proxyHost/https.proxyPort point at, so the app's
 * URLs stay as given. Its certificate is made by the JDK's keytool for the server's two host
 * names, and HTTPS connections in this JVM trust it. It checks each request's sign, makes users
 * from channel access tokens, keeps their server ids and orders, and answers {"code","msg","data"}.
 * A test can make it answer a given code or HTTP status once.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    /** A request as it arrived: its path and its decoded parameters. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private static class User {
        String pid;
        String token;
        String account;
        final List<String> serverIds = new ArrayList<>();
    }

    private static final String LATEST_VERSION = "1.1.3";
    private static final int[][] SERVERS = {{1, 2}, {2, 1}, {3, 1}, {5, 0}}; // serverId, status

    private static final char[] STORE_PASSWORD = "sdkserver".toCharArray();

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, User> usersByAccessToken = new HashMap<>();
    private final Map<String, User> usersByPid = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private String nextCode;
    private String nextMsg;
    private int nextStatus;

    /**
     * Starts on a free loopback port, with its CONNECT proxy on another, and points the JVM's HTTPS
     * proxy at that. gameId and appKey are the pair the app signs with.
     */
    public SdkServer(String gameId, String appKey) throws IOException {
        appKeys.put(gameId, appKey);
        SSLContext tls = tls();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** A key pair and a self-signed certificate for both host names, trusted by the same context. */
    private static SSLContext tls() throws IOException {
        File store = new File(System.getProperty("java.io.tmpdir"), "sdkserver-" + UUID.randomUUID() + ".p12");
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "sdkserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=center.sdk-server.example",
                    "-ext", "SAN=dns:center.sdk-server.example,dns:dev.center.sdk-server.example",
                    "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", new String(STORE_PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, STORE_PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            store.delete();
        }
    }

    /** The proxy's side: answers each CONNECT, then passes the bytes both ways to the server. */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                int head = 0; // the last four bytes read; the request's head ends at CR LF CR LF
                for (int c; head != 0x0d0a0d0a && (c = in.read()) != -1; ) {
                    head = head << 8 | c;
                }
                // Nothing from the CONNECT head is kept, so the host and port it names are ignored
                // and every tunnel opens to this server's own port. A standard CONNECT proxy would
                // connect to the named target instead. The 200 reply is also sent without checking
                // the method, or even that the head ended before the stream closed.
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                daemon(() -> pipe(client, target));
                daemon(() -> pipe(target, client));
            } catch (IOException e) {
                // one connection failed
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed both
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "sdkserver");
        thread.setDaemon(true);
        thread.start();
    }

    /** The next request is answered with this code and msg, and no data. */
    public synchronized void answerNext(String code, String msg) {
        nextCode = code;
        nextMsg = msg;
    }

    /** The next request is answered with this HTTP status and no body. */
    public synchronized void answerNextStatus(int status) {
        nextStatus = status;
    }

    public synchronized Map<String, String> order(String orderId) {
        return orders.get(orderId);
    }

    public int count(String path) {
        int n = 0;
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(new Request(path, params));

        if (nextStatus != 0) {
            int status = nextStatus;
            nextStatus = 0;
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        JSONObject answer;
        try {
            if (nextCode != null) {
                answer = answer(nextCode, nextMsg, null);
                nextCode = null;
            } else if (!signIsValid(params)) {
                answer = answer("403", "sign error", null);
            } else {
                answer = route(path, params);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** MD5 of the parameters but sign, sorted by key and joined as k=v with &, then the app key. */
    private boolean signIsValid(Map<String, String> params) {
        String appKey = appKeys.get(params.get("gameId"));
        String sign = params.get("sign");
        if (appKey == null || sign == null) {
            return false;
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                joined.append(joined.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sign.equals(md5(joined + appKey));
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/channel/third/v1/login/":
                return login(p.get("accessToken"));
            case "/server/v1/add/":
                return addServer(p.get("pid"), p.get("serverId"));
            case "/server/v1/all/":
                return serverList(p.get("pid"));
            case "/config/v2/list/":
                return answer("200", "success", new JSONObject()
                        .put("cdnBundleUrl", "http://cdn.sdk-server.example/" + p.get("gameId") + "/" + p.get("version") + "/")
                        .put("reyunOpen", true)
                        .put("purchaseOpen", true)
                        .put("redeemCodeOpen", false)
                        .put("chartUrl", "http://chart.sdk-server.example/" + p.get("gameId") + "/"));
            case "/version/v1/check/":
                boolean latest = LATEST_VERSION.equals(p.get("version"));
                return answer("200", "success", new JSONObject()
                        .put("status", latest ? "0" : "1")
                        .put("url", latest ? "" : "http://download.sdk-server.example/" + p.get("gameId") + "/" + LATEST_VERSION));
            case "/notification/v2/list/":
                return answer("200", "success", new JSONObject().put("notifications", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("title", "维护公告").put("content", "服务器将于凌晨维护"))
                        .put(new JSONObject().put("id", 2).put("title", "活动公告").put("content", "新活动开启"))));
            case "/user/v1/beat/":
                return user(p) == null ? answer("401", "token invalid", null) : answer("200", "success", new JSONObject());
            case "/report/v1/send/":
                return answer("200", "success", new JSONObject());
            case "/channel/third/v1/create/order/":
                return createOrder(p);
            default:
                return answer("404", "no such api", null);
        }
    }

    private JSONObject login(String accessToken) throws JSONException {
        if (accessToken == null || accessToken.isEmpty()) {
            return answer("401", "access token invalid", null);
        }
        User user = usersByAccessToken.get(accessToken);
        if (user == null) {
            user = new User();
            user.pid = String.valueOf(new BigInteger(md5(accessToken).substring(0, 7), 16));
            user.account = "baidu_" + user.pid;
            usersByAccessToken.put(accessToken, user);
            usersByPid.put(user.pid, user);
        }
        user.token = md5(accessToken + UUID.randomUUID());
        JSONObject data = new JSONObject().put("user", new JSONObject()
                .put("pid", user.pid)
                .put("token", user.token)
                .put("account", user.account)
                .put("platInfo", "baidu"));
        data.put("loginedSevers", new JSONArray(user.serverIds));
        return answer("200", "success", data);
    }

    private JSONObject addServer(String pid, String serverId) throws JSONException {
        User user = usersByPid.get(pid);
        if (user == null) {
            return answer("401", "user not found", null);
        }
        user.serverIds.remove(serverId);
        user.serverIds.add(serverId);
        return answer("200", "success", new JSONObject().put("loginedSevers", new JSONArray(user.serverIds)));
    }

    private JSONObject serverList(String pid) throws JSONException {
        JSONArray servers = new JSONArray();
        for (int[] s : SERVERS) {
            servers.put(new JSONObject().put("serverId", s[0]).put("status", s[1]).put("name", s[0] + "区"));
        }
        User user = usersByPid.get(pid);
        String suggest = user != null && !user.serverIds.isEmpty()
                ? user.serverIds.get(user.serverIds.size() - 1)
                : String.valueOf(SERVERS[SERVERS.length - 1][0]);
        return answer("200", "success", new JSONObject().put("suggestServerId", suggest).put("servers", servers));
    }

    private JSONObject createOrder(Map<String, String> p) throws JSONException {
        if (user(p) == null) {
            return answer("401", "token invalid", null);
        }
        String orderId = "KW" + (100000 + orders.size() + 1);
        orders.put(orderId, new HashMap<>(p));
        return answer("200", "success", new JSONObject().put("orderId", orderId));
    }

    private User user(Map<String, String> p) {
        User user = usersByPid.get(p.get("pid"));
        return user != null && user.token.equals(p.get("token")) ? user : null;
    }

    private static JSONObject answer(String code, String msg, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
