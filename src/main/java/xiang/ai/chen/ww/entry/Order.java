/*
 * The server's view of a ride order: ids, status codes, both endpoints, times, the fare breakdown,
 * pricing settings and nested driver and passenger data. Apart from the client-side checked flag
 * it is read-only, so it is filled from outside. Status and rating codes are plain ints that
 * screens map to text; TripAdapter is one of them.
 */
package xiang.ai.chen.ww.entry;

import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;

/**
 * An order as the server sends it (detail, lists).
 */
public class Order {
    /**
     * Passed as the TripDetailActivity.ORDERID extra when a history row is tapped.
     */
    private String order_id;
    private String driver_id;
    /** 0 waiting for a driver, 1 accepted, 2 in trip, 3 to pay, 4 paid, -2 cancelled */
    private int order_status;
    /** -1 cancelled with a fee, 1 free */
    private int p_cancel_status;
    /** 0 fee not paid */
    private int p_cancel_is_pay;
    /**
     * A primitive, so it reads 0 whenever no fee was set.
     */
    private double p_cancel_fee;
    /** 0 not rated, 1 rated */
    private int p_pinjia_status;
    private int passenger_evaluate;
    private String passenger_evaluate_desc;
    private String order_begin_latitude;
    private String order_begin_longitude;
    private String order_end_latitude;
    private String order_end_longitude;
    private String order_begin_address_desc;
    private String order_end_address_desc;
    /** yyyy-MM-dd HH:mm:ss, as all times */
    private String order_xiadan_time;
    private String order_end_time;
    private String order_out_trade_no;
    /** the fare before any coupon */
    private double order_total_fee_final;
    /**
     * The fee items are boxed Doubles, so a missing item stays null while the primitive totals
     * fall back to 0. Check for null before unboxing or doing arithmetic.
     */
    private Double order_qibu_fee;
    private Double order_licheng_fee_final;
    private Double order_licheng_fee_zhongtu;
    private Double order_yuantu_fee;
    private Double order_yejian_fee;
    private Double order_gaofeng_fee;
    private Double order_passenger_jiajia_fee;
    private Double order_yijia_fee;
    private Double d_gaosu_fee;
    private Double d_tingche_fee;
    private Double order_shichang_fee;
    private Double d_other_fee;
    /**
     * A primitive rate, unlike the boxed order_yijia_fee.
     */
    private double order_yijia_rate;
    /** coupon discount of the payment, null without one */
    private Double order_yhq_yh_fee;
    /** km in the start fee */
    private double config_qibu;
    /** km charged by distance */
    private double config_licheng;
    /** km charged as long distance */
    private double config_yuantu;
    /** minutes charged */
    private double config_shichang;
    /** night hours */
    private String config_yejian;
    /** peak hours */
    private String config_gaofeng;
    /**
     * The nested driver data can be absent; check for null before reading the driver or the car.
     */
    private DriverBean driverBean;
    private Passenger passengerBean;
    /** client side: picked for an invoice */
    private boolean checked;

    public String getOrder_id() {
        return order_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getP_cancel_status() {
        return p_cancel_status;
    }

    public int getP_cancel_is_pay() {
        return p_cancel_is_pay;
    }

    public double getP_cancel_fee() {
        return p_cancel_fee;
    }

    public int getP_pinjia_status() {
        return p_pinjia_status;
    }

    public int getPassenger_evaluate() {
        return passenger_evaluate;
    }

    public String getPassenger_evaluate_desc() {
        return passenger_evaluate_desc;
    }

    public String getOrder_begin_latitude() {
        return order_begin_latitude;
    }

    public String getOrder_begin_longitude() {
        return order_begin_longitude;
    }

    public String getOrder_end_latitude() {
        return order_end_latitude;
    }

    public String getOrder_end_longitude() {
        return order_end_longitude;
    }

    public String getOrder_begin_address_desc() {
        return order_begin_address_desc;
    }

    public String getOrder_end_address_desc() {
        return order_end_address_desc;
    }

    public String getOrder_xiadan_time() {
        return order_xiadan_time;
    }

    public String getOrder_end_time() {
        return order_end_time;
    }

    public String getOrder_out_trade_no() {
        return order_out_trade_no;
    }

    public double getOrder_total_fee_final() {
        return order_total_fee_final;
    }

    public Double getOrder_qibu_fee() {
        return order_qibu_fee;
    }

    public Double getOrder_licheng_fee_final() {
        return order_licheng_fee_final;
    }

    public Double getOrder_licheng_fee_zhongtu() {
        return order_licheng_fee_zhongtu;
    }

    public Double getOrder_yuantu_fee() {
        return order_yuantu_fee;
    }

    public Double getOrder_yejian_fee() {
        return order_yejian_fee;
    }

    public Double getOrder_gaofeng_fee() {
        return order_gaofeng_fee;
    }

    public Double getOrder_passenger_jiajia_fee() {
        return order_passenger_jiajia_fee;
    }

    public Double getOrder_yijia_fee() {
        return order_yijia_fee;
    }

    public Double getD_gaosu_fee() {
        return d_gaosu_fee;
    }

    public Double getD_tingche_fee() {
        return d_tingche_fee;
    }

    public Double getOrder_shichang_fee() {
        return order_shichang_fee;
    }

    public Double getD_other_fee() {
        return d_other_fee;
    }

    public double getOrder_yijia_rate() {
        return order_yijia_rate;
    }

    public Double getOrder_yhq_yh_fee() {
        return order_yhq_yh_fee;
    }

    public double getConfig_qibu() {
        return config_qibu;
    }

    public double getConfig_licheng() {
        return config_licheng;
    }

    public double getConfig_yuantu() {
        return config_yuantu;
    }

    public double getConfig_shichang() {
        return config_shichang;
    }

    public String getConfig_yejian() {
        return config_yejian;
    }

    public String getConfig_gaofeng() {
        return config_gaofeng;
    }

    public DriverBean getDriverBean() {
        return driverBean;
    }

    public Passenger getPassengerBean() {
        return passengerBean;
    }


    /**
     * The one field with a setter. It changes only on the client and is never part of the server's
     * data.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The assigned driver as nested in an order: name, photo, a count, a star score kept as text,
     * phone number and car.
     */
    public static class DriverBean {
        private String rel_name;
        private String persion_img;
        private int driver_comp_count;
        /**
         * Kept as text; nothing here converts it to a number.
         */
        private String xingji_score;
        private String phonenum;
        private Carmap carmap;

        public String getRel_name() {
            return rel_name;
        }

        public String getPersion_img() {
            return persion_img;
        }

        public int getDriver_comp_count() {
            return driver_comp_count;
        }

        public String getXingji_score() {
            return xingji_score;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public Carmap getCarmap() {
            return carmap;
        }

        /**
         * The driver's car: colour, brand, type and plate, all as text.
         */
        public static class Carmap {
            private String car_color;
            private String car_pinpai;
            private String car_type;
            private String car_card;

            public String getCar_color() {
                return car_color;
            }

            public String getCar_pinpai() {
                return car_pinpai;
            }

            public String getCar_type() {
                return car_type;
            }

            public String getCar_card() {
                return car_card;
            }
        }
    }
}
