/*
 * One label and amount pair for a fare breakdown; the amount is already text, so it is shown as
 * given.
 */
package xiang.ai.chen.ww.entry;

/**
 * One row of a fare breakdown.
 */
public class PaymentDetail {
    private String title;
    private String money;

    public PaymentDetail(String title, String money) {
        this.title = title;
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
