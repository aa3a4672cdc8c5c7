// Stand-in for the app's own REST server (R.string.server_url): a small in-memory server on
// 127.0.0.1 that serves the endpoints of the app's Retrofit interfaces (dl/connection/server/apis,
// data/survey), answers errors as {"error":{"code":N,...}} with lup.error.ErrorCode codes, and
// writes the Firebase queues (relationStatus, relationsBroadcast, relation/sendContact,
// inviteTimeout) of StubDatabase so that one user's action reaches the other user's listeners.
// Start: StubServer.start(port) (0 = any free port), then point the app at baseUrl() with the
// system property "server_url"; or run main(port).
package com.allelor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String DEEP_LINK = "https://contacts-app.example/send-contact?token=";
    private static final Gson GSON = new Gson();
    private static volatile StubServer running;
    private static final Map<String, String> FIREBASE_TOKENS = new ConcurrentHashMap<>();

    // ---- store ----
    public static class Mail {
        public String mail;
        public boolean confirmed;
    }

    public static class Item {
        public String value;
        public String privacy = "public";
    }

    public static class Chan {
        public long channelId;
        public String channelType;
        public String channelData;
        public String privacy;
        public String confirmed = "true";
    }

    public static class Share {
        public boolean name;
        public boolean picture;
        public final Set<Long> channels = new LinkedHashSet<>();
    }

    public static class User {
        public long id;
        public String username;
        public String password;
        public boolean active = true;
        public boolean passwordActive = true;
        public boolean blocked;
        public final List<Mail> mails = new ArrayList<>();
        public final Item fullName = new Item();
        public final Item picture = new Item();
        public final List<Chan> channels = new ArrayList<>();
        public final Map<String, String> social = new LinkedHashMap<>();
        public final Set<String> devices = new LinkedHashSet<>();
        public final Set<String> tokens = new LinkedHashSet<>();
        public final Set<Long> friends = new LinkedHashSet<>();
        public final Map<Long, Share> shares = new LinkedHashMap<>();
        public JsonElement settings;

        public String uid() {
            return String.valueOf(id);
        }

        public String firebaseUid() {
            return "fb" + id;
        }

        Share shareWith(long friendId) {
            return shares.computeIfAbsent(friendId, k -> new Share());
        }
    }

    public static class Invite {
        public String code;
        public long fromId;
        public long contactId;
        public int tryCounter = 1;
        public String language;
        public String status = "NEW";
        public boolean postponed;
        public JsonObject request;
    }

    public static class Order {
        public String token;
        public long fromId;
        public long toId;
        public JsonObject data;
    }

    private final HttpServer http;
    private JsonElement lastBody;
    private final List<Route> routes = new ArrayList<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Invite> invites = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Order> deepLinks = new LinkedHashMap<>();
    public final Map<String, String[]> autolinks = new LinkedHashMap<>();
    private JsonObject survey;
    private long nextId = 1;
    private long nextChannel = 100;
    private long nextPush = 1;
    private long nextOrder = 5000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    /** Starts the one server of this JVM (stopping a previous one) on 127.0.0.1:port; 0 = any free port. */
    public static synchronized StubServer start(int port) throws IOException {
        stop();
        StubDatabase.get().clear();
        StubStorage.clear();
        FIREBASE_TOKENS.clear();
        StubServer server = new StubServer(port);
        server.http.start();
        running = server;
        // the survey the app reads from guest/survey until a test sets another (or null for none)
        server.survey = obj("id", 7, "link", baseUrl() + "survey/7", "title", "Survey",
                "type", "after-start-notification", "minsTimeParam", 1);
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static StubServer get() {
        return running;
    }

    public static String baseUrl() {
        StubServer s = running;
        return s == null ? "http://127.0.0.1/" : "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
    }

    /** The Firebase uid a custom token of this server stands for, or null. */
    public static String firebaseUidForToken(String token) {
        return token == null ? null : FIREBASE_TOKENS.get(token);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 3) s.addUser(args[1], args[2], args[3], args.length > 4 ? args[4] : args[1]);
        System.out.println("stub server on " + baseUrl());
    }

    // ---- helpers for the start and the tests ----

    /** An active user with a confirmed e-mail. */
    public synchronized User addUser(String username, String password, String email, String fullName) {
        User u = newUser();
        u.username = username;
        u.password = password;
        Mail m = new Mail();
        m.mail = email;
        m.confirmed = true;
        u.mails.add(m);
        u.fullName.value = fullName;
        return u;
    }

    /** Makes two users friends, as an accepted invitation does. */
    public synchronized void connect(User a, User b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
    }

    public synchronized Chan addChannel(User u, String type, String data, String privacy) {
        Chan c = new Chan();
        c.channelId = nextChannel++;
        c.channelType = type;
        c.channelData = data;
        c.privacy = privacy;
        u.channels.add(c);
        return c;
    }

    public synchronized User user(String username) {
        for (User u : users.values()) if (username.equalsIgnoreCase(u.username)) return u;
        return null;
    }

    /** Signs a user in as the app does, returning {uid, serverToken, firebaseToken}. */
    public synchronized JsonObject login(User u, String device) {
        u.devices.add(device);
        String token = UUID.randomUUID().toString();
        u.tokens.add(token);
        String fbToken = "fbtoken-" + UUID.randomUUID();
        FIREBASE_TOKENS.put(fbToken, u.firebaseUid());
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid());
        o.addProperty("serverToken", token);
        o.addProperty("firebaseToken", fbToken);
        return o;
    }

    public synchronized void setSurvey(JsonObject survey) {
        this.survey = survey;
    }

    // ---- HTTP ----

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Matcher path, JsonElement body, HttpExchange ex);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private void on(String method, String regex, Handler h) {
        routes.add(new Route(method, regex, regex.startsWith("user/"), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        int status = 200;
        String out;
        try {
            JsonElement body = readBody(ex);
            lastBody = body;
            Object result = null;
            boolean found = false;
            synchronized (this) {
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(path);
                    if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
                        if (r.auth) authorize(m.group(1), ex);
                        result = r.handler.handle(m, body, ex);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) throw new ApiError(104);
            if (result instanceof byte[]) {
                byte[] bytes = (byte[]) result;
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            out = result == null ? "{}" : GSON.toJson(result);
        } catch (ApiError e) {
            if (System.getProperty("stub.log") != null)
                System.out.println("stub server: " + ex.getRequestMethod() + " " + path + " -> error " + e.code + " " + lastBody);
            status = e.code == 104 ? 404 : e.code == 211 ? 401 : 400;
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", "");
            err.addProperty("type", "");
            JsonObject o = new JsonObject();
            o.add("error", err);
            out = o.toString();
        } catch (RuntimeException e) {
            status = 500;
            out = "{\"error\":{\"code\":100,\"message\":\"" + e + "\",\"type\":\"\"}}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonElement readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String s = buf.toString("UTF-8").trim();
        return s.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(s);
    }

    private void authorize(String uid, HttpExchange ex) {
        User u = byUid(uid);
        String token = ex.getRequestHeaders().getFirst("serverToken");
        if (u == null || token == null || !u.tokens.contains(token)) throw new ApiError(211);
    }

    private User byUid(String uid) {
        try {
            return users.get(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private User me(Matcher m) {
        return byUid(m.group(1));
    }

    private User friend(User me, String friendId) {
        User f = byUid(friendId);
        if (f == null || !me.friends.contains(f.id)) throw new ApiError(400);
        return f;
    }

    private User newUser() {
        User u = new User();
        u.id = nextId++;
        users.put(u.id, u);
        return u;
    }

    private User byMail(String mail) {
        if (mail == null) return null;
        for (User u : users.values()) for (Mail m : u.mails) if (mail.equalsIgnoreCase(m.mail)) return u;
        return null;
    }

    private static String str(JsonElement body, String key) {
        if (body == null || !body.isJsonObject()) return null;
        JsonElement e = body.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String b64(String s) {
        return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- Firebase queues ----

    /** Appends an item to queue/{firebaseUid}/{device}[/child] for every device of the user. */
    private void push(User to, String queue, String child, Object item) {
        Object value = GSON.fromJson(GSON.toJson(item), Map.class);
        for (String device : to.devices) {
            String path = queue + "/" + to.firebaseUid() + "/" + device + (child == null ? "" : "/" + child)
                    + "/" + String.format("q%08d", nextPush++);
            StubDatabase.get().write(path, value);
        }
    }

    private void channelBroadcast(User from, User to, String op, Chan c) {
        push(to, "relationsBroadcast", "channel", obj("operation", op, "friendId", from.id, "id", c.channelId,
                "type", c.channelType, "data", c.channelData));
    }

    private void profileBroadcast(User from, User to, String op, String type, String data) {
        push(to, "relationsBroadcast", "profile", obj("operation", op, "friendId", from.id, "type", type, "data", data));
    }

    private boolean sees(User owner, User viewer, Chan c) {
        return "public".equals(c.privacy) || owner.shareWith(viewer.id).channels.contains(c.channelId);
    }

    // ---- answers ----

    private JsonObject relation(User me, User f) {
        Share s = f.shareWith(me.id);
        JsonArray profile = new JsonArray();
        profile.add(obj("type", "username", "value", f.username));
        // name and picture always come, with a null value when hidden or unset
        profile.add(obj("type", "fullName", "value", "public".equals(f.fullName.privacy) || s.name ? f.fullName.value : null));
        profile.add(obj("type", "picture", "value", "public".equals(f.picture.privacy) || s.picture ? f.picture.value : null));
        JsonArray channels = new JsonArray();
        for (Chan c : f.channels)
            if (sees(f, me, c)) channels.add(obj("id", c.channelId, "type", c.channelType, "data", c.channelData));
        JsonObject o = obj("friendId", f.id);
        o.add("sharedProfile", profile);
        o.add("sharedActivity", new JsonObject());
        o.add("sharedChannels", channels);
        return o;
    }

    private Chan channel(User u, long id) {
        for (Chan c : u.channels) if (c.channelId == id) return c;
        throw new ApiError(300);
    }

    private Invite invite(String code) {
        Invite i = invites.get(decode(code));
        if (i == null) throw new ApiError(410);
        return i;
    }

    /** Shares what an invite request or accept names (profile types, channel ids) with the friend. */
    private void shareFromRequest(User owner, User friend, JsonObject request) {
        Share s = owner.shareWith(friend.id);
        if (request == null) return;
        JsonElement p = request.get("sharedProfile");
        if (p != null && p.isJsonArray()) for (JsonElement e : p.getAsJsonArray()) {
            String type = str(e, "type");
            if ("fullName".equals(type)) s.name = true;
            if ("picture".equals(type)) s.picture = true;
        }
        JsonElement c = request.get("sharedChannels");
        if (c != null && c.isJsonArray()) for (JsonElement e : c.getAsJsonArray()) {
            String id = str(e, "id");
            if (id != null) s.channels.add(Long.parseLong(id));
        }
    }

    private static JsonElement listOr(JsonObject request, String key, JsonElement fallback) {
        JsonElement e = request == null ? null : request.get(key);
        return e == null || e.isJsonNull() ? fallback : e;
    }

    private void routes() {
        // authentication
        on("POST", "login/basic", (m, b, ex) -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) throw new ApiError(201);
            String[] up = b64(auth.substring(6).trim()).split(":", 2);
            User u = user(up[0]);
            if (u == null) u = byMail(up[0]);
            if (u == null) throw new ApiError(250);
            if (u.password == null || up.length < 2 || !u.password.equals(up[1])) throw new ApiError(201);
            if (u.blocked) throw new ApiError(252);
            if (!u.active) throw new ApiError(251);
            if (!u.passwordActive) throw new ApiError(253);
            return login(u, str(b, "device"));
        });
        on("POST", "login/social", (m, b, ex) -> {
            String token = str(b, "socialToken");
            for (User u : users.values())
                if (token != null && token.equals(u.social.get(str(b, "provider")))) {
                    if (u.blocked) throw new ApiError(252);
                    return login(u, str(b, "device"));
                }
            throw new ApiError(250);
        });
        on("POST", "password/reset", (m, b, ex) -> {
            if (byMail(str(b, "email")) == null) throw new ApiError(223);
            return null;
        });
        on("POST", "user/(\\d+)/logout", (m, b, ex) -> {
            User u = me(m);
            u.tokens.remove(ex.getRequestHeaders().getFirst("serverToken"));
            u.devices.remove(str(b, "device"));
            return null;
        });
        on("GET", "user/(\\d+)/social/link", (m, b, ex) -> {
            User u = me(m);
            JsonArray a = new JsonArray();
            for (String p : new String[]{"facebook", "google_plus"}) {
                boolean linked = u.social.containsKey(p);
                a.add(obj("provider", p, "linked", linked, "editable", !linked || u.password != null || u.social.size() > 1,
                        "info", linked ? u.mails.isEmpty() ? u.username : u.mails.get(0).mail : ""));
            }
            return a;
        });
        on("PUT", "user/(\\d+)/social/link", (m, b, ex) -> {
            User u = me(m);
            String p = str(b, "provider");
            for (User o : users.values())
                if (o != u && str(b, "socialToken") != null && str(b, "socialToken").equals(o.social.get(p))) throw new ApiError(224);
            u.social.put(p, str(b, "socialToken"));
            return obj("info", u.mails.isEmpty() ? u.username : u.mails.get(0).mail);
        });
        on("DELETE", "user/(\\d+)/social/link/providers/(\\w+)", (m, b, ex) -> {
            User u = me(m);
            if (!u.social.containsKey(m.group(2))) throw new ApiError(227);
            if (u.password == null && u.social.size() == 1) throw new ApiError(430);
            u.social.remove(m.group(2));
            return obj("info", "");
        });
        on("POST", "user/(\\d+)/password", (m, b, ex) -> {
            User u = me(m);
            if (u.password == null || !u.password.equals(b64(str(b, "oldPassword")))) throw new ApiError(240);
            u.password = b64(str(b, "newPassword"));
            return null;
        });
        on("GET", "user/(\\d+)/password", (m, b, ex) -> obj("status", me(m).password != null ? 1 : 0, "value", 0));
        on("PUT", "user/(\\d+)/password", (m, b, ex) -> {
            me(m).password = b64(str(b, "newPassword"));
            return null;
        });
        on("GET", "user/(\\d+)/registration-mail", (m, b, ex) -> me(m).mails);
        on("PUT", "user/(\\d+)/registration-mail", (m, b, ex) -> {
            User u = me(m);
            if (u.password != null && !u.password.equals(b64(str(b, "password")))) throw new ApiError(241);
            User owner = byMail(str(b, "mail"));
            if (owner == u) throw new ApiError(226);
            if (owner != null) throw new ApiError(221);
            Mail mail = new Mail();
            mail.mail = str(b, "mail");
            u.mails.add(mail);
            return mail;
        });
        on("POST", "user/(\\d+)/registration-mail", (m, b, ex) -> {
            for (Mail mail : me(m).mails) if (mail.mail.equalsIgnoreCase(str(b, "mail"))) return mail;
            throw new ApiError(223);
        });
        on("DELETE", "user/(\\d+)/registration-mail/([^/]+)", (m, b, ex) -> {
            User u = me(m);
            String mail = decode(m.group(2));
            for (Mail x : u.mails)
                if (x.mail.equalsIgnoreCase(mail)) {
                    u.mails.remove(x);
                    return x;
                }
            throw new ApiError(223);
        });
        // register
        on("POST", "register/basic", (m, b, ex) -> {
            if (user(str(b, "username")) != null) throw new ApiError(220);
            User owner = byMail(str(b, "email"));
            if (owner != null && owner.password != null) throw new ApiError(221);
            if (owner != null) {
                String token = UUID.randomUUID().toString();
                autolinks.put(token, new String[]{String.valueOf(owner.id), str(b, "username"), str(b, "password")});
                JsonObject o = new JsonObject();
                o.add("autolink", obj("orderToken", token, "fullName", owner.fullName.value,
                        "username", owner.username, "picture", owner.picture.value));
                return o;
            }
            User u = newUser();
            u.username = str(b, "username");
            u.password = str(b, "password");
            u.active = false;
            Mail mail = new Mail();
            mail.mail = str(b, "email");
            u.mails.add(mail);
            u.fullName.value = str(b, "fullName");
            return obj("uid", u.uid());
        });
        on("POST", "register/social", (m, b, ex) -> {
            User owner = byMail(str(b, "email"));
            if (owner != null) {
                String token = UUID.randomUUID().toString();
                autolinks.put(token, new String[]{String.valueOf(owner.id), null, null, str(b, "provider"), str(b, "token")});
                JsonObject o = new JsonObject();
                o.add("autolink", obj("orderToken", token, "fullName", owner.fullName.value,
                        "username", owner.username, "picture", owner.picture.value));
                return o;
            }
            User u = newUser();
            u.username = "user" + u.id;
            u.fullName.value = str(b, "fullName");
            if (str(b, "email") != null && !str(b, "email").isEmpty()) {
                Mail mail = new Mail();
                mail.mail = str(b, "email");
                u.mails.add(mail);
            }
            u.social.put(str(b, "provider"), str(b, "token"));
            return obj("uid", u.uid());
        });
        on("POST", "autolink", (m, b, ex) -> {
            String[] link = autolinks.remove(str(b, "orderToken"));
            if (link == null) throw new ApiError(261);
            User owner = users.get(Long.parseLong(link[0]));
            if ("accept".equals(str(b, "status"))) {
                if (link[2] != null) owner.password = link[2];
                if (link.length > 3) owner.social.put(link[3], link[4]);
            }
            return obj("uid", owner.uid());
        });
        // profile and channels
        on("GET", "user/(\\d+)/profile", (m, b, ex) -> {
            User u = me(m);
            return obj("username", u.username, "fullName", u.fullName, "picture", u.picture);
        });
        on("POST", "user/(\\d+)/profile/(fullname|picture)", (m, b, ex) -> {
            User u = me(m);
            boolean name = m.group(2).equals("fullname");
            Item item = name ? u.fullName : u.picture;
            item.value = str(b, "value");
            if (str(b, "privacy") != null) item.privacy = str(b, "privacy");
            for (long f : u.friends) {
                Share s = u.shareWith(f);
                if ("public".equals(item.privacy) || (name ? s.name : s.picture))
                    profileBroadcast(u, users.get(f), "update", name ? "fullName" : "picture", item.value);
            }
            return null;
        });
        on("DELETE", "user/(\\d+)/profile/picture", (m, b, ex) -> {
            User u = me(m);
            u.picture.value = null;
            for (long f : u.friends) profileBroadcast(u, users.get(f), "delete", "picture", null);
            return null;
        });
        on("GET", "user/(\\d+)/channels", (m, b, ex) -> me(m).channels);
        on("POST", "user/(\\d+)/channels", (m, b, ex) -> {
            User u = me(m);
            for (Chan c : u.channels)
                if (c.channelData.equals(str(b, "channelData")) && c.channelType.equals(str(b, "channelType"))) throw new ApiError(303);
            Chan c = new Chan();
            c.channelId = nextChannel++;
            c.channelType = str(b, "channelType");
            c.channelData = str(b, "channelData");
            c.privacy = str(b, "privacy") == null ? "public" : str(b, "privacy");
            u.channels.add(c);
            for (long f : u.friends) if (sees(u, users.get(f), c)) channelBroadcast(u, users.get(f), "add", c);
            return obj("channelId", c.channelId);
        });
        on("POST", "user/(\\d+)/channels/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            Chan c = channel(u, Long.parseLong(m.group(2)));
            if (str(b, "channelType") != null && !typeOf(str(b, "channelType")).equals(typeOf(c.channelType))) throw new ApiError(302);
            if (str(b, "channelData") != null) c.channelData = str(b, "channelData");
            if (str(b, "privacy") != null) c.privacy = str(b, "privacy");
            for (long f : u.friends) if (sees(u, users.get(f), c)) channelBroadcast(u, users.get(f), "update", c);
            return null;
        });
        on("DELETE", "user/(\\d+)/channels/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            Chan c = channel(u, Long.parseLong(m.group(2)));
            for (long f : u.friends) if (sees(u, users.get(f), c)) channelBroadcast(u, users.get(f), "delete", c);
            u.channels.remove(c);
            for (Share s : u.shares.values()) s.channels.remove(c.channelId);
            return null;
        });
        // settings
        on("GET", "user/(\\d+)/settings", (m, b, ex) -> {
            User u = me(m);
            if (u.settings == null) throw new ApiError(231);
            return u.settings;
        });
        on("POST", "user/(\\d+)/settings", (m, b, ex) -> {
            me(m).settings = b;
            return obj("success", true);
        });
        // relations and shares
        on("GET", "user/(\\d+)/relations", (m, b, ex) -> {
            User u = me(m);
            JsonArray a = new JsonArray();
            for (long f : u.friends) a.add(relation(u, users.get(f)));
            return a;
        });
        on("GET", "user/(\\d+)/relations/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            User f = byUid(m.group(2));
            if (f == null || !u.friends.contains(f.id)) throw new ApiError(400);
            return relation(u, f);
        });
        on("DELETE", "user/(\\d+)/relations/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            User f = byUid(m.group(2));
            if (f == null || !u.friends.contains(f.id)) throw new ApiError(400);
            u.friends.remove(f.id);
            f.friends.remove(u.id);
            u.shares.remove(f.id);
            f.shares.remove(u.id);
            push(f, "relationStatus", null, obj("operation", "delete", "friendId", u.id));
            // the deleting side removes the relation locally too, on the same push
            push(u, "relationStatus", null, obj("operation", "delete", "friendId", f.id));
            return null;
        });
        on("GET", "user/(\\d+)/share/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            Share s = u.shareWith(friend(u, m.group(2)).id);
            JsonArray profile = new JsonArray();
            if (s.name) profile.add("fullName");
            if (s.picture) profile.add("picture");
            JsonObject o = new JsonObject();
            o.add("profile", profile);
            o.add("activity", new JsonArray());
            o.add("channels", GSON.toJsonTree(s.channels));
            return o;
        });
        on("POST", "user/(\\d+)/share/(\\d+)/channels/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            User f = friend(u, m.group(2));
            Chan c = channel(u, Long.parseLong(m.group(3)));
            if ("public".equals(c.privacy)) throw new ApiError(305);
            u.shareWith(f.id).channels.add(c.channelId);
            channelBroadcast(u, f, "add", c);
            return null;
        });
        on("DELETE", "user/(\\d+)/share/(\\d+)/channels/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            User f = friend(u, m.group(2));
            Chan c = channel(u, Long.parseLong(m.group(3)));
            u.shareWith(f.id).channels.remove(c.channelId);
            channelBroadcast(u, f, "delete", c);
            return null;
        });
        on("POST", "user/(\\d+)/share/(\\d+)/profile/(fullname|picture)", (m, b, ex) -> {
            User u = me(m);
            User f = friend(u, m.group(2));
            boolean name = m.group(3).equals("fullname");
            if (name) u.shareWith(f.id).name = true;
            else u.shareWith(f.id).picture = true;
            profileBroadcast(u, f, "add", name ? "fullName" : "picture", name ? u.fullName.value : u.picture.value);
            return null;
        });
        on("DELETE", "user/(\\d+)/share/(\\d+)/profile/(fullname|picture)", (m, b, ex) -> {
            User u = me(m);
            User f = friend(u, m.group(2));
            boolean name = m.group(3).equals("fullname");
            if (name) u.shareWith(f.id).name = false;
            else u.shareWith(f.id).picture = false;
            profileBroadcast(u, f, "delete", name ? "fullName" : "picture", null);
            return null;
        });
        // invites
        on("POST", "findUserByUsername", (m, b, ex) -> {
            JsonArray a = new JsonArray();
            User u = str(b, "username") == null ? null : user(str(b, "username"));
            if (u != null) a.add(obj("uid", u.id, "username", u.username, "fullName", u.fullName.value, "picture", u.picture.value));
            return a;
        });
        on("POST", "findUserForContact", (m, b, ex) -> {
            JsonArray a = new JsonArray();
            Set<Long> found = new LinkedHashSet<>();
            if (b != null && b.isJsonArray()) for (JsonElement e : b.getAsJsonArray()) {
                String data = str(e, "data");
                for (User u : users.values()) {
                    boolean hit = false;
                    for (Chan c : u.channels) hit |= "public".equals(c.privacy) && c.channelData.equals(data);
                    for (Mail x : u.mails) hit |= x.confirmed && x.mail.equalsIgnoreCase(String.valueOf(data));
                    if (hit && found.add(u.id))
                        a.add(obj("uid", u.id, "username", u.username, "fullName", u.fullName.value, "picture", u.picture.value));
                }
            }
            return a;
        });
        on("GET", "user/(\\d+)/invite/orders/device/([^/]+)", (m, b, ex) -> {
            User u = me(m);
            JsonArray a = new JsonArray();
            for (Invite i : invites.values())
                if (i.fromId == u.id)
                    a.add(obj("code", i.code, "contactId", i.contactId, "tryCounter", i.tryCounter,
                            "contactChannels", listOr(i.request, "contactChannels", new JsonArray()), "status", i.status));
            return a;
        });
        on("GET", "user/(\\d+)/invite/code/([^/]+)/external", (m, b, ex) -> {
            User u = me(m);
            Invite i = invite(m.group(2));
            if (i.fromId == u.id) throw new ApiError(402);
            if (u.friends.contains(i.fromId)) throw new ApiError(401);
            i.status = "NOTIFIED";
            push(users.get(i.fromId), "inviteTimeout", null, obj("operation", "update", "data", i.code));
            JsonObject o = obj("contactId", i.contactId);
            o.add("sharedProfile", listOr(i.request, "sharedProfile", new JsonArray()));
            o.add("sharedActivity", new JsonObject());
            o.add("contactChannels", listOr(i.request, "contactChannels", new JsonArray()));
            o.add("sharedChannels", listOr(i.request, "sharedChannels", new JsonArray()));
            return o;
        });
        on("GET", "user/(\\d+)/invite/code/([^/]+)/personal", (m, b, ex) -> {
            User u = me(m);
            Invite i = invite(m.group(2));
            if (i.fromId != u.id) throw new ApiError(402);
            JsonObject o = obj("contactId", i.contactId, "tryCounter", i.tryCounter, "language", i.language);
            o.add("sharedProfile", listOr(i.request, "sharedProfile", new JsonArray()));
            o.add("sharedActivity", new JsonObject());
            o.add("contactChannels", listOr(i.request, "contactChannels", new JsonArray()));
            JsonArray channels = new JsonArray();
            for (JsonElement e : listOr(i.request, "sharedChannels", new JsonArray()).getAsJsonArray())
                for (Chan c : u.channels)
                    if (String.valueOf(c.channelId).equals(str(e, "id")))
                        channels.add(obj("id", c.channelId, "channelType", typeOf(c.channelType), "data", c.channelData));
            o.add("sharedChannels", channels);
            return o;
        });
        on("DELETE", "user/(\\d+)/invite/reject/code/([^/]+)", (m, b, ex) -> {
            Invite i = invite(m.group(2));
            if (i.fromId == me(m).id) throw new ApiError(402);
            invites.remove(i.code);
            push(users.get(i.fromId), "inviteTimeout", null, obj("operation", "delete", "data", i.code));
            return null;
        });
        on("DELETE", "user/(\\d+)/invite/dismiss/code/([^/]+)", (m, b, ex) -> {
            Invite i = invite(m.group(2));
            if (i.fromId != me(m).id) throw new ApiError(402);
            invites.remove(i.code);
            return null;
        });
        on("POST", "user/(\\d+)/invite/accept", (m, b, ex) -> {
            User u = me(m);
            Invite i = invite(str(b, "code"));
            User from = users.get(i.fromId);
            if (from.id == u.id) throw new ApiError(402);
            if (u.friends.contains(from.id)) throw new ApiError(401);
            u.friends.add(from.id);
            from.friends.add(u.id);
            shareFromRequest(from, u, i.request);
            shareFromRequest(u, from, b.getAsJsonObject());
            i.status = "ACCEPT";
            push(from, "relationStatus", null, obj("operation", "add", "friendId", u.id, "data", i.code));
            // the accepting side links the relation too, through the invitation it saved under the code
            push(u, "relationStatus", null, obj("operation", "add", "friendId", from.id, "data", i.code));
            return obj("friendId", from.id);
        });
        on("POST", "user/(\\d+)/invite/send", (m, b, ex) -> {
            User u = me(m);
            Invite i = new Invite();
            do {
                // five characters, as the app's code field takes: 36^5 + n (n < 36^5) in base 36 less its leading 1
                i.code = Long.toString(60466176L + Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 60466176L, 36).substring(1).toUpperCase();
            } while (invites.containsKey(i.code));
            i.fromId = u.id;
            i.contactId = Long.parseLong(str(b, "contactId"));
            i.language = str(b, "language");
            i.request = b.getAsJsonObject();
            invites.put(i.code, i);
            return obj("code", i.code, "tryCounter", i.tryCounter);
        });
        on("POST", "user/(\\d+)/invite/resend", (m, b, ex) -> {
            Invite i = invite(str(b, "code"));
            if (i.fromId != me(m).id) throw new ApiError(402);
            if (i.tryCounter >= 3) throw new ApiError(411);
            i.tryCounter++;
            i.language = str(b, "language");
            return obj("tryCounter", i.tryCounter);
        });
        on("POST", "user/(\\d+)/invite/postpone", (m, b, ex) -> {
            invite(str(b, "code")).postponed = true;
            return null;
        });
        on("POST", "user/(\\d+)/invite/encrypt", (m, b, ex) -> null);
        // send contact
        on("POST", "user/(\\d+)/send-contact/(\\d+)", (m, b, ex) -> {
            User u = me(m);
            User f = friend(u, m.group(2));
            Order o = new Order();
            o.token = String.valueOf(nextOrder++);
            o.fromId = u.id;
            o.toId = f.id;
            o.data = b.getAsJsonObject();
            orders.put(o.token, o);
            push(f, "relation/sendContact", null, obj("friendId", u.id, "orderToken", o.token, "data", o.data));
            return null;
        });
        on("DELETE", "user/(\\d+)/send-contact/order/([^/]+)", (m, b, ex) -> {
            Order o = orders.get(decode(m.group(2)));
            if (o == null || o.toId != me(m).id) throw new ApiError(261);
            orders.remove(o.token);
            return null;
        });
        on("POST", "user/(\\d+)/send-contact/deep-link", (m, b, ex) -> {
            Order o = new Order();
            o.token = String.valueOf(nextOrder++);
            o.fromId = me(m).id;
            o.data = b.getAsJsonObject();
            deepLinks.put(o.token, o);
            return obj("deepLink", DEEP_LINK + o.token);
        });
        on("GET", "guest/send-contact/deep-link/order/([^/]+)", (m, b, ex) -> {
            Order o = deepLinks.get(decode(m.group(1)));
            if (o == null) throw new ApiError(261);
            return o.data;
        });
        on("DELETE", "guest/send-contact/deep-link/order/([^/]+)", (m, b, ex) -> {
            if (deepLinks.remove(decode(m.group(1))) == null) throw new ApiError(261);
            return null;
        });
        // survey and weather
        on("GET", "guest/survey/device/([^/]+)/language/([^/]+)", (m, b, ex) -> {
            if (survey == null) throw new ApiError(440);
            return survey;
        });
        on("GET", "data/2\\.5/weather", (m, b, ex) -> {
            String q = ex.getRequestURI().getQuery();
            double lat = 0, lon = 0;
            if (q != null) for (String kv : q.split("&")) {
                if (kv.startsWith("lat=")) lat = Double.parseDouble(kv.substring(4));
                if (kv.startsWith("lon=")) lon = Double.parseDouble(kv.substring(4));
            }
            JsonObject o = obj("name", "Testville", "coord", obj("lat", lat, "lon", lon),
                    "main", obj("temp", 21.5, "temp_min", 18, "temp_max", 24, "humidity", 40, "pressure", 1012),
                    "sys", obj("country", "US", "sunrise", 1600000000L, "sunset", 1600040000L),
                    "wind", obj("speed", 2.0));
            JsonArray w = new JsonArray();
            w.add(obj("id", 800));
            o.add("weather", w);
            return o;
        });
        // Firebase storage files, for the download URLs of the storage stand-in
        on("GET", "storage/(.+)", (m, b, ex) -> {
            byte[] data = StubStorage.get(decode(m.group(1)));
            if (data == null) throw new ApiError(104);
            return data;
        });
    }

    private static String typeOf(String channelType) {
        switch (channelType) {
            case "phone": return "CALL";
            case "whats_app": return "WHATSAPP";
            default: return channelType.toUpperCase();
        }
    }

}
