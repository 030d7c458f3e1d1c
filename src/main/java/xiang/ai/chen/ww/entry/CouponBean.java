/*
 * Describes a coupon as the server sends it, with getters only. Which of the four amount fields
 * applies depends on youhui_fangshi; this class never picks one, so callers must.
 */
package xiang.ai.chen.ww.entry;

public class CouponBean {
    private int id;
    private String yhq_desc;
    private String yhq_end_time;
    /**
     * Whether the coupon has expired is a stored flag, not worked out from yhq_end_time.
     */
    private boolean outOfDate;
    /** 2 fixed cash, -2 random cash, 1 fixed discount rate, -1 random rate */
    private int youhui_fangshi;
    private double xianjin_dingzhi;
    private double xianjin_suiji_count;
    private double zkq_dingzhi;
    private double zkq_suiji_rate_count;

    public int getId() {
        return id;
    }

    public String getYhq_desc() {
        return yhq_desc;
    }

    public String getYhq_end_time() {
        return yhq_end_time;
    }

    public boolean isOutOfDate() {
        return outOfDate;
    }

    public int getYouhui_fangshi() {
        return youhui_fangshi;
    }

    public double getXianjin_dingzhi() {
        return xianjin_dingzhi;
    }

    public double getXianjin_suiji_count() {
        return xianjin_suiji_count;
    }

    public double getZkq_dingzhi() {
        return zkq_dingzhi;
    }

    public double getZkq_suiji_rate_count() {
        return zkq_suiji_rate_count;
    }
}
