/*
 * Stand-in for the servers the app calls, which can't be had here: its backend
 * (www.app-backend.example, www.cricketapp.example), the cricket data API (cricapi.com,
 * www.cricapi.com), the live feed (synd.cricbuzz.com), the flag images (i.cricketcb.com) and the
 * web pages (stepcoins.example). One HTTP server on 127.0.0.1 answers for all of them from
 * stubs/data.json and keeps what the app posts in memory. Each kind of picture has its own image,
 * picked by the folder of its path: category.png for the backend's /images/, player.png for
 * cricapi's /playerpic/ and flag.png for the /flags/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    private static StubServer running;

    final JSONObject data;
    private final Map<String, byte[]> images = new HashMap<>();
    private final HttpServer server;

    /** Starts the one server of this JVM, with the redirect pointing at it. */
    public static synchronized StubServer start() throws IOException, JSONException {
        if (running == null) {
            running = new StubServer();
        }
        Redirect.install(running.server.getAddress().getPort());
        return running;
    }

    private StubServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        images.put("/images/", Files.readAllBytes(Paths.get("stubs/category.png")));
        images.put("/playerpic/", Files.readAllBytes(Paths.get("stubs/player.png")));
        images.put("/flags/", Files.readAllBytes(Paths.get("stubs/flag.png")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        String folder = path.substring(0, path.lastIndexOf('/') + 1);
        byte[] image = null;
        for (Map.Entry<String, byte[]> kind : images.entrySet()) {
            if (folder.endsWith(kind.getKey())) {
                image = kind.getValue();
            }
        }
        if (image != null) {
            body = image;
            type = "image/png";
        } else {
            Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
            form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            try {
                body = answer(path, form).getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/Api/Login.php":
                return login(form);
            case "/Api/Register.php":
                return register(form);
            case "/api/matches":
                return new JSONObject().put("matches", data.getJSONArray("matches")).toString();
            case "/api/fantasySquad":
                return squad(form.get("unique_id"));
            case "/api/playerStats":
                return playerStats(form.get("pid"));
            case "/api/playerFinder":
                return playerFinder(form.get("name"));
            case "/Api/Cricket_Categorie.php":
                return data.getJSONArray("categories").toString();
            case "/Api/playervsplayer.php":
                return data.getJSONArray("battles").toString();
            case "/Api/Price_List.php":
                return prices(form.get("categoriesid"));
            case "/Api/Add_Bat.php":
                return addBat(form);
            case "/Api/My_Bat.php":
                return myBat(form);
            case "/Api/Wallet.php":
                return wallet(form);
            case "/Api/Withdraw_Request.php":
                return withdraw(form);
            case "/Api/Suggestion.php":
                return suggestion(form);
            case "/j2me/1.0/livematches.xml":
                return liveMatches();
            default:
                if (path.endsWith("/scorecard.json")) {
                    return scorecard(path);
                }
                return "<html><body>" + path + "</body></html>";
        }
    }

    private String login(Map<String, String> form) throws JSONException {
        JSONObject user = find(data.getJSONArray("users"), "uemail", form.get("username"));
        if (user == null || !user.getString("userpassword").equals(form.get("userpassword"))) {
            return reply("401", "Invalid email or password");
        }
        JSONObject shown = new JSONObject();
        for (String key : new String[] {"userid", "ufirstname", "uemail", "ucontact"}) {
            shown.put(key, user.get(key));
        }
        return reply("200", new JSONArray().put(shown));
    }

    private String register(Map<String, String> form) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        if (find(users, "uemail", form.get("uemail")) != null) {
            return reply("401", "This email is already registered");
        }
        JSONObject user = new JSONObject().put("userid", users.length() + 1).put("wallet", 0);
        for (String key : new String[] {"ufirstname", "uemail", "ucontact", "userpassword"}) {
            user.put(key, form.get(key));
        }
        users.put(user);
        return reply("200", "Registered successfully, please log in");
    }

    /** The players of each team of the match that the data has; no "squad" when it has none. */
    private String squad(String uniqueId) throws JSONException {
        JSONObject match = find(data.getJSONArray("matches"), "unique_id", uniqueId);
        JSONArray squad = new JSONArray();
        for (int t = 1; match != null && t <= 2; t++) {
            String team = match.getString("team-" + t);
            JSONArray players = new JSONArray();
            JSONArray all = data.getJSONArray("players");
            for (int i = 0; i < all.length(); i++) {
                JSONObject player = all.getJSONObject(i);
                if (player.getString("country").equals(team)) {
                    players.put(new JSONObject().put("pid", player.get("pid")).put("name", player.get("name")));
                }
            }
            if (players.length() > 0) {
                squad.put(new JSONObject().put("name", team).put("players", players));
            }
        }
        if (squad.length() == 0) {
            return new JSONObject().put("error", "No squad for this match").toString();
        }
        return new JSONObject().put("squad", squad).toString();
    }

    private String playerStats(String pid) throws JSONException {
        JSONObject player = find(data.getJSONArray("players"), "pid", pid);
        if (player == null) {
            return new JSONObject().put("error", "No player with this pid").toString();
        }
        JSONObject stats = new JSONObject();
        for (String key : new String[] {"pid", "name", "country", "battingStyle", "bowlingStyle", "playingRole"}) {
            stats.put(key, player.get(key));
        }
        return stats.toString();
    }

    private String playerFinder(String name) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = data.getJSONArray("players");
        for (int i = 0; i < all.length(); i++) {
            JSONObject player = all.getJSONObject(i);
            if (name != null && player.getString("name").toLowerCase().contains(name.toLowerCase())) {
                found.put(new JSONObject().put("pid", player.get("pid")).put("name", player.get("name"))
                        .put("fullName", player.get("fullName")));
            }
        }
        return new JSONObject().put("data", found).toString();
    }

    /** The prize tiers offered for the category. */
    private String prices(String categoryId) throws JSONException {
        JSONArray tiers = new JSONArray();
        JSONArray all = data.getJSONArray("prices");
        for (int i = 0; i < all.length(); i++) {
            JSONObject tier = all.getJSONObject(i);
            JSONArray categories = tier.getJSONArray("categories");
            for (int c = 0; c < categories.length(); c++) {
                if (String.valueOf(categories.get(c)).equals(categoryId)) {
                    tiers.put(new JSONObject().put("price_id", tier.get("price_id"))
                            .put("entry_price", tier.get("entry_price"))
                            .put("total_winnings", tier.get("total_winnings"))
                            .put("winnings", tier.get("winnings")));
                }
            }
        }
        return tiers.toString();
    }

    /** Keeps an entry of a known user in a known prize tier, as posted. */
    private String addBat(Map<String, String> form) throws JSONException {
        if (find(data.getJSONArray("users"), "userid", form.get("user_id")) == null) {
            return new JSONObject().put("responseMessage", "Unknown user").toString();
        }
        if (find(data.getJSONArray("prices"), "price_id", form.get("amountid")) == null) {
            return new JSONObject().put("responseMessage", "Unknown prize tier").toString();
        }
        data.getJSONArray("entries").put(new JSONObject(form));
        return new JSONObject().put("responseMessage", "success").toString();
    }

    /**
     * The user's entries, as Add_Bat.php kept them, with a player pick named as data.json's players
     * name it; no results are known here, so no wins or losses.
     */
    private String myBat(Map<String, String> form) throws JSONException {
        JSONArray entries = data.getJSONArray("entries");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString("user_id").equals(form.get("user_id"))) {
                JSONObject player = find(data.getJSONArray("players"), "pid", entry.opt("playerid"));
                mine.put(new JSONObject().put("matchid", entry.getString("matchid"))
                        .put("wteamname", entry.has("wteamid") ? entry.getString("wteamid")
                                : player != null ? player.getString("name") : entry.getString("playerid"))
                        .put("total_win", "0").put("total_lose", "0").put("userid", entry.get("user_id")));
            }
        }
        return reply("200", mine);
    }

    private String wallet(Map<String, String> form) throws JSONException {
        return reply("200", find(data.getJSONArray("users"), "userid", form.get("user_id")).getString("wallet"));
    }

    private String withdraw(Map<String, String> form) throws JSONException {
        JSONObject user = find(data.getJSONArray("users"), "userid", form.get("user_id"));
        BigDecimal balance = new BigDecimal(user.getString("wallet"));
        BigDecimal amount = new BigDecimal(form.get("amount"));
        if (amount.compareTo(balance) > 0) {
            return reply("401", "Your wallet balance is less than the amount");
        }
        user.put("wallet", balance.subtract(amount).toPlainString());
        data.getJSONArray("withdrawals").put(new JSONObject(form));
        return reply("200", "Your withdrawal request has been sent");
    }

    private String suggestion(Map<String, String> form) throws JSONException {
        data.getJSONArray("suggestions").put(new JSONObject(form));
        return reply("200", "Thank you for your suggestion");
    }

    /** What the server keeps under this name in data.json, with what the app posted since. */
    public JSONArray kept(String name) throws JSONException {
        return data.getJSONArray(name);
    }

    /** The live feed: a line of text, then the live matches (t1, t2 their teams) without their innings. */
    private String liveMatches() throws JSONException {
        JSONArray live = data.getJSONArray("live");
        JSONArray matches = new JSONArray();
        for (int i = 0; i < live.length(); i++) {
            JSONObject match = new JSONObject(live.getJSONObject(i).toString());
            match.remove("innings");
            matches.put(match.put("t1", match.get("team1_fName")).put("t2", match.get("team2_fName")));
        }
        return "livematches = " + matches;
    }

    /** The scorecard under a live match's datapath: its innings, each with its bowlers. */
    private String scorecard(String path) throws JSONException {
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject match = live.getJSONObject(i);
            if (path.equals(URI.create(match.getString("datapath")).getPath() + "scorecard.json")) {
                return new JSONObject().put("matchId", match.get("matchId")).put("innings", match.get("innings")).toString();
            }
        }
        return "<html><body>" + path + "</body></html>";
    }

    static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (String.valueOf(item.opt(key)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    private static String reply(String code, Object message) throws JSONException {
        return new JSONObject().put("responseCode", code).put("responseMessage", message).toString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }
}
