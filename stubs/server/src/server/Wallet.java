/*
 * Stands in for the app's backend: balance and its ledger, payment from the balance with a
 * coupon, cancellation fees, withdrawal, coupons, points, invoices and the WeChat pay signing
 * (which signs like a real signer, but through which no payment ever completes).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Accounts.Passenger;
import server.Orders.Order;
import server.ReplacementServer.Call;
import server.ReplacementServer.Dto;

import static server.Accounts.aut;
import static server.ReplacementServer.round2;

final class Wallet {
    private static final List<Map<String, Object>> INVOICES = new ArrayList<>();
    // the app's placeholders, and the signing key a merchant would keep on its server
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String WX_KEY = "replacement-server-wechat-pay-key";
    private static int couponIds;

    private Wallet() {
    }

    /**
     * The app's CouponBean.
     */
    static final class Coupon {
        int id = ++couponIds;
        String yhq_desc;
        String yhq_end_time;
        boolean outOfDate;
        int youhui_fangshi;
        double xianjin_dingzhi;
        double xianjin_suiji_count;
        double zkq_dingzhi;
        double zkq_suiji_rate_count;
        transient boolean used;

        Coupon(String desc, int type, double amount, int days) {
            yhq_desc = desc;
            youhui_fangshi = type;
            if (type == 2) xianjin_dingzhi = amount;
            if (type == 1) zkq_dingzhi = amount;
            yhq_end_time = LocalDate.now(ReplacementServer.ZONE).plusDays(days).toString();
        }

        boolean expired() {
            return LocalDate.now(ReplacementServer.ZONE).isAfter(LocalDate.parse(yhq_end_time));
        }
    }

    /**
     * The app's WalletDetailBean: a ledger row.
     */
    static final class Row {
        String desc;
        double money;
        String add_time = ReplacementServer.now();

        Row(String desc, double money) {
            this.desc = desc;
            this.money = money;
        }
    }

    /**
     * The app's JiFenBean.
     */
    static final class Points {
        String get_jifen_desc;
        String get_jifen_num;
        String get_time = ReplacementServer.now();

        Points(String desc, int num) {
            get_jifen_desc = desc;
            get_jifen_num = "+" + num;
        }
    }

    /**
     * What a new passenger gets: two coupons and some points.
     */
    static void welcome(Passenger p) {
        p.coupons.add(new Coupon("新人立减5元", 2, 5, 30));
        p.coupons.add(new Coupon("新人8.5折券", 1, 0.85, 30));
        p.yhq_count = usableCoupons(p);
        addPoints(p, "注册赠送", 50);
    }

    static int usableCoupons(Passenger p) {
        int n = 0;
        for (Coupon c : p.coupons) if (!c.used && !c.expired()) n++;
        return n;
    }

    private static void addPoints(Passenger p, String desc, int num) {
        if (num <= 0) return;
        p.points.add(0, new Points(desc, num));
        p.jifen += num;
    }

    private static void ledger(Passenger p, String desc, double money) {
        p.money_remain = round2(p.money_remain + money);
        p.ledger.add(0, new Row(desc, round2(money)));
    }

    private static Coupon coupon(Passenger p, String id) {
        for (Coupon c : p.coupons) if (String.valueOf(c.id).equals(id) && !c.used && !c.expired()) return c;
        return null;
    }

    /**
     * The discount of the coupon on the amount: 0 without a coupon ("-1"), null if the coupon
     * can't be used.
     */
    static Double discount(Passenger p, String yhqId, double total) {
        if (yhqId.isEmpty() || "-1".equals(yhqId)) return 0.0;
        Coupon c = coupon(p, yhqId);
        if (c == null) return null;
        double off;
        if (c.youhui_fangshi == 2) off = c.xianjin_dingzhi;
        else if (c.youhui_fangshi == -2) off = c.xianjin_suiji_count;
        else if (c.youhui_fangshi == 1) off = total * (1 - c.zkq_dingzhi);
        else off = total * (1 - c.zkq_suiji_rate_count);
        return round2(Math.min(total, off));
    }

    private static String md5(String s) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static void register(Map<String, Call> m) {
        m.put("app_get_yhq_dis_price_aut", aut((r, p) -> {
            Double off = discount(p, r.p("yhq_id"), r.num("total_fee", 0));
            return off == null ? Dto.fail("优惠券不可用") : Dto.ok("").put("yhq_discount_fee", off);
        }));
        m.put("app_user_pay_aut", aut((r, p) -> {
            Order o = Orders.mine(p, r.p("order_id"));
            if (o == null) return Dto.fail("订单不存在");
            if (o.order_status != 3) return Dto.fail("该订单不需要支付");
            Double off = discount(p, r.p("yhq_id"), o.order_total_fee_final);
            if (off == null) return Dto.fail("优惠券不可用");
            double due = round2(o.order_total_fee_final - off);
            if (p.money_remain < due) return Dto.fail("余额不足，请选择其他支付方式");
            ledger(p, "行程支付", -due);
            Coupon c = coupon(p, r.p("yhq_id"));
            if (c != null) c.used = true;
            p.yhq_count = usableCoupons(p);
            o.order_yhq_yh_fee = off;
            o.order_status = 4;
            addPoints(p, "行程消费", (int) due);
            return Dto.ok("支付成功");
        }));
        m.put("app_user_cancel_pay_aut", aut((r, p) -> {
            Order o = Orders.mine(p, r.p("order_id"));
            if (o == null) return Dto.fail("订单不存在");
            if (o.order_status != -2 || o.p_cancel_status != -1 || o.p_cancel_is_pay != 0) return Dto.fail("没有待支付的取消费");
            if (p.money_remain < o.p_cancel_fee) return Dto.fail("余额不足，请选择其他支付方式");
            ledger(p, "取消费", -o.p_cancel_fee);
            o.p_cancel_is_pay = 1;
            return Dto.ok("支付成功");
        }));
        m.put("app_get_liushui_aut", aut((r, p) -> Dto.ok("").list(p.ledger)));
        m.put("app_yhq_list_aut", aut((r, p) -> {
            List<Coupon> list = new ArrayList<>();
            for (Coupon c : p.coupons) {
                c.outOfDate = c.expired();
                if (!c.used) list.add(c);
            }
            return Dto.ok("").list(ReplacementServer.page(list, r));
        }));
        m.put("app_jifen_list_aut", aut((r, p) -> Dto.ok("").list(ReplacementServer.page(p.points, r))));
        m.put("app_apply_tixian_aut", aut((r, p) -> {
            if (p.p_realname_status != 2) return Dto.fail("请先完成实名认证");
            boolean alipay = "1".equals(r.p("type"));
            if (alipay ? p.zhifubao.isEmpty() : p.weixin.isEmpty()) return Dto.fail(alipay ? "请先绑定支付宝" : "请先绑定微信");
            double amount = round2(r.num("amount", 0));
            if (amount <= 0) return Dto.fail("请输入正确的金额");
            if (amount > p.money_remain) return Dto.fail("提现金额不能超过余额");
            ledger(p, alipay ? "提现到支付宝" : "提现到微信", -amount);
            return Dto.ok("提现申请已提交，预计1-3个工作日到账");
        }));
        m.put("app_orders_nofapiao_list_aut", aut((r, p) -> {
            List<Order> list = new ArrayList<>();
            for (Order o : Orders.of(p)) if (o.order_status == 4 && !o.invoiced) list.add(o);
            return Dto.ok("").list(ReplacementServer.page(list, r));
        }));
        m.put("app_apply_fapiao_aut", aut((r, p) -> {
            List<Order> orders = new ArrayList<>();
            double total = 0;
            for (String id : r.p("order_ids").split("#")) {
                if (id.isEmpty()) continue;
                Order o = Orders.mine(p, id);
                if (o == null || o.order_status != 4 || o.invoiced) return Dto.fail("订单" + id + "不能开发票");
                orders.add(o);
                total += o.order_total_fee_final;
            }
            if (orders.isEmpty()) return Dto.fail("请选择订单");
            if (total < 1000) return Dto.fail("满1000才能开发票");
            for (String field : new String[]{"company", "receive_name", "receive_phone", "province_id", "city_id", "detail_address"}) {
                if (r.p(field).isEmpty()) return Dto.fail("请填写完整的开票信息");
            }
            Map<String, Object> invoice = new LinkedHashMap<>(r.params);
            invoice.put("phone", p.phonenum);
            invoice.put("total", round2(total));
            INVOICES.add(invoice);
            for (Order o : orders) o.invoiced = true;
            System.out.println("[invoice] " + p.phonenum + " " + round2(total) + " for " + r.p("order_ids"));
            return Dto.ok("申请成功");
        }));
        m.put("weixinpay_sign", r -> {
            Order order = null;
            for (Order o : Orders.ORDERS.values()) if (o.order_out_trade_no.equals(r.p("out_trade_no"))) order = o;
            if (order == null) return Dto.fail("订单不存在");
            if (r.num("total_fee", 0) <= 0) return Dto.fail("金额有误");
            Map<String, String> result = new LinkedHashMap<>();
            // The prepay id is built here from the time and a random value, whereas WeChat Pay
            // issues real prepay ids through its unified order call, so WeChat does not recognise
            // this one.
            result.put("prepayId", "wx" + LocalDateTime.now(ReplacementServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            result.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            result.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + result.get("nonceStr") + "&package=Sign=WXPay&partnerid="
                    + WX_PARTNER_ID + "&prepayid=" + result.get("prepayId") + "&timestamp=" + result.get("timeStamp") + "&key=" + WX_KEY));
            System.out.println("[wxpay] signed " + order.order_out_trade_no + " " + r.p("total_fee") + " fen (" + r.p("attach")
                    + "); no payment completes here");
            return Dto.ok("").one(Map.of("result", result));
        });

        // tester call
        m.put("test/topup", r -> {
            Passenger p = Accounts.BY_PHONE.get(r.p("phone"));
            if (p == null) return Dto.fail("该手机号未注册");
            double amount = round2(r.num("amount", 0));
            if (amount <= 0) return Dto.fail("请输入正确的金额");
            ledger(p, "充值", amount);
            return Dto.ok("").put("money_remain", p.money_remain);
        });
    }
}
