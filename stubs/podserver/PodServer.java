/*
 * Stand-in for the app's server (the /voapod/rest/*.php endpoints, the media, script pages and
 * pronunciation sounds). It serves a small data set of its own (data.json and media/ beside this
 * file) and computes each answer from the request; what the app sends (play counts, logins,
 * memos, likes) is kept in memory while it runs. Start: PodServer.start(port) from a test or the
 * start command, or `java podserver.PodServer 8095`; then point the app at it with the system
 * property podenglish.server=http://127.0.0.1:<port>.
 */
package podserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PodServer {
    static final File HOME = new File("stubs/podserver");
    static final int PAGE = 10;

    final HttpServer http;
    public final String base;
    final JsonObject data;
    public final Map<Integer, Integer> playCounts = new ConcurrentHashMap<>();
    public final Set<String> pushTokens = ConcurrentHashMap.newKeySet();
    /** Signed-in users: e-mail to user id. */
    final Map<String, String> users = new HashMap<>();
    /** Memos by line ("epId/lineNo"), each by its author's user id. */
    final Map<String, Map<String, Memo>> memos = new HashMap<>();

    /** A user's translation and memo of a subtitle line, and the ids of the users who like it. */
    static final class Memo {
        String translation = "";
        String memo = "";
        final Set<String> likes = new HashSet<>();
    }

    private PodServer(int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonObject m : list("memos")) {
            Memo memo = new Memo();
            memo.translation = m.get("st_translation").getAsString();
            memo.memo = m.get("st_memo").getAsString();
            line(m.get("ep_id").getAsString(), m.get("st_id").getAsString()).put(login(m.get("email").getAsString()), memo);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: any free port). */
    public static PodServer start(int port) throws IOException {
        return new PodServer(port);
    }

    /** Stops serving; what it kept is gone with it. */
    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8095).base);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST")) {
                q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/media/")) {
                String file = media(name);
                if (file != null) {
                    sendFile(exchange, file);
                } else {
                    send(exchange, 404, "text/plain", "no such media");
                }
            } else if (path.startsWith("/voapod/sound/")) {
                if (data.getAsJsonObject("words").has(name.toLowerCase())) {
                    sendFile(exchange, "episode.mp3");
                } else {
                    send(exchange, 404, "text/plain", "no sound");
                }
            } else if (path.startsWith("/voapod/script/") || path.startsWith("/voapod/page/")) {
                sendPage(exchange, path, name.replace(".html", ""));
            } else if (path.startsWith("/voapod/rest/")) {
                Object answer = rest(name, q);
                if (answer instanceof byte[]) {
                    send(exchange, 200, "audio/mpeg", (byte[]) answer);
                } else if (answer == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString());
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private Object rest(String name, Map<String, String> q) throws IOException {
        switch (name) {
            case "EPNewEpisodeList.php":
                return sections(false);
            case "EPNewEpisodeListKo.php":
                return sections(true);
            case "EPFeedList_new.php":
                return wrap(feeds(q.get("fg")));
            case "EPSiteListForEbase.php":
                return wrap(sites(q.get("lang")));
            case "EPEpisodeSearch.php":
                return wrap(search(q.get("fk"), q.get("k")));
            case "EPEpisodeList.php":
                return wrap(episodes(q.get("fk")));
            case "CPFeedList.php":
                return wrap(feeds("CP"));
            case "EPSiteList2.php":
                return wrap(siteItems(q.get("si")));
            case "EPWordLookup.php":
                return lookup(q.get("w"), q.get("tl"));
            case "EPJob.php":
                return job(q);
            case "EPEpisodSubtitleV2.php":
                return subtitles(q.get("ei"));
            case "EPStudyList.php":
                return wrap(studies(q.get("si")));
            case "EPExpList.php":
                return wrap(expressions(q.get("ei")));
            case "GMPExpSound.php":
                return expressionSound(q.get("m"));
            default:
                return null;
        }
    }

    // ---- home sections

    private JsonArray sections(boolean korean) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            String key = s.get("feedKey").getAsString();
            JsonArray eps = new JsonArray();
            if (key.equals("NOMORE_FEEDS")) {
                for (JsonObject feed : list("feeds")) {
                    eps.add(feedTile(feed));
                }
            } else {
                for (JsonObject ep : key.equals("NOMORE_NEW") ? newest(null, 6)
                        : key.equals("NOMORE_POPULAR") ? popular() : newest(key, PAGE)) {
                    eps.add(epData(ep));
                }
            }
            if (eps.size() == 0) {
                continue;
            }
            JsonObject sec = new JsonObject();
            sec.addProperty("secId", secId(s));
            sec.addProperty("secTitle", s.get(korean ? "secTitleKo" : "secTitle").getAsString());
            sec.addProperty("secSubTitle", s.get("secSubTitle").getAsString());
            sec.addProperty("feedKey", key);
            sec.addProperty("secImg", base + "/media/section" + secId(s) + ".png");
            sec.add("epData", eps);
            out.add(sec);
        }
        return out;
    }

    /** A feed's section has the feed's id (the app opens the feed's list with it); the others their own. */
    private String secId(JsonObject section) {
        JsonObject feed = feed(section.get("feedKey").getAsString());
        return feed != null ? feed.get("feed_id").getAsString() : section.get("secId").getAsString();
    }

    private JsonObject feedTile(JsonObject feed) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", feed.get("feed_id").getAsString());
        o.addProperty("a_title", feed.get("feed_title").getAsString());
        o.addProperty("a_date", "TYPE_FEED");
        o.addProperty("pg_id", feed.get("feed_key").getAsString());
        o.addProperty("pg_name", feed.get("feed_title").getAsString());
        o.addProperty("a_thumbnail_image", thumbnail(feed));
        return o;
    }

    private JsonObject epData(JsonObject ep) {
        JsonObject feed = feed(ep.get("feed_key").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("_id", ep.get("_id").getAsString());
        o.addProperty("a_title", ep.get("a_title").getAsString());
        o.addProperty("a_date", ep.get("a_date").getAsString());
        o.addProperty("a_mp3_url", mediaUrl(ep));
        o.addProperty("a_script_url", scriptUrl(ep));
        o.addProperty("a_script_yn", hasScript(ep) ? "Y" : "N");
        o.addProperty("a_thumbnail_image", thumbnail(feed));
        o.addProperty("pg_id", feed.get("feed_key").getAsString());
        o.addProperty("pg_name", feed.get("feed_title").getAsString());
        return o;
    }

    private List<JsonObject> popular() {
        List<JsonObject> played = new ArrayList<>();
        for (JsonObject ep : list("episodes")) {
            if (playCounts.containsKey(id(ep))) {
                played.add(ep);
            }
        }
        played.sort((a, b) -> playCounts.get(id(b)) - playCounts.get(id(a)));
        return played;
    }

    /** Episodes of the feed (all feeds when null), newest first, at most max. */
    private List<JsonObject> newest(String feedKey, int max) {
        List<JsonObject> eps = new ArrayList<>();
        for (JsonObject ep : list("episodes")) {
            if (feedKey == null ? !ep.has("video_id") : ep.get("feed_key").getAsString().equals(feedKey)) {
                eps.add(ep);
            }
        }
        eps.sort((a, b) -> b.get("a_date").getAsString().compareTo(a.get("a_date").getAsString()));
        return eps.size() > max ? eps.subList(0, max) : eps;
    }

    // ---- feeds, sites, search

    private JsonArray feeds(String group) {
        String newestDate = newest(null, 1).get(0).get("a_date").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject feed : list("feeds")) {
            if (!feed.get("group").getAsString().equals(group)) {
                continue;
            }
            List<JsonObject> eps = newest(feed.get("feed_key").getAsString(), Integer.MAX_VALUE);
            int fresh = 0;
            for (JsonObject ep : eps) {
                if (daysBetween(ep.get("a_date").getAsString(), newestDate) < 7) {
                    fresh++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("feed_id", feed.get("feed_id").getAsInt());
            o.addProperty("feed_title", feed.get("feed_title").getAsString());
            o.addProperty("feed_key", feed.get("feed_key").getAsString());
            o.addProperty("thumbnail", thumbnail(feed));
            o.addProperty("feed_cnt", eps.size());
            o.addProperty("feed_new_cnt", fresh);
            o.addProperty("lately_feed_title", eps.isEmpty() ? "" : eps.get(0).get("a_title").getAsString());
            out.add(o);
        }
        return out;
    }

    private JsonArray sites(String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject site : list("sites")) {
            String siteLang = site.get("lang").getAsString();
            if (siteLang.isEmpty() || siteLang.equals(lang)) {
                JsonObject o = new JsonObject();
                o.addProperty("feed_id", site.get("feed_id").getAsInt());
                o.addProperty("feed_title", site.get("feed_title").getAsString());
                o.addProperty("feed_url", base + "/voapod/" + site.get("feed_url").getAsString());
                o.addProperty("thumbnail", base + "/media/site" + site.get("feed_id").getAsString() + ".png");
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray siteItems(String siteId) {
        JsonArray out = new JsonArray();
        for (JsonObject item : matching("site_items", "site_id", siteId)) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", id(item));
            o.addProperty("title", item.get("title").getAsString());
            o.addProperty("site_url", base + "/voapod/page/" + id(item) + ".html");
            o.addProperty("news_image_url", base + "/media/news" + id(item) + ".png");
            o.addProperty("link_type", item.get("link_type").getAsString());
            out.add(o);
        }
        return out;
    }

    /**
     * A word of the dictionary with its Korean meaning. Another word of letters comes back with
     * an empty meaning (the app then tries its stem); anything else is not found.
     */
    private JsonObject lookup(String word, String lang) {
        String key = word == null ? "" : word.trim().toLowerCase();
        if (!key.matches("[a-z']+")) {
            return null;
        }
        JsonObject entry = data.getAsJsonObject("words").getAsJsonObject(key);
        JsonObject o = new JsonObject();
        o.addProperty("word", key);
        o.addProperty("mean", entry != null && "ko".equals(lang) ? entry.get("mean").getAsString() : "");
        o.addProperty("phonetic", entry != null ? entry.get("phonetic").getAsString() : "");
        return o;
    }

    /**
     * A keyword search in the feed's titles and descriptions. A date in k (the last row's date,
     * as the app sends it for the next page) asks for the episodes older than it.
     */
    private JsonArray search(String feedKey, String k) {
        boolean nextPage = k != null && k.matches("\\d{4}-\\d{2}-\\d{2}");
        String word = k == null || k.equals("null") ? "" : k.toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject ep : newest(feedKey, Integer.MAX_VALUE)) {
            boolean match = nextPage ? ep.get("a_date").getAsString().compareTo(k) < 0
                    : (ep.get("a_title").getAsString() + " " + ep.get("a_subtitle").getAsString()).toLowerCase().contains(word);
            if (match && out.size() < PAGE) {
                out.add(episodeRow(ep));
            }
        }
        return out;
    }

    private JsonArray episodes(String feedKey) {
        JsonArray out = new JsonArray();
        for (JsonObject ep : newest(feedKey, Integer.MAX_VALUE)) {
            out.add(episodeRow(ep));
        }
        return out;
    }

    /** An episode as the search and episode lists read it. */
    JsonObject episodeRow(JsonObject ep) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id(ep));
        o.addProperty("a_title", ep.get("a_title").getAsString());
        o.addProperty("a_subtitle", ep.get("a_subtitle").getAsString());
        o.addProperty("a_mp3_url", mediaUrl(ep));
        o.addProperty("a_script_url", scriptUrl(ep));
        o.addProperty("article_url", scriptUrl(ep));
        o.addProperty("a_date", ep.get("a_date").getAsString());
        o.addProperty("etc1", ep.get("a_subtitle").getAsString());
        o.addProperty("searchCnt", playCounts.getOrDefault(id(ep), 0));
        o.addProperty("media_type", ep.has("media_type") ? ep.get("media_type").getAsString()
                : ep.has("video_id") ? "AUDIO_VIDEO" : "AUDIO");
        o.addProperty("a_thumbnail_image", thumbnail(feed(ep.get("feed_key").getAsString())));
        o.addProperty("exp_cnt", matching("expressions", "ep_id", String.valueOf(id(ep))).size());
        o.addProperty("subtitle_use_yn", hasScript(ep) ? "Y" : "N");
        return o;
    }

    // ---- jobs, subtitles

    private synchronized JsonElement job(Map<String, String> q) {
        String jobId = String.valueOf(q.get("job_id"));
        if (jobId.equals("searchCntPlus")) {
            int count = playCounts.merge(Integer.parseInt(q.get("ep_id")), 1, Integer::sum);
            return result(0, String.valueOf(count));
        }
        if (jobId.equals("regToken")) {
            pushTokens.add(q.get("token"));
            return result(0, String.valueOf(pushTokens.size()));
        }
        if (jobId.equals("login")) {
            String email = q.get("email");
            return email == null || !email.contains("@") ? result(-1, "no e-mail") : result(0, login(email));
        }
        if (jobId.equals("papagoTrans")) {
            return papago(String.valueOf(q.get("text")), q.get("target"));
        }
        String user = q.get("user_id");
        if (!users.containsValue(user) || q.get("ep_id") == null || q.get("st_id") == null) {
            return result(-1, "unknown user or line");
        }
        Map<String, Memo> line = line(q.get("ep_id"), q.get("st_id"));
        Memo mine = line.get(user);
        Memo theirs = q.containsKey("author") ? line.get(users.get(q.get("author"))) : null;
        boolean translations = "T".equals(q.get("type"));
        switch (jobId) {
            case "getMemo": // my memo with the counts of the others' translations and memos
                JsonArray out = new JsonArray();
                if (mine != null) {
                    JsonObject o = memoRow(user, mine, user);
                    o.addProperty("trans_cnt", others(line, user, true).size());
                    o.addProperty("memo_cnt", others(line, user, false).size());
                    out.add(o);
                }
                return out;
            case "saveMemo":
                mine = line.computeIfAbsent(user, k -> new Memo());
                mine.translation = q.getOrDefault("st_translation", "");
                mine.memo = q.getOrDefault("st_memo", "");
                return result(0, "saved");
            case "memoList": // the others' translations or memos, most liked first
                JsonArray rows = new JsonArray();
                List<String> authors = others(line, user, translations);
                authors.sort((a, b) -> line.get(b).likes.size() - line.get(a).likes.size());
                for (String author : authors) {
                    rows.add(memoRow(author, line.get(author), user));
                }
                return rows;
            case "regLike":
                if (theirs == null) {
                    return result(-1, "no such memo");
                }
                if ("1".equals(q.get("like"))) {
                    theirs.likes.add(user);
                } else {
                    theirs.likes.remove(user);
                }
                return result(0, String.valueOf(theirs.likes.size()));
            case "copyMemo": // the other's translation or memo becomes mine
                if (theirs == null) {
                    return result(-1, "no such memo");
                }
                mine = line.computeIfAbsent(user, k -> new Memo());
                if (translations) {
                    mine.translation = theirs.translation;
                } else {
                    mine.memo = theirs.memo;
                }
                return result(0, "copied");
            default:
                return result(-1, "unknown job " + jobId);
        }
    }

    /** The user id of the e-mail, given on its first login. */
    private String login(String email) {
        return users.computeIfAbsent(email, k -> String.valueOf(users.size() + 1));
    }

    private Map<String, Memo> line(String epId, String lineNo) {
        return memos.computeIfAbsent(epId + "/" + lineNo, k -> new LinkedHashMap<>());
    }

    /** The authors other than the user with a translation (or a memo) of the line. */
    private static List<String> others(Map<String, Memo> line, String user, boolean translations) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Memo> e : line.entrySet()) {
            if (!e.getKey().equals(user) && !(translations ? e.getValue().translation : e.getValue().memo).isEmpty()) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private JsonObject memoRow(String author, Memo memo, String viewer) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> u : users.entrySet()) {
            if (u.getValue().equals(author)) {
                o.addProperty("auth_user_email", u.getKey());
            }
        }
        o.addProperty("st_translation", memo.translation);
        o.addProperty("st_memo", memo.memo);
        o.addProperty("like_cnt", memo.likes.size());
        o.addProperty("my_like_cnt", memo.likes.contains(viewer) ? 1 : 0);
        return o;
    }

    /**
     * A machine translation in Papago's answer shape: into Korean, each word of the dictionary
     * (or its stem) becomes its meaning; other words and other target languages stay as they are.
     */
    private JsonObject papago(String text, String target) {
        StringBuilder out = new StringBuilder();
        for (String token : text.split(" ")) {
            String word = token.replaceAll("^[^A-Za-z']+|[^A-Za-z']+$", "");
            String mean = "ko".equals(target) ? meaning(word.toLowerCase()) : null;
            out.append(out.length() > 0 ? " " : "").append(mean == null || word.isEmpty() ? token : token.replace(word, mean));
        }
        JsonObject result = new JsonObject();
        result.addProperty("srcLangType", "en");
        result.addProperty("tarLangType", String.valueOf(target));
        result.addProperty("translatedText", out.toString());
        JsonObject message = new JsonObject();
        message.add("result", result);
        JsonObject o = new JsonObject();
        o.add("message", message);
        return o;
    }

    /** The dictionary meaning of the word or of its stem (without -s, -es, -d, -ed, -ing), or null. */
    private String meaning(String word) {
        JsonObject words = data.getAsJsonObject("words");
        for (String suffix : new String[] {"", "s", "es", "d", "ed", "ing"}) {
            String stem = word.endsWith(suffix) ? word.substring(0, word.length() - suffix.length()) : "";
            if (words.has(stem)) {
                return words.getAsJsonObject(stem).get("mean").getAsString();
            }
        }
        return null;
    }

    static JsonArray result(int rtnCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("rtnCode", rtnCode);
        o.addProperty("msg", msg);
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private JsonArray subtitles(String episodeId) {
        JsonArray out = new JsonArray();
        JsonObject ep = episode(episodeId);
        if (ep != null && hasScript(ep)) {
            JsonObject o = new JsonObject();
            o.addProperty("pre_time", ep.has("pre_time") ? ep.get("pre_time").getAsInt() : 0);
            o.addProperty("subtitle", ep.get("script").getAsString());
            out.add(o);
        }
        return out;
    }

    // ---- study

    private JsonArray studies(String lastId) {
        int before = lastId == null ? Integer.MAX_VALUE : Integer.parseInt(lastId);
        List<JsonObject> studies = new ArrayList<>(list("studies"));
        studies.sort((a, b) -> id(b) - id(a));
        JsonArray out = new JsonArray();
        for (JsonObject study : studies) {
            if (id(study) < before && out.size() < PAGE) {
                JsonObject ep = episode(study.get("ep_id").getAsString());
                JsonObject o = study.deepCopy();
                o.addProperty("thumbnail", thumbnail(feed(ep.get("feed_key").getAsString())));
                o.addProperty("lec_file_url", base + "/media/study" + study.get("ep_id").getAsString() + ".mp3");
                o.addProperty("script_url", scriptUrl(ep));
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray expressions(String episodeId) {
        JsonArray out = new JsonArray();
        for (JsonObject exp : matching("expressions", "ep_id", episodeId)) {
            out.add(exp);
        }
        return out;
    }

    private byte[] expressionSound(String expId) throws IOException {
        return matching("expressions", "_id", expId).isEmpty() ? null
                : Files.readAllBytes(new File(HOME, "media/episode.mp3").toPath());
    }

    // ---- pages

    /** An episode's script page or a site item's page; 404 when there is no such episode or item. */
    private void sendPage(HttpExchange exchange, String path, String id) throws IOException {
        String title = null;
        StringBuilder body = new StringBuilder();
        JsonObject ep = path.startsWith("/voapod/script/") ? episode(id) : null;
        if (ep != null) {
            title = ep.get("a_title").getAsString();
            String script = ep.get("script").getAsString();
            body.append("<p>").append(ep.get("a_subtitle").getAsString()).append("</p>");
            for (String line : script.split("\n")) {
                if (!line.isEmpty() && !Character.isDigit(line.charAt(0)) && !line.startsWith("[")) {
                    body.append("<p>").append(line.replaceAll("^Dialogue:.*,,", "")).append("</p>");
                }
            }
        } else if (path.startsWith("/voapod/page/")) {
            for (JsonObject item : matching("site_items", "_id", id)) {
                title = item.get("title").getAsString();
                body.append("<p>").append(title).append("</p>");
            }
        }
        if (title == null) {
            send(exchange, 404, "text/plain", "no such page");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    // ---- data helpers

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The items of the list whose field has the value. */
    List<JsonObject> matching(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The file behind a media name, or null when the name is not of the data set: ep<id>.mp3 (an
     * audio episode), study<ep_id>.mp3 (a study), feed<id>, section<id>, site<id> and news<id>.png
     * (a feed, home section, site and site item).
     */
    String media(String name) {
        Matcher m = Pattern.compile("([a-z]+)(\\d+)\\.(mp3|png)").matcher(name);
        if (!m.matches()) {
            return null;
        }
        String id = m.group(2);
        boolean found = false;
        switch (m.group(1) + "." + m.group(3)) {
            case "ep.mp3":
                JsonObject ep = episode(id);
                found = ep != null && !ep.has("video_id");
                break;
            case "study.mp3":
                found = !matching("studies", "ep_id", id).isEmpty();
                break;
            case "feed.png":
                found = !matching("feeds", "feed_id", id).isEmpty();
                break;
            case "section.png":
                for (JsonObject section : list("sections")) {
                    found |= secId(section).equals(id);
                }
                break;
            case "site.png":
                found = !matching("sites", "feed_id", id).isEmpty();
                break;
            case "news.png":
                found = !matching("site_items", "_id", id).isEmpty();
                break;
        }
        return !found ? null : m.group(3).equals("png") ? "cover.png" : "episode.mp3";
    }

    JsonObject feed(String key) {
        for (JsonObject feed : list("feeds")) {
            if (feed.get("feed_key").getAsString().equals(key)) {
                return feed;
            }
        }
        return null;
    }

    JsonObject episode(String id) {
        for (JsonObject ep : list("episodes")) {
            if (ep.get("_id").getAsString().equals(id)) {
                return ep;
            }
        }
        return null;
    }

    static int id(JsonObject o) {
        return o.get("_id").getAsInt();
    }

    static boolean hasScript(JsonObject ep) {
        return !ep.get("script").getAsString().isEmpty();
    }

    String mediaUrl(JsonObject ep) {
        return ep.has("video_id") ? "https://www.youtube.com/watch?v=" + ep.get("video_id").getAsString()
                : base + "/media/ep" + id(ep) + ".mp3";
    }

    String scriptUrl(JsonObject ep) {
        return base + "/voapod/script/" + id(ep) + ".html";
    }

    String thumbnail(JsonObject feed) {
        return base + "/media/feed" + feed.get("feed_id").getAsString() + ".png";
    }

    static JsonObject wrap(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return o;
    }

    static long daysBetween(String from, String to) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from), java.time.LocalDate.parse(to));
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void sendFile(HttpExchange exchange, String file) throws IOException {
        send(exchange, 200, file.endsWith(".png") ? "image/png" : "audio/mpeg",
                Files.readAllBytes(new File(HOME, "media/" + file).toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
