/*
 * Stands in for the app's backend: passenger accounts (SMS codes, registration, log-in, tokens,
 * passwords, phone number, profile, real-name check, the ID-card check before binding a payout
 * account, binding a WeChat account from WeChat's sign-in code) and saved addresses.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ReplacementServer.Call;
import server.ReplacementServer.Dto;
import server.ReplacementServer.Msg;
import server.ReplacementServer.Req;

final class Accounts {
    static final Map<String, Passenger> BY_PHONE = new HashMap<>();
    private static final Map<String, Passenger> TOKENS = new HashMap<>();
    private static final Map<String, Code> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static int addressIds;

    private Accounts() {
    }

    /**
     * The app's Passenger; transient fields stay on the server.
     */
    static final class Passenger {
        String phonenum;
        String nick_name;
        String head = "";
        int xinyong_score = 100;
        int p_realname_status;
        String rel_name = "";
        String idcard = "";
        String fail_reason = "";
        Integer is_enable_share = -1;
        String share_begin_time = "00:00";
        String share_end_time = "24:00";
        String emerg_contatc_people = "";
        String emerg_contatc_people_phone = "";
        double money_remain;
        int jifen;
        int yhq_count;
        String zhifubao = "";
        String weixin = "";
        String weixin_nickname = "";
        transient String salt;
        transient String hash;
        transient String cid = "";
        transient boolean mayResetPass;
        transient String idcard_zm_url;
        transient String idcard_fm_url;
        transient final List<Address> addresses = new ArrayList<>();
        transient final List<Wallet.Coupon> coupons = new ArrayList<>();
        transient final List<Wallet.Row> ledger = new ArrayList<>();
        transient final List<Wallet.Points> points = new ArrayList<>();
        transient final List<Msg> messages = new ArrayList<>();
    }

    static final class Address {
        String id = String.valueOf(++addressIds);
        String address_name;
        String address_desc = "";
        String latitude = "0.0";
        String longitude = "0.0";
    }

    /**
     * One code per phone (the latest), valid for 5 minutes.
     */
    private static final class Code {
        final String code = String.format("%04d", RANDOM.nextInt(10000));
        final String type;
        final long time = System.currentTimeMillis();
        boolean verified;

        Code(String type) {
            this.type = type;
        }

        boolean valid() {
            return System.currentTimeMillis() - time < CODE_MILLIS;
        }
    }

    static Passenger byToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    private static Code send(String phone, String type) {
        Code c = new Code(type);
        CODES.put(phone, c);
        // The code is only printed to standard output, and the tests read it back through
        // `test/sms`; the app's backend, as its "验证码已发送" answer says, sends the code by SMS.
        System.out.println("[sms] " + phone + " (" + type + "): " + c.code);
        return c;
    }

    private static Code check(String phone, String code) {
        Code c = CODES.get(phone);
        return c != null && c.valid() && c.code.equals(code) ? c : null;
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPassword(Passenger p, String password) {
        p.salt = UUID.randomUUID().toString();
        p.hash = hash(p.salt, password);
    }

    private static boolean goodPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    /**
     * A fresh token with the passenger's phone, as registration and log-in answer.
     */
    private static Dto loggedIn(Passenger p, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, p);
        Dto d = Dto.ok(msg).put("token", token);
        d.passenger_simple_info = Map.of("phonenum", p.phonenum);
        return d;
    }

    static Call aut(Aut call) {
        return r -> {
            Passenger p = r.user();
            return p == null ? Dto.notLoggedIn() : call.answer(r, p);
        };
    }

    interface Aut {
        Dto answer(Req r, Passenger p) throws Exception;
    }

    private static Address address(Passenger p, String id) {
        for (Address a : p.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    static void register(Map<String, Call> m) {
        m.put("app_msg_regist", r -> {
            String phone = r.p("phonenum");
            if (!phone.matches("1\\d{10}")) return Dto.fail("请输入正确的手机号");
            if (BY_PHONE.containsKey(phone)) return Dto.fail("该手机号已注册");
            send(phone, "regist");
            return Dto.ok("验证码已发送");
        });
        m.put("app_regist_first", r -> {
            Code c = check(r.p("phonenum"), r.p("code"));
            if (c == null) return Dto.fail("验证码错误或已过期");
            c.verified = true;
            return Dto.ok("验证成功");
        });
        m.put("app_regist_next", r -> {
            String phone = r.p("phonenum"), password = r.p("password");
            Code c = CODES.get(phone);
            if (c == null || !c.verified || !c.valid()) return Dto.fail("请先验证手机号");
            if (BY_PHONE.containsKey(phone)) return Dto.fail("该手机号已注册");
            if (!goodPassword(password)) return Dto.fail("密码为6-16位");
            CODES.remove(phone);
            Passenger p = new Passenger();
            p.phonenum = phone;
            p.nick_name = "乘客" + phone.substring(7);
            setPassword(p, password);
            for (String name : new String[]{"家", "公司"}) {
                Address a = new Address();
                a.address_name = name;
                p.addresses.add(a);
            }
            Wallet.welcome(p);
            BY_PHONE.put(phone, p);
            return loggedIn(p, "注册成功");
        });
        m.put("app_login", r -> {
            Passenger p = BY_PHONE.get(r.p("phonenum"));
            if (p == null) return Dto.fail("该手机号未注册");
            if (!hash(p.salt, r.p("password")).equals(p.hash)) return Dto.fail("密码错误");
            return loggedIn(p, "登录成功");
        });
        m.put("app_my_info_aut", aut((r, p) -> {
            p.yhq_count = Wallet.usableCoupons(p);
            Dto d = Dto.ok("");
            d.passenger_info = p;
            return d;
        }));
        m.put("app_update_aut", aut((r, p) -> {
            if (!r.p("head").isEmpty()) p.head = r.p("head");
            if (!r.p("emerg_contatc_people").isEmpty()) p.emerg_contatc_people = r.p("emerg_contatc_people");
            if (!r.p("emerg_contatc_people_phone").isEmpty()) p.emerg_contatc_people_phone = r.p("emerg_contatc_people_phone");
            if (!r.p("nick_name").isEmpty()) p.nick_name = r.p("nick_name");
            if (!r.p("zhifubao").isEmpty()) p.zhifubao = r.p("zhifubao");
            if (!r.p("cid").isEmpty()) {
                for (Passenger other : BY_PHONE.values()) if (other.cid.equals(r.p("cid"))) other.cid = "";
                p.cid = r.p("cid");
            }
            return Dto.ok("修改成功");
        }));
        m.put("app_msg_findpass", r -> {
            if (!BY_PHONE.containsKey(r.p("phonenum"))) return Dto.fail("该手机号未注册");
            send(r.p("phonenum"), "findpass");
            return Dto.ok("验证码已发送");
        });
        m.put("app_reset_find_pass_first", r ->
                check(r.p("phonenum"), r.p("code")) == null ? Dto.fail("验证码错误或已过期") : Dto.ok("验证成功"));
        m.put("app_reset_find_pass_next", r -> {
            Passenger p = BY_PHONE.get(r.p("phonenum"));
            if (p == null) return Dto.fail("该手机号未注册");
            if (check(r.p("phonenum"), r.p("code")) == null) return Dto.fail("验证码错误或已过期");
            if (!goodPassword(r.p("password"))) return Dto.fail("密码为6-16位");
            setPassword(p, r.p("password"));
            CODES.remove(p.phonenum);
            return Dto.ok("密码已重置，请重新登录");
        });
        m.put("app_msg_resetpass_aut", aut((r, p) -> {
            send(p.phonenum, "resetpass");
            return Dto.ok("验证码已发送");
        }));
        m.put("app_reset_pass_next_aut", aut((r, p) -> {
            if (check(p.phonenum, r.p("code")) == null) return Dto.fail("验证码错误或已过期");
            p.mayResetPass = true;
            return Dto.ok("验证成功");
        }));
        m.put("app_reset_pass_aut", aut((r, p) -> {
            if (!p.mayResetPass) return Dto.fail("请先验证手机号");
            if (!goodPassword(r.p("password"))) return Dto.fail("密码为6-16位");
            setPassword(p, r.p("password"));
            p.mayResetPass = false;
            return Dto.ok("密码修改成功");
        }));
        m.put("app_change_phone_aut", aut((r, p) -> {
            String phone = r.p("phonenum");
            if (BY_PHONE.containsKey(phone)) return Dto.fail("该手机号已注册");
            Code c = CODES.get(phone);
            if (c == null || !c.verified || !c.valid()) return Dto.fail("请先验证新手机号");
            CODES.remove(phone);
            BY_PHONE.remove(p.phonenum);
            p.phonenum = phone;
            BY_PHONE.put(phone, p);
            return Dto.ok("手机号更换成功");
        }));
        m.put("app_zhuxiao_aut", aut((r, p) -> {
            if (!p.phonenum.equals(r.p("phonenum"))) return Dto.fail("手机号与账号不符");
            if (check(p.phonenum, r.p("code")) == null) return Dto.fail("验证码错误或已过期");
            CODES.remove(p.phonenum);
            BY_PHONE.remove(p.phonenum);
            TOKENS.values().removeIf(t -> t == p);
            return Dto.ok("账号已注销");
        }));
        m.put("app_loginout_aut", aut((r, p) -> {
            TOKENS.remove(r.token);
            return Dto.ok("已退出登录");
        }));
        m.put("app_shiming_aut", aut((r, p) -> {
            if (p.p_realname_status == 1) return Dto.fail("实名认证审核中，请耐心等待");
            if (p.p_realname_status == 2) return Dto.fail("已通过实名认证");
            if (r.p("rel_name").isEmpty() || r.p("idcard").isEmpty()) return Dto.fail("请填写姓名和身份证号");
            p.rel_name = r.p("rel_name");
            p.idcard = r.p("idcard");
            p.idcard_zm_url = r.p("idcard_zm_url");
            p.idcard_fm_url = r.p("idcard_fm_url");
            p.fail_reason = "";
            p.p_realname_status = 1;
            System.out.println("[realname] " + p.phonenum + " " + p.rel_name + " waits for review");
            return Dto.ok("提交成功，我们将在1个工作日内完成审核");
        }));
        m.put("app_set_autoshare_aut", aut((r, p) -> {
            p.is_enable_share = "1".equals(r.p("is_enable_share")) ? 1 : -1;
            if (!r.p("share_begin_time").isEmpty()) p.share_begin_time = r.p("share_begin_time");
            if (!r.p("share_end_time").isEmpty()) p.share_end_time = r.p("share_end_time");
            return Dto.ok("设置成功");
        }));
        m.put("app_idcard_aut", aut((r, p) -> {
            if (p.p_realname_status != 2) return Dto.fail("请先完成实名认证");
            if (!p.idcard.equalsIgnoreCase(r.p("idcard"))) return Dto.fail("身份证号与实名信息不符");
            return Dto.ok("验证通过");
        }));
        // stands in for WeChat's sign-in service too: the code names one WeChat account
        m.put("app_bind_weixin_aut", aut((r, p) -> {
            if (r.p("code").isEmpty()) return Dto.fail("微信授权失败");
            p.weixin = "o" + hash("weixin", r.p("code")).substring(0, 27);
            p.weixin_nickname = "微信用户" + p.weixin.substring(24);
            return Dto.ok("绑定成功");
        }));
        m.put("app_msg_send", r -> {
            if (!BY_PHONE.containsKey(r.p("phonenum"))) return Dto.fail("该手机号未注册");
            send(r.p("phonenum"), r.p("type"));
            return Dto.ok("验证码已发送");
        });
        m.put("app_msg_validate", r -> {
            Code c = check(r.p("phonenum"), r.p("code"));
            if (c == null) return Dto.fail("验证码错误或已过期");
            c.verified = true;
            return Dto.ok("验证成功");
        });

        m.put("app_address_list_aut", aut((r, p) -> Dto.ok("").list(ReplacementServer.page(p.addresses, r))));
        m.put("app_add_address_aut", aut((r, p) -> {
            if (p.addresses.size() >= 3) return Dto.fail("最多添加3个常用地址");
            if (r.p("address_name").isEmpty()) return Dto.fail("请输入地址名称");
            Address a = new Address();
            a.address_name = r.p("address_name");
            if (!r.p("latitude").isEmpty()) a.latitude = r.p("latitude");
            if (!r.p("longitude").isEmpty()) a.longitude = r.p("longitude");
            p.addresses.add(a);
            return Dto.ok("添加成功");
        }));
        m.put("app_update_address_aut", aut((r, p) -> {
            Address a = address(p, r.p("id"));
            if (a == null) return Dto.fail("地址不存在");
            if (!r.p("address_name").isEmpty()) a.address_name = r.p("address_name");
            if (!r.p("latitude").isEmpty()) a.latitude = r.p("latitude");
            if (!r.p("longitude").isEmpty()) a.longitude = r.p("longitude");
            a.address_desc = r.p("address_desc");
            return Dto.ok("修改成功");
        }));
        m.put("app_del_address_aut", aut((r, p) -> {
            Address a = address(p, r.p("id"));
            if (a == null) return Dto.fail("地址不存在");
            p.addresses.remove(a);
            return Dto.ok("删除成功");
        }));

        // tester calls
        m.put("test/sms", r -> {
            Code c = CODES.get(r.p("phone"));
            if (c == null || !c.valid()) return Dto.fail("没有发给该号码的有效验证码");
            return Dto.ok("").put("code", c.code).put("type", c.type);
        });
        m.put("test/realname", r -> {
            Passenger p = BY_PHONE.get(r.p("phone"));
            if (p == null || p.p_realname_status != 1) return Dto.fail("该号码没有待审核的实名认证");
            if ("1".equals(r.p("pass"))) {
                p.p_realname_status = 2;
                ReplacementServer.push(p, 8, "实名认证已通过", "您的实名认证已通过", "");
            } else {
                p.p_realname_status = 3;
                p.fail_reason = r.p("reason").isEmpty() ? "身份证照片不清晰" : r.p("reason");
                ReplacementServer.push(p, 8, "实名认证未通过", p.fail_reason, "");
            }
            return Dto.ok("").put("p_realname_status", p.p_realname_status);
        });
    }
}
