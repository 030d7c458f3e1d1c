/*
 * Holds a price estimate, decoded from the JSON text carried in mingxi_fee. Being Serializable, it
 * can travel whole in a Bundle or Intent extra. Its fields use the same names and types as the
 * pricing part of Order.
 */
package xiang.ai.chen.ww.entry;

import java.io.Serializable;

/**
 * A price estimate, sent as JSON text in dateMap.mingxi_fee.
 */
public class SuggestPrice implements Serializable {
    /**
     * The estimated total; a primitive, so it reads 0 when missing.
     */
    private double order_total_fee_final;
    /** above 1 the passenger is asked to accept the surge */
    private double order_yijia_rate;
    /**
     * The fee items are boxed Doubles, so one the estimate leaves out is null rather than 0; check
     * before unboxing.
     */
    private Double order_qibu_fee;
    private Double order_licheng_fee_final;
    private Double order_shichang_fee;
    private Double order_yijia_fee;
    private Double order_yuantu_fee;
    private Double order_yejian_fee;
    private Double order_gaofeng_fee;
    /**
     * The config amounts are primitives and read 0 when missing, unlike the boxed fee items.
     */
    private double config_qibu;
    private double config_licheng;
    private double config_shichang;
    private double config_yuantu;
    /**
     * The night and peak hour settings stay as raw text, as in Order.
     */
    private String config_yejian;
    private String config_gaofeng;

    public double getOrder_total_fee_final() {
        return order_total_fee_final;
    }

    public double getOrder_yijia_rate() {
        return order_yijia_rate;
    }

    public Double getOrder_qibu_fee() {
        return order_qibu_fee;
    }

    public Double getOrder_licheng_fee_final() {
        return order_licheng_fee_final;
    }

    public Double getOrder_shichang_fee() {
        return order_shichang_fee;
    }

    public Double getOrder_yijia_fee() {
        return order_yijia_fee;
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

    public double getConfig_qibu() {
        return config_qibu;
    }

    public double getConfig_licheng() {
        return config_licheng;
    }

    public double getConfig_shichang() {
        return config_shichang;
    }

    public double getConfig_yuantu() {
        return config_yuantu;
    }

    public String getConfig_yejian() {
        return config_yejian;
    }

    public String getConfig_gaofeng() {
        return config_gaofeng;
    }
}
