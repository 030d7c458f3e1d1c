/*
 * Stands in for the app's backend: price estimates, orders through their states, the running
 * fare, cancellation, ratings and complaints; and for the driver's app, whose moves a tester makes
 * through the /CarHailing/driver/... calls (each queues a push message for the passenger).
 */
package server;

import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Accounts.Passenger;
import server.ReplacementServer.Call;
import server.ReplacementServer.Dto;
import server.ReplacementServer.Req;

import static server.Accounts.aut;
import static server.ReplacementServer.km;
import static server.ReplacementServer.round2;

/**
 * Keeps orders, three fixed drivers, complaints and per-city surge rates in static memory. An
 * order goes from status 0 (placed) to 1 when driver/accept binds the first free driver or the one
 * named, to 2 at driver/start, and to 3 at driver/end, which prices it from the tracked distance.
 * Cancelling before the trip sets -2 and charges 5 yuan once five minutes have passed since
 * acceptance. Fare.price sums the parts: 10 km and 20 minutes at noon with rate 1.5 give 10 + 14 +
 * 8 = 32, plus 16 surge, so 48.
 */
final class Orders {
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final List<Driver> DRIVERS = new ArrayList<>();
    private static final List<Map<String, String>> COMPLAINTS = new ArrayList<>();
    /** Surge rate by city code, set by the operator (a tester call); 1 where none is set. */
    private static final Map<String, Double> SURGE = new HashMap<>();
    private static int orderIds = 1000000;

    // fare rules (yuan, km, minutes)
    private static final double QIBU_FEE = 10, QIBU_KM = 3, PER_KM = 2, PER_MINUTE = 0.4;
    private static final double YUANTU_FROM_KM = 15, PER_YUANTU_KM = 1, NIGHT_PER_KM = 0.8, PEAK_PER_KM = 0.5;
    private static final double SPEED_KMH = 30, CANCEL_FEE = 5;
    private static final long FREE_CANCEL_MILLIS = 5 * 60 * 1000;

    static {
        DRIVERS.add(new Driver("2001", "张师傅", "13900002001", "白色", "大众", "朗逸", "浙A·D2001"));
        DRIVERS.add(new Driver("2002", "李师傅", "13900002002", "黑色", "丰田", "卡罗拉", "沪B·D2002"));
        DRIVERS.add(new Driver("2003", "王师傅", "13900002003", "银色", "比亚迪", "秦", "京C·D2003"));
    }

    private Orders() {
    }

    /**
     * The app's SuggestPrice: a fare by its parts.
     */
    static class Fare {
        double order_total_fee_final;
        double order_yijia_rate = 1;
        Double order_qibu_fee;
        Double order_licheng_fee_final;
        Double order_shichang_fee;
        Double order_yijia_fee;
        Double order_yuantu_fee;
        Double order_yejian_fee;
        Double order_gaofeng_fee;
        double config_qibu;
        double config_licheng;
        double config_shichang;
        double config_yuantu;
        String config_yejian = "22:00-06:00";
        String config_gaofeng = "07:00-09:00,17:00-19:00";

        /**
         * Start fee (first 3 km), per km beyond, per minute, long distance beyond 15 km, night and
         * peak by the time of day; a surge rate above 1 adds (rate - 1) times that (order_yijia_fee).
         */
        void price(double km, double minutes, LocalTime at, double rate) {
            int h = at.getHour();
            boolean night = h >= 22 || h < 6, peak = (h >= 7 && h < 9) || (h >= 17 && h < 19);
            config_qibu = QIBU_KM;
            order_qibu_fee = QIBU_FEE;
            config_licheng = round2(Math.max(0, km - QIBU_KM));
            order_licheng_fee_final = round2(config_licheng * PER_KM);
            config_shichang = Math.round(minutes);
            order_shichang_fee = round2(config_shichang * PER_MINUTE);
            config_yuantu = round2(Math.max(0, km - YUANTU_FROM_KM));
            order_yuantu_fee = round2(config_yuantu * PER_YUANTU_KM);
            order_yejian_fee = night ? round2(km * NIGHT_PER_KM) : 0.0;
            order_gaofeng_fee = peak ? round2(km * PEAK_PER_KM) : 0.0;
            double fare = order_qibu_fee + order_licheng_fee_final + order_shichang_fee
                    + order_yuantu_fee + order_yejian_fee + order_gaofeng_fee;
            order_yijia_rate = rate;
            order_yijia_fee = round2(fare * (rate - 1));
            order_total_fee_final = round2(fare + order_yijia_fee);
        }
    }

    /**
     * The app's Order; the fare parts are set when the trip ends.
     */
    static final class Order extends Fare {
        String order_id = String.valueOf(++orderIds);
        String driver_id;
        int order_status;
        int p_cancel_status;
        int p_cancel_is_pay;
        double p_cancel_fee;
        int p_pinjia_status;
        int passenger_evaluate;
        String passenger_evaluate_desc;
        String order_begin_latitude;
        String order_begin_longitude;
        String order_end_latitude;
        String order_end_longitude;
        String order_begin_address_desc;
        String order_end_address_desc;
        String order_xiadan_time = ReplacementServer.now();
        String order_accept_time;
        String order_arrive_time;
        String order_begin_time;
        String order_end_time;
        String order_out_trade_no = "T" + System.currentTimeMillis() + order_id;
        String city_code;
        String yhq_id;
        String other_name;
        String other_phone;
        double order_yuji_fee;
        Double order_passenger_jiajia_fee = 0.0;
        Double d_gaosu_fee;
        Double d_tingche_fee;
        Double d_other_fee;
        Double order_yhq_yh_fee = 0.0;
        Driver driverBean;
        Passenger passengerBean;
        transient boolean invoiced;
        transient long acceptedAt;
        transient long startedAt;
        transient final List<double[]> track = new ArrayList<>();
        transient double travelled;

        boolean unfinished() {
            return order_status >= 0 && order_status <= 3 || order_status == -2 && p_cancel_status == -1 && p_cancel_is_pay == 0;
        }
    }

    /**
     * The app's driver bean, with where the simulated driver is.
     */
    static final class Driver {
        final String driver_id;
        final String rel_name;
        String persion_img;
        int driver_comp_count = 120;
        String xingji_score = "4.9";
        final String phonenum;
        final Map<String, String> carmap;
        transient double lat;
        transient double lng;
        transient Order order;
        transient int ratings = 10;
        transient double ratingSum = 49;

        Driver(String id, String name, String phone, String color, String brand, String type, String card) {
            driver_id = id;
            rel_name = name;
            phonenum = phone;
            carmap = Map.of("car_color", color, "car_pinpai", brand, "car_type", type, "car_card", card);
        }
    }

    static List<Order> of(Passenger p) {
        List<Order> list = new ArrayList<>();
        for (Order o : ORDERS.values()) if (o.passengerBean == p) list.add(0, o);
        return list;
    }

    static Order mine(Passenger p, String id) {
        Order o = ORDERS.get(id);
        return o != null && o.passengerBean == p ? o : null;
    }

    /**
     * The passenger's order that is waiting, accepted or in trip.
     */
    private static Order current(Passenger p) {
        for (Order o : of(p)) if (o.order_status >= 0 && o.order_status <= 2) return o;
        return null;
    }

    private static double surge(String cityCode) {
        return SURGE.getOrDefault(cityCode, 1.0);
    }

    private static double cancelFee(Order o) {
        return o.order_status == 1 && System.currentTimeMillis() - o.acceptedAt > FREE_CANCEL_MILLIS ? CANCEL_FEE : 0;
    }

    private static LocalTime timeOf(long millis) {
        return LocalTime.ofInstant(Instant.ofEpochMilli(millis), ReplacementServer.ZONE);
    }

    private static double minutesSince(long millis) {
        return (System.currentTimeMillis() - millis) / 60000.0;
    }

    static void register(Map<String, Call> m) {
        m.put("app_get_suggest_price", r -> {
            double lat1 = r.num("order_begin_latitude", Double.NaN), lng1 = r.num("order_begin_longitude", Double.NaN);
            double lat2 = r.num("order_end_latitude", Double.NaN), lng2 = r.num("order_end_longitude", Double.NaN);
            if (Double.isNaN(lat1 + lng1 + lat2 + lng2)) return Dto.fail("起点或终点有误");
            double km = km(lat1, lng1, lat2, lng2);
            Fare f = new Fare();
            f.price(km, km / SPEED_KMH * 60, LocalTime.now(ReplacementServer.ZONE), surge(r.p("city_code")));
            Passenger p = r.user();
            Double discount = p == null ? null : Wallet.discount(p, r.p("yhq_id"), f.order_total_fee_final);
            return Dto.ok("").put("mingxi_fee", ReplacementServer.GSON.toJson(f))
                    .put("yhq_discount_fee", discount == null ? 0.0 : discount).put("distance", round2(km));
        });
        m.put("app_near_driver_list", r -> {
            double lat = r.num("latitude", Double.NaN), lng = r.num("longitude", Double.NaN);
            if (Double.isNaN(lat + lng)) return Dto.fail("位置有误");
            List<Map<String, String>> cars = new ArrayList<>();
            int i = 0;
            for (Driver d : DRIVERS) {
                i++;
                if (d.order != null) continue;
                double angle = i * 2.1;
                cars.add(Map.of("driver_id", d.driver_id,
                        "latitude", String.valueOf(lat + 0.004 * i * Math.sin(angle)),
                        "longitude", String.valueOf(lng + 0.005 * i * Math.cos(angle))));
            }
            return Dto.ok("").list(cars);
        });
        m.put("app_add_order_aut", aut((r, p) -> {
            double lat1 = r.num("order_begin_latitude", Double.NaN), lng1 = r.num("order_begin_longitude", Double.NaN);
            double lat2 = r.num("order_end_latitude", Double.NaN), lng2 = r.num("order_end_longitude", Double.NaN);
            if (Double.isNaN(lat1 + lng1 + lat2 + lng2)) return Dto.fail("起点或终点有误");
            if (!Content.isOpen(r.p("city_code"))) return Dto.fail("该城市暂未开通服务");
            for (Order o : of(p)) if (o.unfinished()) return Dto.fail("您还有未完成的订单");
            Order o = new Order();
            o.passengerBean = p;
            o.order_begin_latitude = String.valueOf(lat1);
            o.order_begin_longitude = String.valueOf(lng1);
            o.order_end_latitude = String.valueOf(lat2);
            o.order_end_longitude = String.valueOf(lng2);
            o.order_begin_address_desc = r.p("order_begin_address_desc");
            o.order_end_address_desc = r.p("order_end_address_desc");
            o.city_code = r.p("city_code");
            o.yhq_id = r.p("yhq_id");
            o.other_name = r.p("other_name");
            o.other_phone = r.p("other_phone");
            o.order_yuji_fee = r.num("order_yuji_fee", 0);
            o.order_yijia_rate = surge(o.city_code);
            ORDERS.put(o.order_id, o);
            System.out.println("[order] " + o.order_id + " placed by " + p.phonenum
                    + "; accept it with /CarHailing/driver/accept?order_id=" + o.order_id);
            return Dto.ok("下单成功，正在为您寻找司机").one(o).put("order_id", o.order_id);
        }));
        m.put("app_orders_nocomp_list_aut", aut((r, p) -> {
            List<Order> list = new ArrayList<>();
            for (Order o : of(p)) if (o.unfinished()) list.add(o);
            return Dto.ok("").list(list);
        }));
        m.put("app_orders_detail_aut", aut((r, p) -> {
            Order o = mine(p, r.p("order_id"));
            return o == null ? Dto.fail("订单不存在") : Dto.ok("").one(o);
        }));
        m.put("app_history_order_list_aut", aut((r, p) -> {
            List<Order> list = new ArrayList<>();
            for (Order o : of(p)) if (o.driverBean != null) list.add(o);
            return Dto.ok("").list(ReplacementServer.page(list, r));
        }));
        m.put("app_get_driver_lanlon_aut", aut((r, p) -> {
            for (Order o : of(p)) {
                if ((o.order_status == 1 || o.order_status == 2) && r.p("driver_id").equals(o.driver_id)) {
                    return Dto.ok("").put("latitude", o.driverBean.lat).put("longitude", o.driverBean.lng);
                }
            }
            return Dto.fail("司机位置暂不可用");
        }));
        m.put("app_get_order_dym_fee_aut", aut((r, p) -> {
            Order o = mine(p, r.p("order_id"));
            if (o == null) return Dto.fail("订单不存在");
            double total = 0;
            if (o.order_status == 2) {
                Fare f = new Fare();
                f.price(o.travelled, minutesSince(o.startedAt), timeOf(o.startedAt), o.order_yijia_rate);
                total = round2(f.order_total_fee_final + o.order_passenger_jiajia_fee);
            } else if (o.order_status == 3 || o.order_status == 4) {
                total = o.order_total_fee_final;
            }
            return Dto.ok("").put("order_total_fee_final", total);
        }));
        m.put("app_add_fee_aut", aut((r, p) -> {
            Order o = current(p);
            if (o == null || o.order_status != 2) return Dto.fail("行程中才能添加感谢费");
            double fee = r.num("fee", 0);
            if (fee <= 0 || fee > 500) return Dto.fail("感谢费应在0-500元之间");
            o.order_passenger_jiajia_fee = round2(o.order_passenger_jiajia_fee + fee);
            return Dto.ok("已添加感谢费" + fee + "元");
        }));
        m.put("app_cancel_order_cancelfee", aut((r, p) -> {
            Order o = current(p);
            if (o == null) return Dto.fail("没有可取消的订单");
            if (o.order_status == 2) return Dto.fail("行程已开始，无法取消");
            return Dto.ok("").put("p_cancel_fee", cancelFee(o));
        }));
        m.put("app_cancel_order_aut", aut((r, p) -> {
            Order o = current(p);
            if (o == null) return Dto.fail("没有可取消的订单");
            if (o.order_status == 2) return Dto.fail("行程已开始，无法取消");
            double fee = cancelFee(o);
            o.order_status = -2;
            o.p_cancel_fee = fee;
            o.p_cancel_status = fee > 0 ? -1 : 1;
            o.p_cancel_is_pay = fee > 0 ? 0 : 1;
            if (o.driverBean != null) o.driverBean.order = null;
            return Dto.ok(fee > 0 ? "订单已取消，请支付取消费" + fee + "元" : "订单已取消")
                    .put("p_cancel_status", o.p_cancel_status).put("p_cancel_fee", fee).put("order_id", o.order_id);
        }));
        m.put("app_get_order_line_aut", aut((r, p) -> {
            Order o = mine(p, r.p("order_id"));
            if (o == null) return Dto.fail("订单不存在");
            StringBuilder line = new StringBuilder();
            for (double[] point : o.track) line.append(line.length() > 0 ? "#" : "").append(point[1]).append(',').append(point[0]);
            return Dto.ok("").put("line", line.toString());
        }));
        m.put("app_evaluate_aut", aut((r, p) -> {
            Order o = mine(p, r.p("order_id"));
            if (o == null) return Dto.fail("订单不存在");
            // a paid trip, or a cancellation fee paid (the app asks for a rating after either)
            if (o.order_status != 4 && !(o.p_cancel_status == -1 && o.p_cancel_is_pay == 1)) return Dto.fail("订单支付后才能评价");
            if (o.p_pinjia_status == 1) return Dto.fail("该订单已评价");
            int stars = (int) r.num("passenger_evaluate", 0);
            if (stars < 1 || stars > 5) return Dto.fail("请选择1-5星");
            o.passenger_evaluate = stars;
            o.passenger_evaluate_desc = r.p("passenger_evaluate_desc");
            o.p_pinjia_status = 1;
            Driver d = o.driverBean;
            d.ratings++;
            d.ratingSum += stars;
            d.xingji_score = String.format("%.1f", d.ratingSum / d.ratings);
            return Dto.ok("评价成功");
        }));
        m.put("app_tousu_aut", aut((r, p) -> {
            if (mine(p, r.p("order_id")) == null) return Dto.fail("订单不存在");
            if (r.p("content").isEmpty()) return Dto.fail("请描述您遇到的问题");
            COMPLAINTS.add(Map.of("phone", p.phonenum, "order_id", r.p("order_id"), "key", r.p("tousu_key"),
                    "content", r.p("content"), "time", ReplacementServer.now()));
            System.out.println("[complaint] order " + r.p("order_id") + " " + r.p("tousu_key") + ": " + r.p("content"));
            return Dto.ok("投诉已提交，我们会尽快处理");
        }));

        // the operator's surge rate for a city, set by a tester
        m.put("test/surge", r -> {
            double rate = r.num("rate", Double.NaN);
            if (!(rate >= 1)) return Dto.fail("溢价倍数不能小于1");
            SURGE.put(r.p("city_code"), rate);
            return Dto.ok("").put("order_yijia_rate", rate);
        });

        // the driver's side, moved on by a tester
        m.put("driver/accept", r -> {
            Order o = find(r);
            if (o == null || o.order_status != 0) return Dto.fail("订单不在等待接单状态");
            Driver d = null;
            for (Driver free : DRIVERS) {
                if (free.order == null && (r.p("driver_id").isEmpty() || free.driver_id.equals(r.p("driver_id")))) {
                    d = free;
                    break;
                }
            }
            if (d == null) return Dto.fail("没有空闲的司机");
            d.order = o;
            d.persion_img = "http://" + r.host + "/CarHailing/app/share/images/img_logo_small@3x.png";
            d.lat = Double.parseDouble(o.order_begin_latitude) + 0.008;
            d.lng = Double.parseDouble(o.order_begin_longitude) + 0.008;
            o.driverBean = d;
            o.driver_id = d.driver_id;
            o.order_status = 1;
            o.acceptedAt = System.currentTimeMillis();
            o.order_accept_time = ReplacementServer.now();
            Map<String, String> car = d.carmap;
            ReplacementServer.push(o.passengerBean, 4, "司机已接单",
                    d.rel_name + "（" + car.get("car_color") + car.get("car_pinpai") + car.get("car_type") + " " + car.get("car_card") + "）正在赶来",
                    o.order_id);
            return Dto.ok("").one(o);
        });
        m.put("driver/move", r -> {
            Order o = find(r);
            if (o == null || (o.order_status != 1 && o.order_status != 2)) return Dto.fail("订单不在接驾或行程中");
            double lat = r.num("lat", Double.NaN), lng = r.num("lng", Double.NaN);
            if (Double.isNaN(lat + lng)) return Dto.fail("位置有误");
            Driver d = o.driverBean;
            d.lat = lat;
            d.lng = lng;
            if (o.order_status == 2) moveInTrip(o, lat, lng);
            return Dto.ok("").put("travelled_km", round2(o.travelled));
        });
        m.put("driver/arrive", r -> {
            Order o = find(r);
            if (o == null || o.order_status != 1 || o.order_arrive_time != null) return Dto.fail("订单不在接驾中");
            arrive(o);
            return Dto.ok("");
        });
        m.put("driver/start", r -> {
            Order o = find(r);
            if (o == null || o.order_status != 1) return Dto.fail("订单不在接驾中");
            if (o.order_arrive_time == null) arrive(o);
            o.order_status = 2;
            o.startedAt = System.currentTimeMillis();
            o.order_begin_time = ReplacementServer.now();
            o.track.add(new double[]{o.driverBean.lat, o.driverBean.lng});
            ReplacementServer.push(o.passengerBean, 7, "行程开始", "行程开始，请系好安全带", o.order_id);
            return Dto.ok("");
        });
        m.put("driver/end", r -> {
            Order o = find(r);
            if (o == null || o.order_status != 2) return Dto.fail("订单不在行程中");
            // without moves the car drives straight to the destination
            if (o.track.size() < 2) moveInTrip(o, Double.parseDouble(o.order_end_latitude), Double.parseDouble(o.order_end_longitude));
            o.price(o.travelled, r.num("minutes", minutesSince(o.startedAt)), timeOf(o.startedAt), o.order_yijia_rate);
            o.d_gaosu_fee = round2(r.num("gaosu", 0));
            o.d_tingche_fee = round2(r.num("tingche", 0));
            o.d_other_fee = round2(r.num("other", 0));
            o.order_total_fee_final = round2(o.order_total_fee_final + o.order_passenger_jiajia_fee
                    + o.d_gaosu_fee + o.d_tingche_fee + o.d_other_fee);
            o.order_status = 3;
            o.order_end_time = ReplacementServer.now();
            Driver d = o.driverBean;
            d.order = null;
            d.driver_comp_count++;
            ReplacementServer.push(o.passengerBean, 6, "行程结束",
                    "本次行程" + round2(o.travelled) + "公里，费用" + o.order_total_fee_final + "元，请支付", o.order_id);
            return Dto.ok("").one(o);
        });
    }

    /**
     * By order_id, or the current order of the passenger with that phone.
     */
    private static Order find(Req r) {
        if (!r.p("order_id").isEmpty()) return ORDERS.get(r.p("order_id"));
        Passenger p = Accounts.BY_PHONE.get(r.p("phone"));
        return p == null ? null : current(p);
    }

    private static void arrive(Order o) {
        o.driverBean.lat = Double.parseDouble(o.order_begin_latitude);
        o.driverBean.lng = Double.parseDouble(o.order_begin_longitude);
        o.order_arrive_time = ReplacementServer.now();
        ReplacementServer.push(o.passengerBean, 5, "司机已到达", "司机已到达上车点，请尽快上车", o.order_id);
    }

    private static void moveInTrip(Order o, double lat, double lng) {
        double[] last = o.track.get(o.track.size() - 1);
        o.travelled += km(last[0], last[1], lat, lng);
        o.track.add(new double[]{lat, lng});
        o.driverBean.lat = lat;
        o.driverBean.lng = lng;
    }
}
