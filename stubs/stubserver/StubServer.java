/*
 * Stand-in for the servers the app talks to, which cannot be had here: the notes server (every
 * ApiConfigs address under /api/), Qiniu image storage (/qiniu/<key>) and WeChat's OAuth API
 * (/sns/...). One small HTTP/1.1 server on this machine, its data in memory. Answers that came
 * through have the HTTP reason phrase OK; the outcome is in the JSON.
 * Start: java -cp <classes and Gson> stubserver.StubServer [port], 8080 by default.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final Reply NOT_FOUND = new Reply(404, "Not Found", "text/plain", new byte[0]);

    private final ServerSocket socket;
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** WeChat access_token to the auth code it was given for. */
    private final Map<String, String> wxAccessTokens = new HashMap<>();
    private int nextUid = 1;
    private int nextNoteId = 1;

    static class User {
        int uid;
        String openId;
        String nickName;
        String headImgUrl;
    }

    static class Note {
        int id;
        User author;
        String content;
        String pic;
        String hex_color;
        int is_open;
        String ctime;
        int sort;
    }

    static class Request {
        String method;
        String path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        byte[] body = new byte[0];

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    static class Reply {
        final int status;
        final String reason;
        final String type;
        final byte[] body;

        Reply(int status, String reason, String type, byte[] body) {
            this.status = status;
            this.reason = reason;
            this.type = type;
            this.body = body;
        }
    }

    public StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in servers on http://localhost:" + server.getPort());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket client = socket.accept();
                new Thread(() -> serve(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Each connection carries one request and is closed after the reply, where an HTTP/1.1 server
     * would keep it open for more. The Connection: close header tells the client so.
     */
    private void serve(Socket client) {
        try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            Reply reply = handle(read(in));
            String head = "HTTP/1.1 " + reply.status + " " + reply.reason + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Request read(InputStream in) throws IOException {
        Request request = new Request();
        String[] first = line(in).split(" ");
        request.method = first[0];
        String target = first.length > 1 ? first[1] : "/";
        int query = target.indexOf('?');
        request.path = query < 0 ? target : target.substring(0, query);
        if (query >= 0) {
            parseForm(target.substring(query + 1), request.params);
        }
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            int colon = header.indexOf(':');
            request.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        // Only a Content-Length body is read. A body sent with chunked transfer encoding, which
        // HTTP/1.1 allows, is taken as empty here.
        int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
        request.body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(request.body, read, length - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        if (request.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static Reply json(Object answer) {
        return new Reply(200, "OK", "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return json(answer);
    }

    private static Reply ok(String msg, Object data) {
        return answer(2000, msg, data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    synchronized Reply handle(Request request) {
        String path = request.path;
        if (path.startsWith("/qiniu/")) {
            return storage(request, path.substring("/qiniu/".length()));
        }
        switch (path) {
            case "/sns/oauth2/access_token":
                return wxAccessToken(request);
            case "/sns/userinfo":
                return wxUserInfo(request);
            case "/api/wechatLogin":
                return wechatLogin(request);
            case "/api/tokenLogin": {
                String token = request.param("token");
                User user = usersByToken.get(token);
                return user == null ? answer(4010, "登录已失效", null) : loggedIn(user, token);
            }
            // Qiniu's own upload tokens are signed and carry a scope and a deadline. This one is a
            // random string that is good for any key, any number of times, with no expiry.
            case "/api/qnToken": {
                String token = UUID.randomUUID().toString();
                uploadTokens.add(token);
                return ok("成功", token);
            }
            default:
                break;
        }
        if (!path.startsWith("/api/")) {
            return NOT_FOUND;
        }
        String token = request.headers.get("token");
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            return answer(4010, "请先登录", null);
        }
        switch (path) {
            case "/api/index":
                return page(request, notesWhere(n -> n.author == user),
                        Comparator.comparingInt((Note n) -> -n.sort).thenComparingInt(n -> -n.id));
            case "/api/find":
                return page(request, notesWhere(n -> n.is_open == 1), Comparator.comparingInt(n -> -n.id));
            case "/api/search": {
                String keyword = request.param("keyword");
                return page(request, notesWhere(n -> n.content.contains(keyword) && (n.author == user || n.is_open == 1)),
                        Comparator.comparingInt(n -> -n.id));
            }
            case "/api/addBq": {
                Note note = new Note();
                note.id = nextNoteId++;
                note.author = user;
                note.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                return save(request, note);
            }
            case "/api/editBq":
                return save(request, ownNote(user, request));
            case "/api/delBq": {
                Note note = ownNote(user, request);
                return note != null && notes.remove(note) ? ok("删除成功", null) : answer(4040, "便签不存在", null);
            }
            case "/api/goTop": {
                Note note = ownNote(user, request);
                if (note == null) {
                    return answer(4040, "便签不存在", null);
                }
                note.sort = note.sort == 0 ? 1 : 0;
                return ok(note.sort == 1 ? "置顶成功" : "已取消置顶", map("sort", note.sort));
            }
            case "/api/feedback": {
                if (request.param("content").trim().isEmpty()) {
                    return answer(4000, "反馈内容不能为空", null);
                }
                feedback.add(user.uid + ": " + request.param("content"));
                return ok("反馈成功", null);
            }
            case "/api/exitLogin":
                usersByToken.remove(token);
                return ok("退出成功", null);
            default:
                return NOT_FOUND;
        }
    }

    private Reply wechatLogin(Request request) {
        String openId = request.param("openId");
        if (openId.isEmpty()) {
            return answer(4000, "微信信息缺失，请重新授权", null);
        }
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User();
            user.uid = nextUid++;
            user.openId = openId;
            usersByOpenId.put(openId, user);
        }
        user.nickName = request.param("nickName");
        user.headImgUrl = request.param("headImgUrl");
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return loggedIn(user, token);
    }

    private static Reply loggedIn(User user, String token) {
        return ok("登录成功", map("token", token,
                "userInfo", map("uid", user.uid, "nickName", user.nickName, "headImgUrl", user.headImgUrl)));
    }

    private List<Note> notesWhere(java.util.function.Predicate<Note> rule) {
        List<Note> found = new ArrayList<>();
        for (Note note : notes) {
            if (rule.test(note)) {
                found.add(note);
            }
        }
        return found;
    }

    private Reply page(Request request, List<Note> found, Comparator<Note> order) {
        found.sort(order);
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        int from = Math.max(0, (request.intParam("page", 1) - 1) * pageSize);
        List<Object> list = new ArrayList<>();
        for (Note note : found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()))) {
            list.add(map("id", note.id, "uid", note.author.uid, "content", note.content, "pic", note.pic,
                    "hex_color", note.hex_color, "is_open", note.is_open, "ctime", note.ctime, "sort", note.sort,
                    "nickName", note.author.nickName, "headImgUrl", note.author.headImgUrl));
        }
        return ok("成功", map("count", found.size(), "list", list));
    }

    private Note ownNote(User user, Request request) {
        int id = request.intParam("id", -1);
        for (Note note : notes) {
            if (note.id == id && note.author == user) {
                return note;
            }
        }
        return null;
    }

    /** Fills the note from the request, adding it when new. */
    private Reply save(Request request, Note note) {
        if (note == null) {
            return answer(4040, "便签不存在", null);
        }
        if (request.param("content").isEmpty()) {
            return answer(4000, "便签内容不能为空", null);
        }
        note.content = request.param("content");
        note.pic = request.param("pic");
        note.hex_color = request.param("hex_color");
        note.is_open = request.intParam("is_open", 0);
        if (!notes.contains(note)) {
            notes.add(note);
            return ok("添加成功", null);
        }
        return ok("编辑成功", null);
    }

    private Reply storage(Request request, String key) {
        // Qiniu takes uploads as a multipart form at its upload host, with the token among the
        // fields. Here the raw body is stored under the key from the path, the token comes from
        // the query, and a later upload to the same key replaces the stored bytes.
        if (request.method.equals("POST")) {
            if (!uploadTokens.contains(request.param("token"))) {
                return new Reply(401, "Unauthorized", "application/json",
                        GSON.toJson(map("error", "invalid upload token")).getBytes(StandardCharsets.UTF_8));
            }
            images.put(key, request.body);
            // The hash is Java's array hash in hex, not Qiniu's file etag.
            return json(map("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(request.body))));
        }
        byte[] image = images.get(key);
        return image == null ? NOT_FOUND
                : new Reply(200, "OK", "application/octet-stream", image);
    }

    /**
     * WeChat also requires appid, secret and grant_type and lets a code be used once. Here those
     * are not read, and any non-empty code works again and again, always giving openid wx- plus
     * the code, so one code maps to one user. The answer also lacks refresh_token and scope.
     */
    private Reply wxAccessToken(Request request) {
        String code = request.param("code");
        if (code.isEmpty()) {
            return json(map("errcode", 40029, "errmsg", "invalid code"));
        }
        String accessToken = UUID.randomUUID().toString();
        wxAccessTokens.put(accessToken, code);
        return json(map("access_token", accessToken, "expires_in", 7200, "openid", "wx-" + code));
    }

    /**
     * WeChat's userinfo also takes the openid, but this reads only access_token, which never
     * expires here despite expires_in 7200. The head image URL points at this server's storage and
     * gives 404 unless something was posted under key head-<code>.
     */
    private Reply wxUserInfo(Request request) {
        String code = wxAccessTokens.get(request.param("access_token"));
        if (code == null) {
            return json(map("errcode", 40001, "errmsg", "invalid access_token"));
        }
        return json(map("openid", "wx-" + code, "nickname", "微信用户" + code,
                "headimgurl", "http://localhost:" + getPort() + "/qiniu/head-" + code));
    }
}
