/*
 * Stands in for the app's backend: open cities and the region tree, explanation pages,
 * announcements, ads and campaigns per city, the message list, feedback, file upload (and the
 * files it serves) and the static share pages.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ReplacementServer.Call;
import server.ReplacementServer.Dto;
import server.ReplacementServer.Msg;
import server.ReplacementServer.Req;

import static server.Accounts.aut;

/**
 * Serves fixed data from the three-city table: the open-city list, the province, city and district
 * tree, and one notice and one news item per city, keyed by city code, which isOpen also checks
 * when Orders takes an order. Handlers wrapped in aut receive the signed-in passenger, and
 * feedback is kept only in memory and printed. Uploads are written to a temporary directory under
 * a counter and a sanitised name, so "C:\dir\my photo.png" sent first becomes "1_my_photo.png",
 * and serve reads a file back only when its normalised path stays inside that directory. The logo
 * is a 96-pixel blue circle drawn once as PNG at class load.
 */
final class Content {
    /**
     * province, its code, city, its code, then the districts by name and code.
     */
    private static final String[][] CITIES = {
            {"浙江省", "330000", "杭州市", "330100", "上城区", "330102", "拱墅区", "330105", "西湖区", "330106", "滨江区", "330108"},
            {"上海市", "310000", "上海市", "310100", "黄浦区", "310101", "徐汇区", "310104", "静安区", "310106", "浦东新区", "310115"},
            {"北京市", "110000", "北京市", "110100", "东城区", "110101", "西城区", "110102", "朝阳区", "110105", "海淀区", "110108"},
    };
    private static final String[][] PAGES = {
            {"pc.summary.passenger.star", "星级说明", "星级由司机在每次行程后的评价得出，5星为最高。"},
            {"pc.summary.passenger.honor", "信用分说明", "信用分初始为100分，按时上车、及时支付可保持信用。"},
            {"pc.summary.passenger.recommend", "推荐规则", "邀请好友注册并完成首单，双方各得一张10元打车券。"},
            {"pc.summary.driver.guide", "用户指南", "选择起点和终点，确认预估价后呼叫车辆；司机接单后可在地图上看到司机位置。"},
            {"pc.summary.law", "法律条款", "使用本服务即表示您同意本平台的用户协议与隐私政策。"},
            {"pc.summary.about", "关于我们", "我们提供安全、便捷的出行服务。"},
            {"pc.summary.passenger.money", "余额说明", "余额可用于支付车费和取消费，也可提现到已绑定的支付宝或微信。"},
            {"pc.summary.passenger.bill", "开发票说明", "已支付的行程累计满1000元可申请开具发票。"},
            {"pc.summary.passenger.cancel", "取消费规则", "司机接单5分钟后取消订单，需支付5元取消费；司机到达后您未在5分钟内上车，司机可无责取消。"},
    };
    private static final Map<String, Msg> NOTICES = new LinkedHashMap<>();
    private static final Map<String, Msg> NEWS = new LinkedHashMap<>();
    private static final Msg AD = new Msg(3, "新人专享", "", "<h3>新人专享</h3><p>注册即送5元立减券和8.5折券。</p>");
    private static final List<Map<String, String>> FEEDBACK = new ArrayList<>();
    private static final Path FILES;
    private static final byte[] LOGO;
    private static int fileIds;

    static {
        for (String[] c : CITIES) {
            NOTICES.put(c[3], new Msg(1, c[2] + "：雨天路滑，请系好安全带", "", "<p>" + c[2] + "近期多雨，乘车请系好安全带。</p>"));
            NEWS.put(c[3], new Msg(2, "邀请有礼", "邀请好友，双方各得10元打车券", "<p>" + c[2] + "邀请有礼活动进行中。</p>"));
        }
        try {
            FILES = Files.createTempDirectory("carhailing-files");
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x45C2F2));
            g.fillOval(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            LOGO = png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Content() {
    }

    static boolean isOpen(String cityCode) {
        for (String[] c : CITIES) if (c[3].equals(cityCode)) return true;
        return false;
    }

    private static Map<String, String> property(String id, String name) {
        return Map.of("area_id", id, "area_name", name);
    }

    private static String logoUrl(Req r) {
        return "http://" + r.host + "/CarHailing/app/share/images/img_logo_small@3x.png";
    }

    static void register(Map<String, Call> m) {
        m.put("app_open_city_list", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] c : CITIES) list.add(property(c[3], c[2]));
            return Dto.ok("").list(list);
        });
        m.put("app_get_area", r -> {
            List<Object> provinces = new ArrayList<>();
            for (String[] c : CITIES) {
                List<Object> districts = new ArrayList<>();
                for (int i = 4; i < c.length; i += 2) districts.add(property(c[i + 1], c[i]));
                Map<String, Object> city = Map.of("property", property(c[3], c[2]), "qulist", districts);
                provinces.add(Map.of("property", property(c[1], c[0]), "citylist", List.of(city)));
            }
            return Dto.ok("").one(provinces);
        });
        m.put("app_sys_getconfig", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] page : PAGES) {
                list.add(Map.of("config_key", page[0], "config_value", "<h3>" + page[1] + "</h3><p>" + page[2] + "</p>"));
            }
            return Dto.ok("").list(list);
        });
        m.put("app_activity_tanchuang", r -> {
            AD.msg_zhaiyao = logoUrl(r);
            return Dto.ok("").one(AD);
        });
        m.put("app_msg_msgs", r -> {
            Msg notice = NOTICES.get(r.p("city_code"));
            return Dto.ok("").list(notice == null ? List.of() : List.of(notice));
        });
        m.put("app_activity_tuijian_list", r -> isOpen(r.p("city_code"))
                ? Dto.ok("").one(Map.of("activity_desc", "邀请好友注册并完成首单，双方各得一张10元打车券"))
                : Dto.ok(""));
        m.put("app_sys_msg_list_aut", aut((r, p) -> {
            List<Msg> list = new ArrayList<>(p.messages);
            Msg news = NEWS.get(r.p("city_code"));
            if (news != null) list.add(news);
            return Dto.ok("").list(ReplacementServer.page(list, r));
        }));
        m.put("app_liuyan_aut", aut((r, p) -> {
            if ("1".equals(r.p("type")) && Orders.mine(p, r.p("order_id")) == null) return Dto.fail("订单不存在");
            if (r.p("content").isEmpty()) return Dto.fail("请输入留言内容");
            FEEDBACK.add(Map.of("phone", p.phonenum, "type", r.p("type"), "order_id", r.p("order_id"),
                    "content", r.p("content"), "time", ReplacementServer.now()));
            System.out.println("[feedback] " + p.phonenum + " (" + r.p("type") + "): " + r.p("content"));
            return Dto.ok("留言成功，客服会尽快回复您");
        }));
        m.put("AppFileUpload", r -> {
            if (r.files.isEmpty()) return Dto.fail("没有收到文件");
            Dto d = Dto.ok("上传成功");
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                String base = Path.of(file.getKey().replace('\\', '/')).getFileName().toString().replaceAll("[^A-Za-z0-9._-]", "_");
                String name = ++fileIds + "_" + base;
                Files.write(FILES.resolve(name), file.getValue());
                d.dataList.add(Map.of("url", "http://" + r.host + "/CarHailing/files/" + name));
            }
            return d;
        });
    }

    /**
     * Uploaded files, the share pages and the logo.
     */
    static void serve(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("files/")) {
            Path file = FILES.resolve(name.substring(6)).normalize();
            if (file.startsWith(FILES) && Files.isRegularFile(file)) {
                String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                ReplacementServer.send(ex, type, Files.readAllBytes(file));
                return;
            }
        } else if (name.equals("app/share/images/img_logo_small@3x.png")) {
            ReplacementServer.send(ex, "image/png", LOGO);
            return;
        } else if (name.equals("app/share/pshare.html") || name.equals("app/share/index.html")) {
            String body = name.endsWith("pshare.html")
                    ? "<h3>送你一张打车券</h3><p>注册即得新人立减券，首次乘坐立减。</p>"
                    : "<h3>行程分享</h3><p>您的好友正在乘车，行程实时位置可在App中查看。</p>";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>出行</title></head><body>"
                    + "<img src=\"images/img_logo_small@3x.png\" width=\"48\">" + body + "</body></html>";
            ReplacementServer.send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.sendResponseHeaders(404, -1);
    }
}
