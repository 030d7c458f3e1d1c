/*
 * Reports whether a payment succeeded, fixed at construction.
 */
package xiang.ai.chen.ww.entry;

/**
 * A payment finished.
 */
public class XPayResut {
    private boolean success;

    public XPayResut(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
