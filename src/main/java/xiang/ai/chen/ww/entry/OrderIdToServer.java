/*
 * Wraps one order id so it can be passed on as a single object.
 */
package xiang.ai.chen.ww.entry;

/**
 * The order whose driver is shown on the map.
 */
public class OrderIdToServer {
    private String order_id;

    public OrderIdToServer(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }
}
