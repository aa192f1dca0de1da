package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritalio.douteng.util.Encrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real one commands cars and sends SMS, so it is not rebuilt):
 * a small in-memory HTTP server on 127.0.0.1:5141. It takes origin-form and proxy (absolute-URI)
 * requests and routes on the path's last two segments, then on its last one, so
 * /zdou_app/car/carInfo and /app/car/carInfo reach the same handler. Bodies are encrypted with the
 * app's own {@link Encrypt}. Users, sessions, check codes and cars live here; each *Api class adds
 * the endpoints of one part of the app.
 */
public class Backend {
    public static final int PORT = 5141;
    public static final String EXPIRED = "登录会话已过期";

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static class User {
        public String userName, mobile, password, deviceId, nickName, sex;
        public byte[] headImg;
        public final List<Car> cars = new ArrayList<>();
    }

    public static class Car {
        public String vinCode, carName;
        public boolean offline;
        public final long addedAt = System.currentTimeMillis();
    }

    public static final Gson GSON = new Gson();
    public static final Map<String, User> users = new ConcurrentHashMap<>();
    public static final Map<String, User> sessions = new ConcurrentHashMap<>();
    public static final Map<String, String> checkCodes = new ConcurrentHashMap<>();
    /** The version that version.json offers; the app's own by default, so no update. */
    public static String newVersion = "1.0.0";

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null && server == System.getProperties().get("backend.server")) {
            return;
        }
        // a server left by another class loader of this JVM (a test of another graphics mode) holds
        // the port: stop it first
        Object old = System.getProperties().get("backend.server");
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        AccountApi.register();
        CarApi.register();
        BusinessApi.register();
        MapApi.register();
        MemberApi.register();
        AlarmApi.register();
        server = HttpServer.create(new InetSocketAddress(System.getProperty("backend.host", "127.0.0.1"), PORT), 50);
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.getProperties().put("backend.server", server);
    }

    /** Sets the handler of a call; returns the one it had, so that a test can put it back. */
    public static Handler route(String key, Handler handler) {
        return routes.put(key, handler);
    }

    private static void serve(HttpExchange exchange) {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String[] parts = request.path.replaceAll("^/+|/+$", "").split("/+");
            int n = parts.length;
            Handler handler = n >= 2 ? routes.get(parts[n - 2] + "/" + parts[n - 1]) : null;
            if (handler == null) {
                handler = routes.get(parts[n - 1]);
            }
            reply = handler == null ? new Reply(404, "text/plain", "no such call".getBytes("UTF-8"))
                    : handler.handle(request);
        } catch (Refused refused) {
            reply = refused.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes());
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    // ---- users, sessions and codes ----

    /** A refusal that a handler answers with, thrown by user() and car(). */
    public static class Refused extends Exception {
        final Reply reply;

        Refused(Reply reply) {
            this.reply = reply;
        }
    }

    /** The user of the live session that the request's pkCode names; else the session-expired reply. */
    public static User user(Request request) throws Exception {
        User user = session(request.field("pkCode"));
        if (user == null) {
            throw new Refused(expired());
        }
        return user;
    }

    /** That user's car that the request's vinCode names; else "车辆不存在". */
    public static Car car(Request request) throws Exception {
        Car car = findCar(user(request), request.field("vinCode"));
        if (car == null) {
            throw new Refused(Reply.encrypted(state(0, "车辆不存在")));
        }
        return car;
    }

    public static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static User addUser(String userName, String mobile, String password, String deviceId) {
        User user = new User();
        user.userName = userName;
        user.mobile = mobile;
        user.password = password;
        user.deviceId = deviceId;
        users.put(userName, user);
        return user;
    }

    /** Opens a session for the user: a new random pkCode. */
    public static String openSession(User user) {
        String pkCode = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(pkCode, user);
        return pkCode;
    }

    public static User session(String pkCode) {
        return pkCode == null ? null : sessions.get(pkCode);
    }

    /** A new random check code for the mobile, printed as the SMS would carry it. */
    public static String newCheckCode(String mobile) {
        String code = random(6);
        checkCodes.put(mobile, code);
        System.out.println("[backend] check code for " + mobile + ": " + code);
        return code;
    }

    public static Car addCar(User user, String vinCode, String carName) {
        Car car = new Car();
        car.vinCode = vinCode;
        car.carName = carName;
        user.cars.add(car);
        return car;
    }

    public static Car findCar(User user, String vinCode) {
        for (Car car : user.cars) {
            if (car.vinCode.equals(vinCode)) {
                return car;
            }
        }
        return null;
    }

    // ---- replies ----

    public static Map<String, Object> state(int state, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("state", state);
        map.put("msg", msg);
        return map;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = state(1, "成功");
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    public static Reply expired() throws Exception {
        return Reply.encrypted(state(0, EXPIRED));
    }

    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) throws Exception {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes("UTF-8"));
        }

        public static Reply encrypted(Object value) throws Exception {
            return new Reply(200, "text/plain; charset=utf-8",
                    new Encrypt().encrypt(GSON.toJson(value)).getBytes("UTF-8"));
        }
    }

    public static class Request {
        public final String path, contentType;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** multipart/form-data file parts, by field name */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws Exception {
            path = exchange.getRequestURI().getPath();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int r; (r = in.read(buf)) > 0; ) {
                    out.write(buf, 0, r);
                }
            }
            body = out.toByteArray();
            parseForm(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, "UTF-8"));
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        private void parseForm(String form) throws Exception {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(String boundary) throws Exception {
            String text = new String(body, "ISO-8859-1");
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceFirst("(?s).*?[^e]name=\"([^\"]*)\".*", "$1");
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                if (head.contains("filename=")) {
                    files.put(name, value.getBytes("ISO-8859-1"));
                } else {
                    params.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The encrypted JSON of the form field "data", decrypted; an empty object when absent. */
        public JsonObject data() {
            String plain = new Encrypt().decrypt(param("data"));
            return plain == null ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
        }

        /** A field of data(), or null. */
        public String field(String name) {
            JsonObject data = data();
            return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
        }
    }
}
