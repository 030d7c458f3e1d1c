/*
 * Stands in for the app's backend (and, through the tester calls, for the driver's app and the
 * push service): a small HTTP server on 127.0.0.1:8090 that answers every call of the app under
 * /CarHailing/<method name> from state kept in memory while it runs.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start with {@code main} (port 8090) or, in-process, {@link #start(int)} / {@link #stop()}.
 * Every answer is HTTP 200 with a Dto: state 1 is success, otherwise msg says why (-1: not logged
 * in). Tester calls (SMS codes, driver, top-up, real-name review) are listed in the README.
 */
public final class ReplacementServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Call> CALLS = new HashMap<>();
    private static final Map<String, Deque<String>> PUSH = new HashMap<>();
    private static HttpServer http;
    private static int msgIds = 100;

    static {
        Accounts.register(CALLS);
        Orders.register(CALLS);
        Wallet.register(CALLS);
        Content.register(CALLS);
        // Messages reach a client only when it polls here with its cid, and each poll empties that
        // client's queue; a real push service sends the message to the device itself without being
        // asked.
        CALLS.put("push/poll", r -> {
            Deque<String> queue = PUSH.remove(r.p("cid"));
            return Dto.ok("").list(queue == null ? List.of() : new ArrayList<>(queue));
        });
        // the operator's push, 2 news or 3 ad (its summary is the ad's image), sent by a tester
        CALLS.put("test/push", r -> {
            Accounts.Passenger p = Accounts.BY_PHONE.get(r.p("phone"));
            if (p == null) return Dto.fail("该手机号未注册");
            if (!r.p("type").matches("[23]")) return Dto.fail("运营推送的类型为2（资讯）或3（广告）");
            push(p, new Msg(Integer.parseInt(r.p("type")), r.p("title"), r.p("zhaiyao"), r.p("content")));
            return Dto.ok("");
        });
    }

    private ReplacementServer() {
    }

    public static void main(String[] args) throws IOException {
        start(8090);
        System.out.println("replacement server on http://127.0.0.1:8090/CarHailing/");
    }

    public static synchronized void start(int port) throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/CarHailing/", ReplacementServer::handle);
        http.start();
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        http = null;
    }

    interface Call {
        Dto answer(Req r) throws Exception;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/CarHailing/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (name.startsWith("files/") || name.startsWith("app/share/")) {
                Content.serve(ex, name);
                return;
            }
            Dto dto;
            synchronized (CALLS) {
                Req r = new Req(ex, body);
                Call call = CALLS.get(name);
                try {
                    dto = call == null ? Dto.fail("没有这个接口: " + name) : call.answer(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    dto = Dto.fail("请求有误: " + e);
                }
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(dto).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Queues a push message (the payload a UserMsg is made from) for the passenger's client and
     * keeps it in the passenger's message list.
     */
    static void push(Accounts.Passenger p, int type, String title, String content, String orderId) {
        Msg msg = new Msg(type, title, content, content);
        msg.contentObj = Map.of("order_id", orderId);
        push(p, msg);
    }

    private static void push(Accounts.Passenger p, Msg msg) {
        p.messages.add(0, msg);
        if (!p.cid.isEmpty()) PUSH.computeIfAbsent(p.cid, k -> new ArrayDeque<>()).add(GSON.toJson(msg));
        System.out.println("[push] " + p.phonenum + " type " + msg.msg_type + ": " + msg.msg_title);
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * Great-circle distance in km.
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * One page of a list: page is the row offset, count the size.
     */
    static <T> List<T> page(List<T> all, Req r) {
        int from = Math.min(all.size(), Math.max(0, (int) r.num("page", 0)));
        int to = Math.min(all.size(), from + Math.max(0, (int) r.num("count", 30)));
        return all.subList(from, to);
    }

    /**
     * A request: query and form fields, the token header, multipart files.
     */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;
        final String host;

        Req(HttpExchange ex, byte[] body) {
            decode(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.UTF_8));
            if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            String t = ex.getRequestHeaders().getFirst("token");
            token = t != null ? t : p("token");
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:8090";
        }

        private void decode(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /**
         * Keeps each part that has a filename under its file name; other parts become fields.
         */
        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("\r\n--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            int at = indexOf(all, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 2 <= all.length && all[start] == '-' && all[start + 1] == '-') break;
                int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(all, delimiter, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(all, headEnd + 4, next);
                String name = attribute(head, "name"), filename = attribute(head, "filename");
                if (filename != null) files.put(filename, data);
                else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
                at = next;
            }
        }

        private static String attribute(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        /**
         * The field's text, "" when it was not sent.
         */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        double num(String key, double otherwise) {
            try {
                return Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /**
         * The passenger of the token, or null.
         */
        Accounts.Passenger user() {
            return Accounts.byToken(token);
        }
    }

    /**
     * The app's Dto.
     */
    static final class Dto {
        int state;
        String msg;
        List<Object> dataList = new ArrayList<>();
        Map<String, Object> dateMap = new LinkedHashMap<>();
        Object passenger_info;
        Object passenger_simple_info;

        static Dto ok(String msg) {
            Dto d = new Dto();
            d.state = 1;
            d.msg = msg;
            return d;
        }

        static Dto fail(String msg) {
            Dto d = new Dto();
            d.msg = msg;
            return d;
        }

        static Dto notLoggedIn() {
            Dto d = fail("请先登录");
            d.state = -1;
            return d;
        }

        Dto list(List<?> items) {
            dataList.addAll(items);
            return this;
        }

        Dto one(Object item) {
            return list(Collections.singletonList(item));
        }

        Dto put(String key, Object value) {
            dateMap.put(key, value);
            return this;
        }
    }

    /**
     * The app's UserMsg: notices, ads, news and push messages.
     */
    static final class Msg {
        int id = ++msgIds;
        int msg_type;
        String msg_title;
        String msg_zhaiyao;
        String msg_content;
        String msg_addtime = now();
        Map<String, String> contentObj;

        Msg(int type, String title, String zhaiyao, String content) {
            msg_type = type;
            msg_title = title;
            msg_zhaiyao = zhaiyao;
            msg_content = content;
        }
    }
}
