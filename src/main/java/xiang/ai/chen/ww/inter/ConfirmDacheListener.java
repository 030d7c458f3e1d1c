/*
 * Lets the confirm-order panel report the passenger's answer back to the screen that shows it.
 */
package xiang.ai.chen.ww.inter;

/**
 * Answer of the confirm-order panel: true when the passenger calls the car.
 */
public interface ConfirmDacheListener {
    void onOkClick(boolean ok);
}
