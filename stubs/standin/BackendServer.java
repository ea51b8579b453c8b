/*
 * Stand-in for the app's backend server (the host behind config.AppConfig.baseUrl), written from the
 * app's own callers. A small plain-http server on 127.0.0.1, also served over HTTPS, that answers every
 * path the app calls, from the data in standin/data.json (dates there are day offsets from today). Users,
 * login codes and quiz answers are kept in memory for one run. Start it with start(port) in the same JVM, or with
 * main(args) from the command line (see README).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Items per page of the paged lists (news, analyses). */
    static final int PAGE_SIZE = 5;

    private static HttpServer server;
    private static HttpServer secureServer;
    private static JsonObject data;
    /**
     * Seeded in load with deep copies, so update, signUp and submit change these objects and never
     * the parsed data.json tree.
     */
    private static final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** Pending verification code per phone number. */
    private static final Map<String, String> codes = new HashMap<>();
    /** Chosen answer id per "userId:quizId". */
    private static final Map<String, Integer> answers = new HashMap<>();
    private static final Random random = new Random();
    /**
     * One past the highest seeded id, e.g. seeded ids 1 and 7 give 8; signUp hands it out and then
     * increments it.
     */
    private static int nextUserId;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free one) and returns its base URL; a second call returns the running one's.
     * The same paths are also served over HTTPS on a free port (see secureUrl), with the key in standin/standin.p12 whose
     * certificate is the app's bundled one (res/raw/comeeback_com).
     */
    public static synchronized String start(int port) {
        // Only the first call binds sockets; later calls ignore port and return the existing
        // plain-http URL, so callers asking for different ports share one server.
        if (server == null) {
            load();
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                // The HTTPS side takes a free port whatever port is passed, so callers have to ask
                // secureUrl for its address.
                HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
                secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server = serve(HttpServer.create(new InetSocketAddress(loopback, port), 0));
                secureServer = serve(secure);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl();
    }

    private static HttpServer serve(HttpServer s) {
        s.createContext("/", BackendServer::handle);
        AdServiceStandIn.register(s);
        // Daemon threads let the JVM exit without stopping the servers, which is why main joins
        // its own thread to stay up.
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return s;
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = BackendServer.class.getResourceAsStream("standin.p12")) {
            if (in == null) throw new IllegalStateException("standin/standin.p12 is not on the class path");
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The HTTPS address of the running server's root, for AppConfig.secureUrl. */
    public static synchronized String secureUrl() {
        return "https://127.0.0.1:" + secureServer.getAddress().getPort() + "/";
    }

    /** The running server (null before start), so other stand-ins can add contexts to it. */
    public static synchronized HttpServer server() {
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        System.out.println(secureUrl());
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    /** An error answer: HTTP status and message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void load() {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("standin/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("id").getAsInt(), user);
            nextUserId = Math.max(nextUserId, user.get("id").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("answers")) { // [user, quiz, answer]
            JsonArray a = e.getAsJsonArray();
            answers.put(a.get(0).getAsString() + ":" + a.get(1).getAsString(), a.get(2).getAsInt());
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            String[] p = ex.getRequestURI().getPath().split("/");
            JsonObject in = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(body);
                String text = body.toString(StandardCharsets.UTF_8);
                if (!text.isBlank()) in = JsonParser.parseString(text).getAsJsonObject();
            }
            synchronized (BackendServer.class) { // written out under the lock too, as users change
                reply = route(ex.getRequestMethod(), p, in).toString();
            }
        } catch (Fail f) {
            status = f.status;
            reply = error(status, f.getMessage()).toString();
        } catch (RuntimeException e) { // bad numbers or JSON in the request
            status = 400;
            reply = error(status, String.valueOf(e.getMessage())).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", message);
        return o;
    }

    private static String arg(String[] p, int i) {
        if (p.length <= i || p[i].isEmpty()) throw new Fail(404, "missing path part " + i);
        return p[i];
    }

    private static int intOf(JsonObject in, String key) {
        if (!in.has(key) || in.get(key).isJsonNull()) throw new Fail(400, "missing " + key);
        return in.get(key).getAsInt();
    }

    private static JsonElement route(String method, String[] p, JsonObject in) {
        String key = p.length > 2 ? p[1] + "/" + p[2] : "";
        // Only the four write paths take POST; every other key, unknown ones included, must be
        // GET, so a POST to an unknown path gets 405 rather than 404. A path of "/" splits to an
        // empty array, giving key "" and the empty reply below.
        String expected = key.matches("user/(verify|signUp|update)|seeQuizByUser/submitNew") ? "POST" : "GET";
        if (!expected.equals(method)) throw new Fail(405, expected + " expected");
        if (p.length == 0) return new JsonObject(); // the root, which NativeBannerInListActivity reaches
        switch (key) {
            case "user/verify": return verify(in);
            case "user/signUp": return signUp(arg(p, 3), in);
            case "user/deleteNum": return deleteNum(arg(p, 3));
            case "user/get": return user(arg(p, 3));
            case "user/update": return update(in);
            case "version/get": return find("versions", arg(p, 3));
            case "gift/get": return find("gifts", arg(p, 3));
            case "analyze/getAll": return page(analyses(), arg(p, 3));
            case "quiz/getAllByUserAndDate": return quizzes(arg(p, 3), arg(p, 4));
            case "seeQuizByUser/submitNew": return submit(in);
            case "leagues/getAllBySizeAndRank": return leagues();
            case "match/getByDateAndRank": return matchesOn(arg(p, 3));
            case "match/getAllByCompetitionId": return fixtures(arg(p, 3));
            case "event/getById": return events(arg(p, 3));
            case "matchStatics/getByMatchId": return statistics(arg(p, 3));
            case "matchTable/getById": return standings(arg(p, 3));
            case "headToHead/getByMatchId": return headToHead(arg(p, 3), arg(p, 4));
            case "lineUpTable/getById": return lineups(arg(p, 3));
            case "topGoalScore/getAllById": return scorers(arg(p, 3));
            case "news/getAllByDate":
                // With two parts (/news/getAllByDate/{category}/{page}) the news is filtered to
                // that category; with one part, that part is the page over all news.
                return p.length > 4 ? page(news(arg(p, 3), false), arg(p, 4)) : page(news(null, false), arg(p, 3));
            case "news/getAllByView": return page(news(null, true), arg(p, 3));
            case "favorite/getAllFavoriteByUserAndLeagues": return favorites(arg(p, 3));
            default: throw new Fail(404, "no such path"); // e.g. the news files under /files/: clients show placeholders
        }
    }

    // ---- data helpers ----

    /** Today plus a day offset, as "yyyy-MM-dd" like com.android.comeback.date.DateFormatter. */
    static String date(int dayOffset) {
        return LocalDate.now().plusDays(dayOffset).toString();
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(String name, String id) {
        for (JsonObject o : list(name)) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        throw new Fail(404, name + " " + id + " not found");
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** One page of a list in the shape of a Spring Data page; pages past the end have an empty content. */
    private static JsonObject page(List<JsonObject> all, String pageText) {
        int page = Integer.parseInt(pageText);
        if (page < 0) throw new Fail(400, "negative page");
        // Worked example with 12 items: page 2 spans 10 to 12, numberOfElements 2, last true,
        // totalPages (12 + 4) / 5 = 3; page 5 clamps both bounds to 12, giving empty content.
        int from = Math.min(all.size(), page * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.add("content", array(all.subList(from, to)));
        o.addProperty("number", page);
        o.addProperty("size", PAGE_SIZE);
        o.addProperty("numberOfElements", to - from);
        o.addProperty("totalElements", all.size());
        o.addProperty("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        o.addProperty("first", page == 0);
        o.addProperty("last", to >= all.size());
        return o;
    }

    // ---- users and login ----

    private static JsonObject verify(JsonObject in) {
        if (!in.has("tel") || in.get("tel").getAsString().isBlank()) throw new Fail(400, "missing tel");
        String tel = in.get("tel").getAsString().trim();
        // Codes have five digits, 10000 to 99999; a new verify for the same number replaces the
        // pending code.
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(tel, code);
        System.out.println("code for " + tel + ": " + code); // in place of the text message; the reply does not carry it
        JsonObject o = new JsonObject();
        o.addProperty("tel", tel);
        return o;
    }

    /** The pending code for a phone number (null if none), as the text message would bring it, for tests. */
    public static synchronized String code(String tel) {
        return codes.get(tel);
    }

    private static JsonObject signUp(String code, JsonObject in) {
        if (!in.has("tel")) throw new Fail(400, "missing tel");
        String tel = in.get("tel").getAsString().trim();
        if (!code.equals(codes.get(tel))) throw new Fail(403, "wrong code");
        // A phone number already among the users gets that same stored user back, so signUp also
        // serves as login.
        for (JsonObject u : users.values()) {
            if (str(u, "tel").equals(tel)) return u;
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextUserId);
        u.addProperty("tel", tel);
        u.addProperty("firstName", (String) null);
        u.addProperty("lastName", (String) null);
        u.addProperty("coins", data.get("newUserCoins").getAsInt());
        u.addProperty("points", 0);
        u.add("favorites", new JsonArray());
        users.put(nextUserId++, u);
        return u;
    }

    private static JsonObject deleteNum(String tel) {
        JsonObject o = new JsonObject();
        o.addProperty("tel", tel);
        // deleted tells only whether a pending code was dropped; no user is removed.
        o.addProperty("deleted", codes.remove(tel) != null);
        return o;
    }

    private static JsonObject user(String id) {
        JsonObject u = id.matches("\\d+") ? users.get(Integer.parseInt(id)) : null;
        if (u == null) throw new Fail(404, "user " + id + " not found");
        return u;
    }

    private static JsonObject update(JsonObject in) {
        // A missing id becomes "", which user rejects with 404; only firstName, lastName, tel and
        // coins are written, and JSON nulls leave a field as it was.
        JsonObject u = user(in.has("id") ? in.get("id").getAsString() : "");
        for (String k : new String[] {"firstName", "lastName", "tel"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) u.addProperty(k, in.get(k).getAsString());
        }
        if (in.has("coins") && !in.get("coins").isJsonNull()) u.addProperty("coins", in.get("coins").getAsInt());
        return u;
    }

    private static JsonObject favorites(String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.add("leagues", user(userId).get("favorites"));
        return o;
    }

    // ---- leagues, teams, matches ----

    private static JsonObject team(JsonElement id) {
        return find("teams", id.getAsString());
    }

    private static List<JsonObject> leagueList() {
        List<JsonObject> l = list("leagues");
        l.sort(Comparator.comparingInt(o -> o.get("rank").getAsInt()));
        return l;
    }

    private static JsonArray leagues() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : leagueList()) {
            JsonObject o = l.deepCopy();
            JsonArray countries = new JsonArray();
            countries.add(find("countries", str(l, "country")));
            o.remove("country");
            o.add("countries", countries);
            out.add(o);
        }
        return array(out);
    }

    /** A match as the match lists read it. "time" is the minute while playing, "FT" when finished and the kick-off before. */
    private static JsonObject match(JsonObject m) {
        JsonObject league = find("leagues", str(m, "league"));
        JsonObject home = team(m.get("home"));
        JsonObject away = team(m.get("away"));
        String kickoff = str(m, "kickoff");
        String status = m.has("status") ? str(m, "status") : null;
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("competition_id", league.get("id"));
        o.add("faNameLeague", league.get("faName"));
        o.add("home_id", home.get("id"));
        o.add("home_name", home.get("name"));
        o.add("away_id", away.get("id"));
        o.add("away_name", away.get("name"));
        o.addProperty("status", status);
        // For example, no status and kickoff "18:30" gives "18:30:00"; a status with minute "67"
        // gives "67"; a status without a minute gives "FT".
        o.addProperty("time", status == null ? kickoff + ":00" : m.has("minute") ? str(m, "minute") : "FT");
        o.addProperty("timeHour", kickoff.substring(0, 2));
        o.addProperty("timeMinute", kickoff.substring(3, 5));
        o.addProperty("score", m.has("score") ? str(m, "score") : "? - ?");
        o.addProperty("date", date(m.get("day").getAsInt()));
        o.addProperty("scheduled", date(m.get("day").getAsInt()) + " " + kickoff + ":00");
        return o;
    }

    private static List<JsonObject> matchList(Predicate<JsonObject> which) {
        List<JsonObject> l = list("matches");
        l.removeIf(which.negate());
        l.sort(Comparator.<JsonObject>comparingInt(m -> m.get("day").getAsInt()).thenComparing(m -> str(m, "kickoff")));
        return l;
    }

    private static JsonArray matchesOn(String day) {
        Map<String, Integer> rank = new HashMap<>();
        for (JsonObject l : leagueList()) rank.put(str(l, "id"), rank.size());
        List<JsonObject> l = matchList(m -> date(m.get("day").getAsInt()).equals(day));
        l.sort(Comparator.comparingInt(m -> rank.get(str(m, "league")))); // stable: kick-off order within a league
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : l) out.add(match(m));
        return array(out);
    }

    private static JsonArray fixtures(String leagueId) {
        find("leagues", leagueId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matchList(m -> str(m, "league").equals(leagueId))) {
            JsonObject o = match(m);
            o.addProperty("time", str(m, "kickoff") + ":00");
            out.add(o);
        }
        return array(out);
    }

    private static JsonObject headToHead(String homeId, String awayId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> l = matchList(m -> "FINISHED".equals(m.has("status") ? str(m, "status") : null)
                && (str(m, "home").equals(homeId) && str(m, "away").equals(awayId)
                || str(m, "home").equals(awayId) && str(m, "away").equals(homeId)));
        for (int i = l.size() - 1; i >= 0; i--) out.add(match(l.get(i))); // newest first
        JsonObject o = new JsonObject();
        o.add("h2h", array(out));
        return o;
    }

    private static JsonArray events(String matchId) {
        find("matches", matchId);
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = data.getAsJsonObject("events").getAsJsonArray(matchId);
        if (rows != null) {
            for (JsonElement e : rows) { // [minute, "h"|"a", event, player], in order of play
                JsonArray r = e.getAsJsonArray();
                JsonObject o = new JsonObject();
                // Ids are made up from the match id and the position, e.g. the third event of
                // match 12 gets 1203 and sort 3.
                o.addProperty("id", Integer.parseInt(matchId) * 100 + out.size() + 1);
                o.addProperty("match_id", matchId);
                o.addProperty("sort", out.size() + 1);
                o.addProperty("time", r.get(0).getAsString());
                o.add("home_away", r.get(1));
                o.add("event", r.get(2));
                o.add("player", r.get(3));
                out.add(o);
            }
        }
        return array(out);
    }

    private static JsonObject statistics(String matchId) {
        find("matches", matchId);
        JsonObject s = data.getAsJsonObject("statistics").getAsJsonObject(matchId);
        if (s == null) throw new Fail(404, "no statistics for match " + matchId);
        JsonObject o = s.deepCopy();
        o.addProperty("match_id", matchId);
        return o;
    }

    private static JsonObject lineups(String matchId) {
        JsonObject m = find("matches", matchId);
        JsonObject l = data.getAsJsonObject("lineups").getAsJsonObject(matchId);
        JsonArray tables = new JsonArray();
        for (String side : new String[] {"home", "away"}) {
            if (l == null) break;
            JsonObject team = team(m.get(side));
            JsonArray players = new JsonArray();
            for (JsonElement e : l.getAsJsonArray(side)) { // [id, name, substitution]
                JsonArray r = e.getAsJsonArray();
                JsonObject p = new JsonObject();
                p.add("id", r.get(0));
                p.add("name", r.get(1));
                p.add("substitution", r.get(2));
                players.add(p);
            }
            JsonObject t = new JsonObject();
            t.add("id", team.get("id"));
            t.add("name", team.get("name"));
            t.add("playerTables", players);
            tables.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("homeAndAwayTables", tables);
        return o;
    }

    /** The league table, ranked by points, then goal difference, then goals scored. */
    private static JsonArray standings(String leagueId) {
        find("leagues", leagueId);
        JsonArray rows = data.getAsJsonObject("tables").getAsJsonArray(leagueId);
        List<JsonObject> out = new ArrayList<>();
        if (rows != null) {
            for (JsonElement e : rows) { // [team, won, drawn, lost, goals for, goals against]
                JsonArray r = e.getAsJsonArray();
                int won = r.get(1).getAsInt(), drawn = r.get(2).getAsInt(), lost = r.get(3).getAsInt();
                JsonObject o = new JsonObject();
                o.add("team_id", r.get(0));
                o.add("name", team(r.get(0)).get("name"));
                o.addProperty("matches", won + drawn + lost);
                o.addProperty("won", won);
                o.addProperty("drawn", drawn);
                o.addProperty("lost", lost);
                o.addProperty("goals_for", r.get(4).getAsInt());
                o.addProperty("goals_against", r.get(5).getAsInt());
                o.addProperty("goal_diff", r.get(4).getAsInt() - r.get(5).getAsInt());
                // Three points a win and one a draw, e.g. 5 won, 2 drawn, 1 lost gives 17 points
                // from 8 matches.
                o.addProperty("points", 3 * won + drawn);
                out.add(o);
            }
        }
        out.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("points").getAsInt())
                .thenComparingInt(o -> -o.get("goal_diff").getAsInt())
                .thenComparingInt(o -> -o.get("goals_for").getAsInt()));
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", i + 1);
        return array(out);
    }

    private static JsonArray scorers(String leagueId) {
        JsonObject league = find("leagues", leagueId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : list("scorers")) {
            if (!str(s, "league").equals(leagueId)) continue;
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("playerId", s.get("id"));
            o.add("name", s.get("name"));
            o.add("teamId", s.get("team"));
            o.add("teamName", team(s.get("team")).get("name"));
            o.add("competitionId", league.get("id"));
            o.add("competitionName", league.get("faName"));
            o.add("goals", s.get("goals"));
            o.add("assists", s.get("assists"));
            out.add(o);
        }
        out.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("goals").getAsInt())
                .thenComparingInt(o -> -o.get("assists").getAsInt()));
        return array(out);
    }

    // ---- news and analyses ----

    /** News, newest first (or most viewed first), of one sub-category or of all. */
    private static List<JsonObject> news(String category, boolean byViews) {
        if (category != null) find("categories", category);
        List<JsonObject> l = list("news");
        l.removeIf(n -> category != null && !str(n, "category").equals(category));
        l.sort(byViews ? Comparator.<JsonObject>comparingInt(n -> -n.get("view").getAsInt())
                : Comparator.<JsonObject>comparingInt(n -> -n.get("day").getAsInt())
                        .thenComparing(n -> str(n, "hour"), Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : l) {
            JsonObject o = n.deepCopy();
            o.remove("day");
            o.remove("hour");
            o.remove("category");
            o.addProperty("date", date(n.get("day").getAsInt()) + " " + str(n, "hour"));
            o.addProperty("file", baseUrl() + str(n, "file")); // a path on this server, so no outside host is called
            o.add("newsSubCategory", find("categories", str(n, "category")));
            out.add(o);
        }
        return out;
    }

    /** Analyses of matches, the latest match first; logos are file names under /logos/. */
    private static List<JsonObject> analyses() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("analyses")) {
            JsonObject m = match(find("matches", str(a, "match")));
            JsonObject o = new JsonObject();
            o.add("id", a.get("id"));
            o.add("matchId", m.get("id"));
            o.add("homeTeam", m.get("home_name"));
            o.add("awayTeam", m.get("away_name"));
            o.addProperty("homeLogo", str(m, "home_id") + ".png");
            o.addProperty("awayLogo", str(m, "away_id") + ".png");
            o.addProperty("homePresent", str(a, "home"));
            o.addProperty("drawsPresent", str(a, "draw"));
            o.addProperty("awayPresent", str(a, "away"));
            o.add("title", a.get("title"));
            o.addProperty("time", str(m, "timeHour") + ":" + str(m, "timeMinute"));
            o.add("date", m.get("date"));
            o.add("details", a.get("details"));
            out.add(o);
        }
        // Comparing the date text followed by the "HH:mm" text orders chronologically because both
        // parts are zero-padded; reversed puts the latest first.
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "date") + str(o, "time")).reversed());
        return out;
    }

    // ---- quizzes ----

    private static JsonArray quizzes(String userId, String day) {
        JsonObject user = user(userId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list("quizzes")) {
            JsonObject m = find("matches", str(q, "match"));
            if (!date(m.get("day").getAsInt()).equals(day)) continue;
            JsonObject o = new JsonObject();
            o.add("id", q.get("id"));
            o.add("title", q.get("title"));
            o.add("matchId", m.get("id"));
            o.addProperty("date", day);
            o.add("activeQuestion", q.get("active"));
            o.addProperty("trustAnswer", q.has("trust") ? str(q, "trust") : "");
            o.addProperty("userAnswer", answers.getOrDefault(str(user, "id") + ":" + str(q, "id"), 0));
            JsonArray choices = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("answers")) { // [id, text]
                JsonObject c = new JsonObject();
                c.add("id", e.getAsJsonArray().get(0));
                c.add("answerText", e.getAsJsonArray().get(1));
                choices.add(c);
            }
            o.add("quizAnswers", choices);
            out.add(o);
        }
        return array(out);
    }

    /**
     * Records a user's answer to a quiz. Refused (403) when the quiz is no longer active, or when
     * the user has no more than "minCoins" coins; the first answer to a quiz costs "answerCost".
     */
    private static JsonObject submit(JsonObject in) {
        JsonObject user = user(String.valueOf(intOf(in, "userId")));
        JsonObject quiz = find("quizzes", String.valueOf(intOf(in, "questionId")));
        int answerId = intOf(in, "answerId");
        boolean known = false;
        for (JsonElement e : quiz.getAsJsonArray("answers")) known |= e.getAsJsonArray().get(0).getAsInt() == answerId;
        if (!known) throw new Fail(400, "answer " + answerId + " is not one of quiz " + str(quiz, "id"));
        if (!quiz.get("active").getAsBoolean()) throw new Fail(403, "quiz is closed");
        int coins = user.get("coins").getAsInt();
        // Refused at or below minCoins, so with minCoins 0 a user holding 0 coins cannot answer;
        // changing an existing answer later costs nothing.
        if (coins <= data.get("minCoins").getAsInt()) throw new Fail(403, "not enough coins");
        String key = str(user, "id") + ":" + str(quiz, "id");
        if (!answers.containsKey(key)) user.addProperty("coins", coins - data.get("answerCost").getAsInt());
        answers.put(key, answerId);
        JsonObject o = new JsonObject();
        o.add("userId", user.get("id"));
        o.add("questionId", quiz.get("id"));
        o.addProperty("answerId", answerId);
        o.addProperty("save", true);
        o.add("coins", user.get("coins"));
        return o;
    }
}
