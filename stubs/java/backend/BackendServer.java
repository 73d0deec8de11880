/*
 * Stand-in for the app's HTTP server, which can't be had. It keeps its state in memory, seeded from
 * backend/seed.json, answers every call the app makes with {"status","msg","data"}, stores uploads
 * and serves them back, and prints the SMS codes it would send on its console.
 * Run by itself: java -cp <classes and fastjson> backend.BackendServer <port>
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    /** Points for a post and for a comment or reply; activity_rules states the same rule. */
    static final int POST_POINTS = 10, COMMENT_POINTS = 2, POINTS_PER_LEVEL = 50;

    static class User {
        String userId, phone, pwd, name, avatar = "", address = "", roleId = "1";
        int score;
        boolean blocked;
    }

    static class Post {
        String postId, userId, moduleId, postName, content, createTime;
        List<String> labelIds = new ArrayList<>(), pictures = new ArrayList<>();
        boolean placed;
        int viewNum;
    }

    static class Comment {
        String disId, postId, userId, content, did, didUserId, createTime;
        List<String> pictures = new ArrayList<>();
    }

    static class Record {
        String id, userId, postId, createTime;
    }

    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject seed;
    private final Random random = new Random();
    private long nextId = 100;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, JSONObject> modules = new LinkedHashMap<>();
    final Map<String, JSONObject> labels = new LinkedHashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Record> collects = new ArrayList<>();
    final List<Record> likes = new ArrayList<>();
    final List<JSONObject> integrals = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final Map<String, Integer> searchWords = new HashMap<>();
    final Map<String, String[]> smsSessions = new HashMap<>();
    final Map<String, Set<String>> readComments = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        loadSeed();
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private String url(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private void loadSeed() {
        for (Object o : seed.getJSONArray("modules")) {
            JSONObject module = (JSONObject) o;
            module.put("moduleIcon", url(module.getString("moduleIcon")));
            modules.put(module.getString("moduleId"), module);
        }
        for (Object o : seed.getJSONArray("labels")) {
            JSONObject label = (JSONObject) o;
            label.put("labelIcon", url(label.getString("labelIcon")));
            label.put("labelOnIcon", url(label.getString("labelOnIcon")));
            labels.put(label.getString("labelId"), label);
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            User user = new User();
            user.userId = u.getString("userId");
            user.phone = u.getString("phone");
            user.pwd = u.getString("pwd");
            user.name = u.getString("name");
            user.roleId = u.getString("roleId");
            user.avatar = url(u.getString("avatar"));
            user.address = u.getString("address");
            users.put(user.userId, user);
        }
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            Post post = new Post();
            post.postId = newId();
            post.userId = p.getString("userId");
            post.moduleId = p.getString("moduleId");
            post.labelIds = p.getJSONArray("labelIds").toJavaList(String.class);
            post.postName = p.getString("postName");
            post.content = p.getString("content");
            for (Object picture : p.getJSONArray("pictures")) {
                post.pictures.add(url((String) picture));
            }
            post.placed = p.getBooleanValue("placed");
            post.createTime = p.getString("createTime");
            posts.add(0, post);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                byte[] body = path.startsWith("/img/") ? resource("img/" + path.substring(5)) : uploads.get(path.substring(8));
                send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body, "image/png");
            } else if (path.equals("/assets/appH5/intro.html")) {
                String title = "id=2".equals(exchange.getRequestURI().getQuery()) ? "隐私政策" : "用户协议";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                        + "</h2><p>本页说明白白社区的" + title + "。</p></body></html>";
                send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else if (path.startsWith("/system/upload")) {
                sendJson(exchange, upload(exchange, path.endsWith("uploadMore") ? "files" : "file"));
            } else if (path.startsWith("/tran/")) {
                sendJson(exchange, api(path.substring(5), parseForm(readBody(exchange))));
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, fail("服务器错误"));
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, json.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static JSONObject ok(Object data) {
        JSONObject json = new JSONObject(true);
        json.put("status", "200");
        json.put("msg", "成功");
        json.put("data", data == null ? new JSONObject() : data);
        return json;
    }

    static JSONObject fail(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("status", "500");
        json.put("msg", msg);
        json.put("data", new JSONObject());
        return json;
    }

    /** Stores each file part named partName and answers their URLs joined by ",". */
    private JSONObject upload(HttpExchange exchange, String partName) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return fail("请选择图片");
        }
        byte[] body = readBody(exchange);
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + partName + "\"") && headers.contains("filename=")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String name = newId() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png");
                uploads.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                urls.add(baseUrl + "/upload/" + name);
            }
            start = next;
        }
        if (urls.isEmpty()) {
            return fail("请选择图片");
        }
        JSONObject data = new JSONObject();
        data.put("finalName", String.join(",", urls));
        return ok(data);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- API ----

    JSONObject api(String path, Map<String, String> p) {
        switch (path) {
            case "/user/sendtele": return sendCode(p.getOrDefault("phone", ""));
            case "/user/userReg": return register(p);
            case "/user/forgetPwd": return forgetPassword(p);
            case "/user/updatePhone": return updatePhone(p);
            case "/user/updatePwd": return updatePassword(p);
            case "/user/login": return login(p);
            case "/user/myUser": return withUser(p.get("userId"), user -> ok(person(user)));
            case "/user/userEdit": return editUser(p);
            case "/userAdmin/verify": return withUser(p.get("userId"), user -> user.blocked ? fail("该账号被冻结") : ok(null));
            case "/userAdmin/changeStatus": return withUser(p.get("userId"), user -> { user.blocked = true; return ok(null); });
            case "/userAdmin/removePost": return removePost(p.get("postId"));
            case "/userAdmin/removeDis": return removeComment(p.get("disId"));
            case "/home/index": return homeIndex();
            case "/home/serveIndex": return serveIndex();
            case "/home/circleIndex": return circleIndex(p);
            case "/module/moduleList": return ok(new JSONArray(new ArrayList<>(modules.values())));
            case "/label/labelList": return ok(new JSONArray(new ArrayList<>(labels.values())));
            case "/post/addPost": return addPost(p);
            case "/post/postDetails": return postDetails(p);
            case "/post/operPost": return operatePost(p);
            case "/discussById": return page(postComments(p.get("postId")), p.get("pageIndex"), p.get("pageSize"), this::comment);
            case "/discussByDid": return replies(p);
            case "/addPost": return addComment(p);
            case "/post/allSearch": return allSearch();
            case "/post/searchPost": return searchPost(p);
            case "/post/myPostList": return page(filterPosts(post -> post.userId.equals(p.get("userId"))), p.get("pageIndex"), p.get("pageSize"), this::postModel);
            case "/post/postDel": return deletePost(p);
            case "/post/myCollectList": return page(records(collects, p.get("userid")), p.get("pageindex"), p.get("pageSize"), this::collectModel);
            case "/post/collectDel": return deleteCollect(p);
            case "/post/receiveZanList": return page(receivedLikes(p.get("userid")), p.get("pageindex"), p.get("pageSize"), this::likeModel);
            case "/receiveComList": return page(receivedComments(p.get("userId")), p.get("pageIndex"), p.get("pageSize"), this::receivedComment);
            case "/disCount": return unreadCount(p.get("userId"));
            case "/changeDisStatus": return markRead(p.get("userId"));
            case "/creditsLog/inteDetails": return integralDetails(p.get("userid"));
            case "/creditsLog/inteList": return page(integralsOf(p.get("userid")), p.get("pageindex"), p.get("pageSize"), row -> row);
            case "/addFeedback": return addFeedback(p);
            default: return fail("接口不存在");
        }
    }

    private JSONObject withUser(String userId, Function<User, JSONObject> action) {
        User user = userId == null ? null : users.get(userId);
        return user == null ? fail("用户不存在") : action.apply(user);
    }

    private User userByPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private JSONObject sendCode(String phone) {
        if (phone.length() != 11) {
            return fail("手机号码不正确");
        }
        String sessionId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        smsSessions.put(sessionId, new String[]{phone, code});
        System.out.println("SMS to " + phone + ": code " + code);
        JSONObject data = new JSONObject();
        data.put("sessionId", sessionId);
        return ok(data);
    }

    /** Null when the code is the one last sent to this phone in this session, else the refusal. */
    private JSONObject checkCode(Map<String, String> p) {
        String[] sent = smsSessions.get(p.getOrDefault("sessionId", ""));
        if (sent == null || !sent[0].equals(p.get("phone")) || !sent[1].equals(p.get("code"))) {
            return fail("验证码错误或已失效");
        }
        return null;
    }

    private JSONObject register(Map<String, String> p) {
        JSONObject refused = checkCode(p);
        if (refused != null) {
            return refused;
        }
        if (userByPhone(p.get("phone")) != null) {
            return fail("该手机号已注册");
        }
        smsSessions.remove(p.get("sessionId"));
        User user = new User();
        user.userId = newId();
        user.phone = p.get("phone");
        user.pwd = p.get("pwd");
        user.name = p.get("name");
        user.avatar = p.getOrDefault("headImg", "");
        users.put(user.userId, user);
        return ok(null);
    }

    private JSONObject forgetPassword(Map<String, String> p) {
        JSONObject refused = checkCode(p);
        if (refused != null) {
            return refused;
        }
        User user = userByPhone(p.get("phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        smsSessions.remove(p.get("sessionId"));
        user.pwd = p.get("pwd");
        return ok(null);
    }

    private JSONObject updatePhone(Map<String, String> p) {
        return withUser(p.get("userid"), user -> {
            JSONObject refused = checkCode(p);
            if (refused != null) {
                return refused;
            }
            User owner = userByPhone(p.get("phone"));
            if (owner != null && owner != user) {
                return fail("该手机号已注册");
            }
            smsSessions.remove(p.get("sessionId"));
            user.phone = p.get("phone");
            return ok(null);
        });
    }

    private JSONObject updatePassword(Map<String, String> p) {
        return withUser(p.get("userid"), user -> {
            if (!user.pwd.equals(p.get("oldpwd"))) {
                return fail("原密码错误");
            }
            user.pwd = p.get("newpwd");
            return ok(null);
        });
    }

    private JSONObject login(Map<String, String> p) {
        User user = userByPhone(p.getOrDefault("phone", ""));
        if (user == null || !user.pwd.equals(p.get("pwd"))) {
            return fail("手机号或密码错误");
        }
        if (user.blocked) {
            return fail("该账号被冻结");
        }
        JSONObject data = new JSONObject();
        data.put("userid", user.userId);
        data.put("roleId", user.roleId);
        return ok(data);
    }

    private JSONObject editUser(Map<String, String> p) {
        return withUser(p.get("userId"), user -> {
            user.name = p.getOrDefault("name", user.name);
            user.address = p.getOrDefault("address", user.address);
            if (p.getOrDefault("avatar", "").length() > 0) {
                user.avatar = p.get("avatar");
            }
            return ok(null);
        });
    }

    private JSONObject person(User user) {
        JSONObject person = new JSONObject(true);
        person.put("userId", user.userId);
        person.put("name", user.name);
        person.put("phone", user.phone);
        person.put("avatar", user.avatar);
        person.put("address", user.address);
        person.put("level", String.valueOf(1 + user.score / POINTS_PER_LEVEL));
        person.put("score", String.valueOf(user.score));
        return person;
    }

    private void addPoints(User user, int num, String statusStr) {
        user.score += num;
        JSONObject row = new JSONObject(true);
        row.put("userId", user.userId);
        row.put("statusStr", statusStr);
        row.put("num", String.valueOf(num));
        row.put("createTime", now());
        integrals.add(0, row);
    }

    // ---- posts ----

    private Post post(String postId) {
        return posts.stream().filter(post -> post.postId.equals(postId)).findFirst().orElse(null);
    }

    private List<Post> filterPosts(Predicate<Post> filter) {
        return posts.stream().filter(filter).collect(Collectors.toList());
    }

    private List<String> labelNames(Post post) {
        return post.labelIds.stream().filter(labels::containsKey).map(id -> labels.get(id).getString("labelName")).collect(Collectors.toList());
    }

    private String moduleName(Post post) {
        JSONObject module = modules.get(post.moduleId);
        return module == null ? "" : module.getString("moduleName");
    }

    private String firstPicture(Post post) {
        return post.pictures.isEmpty() ? "" : post.pictures.get(0);
    }

    JSONObject postModel(Post post) {
        User author = users.get(post.userId);
        JSONObject model = new JSONObject(true);
        model.put("postId", post.postId);
        model.put("postName", post.postName);
        model.put("content", post.content);
        model.put("picture", firstPicture(post));
        model.put("labelId", String.join(",", post.labelIds));
        model.put("labelName", String.join("-", labelNames(post)));
        model.put("likeNum", String.valueOf(likes.stream().filter(r -> r.postId.equals(post.postId)).count()));
        model.put("viewNum", String.valueOf(post.viewNum));
        model.put("disNum", String.valueOf(postComments(post.postId).size()));
        model.put("createTime", post.createTime);
        model.put("userName", author == null ? "" : author.name);
        model.put("avatar", author == null ? "" : author.avatar);
        model.put("level", author == null ? "1" : String.valueOf(1 + author.score / POINTS_PER_LEVEL));
        return model;
    }

    private JSONObject homeIndex() {
        JSONObject data = new JSONObject(true);
        data.put("adverts", url(seed.getString("adverts")));
        data.put("modules", new JSONArray(new ArrayList<>(modules.values())));
        data.put("postOne", posts.stream().filter(post -> post.moduleId.equals("18")).limit(5).map(this::postModel).collect(Collectors.toList()));
        data.put("postTwo", posts.stream().limit(10).map(this::postModel).collect(Collectors.toList()));
        return ok(data);
    }

    private JSONObject serveIndex() {
        JSONObject data = new JSONObject(true);
        data.put("bannner", url(seed.getString("serveBanner")));
        data.put("list", modules.values().stream().filter(module -> module.getString("show").equals("2")).collect(Collectors.toList()));
        return ok(data);
    }

    private JSONObject circleIndex(Map<String, String> p) {
        List<String> moduleIds = Arrays.asList(p.getOrDefault("moduleIds", "").split(","));
        String labelId = p.getOrDefault("labelId", "");
        List<Post> list = filterPosts(post -> (moduleIds.contains("") || moduleIds.contains(post.moduleId))
                && (labelId.isEmpty() || post.labelIds.contains(labelId)));
        JSONObject data = page(list, p.get("pageIndex"), p.get("pageSize"), this::postModel).getJSONObject("data");
        data.put("postList", data.remove("list"));
        data.put("advert", url(seed.getString("circleAdvert")));
        data.put("moduleList", modules.values().stream().filter(module -> !module.getString("show").equals("2")).collect(Collectors.toList()));
        data.put("labelList", new JSONArray(new ArrayList<>(labels.values())));
        data.put("placedList", posts.stream().filter(post -> post.placed).map(this::postModel).collect(Collectors.toList()));
        return ok(data);
    }

    private JSONObject addPost(Map<String, String> p) {
        return withUser(p.get("userId"), user -> {
            if (user.blocked) {
                return fail("该账号被冻结");
            }
            if (!modules.containsKey(p.getOrDefault("moduleIds", ""))) {
                return fail("请选择版块");
            }
            if (p.getOrDefault("postName", "").isEmpty() || p.getOrDefault("content", "").isEmpty()) {
                return fail("请输入帖子标题和内容");
            }
            Post post = new Post();
            post.postId = newId();
            post.userId = user.userId;
            post.moduleId = p.get("moduleIds");
            post.labelIds = splitList(p.getOrDefault("labelId", ""));
            post.postName = p.get("postName");
            post.content = p.get("content");
            post.pictures = splitList(p.getOrDefault("picture", ""));
            post.createTime = now();
            posts.add(0, post);
            addPoints(user, POST_POINTS, "发布帖子");
            return ok(null);
        });
    }

    private static List<String> splitList(String value) {
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    private JSONObject postDetails(Map<String, String> p) {
        Post post = post(p.get("postId"));
        if (post == null) {
            return fail("帖子不存在");
        }
        post.viewNum++;
        String userId = p.getOrDefault("userId", "");
        JSONObject model = postModel(post);
        model.put("userId", post.userId);
        model.put("moduleName", moduleName(post));
        model.put("labelName", labelNames(post));
        model.put("picture", post.pictures);
        model.put("isLike", likes.stream().anyMatch(r -> r.userId.equals(userId) && r.postId.equals(post.postId)) ? "1" : "0");
        model.put("isCo", collects.stream().anyMatch(r -> r.userId.equals(userId) && r.postId.equals(post.postId)) ? "1" : "0");
        return ok(model);
    }

    /** type "1" toggles the user's collect of the post, "2" the user's like. */
    private JSONObject operatePost(Map<String, String> p) {
        Post post = post(p.get("postid"));
        if (post == null) {
            return fail("帖子不存在");
        }
        return withUser(p.get("userid"), user -> {
            List<Record> records = "1".equals(p.get("type")) ? collects : likes;
            Record existing = records.stream().filter(r -> r.userId.equals(user.userId) && r.postId.equals(post.postId)).findFirst().orElse(null);
            if (existing != null) {
                records.remove(existing);
            } else {
                Record record = new Record();
                record.id = newId();
                record.userId = user.userId;
                record.postId = post.postId;
                record.createTime = now();
                records.add(0, record);
            }
            return ok(null);
        });
    }

    private JSONObject deletePost(Map<String, String> p) {
        Post post = post(p.get("postId"));
        if (post == null) {
            return fail("帖子不存在");
        }
        if (!post.userId.equals(p.get("userId"))) {
            return fail("只能删除自己的帖子");
        }
        return removePost(post.postId);
    }

    private JSONObject removePost(String postId) {
        Post post = post(postId);
        if (post == null) {
            return fail("帖子不存在");
        }
        posts.remove(post);
        comments.removeIf(comment -> comment.postId.equals(postId));
        collects.removeIf(record -> record.postId.equals(postId));
        likes.removeIf(record -> record.postId.equals(postId));
        return ok(null);
    }

    private List<Record> records(List<Record> records, String userId) {
        return records.stream().filter(r -> r.userId.equals(userId) && post(r.postId) != null).collect(Collectors.toList());
    }

    private JSONObject collectModel(Record record) {
        Post post = post(record.postId);
        JSONObject model = new JSONObject(true);
        model.put("id", record.id);
        model.put("postid", post.postId);
        model.put("postName", post.postName);
        model.put("picture", firstPicture(post));
        model.put("labelName", String.join("-", labelNames(post)));
        model.put("tieCreateTime", record.createTime);
        return model;
    }

    private JSONObject deleteCollect(Map<String, String> p) {
        boolean removed = collects.removeIf(r -> r.id.equals(p.get("sid")) && r.userId.equals(p.get("userid")));
        return removed ? ok(null) : fail("收藏记录不存在");
    }

    private List<Record> receivedLikes(String userId) {
        return likes.stream().filter(r -> !r.userId.equals(userId) && post(r.postId) != null && post(r.postId).userId.equals(userId))
                .collect(Collectors.toList());
    }

    private JSONObject likeModel(Record record) {
        User liker = users.get(record.userId);
        JSONObject model = new JSONObject(true);
        model.put("postid", record.postId);
        model.put("avatar", liker == null ? "" : liker.avatar);
        model.put("userName", liker == null ? "" : liker.name);
        model.put("picture", firstPicture(post(record.postId)));
        model.put("createTime", record.createTime);
        return model;
    }

    private JSONObject allSearch() {
        List<String> words = new ArrayList<>(searchWords.keySet());
        words.sort((a, b) -> searchWords.get(b) - searchWords.get(a));
        return ok(new JSONArray(new ArrayList<>(words)));
    }

    private JSONObject searchPost(Map<String, String> p) {
        String word = p.getOrDefault("postName", "").trim();
        if (word.isEmpty()) {
            return fail("请填写要搜索的内容");
        }
        searchWords.merge(word, 1, Integer::sum);
        return page(filterPosts(post -> post.postName.contains(word) || post.content.contains(word)), p.get("pageIndex"), p.get("pageSize"), this::postModel);
    }

    // ---- comments ----

    private List<Comment> postComments(String postId) {
        return comments.stream().filter(c -> c.postId.equals(postId) && c.did.isEmpty()).collect(Collectors.toList());
    }

    private List<Comment> repliesOf(String disId) {
        return comments.stream().filter(c -> c.did.equals(disId)).collect(Collectors.toList());
    }

    private JSONObject comment(Comment comment) {
        User author = users.get(comment.userId);
        JSONObject model = new JSONObject(true);
        model.put("disId", comment.disId);
        model.put("postId", comment.postId);
        model.put("did", comment.did);
        model.put("disUserId", comment.userId);
        model.put("discussUserName", author == null ? "" : author.name);
        model.put("discussUserAvatar", author == null ? "" : author.avatar);
        model.put("disTime", comment.createTime);
        model.put("disContent", comment.content);
        model.put("disPicture", comment.pictures);
        model.put("count", String.valueOf(repliesOf(comment.disId).size()));
        User repliedTo = users.get(comment.didUserId);
        model.put("didName", repliedTo == null ? "" : repliedTo.name);
        return model;
    }

    private JSONObject replies(Map<String, String> p) {
        List<Comment> list = repliesOf(p.getOrDefault("dId", ""));
        JSONObject result = page(list, p.get("pageIndex"), p.get("pageSize"), this::comment);
        result.getJSONObject("data").put("count", String.valueOf(list.size()));
        return result;
    }

    private JSONObject addComment(Map<String, String> p) {
        Post post = post(p.get("postId"));
        if (post == null) {
            return fail("帖子不存在");
        }
        return withUser(p.get("userId"), user -> {
            if (user.blocked) {
                return fail("该账号被冻结");
            }
            if (p.getOrDefault("disContent", "").isEmpty()) {
                return fail("请输入评论内容");
            }
            Comment comment = new Comment();
            comment.disId = newId();
            comment.postId = post.postId;
            comment.userId = user.userId;
            comment.content = p.get("disContent");
            comment.did = p.getOrDefault("did", "");
            comment.didUserId = p.getOrDefault("didUserId", "");
            comment.pictures = splitList(p.getOrDefault("picture", ""));
            comment.createTime = now();
            comments.add(comment);
            addPoints(user, COMMENT_POINTS, comment.did.isEmpty() ? "发表评论" : "回复评论");
            return ok(null);
        });
    }

    /** Comments and replies on the user's posts and replies to the user, by others, newest first. */
    private List<Comment> receivedComments(String userId) {
        List<Comment> list = comments.stream().filter(c -> !c.userId.equals(userId) && post(c.postId) != null
                && (post(c.postId).userId.equals(userId) || c.didUserId.equals(userId))).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private JSONObject receivedComment(Comment comment) {
        JSONObject model = comment(comment);
        model.put("picture", firstPicture(post(comment.postId)));
        model.put("createTime", comment.createTime);
        return model;
    }

    private JSONObject unreadCount(String userId) {
        Set<String> read = readComments.getOrDefault(userId, Collections.emptySet());
        JSONObject data = new JSONObject();
        data.put("num", String.valueOf(receivedComments(userId).stream().filter(c -> !read.contains(c.disId)).count()));
        return ok(data);
    }

    private JSONObject markRead(String userId) {
        readComments.computeIfAbsent(userId, id -> new LinkedHashSet<>())
                .addAll(receivedComments(userId).stream().map(c -> c.disId).collect(Collectors.toList()));
        return ok(null);
    }

    private JSONObject removeComment(String disId) {
        boolean removed = comments.removeIf(c -> c.disId.equals(disId) || c.did.equals(disId));
        return removed ? ok(null) : fail("评论不存在");
    }

    // ---- points and feedback ----

    private List<JSONObject> integralsOf(String userId) {
        return integrals.stream().filter(row -> row.getString("userId").equals(userId)).collect(Collectors.toList());
    }

    private JSONObject integralDetails(String userId) {
        return withUser(userId, user -> {
            JSONObject data = new JSONObject(true);
            data.put("count", String.valueOf(user.score));
            data.put("inte", integralsOf(userId).stream().limit(5).collect(Collectors.toList()));
            return ok(data);
        });
    }

    private JSONObject addFeedback(Map<String, String> p) {
        if (p.getOrDefault("content", "").isEmpty()) {
            return fail("请输入您的意见");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("userId", p.getOrDefault("userId", ""));
        feedback.put("content", p.get("content"));
        feedback.put("image", p.getOrDefault("image", ""));
        feedbacks.add(feedback);
        System.out.println("Feedback: " + feedback.toJSONString());
        return ok(null);
    }

    /** data = {list, pageindex, pageall}; pageSize defaults to 15 and pageIndex to 1. */
    static <T> JSONObject page(List<T> all, String pageIndex, String pageSize, Function<T, JSONObject> toJson) {
        int index = parse(pageIndex, 1), size = parse(pageSize, 15);
        int pageAll = Math.max(1, (all.size() + size - 1) / size);
        JSONObject data = new JSONObject(true);
        data.put("list", all.stream().skip((long) (index - 1) * size).limit(size).map(toJson).collect(Collectors.toList()));
        data.put("pageindex", String.valueOf(index));
        data.put("pageall", String.valueOf(pageAll));
        return ok(data);
    }

    private static int parse(String value, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
