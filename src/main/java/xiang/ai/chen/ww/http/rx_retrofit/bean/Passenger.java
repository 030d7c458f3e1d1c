/*
 * Read-only record that Gson fills from an answer's passenger_info. Nothing here sets a field, so
 * a changed profile is seen only after a fresh app_my_info_aut answer.
 */
package xiang.ai.chen.ww.http.rx_retrofit.bean;

/**
 * The logged-in passenger, as the server keeps it. Also an order's passengerBean.
 */
public class Passenger {
    /**
     * The default Gson matches JSON keys to field names exactly. Renaming a field makes it stay
     * empty without any error.
     */
    private String phonenum;
    private String nick_name;
    private String head;
    /**
     * Primitive numbers stay 0 when the answer leaves them out, so 0 cannot be told apart from
     * absent.
     */
    private int xinyong_score;
    /** 0 none, 1 under review, 2 verified, 3 refused */
    private int p_realname_status;
    private String rel_name;
    private String idcard;
    private String fail_reason;
    /** 1 on, -1 off */
    private Integer is_enable_share;
    private String share_begin_time;
    private String share_end_time;
    private String emerg_contatc_people;
    private String emerg_contatc_people_phone;
    /**
     * Held as a double, so amounts such as 0.1 are not exact, and sums of them can show extra
     * digits unless rounded for display.
     */
    private double money_remain;
    private int jifen;
    private int yhq_count;
    private String zhifubao;
    private String weixin;
    private String weixin_nickname;

    public String getPhonenum() {
        return phonenum;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead() {
        return head;
    }

    public int getXinyong_score() {
        return xinyong_score;
    }

    public int getP_realname_status() {
        return p_realname_status;
    }

    public String getRel_name() {
        return rel_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public Integer getIs_enable_share() {
        return is_enable_share;
    }

    public String getShare_begin_time() {
        return share_begin_time;
    }

    public String getShare_end_time() {
        return share_end_time;
    }

    public String getEmerg_contatc_people() {
        return emerg_contatc_people;
    }

    public String getEmerg_contatc_people_phone() {
        return emerg_contatc_people_phone;
    }

    public double getMoney_remain() {
        return money_remain;
    }

    public int getJifen() {
        return jifen;
    }

    public int getYhq_count() {
        return yhq_count;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeixin_nickname() {
        return weixin_nickname;
    }
}
