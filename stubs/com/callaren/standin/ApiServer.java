/*
 * Stand-in for the game platform's API server (the real service is not reachable from here and no
 * registry serves it): a small HTTP server on this machine's loopback address. Every API request
 * posts "data=" + the URL-encoded Base64 of a JSON object; the answer is
 * {"code":0,"msg":"","data":{...}} built from what was sent and the server's own in-memory users,
 * tokens, products and orders. Point the app at it with the Java property mr.api.host
 * (e.g. "http://127.0.0.1:" + port()). The H5 pages' part (account register/login, order creation)
 * is done by plain methods a run calls directly. Orders stay unpaid until markPaid(cno).
 */
package com.callaren.standin;

import com.callaren.onegame.utils.security.MD5Utils;
import com.callaren.sdk.utils.PasswordEncoder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Anti-addiction answers: none, real name required (until the user gives one), play time used up. */
    public enum AntiMode { NONE, REAL_NAME, LIMITED }

    // ---- modes a run can set -------------------------------------------------------------------

    /** Login init: true = web login page (showWebViewLogin 1), false = the native account dialog. */
    public volatile boolean webLogin = true;
    /** Pay init: true = web pay page (showWebViewPay 1), false = the older pay page. */
    public volatile boolean webPay = true;
    /** Login way: 0 = the platform's own login, other values = a channel SDK. */
    public volatile int loginWayStatus = 0;
    /** Pay way: 1 or 2 = the platform's own pay, other values = order here, then channel pay. */
    public volatile int payWayStatus = 1;
    public volatile AntiMode antiMode = AntiMode.NONE;
    /** Status a submitted real name gets: 0 accepted, 1 under review, 2 refused. */
    public volatile int realNameVerdict = 0;
    /** Update check answers that a new package must be installed. */
    public volatile boolean updateNeeded = false;
    /** Downloads resume from a Range (206); false = the whole package every time (200). */
    public volatile boolean resumes = true;
    /** Paths whose service is down: answered with HTTP 503 and no body. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    /** The privacy dialog is asked for (SdkLoadHnadler.getLoad's showPrivacyDialog). */
    public volatile boolean agreementShown = true;
    /** SDK init: true = the web user center (webViewUrl set), false = the older native one. */
    public volatile boolean webUserCenter = true;

    // ---- recorded requests -----------------------------------------------------------------------

    /** One request received: its path (with the query, if any) and its decoded parameters. */
    public static class Received {
        public final String path;
        public final JSONObject params;

        Received(String path, JSONObject params) {
            this.path = path;
            this.params = params;
        }
    }

    /** Every request received, oldest first. */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    // ---- in-memory state -------------------------------------------------------------------------

    private static class User {
        String uid, username, password, phone = "", truename = "", idcard = "";
        int authStatus = 3; // 3 no real name, 0 accepted, 1 under review, 2 refused
    }

    private static class Product {
        String id, name;
        int price;
    }

    private static class Order {
        String cno, uid, productId, gamecno;
        int price;
        boolean paid;
    }

    private final Map<String, User> users = new HashMap<>();          // by uid
    private final Map<String, String> tokens = new HashMap<>();       // token -> uid
    private final Map<String, Product> products = new HashMap<>();    // by product id
    private final Map<String, Order> orders = new HashMap<>();        // by cno
    private int nextId = 10000;

    private interface Api {
        JSONObject answer(JSONObject p, HttpExchange ex) throws JSONException;
    }

    /** A refused request: answered with this code and message. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer() {
        apis.put("/device/getInitWay", (p, ex) -> new JSONObject());
        apis.put("/user/getLoginWay", (p, ex) -> new JSONObject().put("login_way_status", loginWayStatus));
        apis.put("/pay/getPayWay", (p, ex) -> new JSONObject().put("pay_status", payWayStatus));
        apis.put("/device/activate", (p, ex) -> new JSONObject());
        apis.put("/device/crash", (p, ex) -> new JSONObject());
        apis.put("/sdk/?ct=user&ac=getAuthList", (p, ex) -> authList(ex));
        apis.put("/device/init", (p, ex) -> new JSONObject()
                .put("isFloatOpen", 1).put("isLoginOpen", 1).put("isShowCustomer", 1)
                .put("isUploadLoginOpen", 1).put("uploadLoginTime", 300).put("iconUrl", "")
                .put("isWebView", webUserCenter ? 1 : 0)
                .put("webViewUrl", webUserCenter ? page(ex, "/h5/usercenter") : "")
                .put("isCenterOpen", 1).put("position", 1).put("height", 200));
        apis.put("/device/agreementList", (p, ex) -> new JSONObject()
                .put("contentUrl", page(ex, "/h5/agreement"))
                .put("protocolList", protocols(ex)));
        apis.put("/device/authDesc", (p, ex) -> new JSONObject().put("content",
                "为保障账号安全与正常游戏，需要获取设备信息（" + p.optString("type") + "）权限。"));
        apis.put("/device/update", (p, ex) -> new JSONObject()
                .put("isUpdate", updateNeeded ? 1 : 0)
                .put("downloadUrl", page(ex, "/download/game.apk"))
                .put("content", "发现新版本，请更新后进入游戏。"));
        apis.put("/user/loginInit", (p, ex) -> new JSONObject()
                .put("showWebViewLogin", webLogin ? 1 : 0)
                .put("loginWebViewUrl", webLogin ? page(ex, "/h5/login") : ""));
        apis.put("/pay/init", (p, ex) -> new JSONObject()
                .put("showWebViewPay", webPay ? 1 : 0)
                .put("payWebViewUrl", webPay ? page(ex, "/h5/pay") : ""));
        apis.put("/user/login", (p, ex) -> {
            String password = new PasswordEncoder().decrypt(p.optString("password"));
            return loginData(account(p.optString("username"), password), "0", null);
        });
        // the web page's token, or one saved from an earlier start, logs in again as it is
        apis.put("/user/tokenLogin", (p, ex) -> loginData(userByToken(p.optString("token")), "0", p.optString("token")));
        apis.put("/user/userInfoByToken", (p, ex) -> loginData(userByToken(p.optString("token")), "0", p.optString("token")));
        apis.put("/user/kf", (p, ex) -> new JSONObject().put("url", page(ex, "/h5/kf")));
        apis.put("/user/loginAntiState", (p, ex) -> anti(user(p.optString("userid"))));
        apis.put("/pay/payAntiState", (p, ex) -> anti(user(p.optString("userid"))));
        apis.put("/user/userAuth", (p, ex) -> {
            User user = user(p.optString("userid"));
            return new JSONObject().put("authStatus", user.authStatus)
                    .put("truename", user.truename).put("idcard", user.idcard);
        });
        apis.put("/user/realName", (p, ex) -> realName(p));
        apis.put("/pay/productInfo", (p, ex) -> {
            userByToken(p.optString("token"));
            Product product = product(p.optString("productid"));
            return new JSONObject().put("productId", product.id).put("productName", product.name)
                    .put("price", String.valueOf(product.price));
        });
        apis.put("/role/create", (p, ex) -> role(p));
        apis.put("/role/login", (p, ex) -> role(p));
        apis.put("/role/update", (p, ex) -> role(p));
        apis.put("/user/thirdLogin", (p, ex) -> thirdLogin(p));
        apis.put("/user/logout", (p, ex) -> {
            // clearToken 1 ends the login token; other values keep it for the next start
            if ("1".equals(p.optString("clearToken"))) {
                synchronized (this) {
                    tokens.remove(p.optString("token"));
                }
            }
            return new JSONObject();
        });
        apis.put("/pay/order", (p, ex) -> new JSONObject().put("cno",
                createOrder(p.optString("token"), p.optString("productid"), p.optString("gamecno"))));
        apis.put("/pay/status", (p, ex) -> payStatus(p));
        apis.put("/pay/orderState", (p, ex) -> orderState(p));
        apis.put("/pay/thirdResult", (p, ex) -> {
            order(p.optString("cno"));
            return new JSONObject();
        });
    }

    // ---- lifecycle -------------------------------------------------------------------------------

    /** Starts listening on the loopback address; port 0 picks a free port (read it with port()). */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    // ---- the H5 pages' part and the billing side, called directly by a run ------------------------

    /**
     * The login page's "register": a new account; returns what the page hands to the app's
     * loginOnSuccess: {"userid","token","isnew":"1"}.
     */
    public synchronized String register(String username, String password) {
        if (findUser(username) != null) {
            throw new Refused(1004, "账号已存在");
        }
        return pageLogin(newUser(username, password), "1");
    }

    /** The login page's "log in": {"userid","token","isnew":"0"} for a registered account. */
    public synchronized String login(String username, String password) {
        return pageLogin(account(username, password), "0");
    }

    /** The pay page's order: the user is the token's owner; returns the new order's cno, unpaid. */
    public synchronized String createOrder(String token, String productId, String gamecno) {
        User user = userByToken(token);
        Product product = product(productId);
        Order order = new Order();
        order.cno = "MR" + System.currentTimeMillis() + (nextId++);
        order.uid = user.uid;
        order.productId = productId;
        order.gamecno = gamecno;
        order.price = product.price;
        orders.put(order.cno, order);
        return order.cno;
    }

    /** The billing side: the order is paid (a test's own call; nothing else pays an order). */
    public synchronized void markPaid(String cno) {
        order(cno).paid = true;
    }

    /** A product the game sells, price in yuan. */
    public synchronized void addProduct(String productId, String name, int price) {
        Product product = new Product();
        product.id = productId;
        product.name = name;
        product.price = price;
        products.put(productId, product);
    }

    /** The parameters of every request received on path, oldest first. */
    public List<JSONObject> paramsFor(String path) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    list.add(r.params);
                }
            }
        }
        return list;
    }

    // ---- answers ---------------------------------------------------------------------------------

    private static JSONArray protocols(HttpExchange ex) throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("name", "用户协议").put("url", page(ex, "/h5/agreement/user")))
                .put(new JSONObject().put("name", "隐私政策").put("url", page(ex, "/h5/agreement/privacy")));
    }

    private JSONObject authList(HttpExchange ex) throws JSONException {
        return new JSONObject()
                .put("imeiAuth", "1")
                .put("isAgree", agreementShown ? "0" : "1")
                .put("setShowImeiDialog", "0")
                .put("showImeiDialog", "1")
                .put("showStoreDialog", "1")
                .put("storeAuth", "1")
                .put("privacyContent", "请阅读并同意用户协议与隐私政策")
                .put("showPrivacyDialog", agreementShown ? 1 : 0)
                .put("customerIcon", 1)
                .put("protocolList", protocols(ex).toString());
    }

    private synchronized JSONObject thirdLogin(JSONObject p) throws JSONException {
        // a channel account (openid) gets a platform account the first time it logs in
        String username = "ch_" + p.optString("openid");
        User user = findUser(username);
        if (user == null) {
            return loginData(newUser(username, ""), "1", null);
        }
        return loginData(user, "0", null);
    }

    /** The anti-addiction answer for this user under the current mode. */
    private JSONObject anti(User user) throws JSONException {
        JSONObject answer = new JSONObject().put("antStatus", 0).put("buttonTxt", 0).put("content", "");
        if (antiMode == AntiMode.LIMITED) {
            answer.put("antStatus", 1).put("buttonTxt", 1).put("content", "您今日的游戏时间已用完，请注意休息。");
        } else if (antiMode == AntiMode.REAL_NAME && user.authStatus != 0) {
            answer.put("antStatus", 1).put("buttonTxt", 2).put("content", "根据国家规定，游戏用户需完成实名认证。");
        }
        return answer;
    }

    private synchronized JSONObject realName(JSONObject p) throws JSONException {
        User user = user(p.optString("userid"));
        if (p.optString("idcard").length() != 18) {
            throw new Refused(1005, "身份证号码格式不正确");
        }
        user.truename = p.optString("truename");
        user.idcard = p.optString("idcard");
        user.authStatus = realNameVerdict;
        return anti(user);
    }

    private synchronized JSONObject role(JSONObject p) {
        // a role report must come from a logged-in user
        userByToken(p.optString("token"));
        return new JSONObject();
    }

    private synchronized JSONObject payStatus(JSONObject p) {
        // code 0 only when the user's order for this game order number is paid
        User user = userByToken(p.optString("token"));
        for (Order o : orders.values()) {
            if (o.uid.equals(user.uid) && o.gamecno.equals(p.optString("gamecno")) && o.paid) {
                return new JSONObject();
            }
        }
        throw new Refused(2002, "订单未支付");
    }

    private synchronized JSONObject orderState(JSONObject p) throws JSONException {
        Order order = order(p.optString("cno"));
        return new JSONObject()
                .put("status", order.paid ? 2 : 1)
                .put("price", order.paid ? order.price : 0)
                .put("clearCno", order.paid ? 1 : 0);
    }

    // ---- users -----------------------------------------------------------------------------------

    private User findUser(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String username, String password) {
        User user = new User();
        user.uid = String.valueOf(nextId++);
        user.username = username;
        user.password = password;
        users.put(user.uid, user);
        return user;
    }

    private synchronized User account(String username, String password) {
        User user = findUser(username);
        if (user == null) {
            throw new Refused(1001, "账号不存在");
        }
        if (!user.password.equals(password)) {
            throw new Refused(1002, "密码错误");
        }
        return user;
    }

    private synchronized User userByToken(String token) {
        String uid = tokens.get(token);
        if (uid == null) {
            throw new Refused(1003, "登录已失效，请重新登录");
        }
        return users.get(uid);
    }

    private synchronized User user(String uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new Refused(1001, "账号不存在");
        }
        return user;
    }

    private synchronized Product product(String productId) {
        Product product = products.get(productId);
        if (product == null) {
            throw new Refused(2001, "商品不存在");
        }
        return product;
    }

    private synchronized Order order(String cno) {
        Order order = orders.get(cno);
        if (order == null) {
            throw new Refused(2003, "订单不存在");
        }
        return order;
    }

    private String newToken(User user) {
        String token = MD5Utils.encrypt(user.uid + ":" + System.nanoTime() + ":" + nextId++);
        tokens.put(token, user.uid);
        return token;
    }

    private String pageLogin(User user, String isnew) {
        try {
            return new JSONObject().put("userid", user.uid).put("token", newToken(user)).put("isnew", isnew).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login data every login answer carries (read by ResponseLoginData and the token login's
     * response); token null issues a new one.
     */
    private synchronized JSONObject loginData(User user, String isnew, String token) throws JSONException {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return new JSONObject()
                .put("token", token == null ? newToken(user) : token)
                .put("rid", user.uid)
                .put("userid", user.uid)
                .put("username", user.username)
                .put("phone", user.phone)
                .put("isnew", isnew)
                .put("usertype", "")
                .put("isrt", user.authStatus == 0 ? "1" : "0")
                .put("time", time)
                .put("vsign", MD5Utils.encrypt(user.uid + "YOUR_SIGN_SALT" + time));
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject params = decode(body.isEmpty() && query != null ? query : body);
        String key = query != null && apis.containsKey(path + "?" + query) ? path + "?" + query : path;
        received.add(new Received(key, params));
        if (down.contains(key)) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }

        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/download/")) {
            // the update package the update check points at (4 KB), from the Range start if resumed
            String range = resumes ? ex.getRequestHeaders().getFirst("Range") : null;
            status = range == null ? 200 : 206;
            out = new byte[4096 - (range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")))];
            type = "application/vnd.android.package-archive";
        } else {
            JSONObject answer = new JSONObject();
            try {
                Api api = apis.get(key);
                JSONObject data = api == null ? new JSONObject() : api.answer(params, ex);
                answer.put("code", 0).put("msg", "").put("data", data);
            } catch (Refused r) {
                put(answer, r.code, r.getMessage());
            } catch (JSONException e) {
                put(answer, 500, e.toString());
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An address on this server, as the client reached it (for pages and downloads). */
    private static String page(HttpExchange ex, String path) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + path;
    }

    private static void put(JSONObject answer, int code, String msg) {
        try {
            answer.put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "data=" + URL-encoded Base64 of a JSON object, as the app's requests send it. */
    private static JSONObject decode(String form) {
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                try {
                    String base64 = URLDecoder.decode(pair.substring(5), "UTF-8");
                    return new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return new JSONObject();
                }
            }
        }
        return new JSONObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
