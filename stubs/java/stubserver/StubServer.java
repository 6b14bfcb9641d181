/*
 * Stands in for the app's hub and CMS servers (downloads.example / config.example for the app config,
 * the CMS at the config's CMS_URL, and motions.example for motion cards). The real servers are not reachable from
 * this machine, so this small HTTPS server answers every request form that the app sends, from an SQLite database
 * that it builds from the SQL files of its data folders. That database is also the file the app downloads
 * (database-download.sqlite); what the app posts is stored in tables of that same database.
 *
 * Settings (system properties): stub.port (443), stub.keystore (target/stub-server.jks, password changeit,
 * alias stub), stub.data (comma-separated data folders, default stubs/server/data; their *.sql files are run in
 * name order, folder after folder), stub.work (target/stub-server: where the database is written),
 * stub.uploads (stubs/server/uploads: the files served under /uploads/).
 * Start as a process: java -cp <classpath> stubserver.StubServer; in-process: StubServer.start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class StubServer {

    private static StubServer running;

    private final HttpsServer server;
    private final ExecutorService pool;
    private final Connection db;
    private final Path uploads;

    public static void main(String[] args) throws Exception {
        start();
        if (running != null) {
            Thread.currentThread().join();
        }
    }

    /** Starts the server once; if the port is taken by a running StubServer, leaves that one serving. */
    public static synchronized void start() {
        if (running != null) {
            return;
        }
        int port = Integer.getInteger("stub.port", 443);
        try {
            SSLContext ssl = sslContext();
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (BindException e) {
                if (isStubServer(port)) {
                    System.out.println("stub: a StubServer already answers on port " + port);
                    return;
                }
                throw e;
            }
            running = new StubServer(server, ssl);
            System.out.println("stub: serving https on port " + port + " from " + System.getProperty("stub.data", "stubs/server/data"));
        } catch (Exception e) {
            throw new IllegalStateException("StubServer could not start on port " + port + ": " + e, e);
        }
    }

    /** Stops the server that start() started (so a test can start it again with other data). */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.server.stop(0);
        running.pool.shutdownNow();
        try {
            running.db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        running = null;
    }

    private StubServer(HttpsServer server, SSLContext ssl) throws Exception {
        this.server = server;
        this.uploads = Paths.get(System.getProperty("stub.uploads", "stubs/server/uploads")).toAbsolutePath().normalize();
        this.db = buildDatabase();
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/stub-server.jks")), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** Whether the server on this port answers with this server's header (whatever certificate it shows). */
    private static boolean isStubServer(int port) {
        try {
            SSLContext any = SSLContext.getInstance("TLS");
            any.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + "/device/api/release").openConnection();
            c.setSSLSocketFactory(any.getSocketFactory());
            c.setHostnameVerifier((host, session) -> true);
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            boolean ours = c.getHeaderField("X-Stub-Server") != null;
            c.disconnect();
            return ours;
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------------------------------------ database

    private static Connection buildDatabase() throws Exception {
        Path work = Paths.get(System.getProperty("stub.work", "target/stub-server"));
        Files.createDirectories(work);
        Path file = work.resolve("database-download.sqlite");
        Files.deleteIfExists(file);
        Files.deleteIfExists(work.resolve("database-download.sqlite-journal"));
        // the driver directly, not DriverManager: works whichever class loader loaded this class
        Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.toAbsolutePath(), new Properties());
        for (String folder : System.getProperty("stub.data", "stubs/server/data").split(",")) {
            if (folder.trim().isEmpty()) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> s = Files.list(Paths.get(folder.trim()))) {
                files = s.filter(p -> p.getFileName().toString().endsWith(".sql")).sorted(
                        (a, b) -> a.getFileName().toString().compareTo(b.getFileName().toString())).collect(Collectors.toList());
            }
            for (Path sql : files) {
                c.setAutoCommit(false);
                try (Statement st = c.createStatement()) {
                    for (String one : splitSql(new String(Files.readAllBytes(sql), StandardCharsets.UTF_8))) {
                        try {
                            st.execute(one);
                        } catch (SQLException e) {
                            throw new SQLException(sql + ": " + e.getMessage() + " in: " + one.substring(0, Math.min(200, one.length())), e);
                        }
                    }
                }
                c.commit();
                c.setAutoCommit(true);
                System.out.println("stub: loaded " + sql);
            }
        }
        return c;
    }

    /** Splits a file into statements at ';' outside quotes and comments; comments are dropped. */
    static List<String> splitSql(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int n = text.length();
        for (int i = 0; i < n; i++) {
            char ch = text.charAt(i);
            if (ch == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
                while (i < n && text.charAt(i) != '\n') {
                    i++;
                }
                cur.append('\n');
            } else if (ch == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 1;
                cur.append(' ');
            } else if (ch == '\'' || ch == '"' || ch == '`' || ch == '[') {
                char close = ch == '[' ? ']' : ch;
                cur.append(ch);
                while (++i < n) {
                    cur.append(text.charAt(i));
                    if (text.charAt(i) == close) {
                        break;
                    }
                }
            } else if (ch == ';') {
                if (!cur.toString().trim().isEmpty()) {
                    out.add(cur.toString().trim());
                }
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        if (!cur.toString().trim().isEmpty()) {
            out.add(cur.toString().trim());
        }
        return out;
    }

    private synchronized List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.put(md.getColumnLabel(i), rs.getObject(i));
                    }
                    out.add(row);
                }
            }
            return out;
        }
    }

    private Map<String, Object> row(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Runs an INSERT/UPDATE/DELETE; answers the new rowid for an INSERT, else the count of changed rows. */
    private synchronized long update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            int changed = ps.executeUpdate();
            if (!sql.trim().toUpperCase(Locale.ROOT).startsWith("INSERT")) {
                return changed;
            }
        }
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("SELECT last_insert_rowid()")) {
            return rs.next() ? rs.getLong(1) : 0;
        }
    }

    private synchronized byte[] databaseBytes() throws IOException {
        return Files.readAllBytes(Paths.get(System.getProperty("stub.work", "target/stub-server"), "database-download.sqlite"));
    }

    // ------------------------------------------------------------------------------------------------ HTTP

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply text(String type, String s) {
        return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(String s) {
        return text("application/json; charset=utf-8", s);
    }

    private static Reply notFound(String what) {
        return new Reply(404, "text/html; charset=utf-8", html("Not found", what).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try (InputStream in = ex.getRequestBody()) {
            while (in.read() >= 0) {
                // the app posts no body; drain whatever comes
            }
            r = route(ex.getRequestURI().getRawPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("stub: " + ex.getRequestMethod() + " https://" + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + r.code + " (" + r.body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("X-Stub-Server", "1");
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private Reply route(String rawPath, Map<String, String> q) throws Exception {
        String[] s = rawPath.split("/", -1);
        for (int i = 0; i < s.length; i++) {
            s[i] = decode(s[i].replace("+", "%2B"));
        }
        String path = String.join("/", s);
        String last = s[s.length - 1];
        if (last.equals("indexDownload.php") || last.equals("spaidResponse.php")) {
            return config(q.get("appID"));
        }
        if (last.equals("spaidResponseAll.php")) {
            return appList();
        }
        if (path.equals("/upload_test.php")) {
            return motionCard(q);
        }
        if (s.length == 3 && last.equals("allEvents.php")) {
            return allEvents(s[1]);
        }
        if (s.length == 3 && last.equals("database-download.sqlite")) {
            return app(s[1]) == null ? notFound("no app with public folder " + s[1])
                    : new Reply(200, "application/octet-stream", databaseBytes());
        }
        if (path.startsWith("/uploads/")) {
            return upload(path.substring("/uploads/".length()));
        }
        if (path.equals("/device/api/release")) {
            Map<String, Object> r = row("SELECT COALESCE(MAX(releaseNumber), 0) AS r FROM apps");
            return text("text/plain; charset=utf-8", String.valueOf(r.get("r")));
        }
        if (path.startsWith("/device/api/auth-check")) {
            return authCheck(path.substring("/device/api/auth-check".length()).replaceAll("^/+|/+$", ""), q);
        }
        if (path.startsWith("/device/post/") && s.length == 7) {
            return pushToken(s[3], s[4], s[5], s[6]);
        }
        if (path.startsWith("/device/user/update/") && s.length == 8) {
            return userUpdate(s[4], s[5], s[6], s[7]);
        }
        if (path.startsWith("/device/api/business-card/create/") && s.length == 6) {
            return cardCreate(s[5], q);
        }
        if (path.startsWith("/device/api/business-card/update/") && s.length == 7) {
            return cardUpdate(s[5], s[6], q);
        }
        if (path.startsWith("/device/api/orderplaced/update/") && s.length == 6) {
            return orderPlaced(s[5], q);
        }
        if (path.startsWith("/device/api/session-scan/create/") && s.length == 6) {
            return sessionScan(s[5], q);
        }
        if (path.equals("/device/api/question-api")) {
            return question(q);
        }
        Reply page = null;
        if (s.length == 4) {
            page = webPage(s[1] + "/" + s[2], s[3]);
        } else if (s.length == 5 && path.startsWith("/web/session/book/")) {
            page = webPage("session/book", s[4]);
        } else if (s.length == 5 && path.startsWith("/user/edit-api/") && s[4].equals("1")) {
            page = webPage("user/edit-api", s[3]);
        }
        if (page != null) {
            return page;
        }
        return notFound(path);
    }

    // ------------------------------------------------------------------------------------------------ answers

    private Map<String, Object> app(String publicFolder) throws SQLException {
        return row("SELECT * FROM apps WHERE PUBLIC_FOLDER <> '' AND substr(?, -length(PUBLIC_FOLDER)) = PUBLIC_FOLDER "
                + "ORDER BY appID LIMIT 1", publicFolder);
    }

    private Reply config(String appID) throws SQLException {
        Map<String, Object> a = row("SELECT * FROM apps WHERE appID = ?", toInt(appID));
        if (a == null) {
            return json(obj("error", "unknown appID " + appID));
        }
        return json(obj("CMS_URL", a.get("CMS_URL"), "CHAT_PREFIX", a.get("CHAT_PREFIX"), "AppApiKey", a.get("AppApiKey"),
                "PUBLIC_FOLDER", a.get("PUBLIC_FOLDER"), "EventApiKey", a.get("EventApiKey"), "FONTCOLOR", a.get("FONTCOLOR"),
                "ALTCOLOR", a.get("ALTCOLOR"), "HEADERCOLOR", a.get("HEADERCOLOR"), "SIDECOLOR", a.get("SIDECOLOR")));
    }

    private Reply appList() throws SQLException {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> a : rows("SELECT appID, des, searchTerm FROM apps ORDER BY appID")) {
            out.add(obj("appID", a.get("appID"), "des", a.get("des"), "searchTerm", a.get("searchTerm")));
        }
        return json("[" + String.join(",", out) + "]");
    }

    private Reply allEvents(String publicFolder) throws SQLException {
        Map<String, Object> a = app(publicFolder);
        if (a == null) {
            return notFound("no app with public folder " + publicFolder);
        }
        List<String> out = new ArrayList<>();
        for (Map<String, Object> e : rows("SELECT * FROM events WHERE appID = ? AND eventStatus = 1 "
                + "ORDER BY eventStartDateTime, eventID", a.get("appID"))) {
            out.add(obj("eventID", e.get("eventID"), "eventName", e.get("eventName"),
                    "eventShortDescription", e.get("eventShortDescription"), "eventStartDateTime", e.get("eventStartDateTime"),
                    "eventEndDateTime", e.get("eventEndDateTime"), "eventAPIKey", e.get("eventAPIKey"),
                    "eventIcon", e.get("eventIcon"), "ActivationMessage", e.get("ActivationMessage"),
                    "attendeeIDMode", e.get("attendeeIDMode"), "eventHoldingURL", e.get("eventHoldingURL"),
                    "partialLogin", e.get("partialLogin"), "eventIsHolding", e.get("eventIsHolding")));
        }
        return json("[" + String.join(",\n", out) + "]");
    }

    private Reply upload(String rest) throws IOException {
        Path p = uploads.resolve(rest).normalize();
        if (!p.startsWith(uploads) || !Files.isRegularFile(p)) {
            return notFound("/uploads/" + rest);
        }
        String n = p.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".zip") ? "application/zip"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(p));
    }

    /** Every userLoginMethod form of CommonUtil.sendAuthCheckAsync; always 200, userAPIKey only on success. */
    private Reply authCheck(String form, Map<String, String> q) throws SQLException {
        Map<String, Object> ev = row("SELECT * FROM events WHERE eventAPIKey = ? AND eventAPIKey <> ''", q.getOrDefault("eventAPIKey", ""));
        Map<String, Object> user = null;
        if (ev != null) {
            String users = "SELECT u.* FROM users u JOIN usersToEvents ue ON ue.userID = u.id WHERE ue.eventID = " + ev.get("eventID");
            String email = q.getOrDefault("email", ""), username = q.getOrDefault("username", "");
            String password = q.getOrDefault("password", "");
            if (form.isEmpty()) {
                user = row(users + " AND lower(u.email) = lower(?) AND u.email <> '' AND u.password = ? AND u.password <> ''", email, password);
            } else if (form.equals("email")) {
                user = row(users + " AND lower(u.email) = lower(?) AND u.email <> ''", email);
            } else if (form.equals("username")) {
                user = row(users + " AND u.username = ? AND u.username <> ''", username);
            } else if (form.equals("username-password")) {
                user = row(users + " AND u.username = ? AND u.username <> '' AND u.password = ? AND u.password <> ''", username, password);
            } else if (form.equals("code")) {
                user = row(users + " AND u.code = ? AND u.code <> ''", q.getOrDefault("code", ""));
            } else if (form.equals("userPassword")) {
                user = row(users + " AND u.password = ? AND u.password <> ''", q.getOrDefault("userPassword", ""));
            } else if (form.equals("eventPassword") && !String.valueOf(ev.get("eventPassword")).isEmpty()
                    && String.valueOf(ev.get("eventPassword")).equals(q.getOrDefault("eventPassword", ""))) {
                user = row(users + " AND u.id = ?", ev.get("guestUserID"));
            }
        }
        if (user == null) {
            return json(obj("success", false, "message", ev == null ? "unknown event key" : "the credentials do not match"));
        }
        return json(obj("userID", user.get("id"), "userAPIKey", user.get("userAPIKey"), "firstName", user.get("firstName"),
                "lastName", user.get("lastName"), "username", user.get("username"), "showEmail", toInt(user.get("showEmail")) == 1,
                "chatDisplay", toInt(user.get("chatDisplay")) == 1, "foreignID", user.get("foreignID")));
    }

    private Reply pushToken(String appKey, String token, String platform, String userID) throws SQLException {
        if (token.isEmpty()) {
            return json(obj("success", false));
        }
        update("DELETE FROM deviceTokens WHERE deviceToken = ?", token);
        update("INSERT INTO deviceTokens (appKey, deviceToken, platform, userID, updated_at) VALUES (?, ?, ?, ?, ?)",
                appKey, token, platform, toInt(userID), now());
        return text("text/plain; charset=utf-8", "ok");
    }

    private Reply userUpdate(String userID, String token, String field, String value) throws SQLException {
        if (!field.equals("registrationStatus") && !field.equals("chatDisplay")) {
            return json(obj("success", false, "message", "unknown field " + field));
        }
        long changed = update("UPDATE users SET \"" + field + "\" = ? WHERE id = ? AND userAPIKey = ? AND userAPIKey <> ''",
                toInt(value), toInt(userID), token);
        return json(obj("success", changed > 0));
    }

    private Object userByToken(String token) throws SQLException {
        Map<String, Object> u = row("SELECT id FROM users WHERE userAPIKey = ? AND userAPIKey <> ''", token);
        return u == null ? null : u.get("id");
    }

    private Reply cardCreate(String token, Map<String, String> q) throws SQLException {
        Object owner = userByToken(token);
        if (owner == null) {
            return json(obj("error", "unknown user key"));
        }
        long id = update("INSERT INTO businessCards (ownerUserID, firstName, lastName, email, phone, url, organisation, jobTitle, "
                        + "twitter, facebook, linkedin, orderID, orderNumber, userID, created_at) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                owner, q.getOrDefault("firstName", ""), q.getOrDefault("lastName", ""), q.getOrDefault("email", ""),
                q.getOrDefault("phone", ""), q.getOrDefault("url", ""), q.getOrDefault("organisation", ""),
                q.getOrDefault("jobTitle", ""), q.getOrDefault("twitter", ""), q.getOrDefault("facebook", ""),
                q.getOrDefault("linkedin", ""), toInt(q.get("orderID")), q.getOrDefault("orderNumber", ""),
                toInt(q.get("userID")), now());
        return json(obj("ID", String.valueOf(id)));
    }

    private Reply cardUpdate(String cardID, String token, Map<String, String> q) throws SQLException {
        Object owner = userByToken(token);
        long changed = owner == null ? 0 : update("UPDATE businessCards SET notes = ?, visitorToStand = ?, followUp = ?, updated_at = ? "
                        + "WHERE cardID = ? AND ownerUserID = ?", q.getOrDefault("notes", ""), toInt(q.get("visitorToStand")),
                toInt(q.get("followUp")), now(), toInt(cardID), owner);
        return json(obj("success", changed > 0));
    }

    private Reply orderPlaced(String token, Map<String, String> q) throws SQLException {
        Object user = userByToken(token);
        if (user == null) {
            return json(obj("error", "unknown user key"));
        }
        int orderID = toInt(q.get("orderID"));
        boolean known = row("SELECT orderID FROM ordersMemberSupplier WHERE orderID = ?", orderID) != null;
        if (orderID > 0 && known) {
            update("INSERT INTO ordersPlaced (userID, orderID, created_at) VALUES (?, ?, ?)", user, orderID, now());
        }
        // this reply must not contain the letters "ID" (the app tests for them first)
        return json(obj("success", orderID > 0 && known ? orderID : 0));
    }

    private Reply sessionScan(String token, Map<String, String> q) throws SQLException {
        Object scanner = userByToken(token);
        if (scanner == null) {
            return json(obj("error", "unknown user key"));
        }
        int userID = toInt(q.get("userID")), pageID = toInt(q.get("pageID"));
        Map<String, Object> old = row("SELECT scanID FROM sessionScan WHERE userID = ? AND pageID = ?", userID, pageID);
        long id = old != null ? toInt(old.get("scanID")) : update("INSERT INTO sessionScan (userID, pageID, scannedByUserID, created_at) "
                + "VALUES (?, ?, ?, ?)", userID, pageID, scanner, now());
        return json(obj("ID", String.valueOf(id)));
    }

    private Reply question(Map<String, String> q) throws SQLException {
        String key = q.getOrDefault("eventAPIKey", "");
        if (row("SELECT eventID FROM events WHERE eventAPIKey = ? AND eventAPIKey <> ''", key) == null
                || q.getOrDefault("questionText", "").trim().isEmpty()) {
            return json(obj("success", false));
        }
        update("INSERT INTO questions (eventAPIKey, pageID, questionText, userCompany, userName, userEmail, userIP, userID, created_at) "
                        + "VALUES (?,?,?,?,?,?,?,?,?)", key, toInt(q.get("pageID")), q.get("questionText"), q.getOrDefault("userCompany", ""),
                q.getOrDefault("userName", ""), q.getOrDefault("userEmail", ""), q.getOrDefault("userIP", ""), toInt(q.get("userID")), now());
        return json(obj("success", true));
    }

    private Reply motionCard(Map<String, String> q) throws SQLException {
        String opinion = q.getOrDefault("mtnOpinion", "");
        int motionID = toInt(q.get("mtnID"));
        boolean ok = row("SELECT eventID FROM events WHERE eventAPIKey = ? AND eventAPIKey <> ''", q.getOrDefault("mtnEventAPIKey", "")) != null
                && userByToken(q.getOrDefault("mtnUserAPIKey", "")) != null
                && (opinion.equals("For") || opinion.equals("Against")) && motionID > 0;
        if (!ok) {
            return json(obj("mtnresult", "Your card was not recorded."));
        }
        update("INSERT INTO motionCards (eventAPIKey, userAPIKey, motionID, userForeignID, opinion, created_at) VALUES (?,?,?,?,?,?)",
                q.get("mtnEventAPIKey"), q.get("mtnUserAPIKey"), motionID, q.getOrDefault("mtnUserID", ""), opinion, now());
        return json(obj("mtnresult", "Your card (" + opinion + ") for motion " + motionID + " has been recorded."));
    }

    /** The CMS pages that WebFragment shows; null when the form is not one of them. */
    private Reply webPage(String kind, String idText) throws SQLException {
        int id = toInt(idText);
        Map<String, Object> r;
        switch (kind) {
            case "feedback/view":
                r = row("SELECT * FROM feedbackForms WHERE feedbackFormID = ?", id);
                return r == null ? notFound("feedback form " + id) : page("Feedback: " + r.get("title"), r.get("description") + " (form " + id + ")");
            case "user/api-booking":
                r = row("SELECT * FROM users WHERE id = ?", id);
                return r == null ? notFound("user " + id) : page("Book a meeting with " + r.get("firstName") + " " + r.get("lastName"),
                        "Choose a time to meet " + r.get("firstName") + " (" + r.get("company") + ").");
            case "user/api-email":
                r = row("SELECT * FROM users WHERE id = ?", id);
                return r == null ? notFound("user " + id) : page("Email " + r.get("firstName") + " " + r.get("lastName"),
                        "Your message will be sent to " + r.get("firstName") + " " + r.get("lastName") + ".");
            case "user/edit-api":
                r = row("SELECT * FROM users WHERE id = ?", id);
                return r == null ? notFound("user " + id) : page("Edit profile: " + r.get("firstName") + " " + r.get("lastName"),
                        "Email: " + r.get("email") + ", company: " + r.get("company") + ", job: " + r.get("jobTitle"));
            case "twitter/feed":
                r = row("SELECT * FROM twitterFeeds WHERE twitterSettingsID = ?", id);
                return r == null ? notFound("twitter feed " + id) : page("Twitter: " + r.get("title"), "Tweets tagged " + r.get("handle"));
            case "questions/wall":
                r = row("SELECT * FROM questionWalls WHERE qwID = ?", id);
                return r == null ? notFound("question wall " + id) : page("Question wall: " + r.get("title"), questionLines(toInt(r.get("pageID"))));
            case "questions/page":
                r = row("SELECT * FROM pages WHERE pageID = ?", id);
                return r == null ? notFound("page " + id) : page("Questions: " + r.get("pageTitle"), questionLines(id));
            case "session/book":
                r = row("SELECT * FROM pages WHERE pageID = ?", id);
                return r == null ? notFound("session " + id) : page("Book: " + r.get("pageTitle"),
                        r.get("sessionTimeStart") + " - " + r.get("sessionTimeFinish") + ", places: " + r.get("sessionCapacity"));
            default:
                return null;
        }
    }

    private String questionLines(int pageID) throws SQLException {
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> qn : rows("SELECT * FROM questions WHERE pageID = ? ORDER BY questionID", pageID)) {
            lines.add(qn.get("questionText") + (String.valueOf(qn.get("userName")).isEmpty() ? "" : " (" + qn.get("userName") + ")"));
        }
        return lines.isEmpty() ? "No questions yet." : String.join("\n", lines);
    }

    private static Reply page(String title, String lines) {
        return text("text/html; charset=utf-8", html(title, lines));
    }

    private static String html(String title, String lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head>\n<body><h1>").append(esc(title)).append("</h1>\n");
        for (String l : lines.split("\n")) {
            b.append("<p>").append(esc(l)).append("</p>\n");
        }
        return b.append("</body></html>\n").toString();
    }

    // ------------------------------------------------------------------------------------------------ small helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (part.isEmpty()) {
                    continue;
                }
                q.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static int toInt(Object o) {
        try {
            return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean or null). */
    private static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(str(kv[i].toString())).append(':');
            Object v = kv[i + 1];
            b.append(v == null ? "\"\"" : v instanceof Number || v instanceof Boolean ? v.toString() : str(v.toString()));
        }
        return b.append('}').toString();
    }

    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
