/*
 * Stand-in for the app's backend (the real quiz server can't be had here): a small working
 * replacement written from the app's callers (ApiService / AnswerRemoteRepository / AnswerViewModel).
 * JDK HttpServer + Gson; users kept in memory and known by the "token" header; the question bank,
 * idioms and riddles are read from stubs/server/data/ (or -Dquiz.data=DIR). Every /api/* path
 * answers {code, message, content}; code 100 = success. Riddle pictures are generated PNGs under
 * /static/riddleN.png.
 */
package quiz.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class QuizServer {
    static final int OK = 100, BAD = 400, NO_LOGIN = 401, NOT_FOUND = 404, REFUSED = 409;
    static final long RIGHT_CENTS = 5;           // 每答对一题 0.05 元
    static final long RED_WAIT_MS = 600_000;     // 红包拆开后 600 秒再可拆
    static final long FIRST_PAY_CENTS = 30;      // 首次提现 0.3 元
    static final long LATER_FLOOR_CENTS = 1000;  // 之后的提现门槛 10 元
    /** {需要累计答对的题数, 奖励分}；最后一行是瓜分任务：奖池平分给所有达到的人 */
    static final int[][] TASKS = {{5, 30}, {20, 50}, {50, 100}, {100, 200}, {200, 1000}};
    static final String[] SLOTS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};
    static final Gson GSON = new Gson();

    record Question(String question, List<String> options, int answer) {}
    record Idiom(String idiom, String meaning) {}
    record Riddle(String text) {}

    static final class User {
        final String id, token = UUID.randomUUID().toString();
        String code, day = "", luckDay = "";
        long cents, outOne, outTwo;
        int today, total, streak, lostStreak, level = 1, levelRight, questionNum, pending = -1, uploads, offset;
        Boolean lastRight;
        boolean adUsed, firstPaid;
        final long[] redReadyAt = new long[10];
        final Map<String, Long> redBonus = new HashMap<>(), taskBonus = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        final Map<String, Integer> counters = new HashMap<>();

        User(String id) { this.id = id; }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Question> questions;
    private final List<Idiom> idioms;
    private final List<Riddle> riddles;
    private final Map<String, User> byToken = new HashMap<>(), byCode = new HashMap<>();
    private final Deque<String> events = new ArrayDeque<>();
    private final Random random = new Random();
    private int nextId = 10001;

    private QuizServer(int port) throws IOException {
        Path data = Path.of(System.getProperty("quiz.data", "stubs/server/data"));
        questions = List.of(GSON.fromJson(Files.readString(data.resolve("questions.json")), Question[].class));
        idioms = List.of(GSON.fromJson(Files.readString(data.resolve("idioms.json")), Idiom[].class));
        riddles = List.of(GSON.fromJson(Files.readString(data.resolve("riddles.json")), Riddle[].class));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the port (0 = any free port, see {@link #port()}). */
    public static QuizServer start(int port) {
        try {
            return new QuizServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Port of the app's server_url setting (8090) unless given. */
    public static void main(String[] args) {
        QuizServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("quiz server on http://localhost:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/static/")) {
                out = png(path);
                type = "image/png";
            } else {
                synchronized (this) {
                    out = GSON.toJson(route(path, ex, raw)).getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            out = GSON.toJson(reply(BAD, "请求有误: " + e.getMessage(), null)).getBytes(UTF_8);
        }
        int status = out == null ? 404 : 200;
        if (out == null) out = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, HttpExchange ex, byte[] raw) throws IOException {
        String name = path.startsWith("/api/") ? path.substring(5) : "";
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = ct != null && ct.startsWith("application/json") && raw.length > 0
                ? JsonParser.parseString(new String(raw, UTF_8)).getAsJsonObject() : new JsonObject();
        String token = Objects.toString(ex.getRequestHeaders().getFirst("token"), "");
        switch (name) { // 不需要登录的接口
            case "wxLogin": return login(body, token);
            case "switch": return switchConfig(q.getOrDefault("channel", ""), byToken.get(token));
            case "bulletScreens": return ok(events.stream().map(e -> map("content", e)).toList());
            case "cyQuestion": return idiomWeek(q.getOrDefault("weekId", ""));
            case "xhyQuestion": return riddlePage(body, "http://" + ex.getRequestHeaders().getFirst("Host"));
            default:
        }
        User u = byToken.get(token);
        if (u == null) return reply(NO_LOGIN, "登录已失效，请重新登录", null);
        String today = LocalDate.now().toString();
        if (!today.equals(u.day)) { // 跨天：今日答对数和今日提现清零
            u.day = today;
            u.today = 0;
            u.outOne = u.outTwo = 0;
        }
        return switch (name) {
            case "userInfo" -> ok(userInfo(u));
            case "question" -> question(u);
            case "checkSelection" -> check(u, s(body, "questionId"), s(body, "selection"));
            case "tenRedEnvelope" -> ok(tenRed(u));
            case "openRedEnvelope" -> openRed(u, s(body, "redEnveNo"));
            case "seeAd" -> seeAd(u, q.getOrDefault("type", ""));
            case "seeAdRedOrTask" -> seeAdRedOrTask(u, s(body, "type"), s(body, "no"));
            case "unfinishedTasks" -> ok(map("userTaskList", tasks(u)));
            case "completedTask" -> completeTask(u, s(body, "taskNo"));
            case "openTodayDraw" -> todayDraw(u, q.getOrDefault("type", ""));
            case "openLuckDraw" -> luckDraw(u, today);
            case "deleteSelf" -> deleteSelf(u);
            case "uploadSingleFile" -> upload(u, ct, raw);
            case "firstPay" -> firstPay(u);
            case "postAdInfo", "postAdInfoFallback", "statistic" -> count(u, name, body);
            default -> reply(NOT_FOUND, "没有这个接口: " + path, null);
        };
    }

    // ---- 登录与配置 ----

    private Object login(JsonObject body, String token) {
        String code = s(body, "code");
        User u = code.isEmpty() ? null : byCode.get(code);
        if (u == null) {
            User current = byToken.get(token);
            // 游客用微信登录时，把这个微信绑定到当前游客；否则新建用户（空 code = 新游客）
            u = !code.isEmpty() && current != null && current.code == null ? current : newUser();
            if (!code.isEmpty()) {
                u.code = code;
                byCode.put(code, u);
            }
        }
        return ok(map("token", u.token, "userId", u.id));
    }

    private User newUser() {
        User u = new User(String.valueOf(nextId++));
        u.offset = Integer.parseInt(u.id) % questions.size();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) u.redReadyAt[i] = now + i * 60_000L; // 第 1 个立即可拆，之后每个晚 60 秒
        byToken.put(u.token, u);
        return u;
    }

    private Object switchConfig(String channel, User u) {
        if (!channel.matches("[1-5]")) return reply(BAD, "未知渠道: " + channel, null);
        // value "0" = 新用户（未登录或还没答过题）
        String fresh = u == null || u.questionNum == 0 ? "0" : "1";
        return ok(map("countDownSecond", 180, "forceLogin", "0", "pickMoney", "1", "redForceSeeAd", "0",
                "answerCountDown", "0", "openScreenAd", "0", "videoAd", "0", "insertScreenAd", "0",
                "showRedLuck", "0", "showTodayPick", "0", "showTomorrowPick", "0", "value", fresh));
    }

    private Map<String, Object> userInfo(User u) {
        return map("guestStatus", u.code == null ? "0" : "1", "wxLoginStatus", u.code == null ? "0" : "1",
                "currentMoney", yuan(u.cents), "todayCorrectCount", u.today, "totalCorrectCount", u.total,
                "continueTime", u.streak,
                "showOneHundred", u.today >= 100 ? "1" : "0", "oneHundredOutMoney", yuan(u.outOne),
                "showTwoHundred", u.today >= 200 ? "1" : "0", "twoHundredOutMoney", yuan(u.outTwo),
                "floorMoney", yuan(u.firstPaid ? LATER_FLOOR_CENTS : FIRST_PAY_CENTS));
    }

    // ---- 答题 ----

    private static int need(int level) {
        return Math.min(5 * level, 50); // 第 n 关需答对 5n 道，最多 50
    }

    private Object question(User u) {
        if (u.pending < 0) { // 上一题已作答，出下一题；没作答则再给同一题
            u.questionNum++;
            u.pending = (u.questionNum - 1 + u.offset) % questions.size();
        }
        Question q = questions.get(u.pending);
        return ok(map("questionId", String.valueOf(u.questionNum), "questionNum", u.questionNum,
                "questionDesc", q.question(), "items", q.options(), "questionLevel", String.valueOf(need(u.level)),
                "correctCount", String.valueOf(u.levelRight), "musicUrl", ""));
    }

    private Object check(User u, String questionId, String selection) {
        if (u.pending < 0 || !questionId.equals(String.valueOf(u.questionNum))) {
            return reply(NOT_FOUND, "题目不存在或已作答: " + questionId, null);
        }
        Question q = questions.get(u.pending);
        int pick = selection.length() == 1 ? "ABC".indexOf(selection) : -1; // 选项 A/B/C
        if (pick < 0 || pick >= q.options().size()) return reply(BAD, "选项无效: " + selection, null);
        boolean right = pick == q.answer();
        u.pending = -1;
        u.lastRight = right;
        u.adUsed = false;
        if (right) {
            if (u.levelRight >= need(u.level)) { // 上一关已满，进入下一关
                u.level++;
                u.levelRight = 0;
            }
            u.levelRight++;
            u.today++;
            u.total++;
            u.streak++;
            u.cents += RIGHT_CENTS;
            if (u.levelRight == need(u.level)) event("用户" + u.id + "闯过第" + u.level + "关，获得提现机会");
        } else {
            u.lostStreak = u.streak;
            u.streak = 0;
        }
        // 每第 5 题强制看激励视频，前一题预加载
        String forceAd = u.questionNum % 5 == 0 ? "1" : u.questionNum % 5 == 4 ? "2" : "0";
        return ok(map("result", right, "forceAd", forceAd));
    }

    private Object seeAd(User u, String type) {
        if (!type.equals("1") && !type.equals("2")) return reply(BAD, "未知奖励类型: " + type, null);
        if (u.lastRight == null || u.adUsed || u.lastRight != type.equals("2")) {
            return reply(REFUSED, type.equals("1") ? "没有可复活的错题" : "没有可翻倍的答题奖励", null);
        }
        u.adUsed = true;
        if (type.equals("1")) { // 复活：恢复答错前的连对
            u.streak = u.lostStreak;
            return ok("连对恢复为" + u.streak);
        }
        u.cents += RIGHT_CENTS;
        return ok(yuan(RIGHT_CENTS).toString());
    }

    // ---- 红包 ----

    private long waitSeconds(User u, int i) {
        return Math.max(0, (u.redReadyAt[i] - System.currentTimeMillis() + 999) / 1000);
    }

    private Map<String, Object> tenRed(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < 10; i++) m.put(SLOTS[i] + "WaitTime", waitSeconds(u, i));
        return m;
    }

    private Object openRed(User u, String no) {
        int i = no.matches("[1-9]|10") ? Integer.parseInt(no) - 1 : -1;
        if (i < 0) return reply(BAD, "没有这个红包: " + no, null);
        long wait = waitSeconds(u, i);
        if (wait > 0) return reply(REFUSED, "红包还需等待" + wait + "秒", null);
        long cents = 10 + random.nextInt(41); // 0.10 - 0.50 元
        u.cents += cents;
        u.redReadyAt[i] = System.currentTimeMillis() + RED_WAIT_MS;
        u.redBonus.put(no, cents); // 看视频可再领一次同额
        event("用户" + u.id + "拆红包获得" + yuan(cents) + "元");
        return ok(map("money", yuan(cents)));
    }

    private Object seeAdRedOrTask(User u, String type, String no) {
        Map<String, Long> bonus = type.equals("1") ? u.redBonus : type.equals("2") ? u.taskBonus : null;
        if (bonus == null) return reply(BAD, "未知奖励类型: " + type, null);
        Long cents = bonus.remove(no);
        if (cents == null) return reply(NOT_FOUND, "没有可领取的奖励: " + no, null);
        u.cents += cents;
        return ok(yuan(cents).toString());
    }

    // ---- 任务 ----

    private long taskCents(User u, int i) {
        if (i < TASKS.length - 1) return TASKS[i][1];
        long others = byToken.values().stream().filter(o -> o != u && o.total >= TASKS[i][0]).count();
        return TASKS[i][1] / (others + 1); // 瓜分：奖池除以达到人数
    }

    private List<Map<String, Object>> tasks(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < TASKS.length; i++) {
            if (u.claimed.contains(String.valueOf(i + 1))) continue;
            list.add(map("taskNo", String.valueOf(i + 1), "taskCount", TASKS[i][0],
                    "totalCorrect", Math.min(u.total, TASKS[i][0]), "taskMoney", yuan(taskCents(u, i)),
                    "taskType", i == TASKS.length - 1 ? "2" : "1"));
        }
        return list;
    }

    private Object completeTask(User u, String no) {
        int i = no.matches("\\d+") ? Integer.parseInt(no) - 1 : -1;
        if (i < 0 || i >= TASKS.length) return reply(NOT_FOUND, "任务不存在: " + no, null);
        if (u.claimed.contains(no)) return reply(REFUSED, "任务奖励已领取", null);
        if (u.total < TASKS[i][0]) return reply(REFUSED, "还差" + (TASKS[i][0] - u.total) + "道完成任务", null);
        long cents = taskCents(u, i);
        u.cents += cents;
        u.claimed.add(no);
        u.taskBonus.put(no, cents);
        event("用户" + u.id + "完成任务领取" + yuan(cents) + "元");
        return ok(yuan(cents).toString());
    }

    // ---- 提现、抽奖 ----

    private Object todayDraw(User u, String type) {
        if (!type.equals("0") && !type.equals("1")) return reply(BAD, "未知提现档位: " + type, null);
        boolean one = type.equals("0");
        int need = one ? 100 : 200;
        if (u.today < need) return reply(REFUSED, "今日还需答对" + (need - u.today) + "道", null);
        if ((one ? u.outOne : u.outTwo) > 0) return reply(REFUSED, "今日该档已提现", null);
        long cents = one ? 30 + random.nextInt(71) : 100 + random.nextInt(101);
        if (one) u.outOne = cents;
        else u.outTwo = cents;
        event("用户" + u.id + "今日提现" + yuan(cents) + "元");
        return ok(map("money", yuan(cents)));
    }

    private Object luckDraw(User u, String today) {
        if (today.equals(u.luckDay)) return reply(REFUSED, "今日已抽奖", null);
        long[] prizes = {1, 5, 10, 50, 100};
        int[] weights = {50, 30, 15, 4, 1};
        int roll = random.nextInt(100), i = 0;
        while (roll >= weights[i]) roll -= weights[i++];
        u.luckDay = today;
        u.cents += prizes[i];
        event("用户" + u.id + "抽奖获得" + yuan(prizes[i]) + "元");
        return ok(map("money", yuan(prizes[i])));
    }

    private Object firstPay(User u) {
        if (u.firstPaid) return reply(REFUSED, "已完成首次提现", null);
        if (u.cents < FIRST_PAY_CENTS) return reply(REFUSED, "余额不足" + yuan(FIRST_PAY_CENTS) + "元", null);
        u.cents -= FIRST_PAY_CENTS;
        u.firstPaid = true;
        event("用户" + u.id + "成功提现" + yuan(FIRST_PAY_CENTS) + "元");
        return ok(yuan(FIRST_PAY_CENTS).toString());
    }

    // ---- 其他 ----

    private Object deleteSelf(User u) {
        byToken.remove(u.token);
        if (u.code != null) byCode.remove(u.code);
        return ok("用户" + u.id + "已注销");
    }

    /** 广告上报 / 统计：按接口和类型计数，返回累计次数 */
    private Object count(User u, String name, JsonObject body) {
        String key = name.equals("statistic") ? name + ":" + s(body, "type") + ":" + s(body, "correct")
                : name + ":" + s(body, "adId");
        return ok(String.valueOf(u.counters.merge(key, 1, Integer::sum)));
    }

    private Object upload(User u, String ct, byte[] raw) throws IOException {
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) return reply(BAD, "需要 multipart/form-data", null);
        String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "");
        Path dir = Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "quiz-uploads"));
        List<String> names = new ArrayList<>();
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) continue;
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!m.find()) continue;
            String ext = m.group(1).contains(".") ? m.group(1).substring(m.group(1).lastIndexOf('.')) : "";
            String name = u.id + "_" + (++u.uploads) + ext;
            Files.write(dir.resolve(name), part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
            names.add(name);
        }
        return names.isEmpty() ? reply(BAD, "没有上传文件", null) : ok(String.join(",", names));
    }

    // ---- 成语、歇后语 ----

    private Object idiomWeek(String weekId) {
        int weeks = idioms.size() / 5;
        int w = weekId.matches("\\d{1,4}") ? Integer.parseInt(weekId) : 0;
        if (w < 1 || w > weeks) return reply(NOT_FOUND, "没有第" + weekId + "周的成语", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (w - 1) * 5; i < w * 5; i++) {
            list.add(map("id", i + 1, "weekId", w, "queDesc", idioms.get(i).idiom(), "queDetail", idioms.get(i).meaning()));
        }
        return ok(map("cyList", list, "total", weeks));
    }

    private Object riddlePage(JsonObject body, String base) {
        String p = s(body, "page"), ps = s(body, "pageSize");
        if (!p.matches("\\d{1,6}") || !ps.matches("\\d{1,6}") || Integer.parseInt(p) < 1 || Integer.parseInt(ps) < 1) {
            return reply(BAD, "分页参数无效", null);
        }
        int size = Integer.parseInt(ps), from = Math.min(riddles.size(), (Integer.parseInt(p) - 1) * size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(riddles.size(), from + size); i++) {
            list.add(map("id", i + 1, "photoUrl", base + "/static/riddle" + (i + 1) + ".png", "queDesc", riddles.get(i).text()));
        }
        return ok(map("xhyList", list));
    }

    /** 歇后语配图：按编号着色的纯色 PNG */
    private byte[] png(String path) throws IOException {
        Matcher m = Pattern.compile("/static/riddle(\\d{1,4})\\.png").matcher(path);
        if (!m.matches() || Integer.parseInt(m.group(1)) < 1 || Integer.parseInt(m.group(1)) > riddles.size()) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Integer.parseInt(m.group(1)) * 0.13f % 1f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    // ---- 工具 ----

    private void event(String text) { // 弹幕：最近 20 条真实发生的事
        events.addFirst(text);
        if (events.size() > 20) events.removeLast();
    }

    private static BigDecimal yuan(long cents) {
        return BigDecimal.valueOf(cents, 2);
    }

    private static Map<String, Object> ok(Object content) {
        return reply(OK, "success", content);
    }

    private static Map<String, Object> reply(int code, String message, Object content) {
        return map("code", code, "message", message, "content", content);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return m;
    }
}
