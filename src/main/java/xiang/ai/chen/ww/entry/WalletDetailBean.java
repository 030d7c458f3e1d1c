/*
 * One ledger entry: description, signed amount and time text. WalletDetailAdapter adds a "+" only
 * to amounts above 0.
 */
package xiang.ai.chen.ww.entry;

/**
 * A row of the balance ledger.
 */
public class WalletDetailBean {
    private String desc;
    /** signed: income above 0 */
    private double money;
    private String add_time;

    public String getDesc() {
        return desc;
    }

    public double getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}
