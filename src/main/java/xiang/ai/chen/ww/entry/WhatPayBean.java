/*
 * Wraps the nested result the server returns for a WeChat payment, which holds the parts the
 * client needs to start the payment.
 */
package xiang.ai.chen.ww.entry;

/**
 * The WeChat pay signature of an order.
 */
public class WhatPayBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The prepay id, nonce, timestamp and signature, all as text and passed on as received.
     */
    public static class Result {
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
