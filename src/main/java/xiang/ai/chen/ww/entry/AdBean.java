/*
 * Pairs an ad id with the time it was last seen. The id is fixed at construction, while the time
 * can be updated through the setter when the same ad shows again.
 */
package xiang.ai.chen.ww.entry;

/**
 * An ad already shown, and when it was last seen.
 */
public class AdBean {
    private int id;
    private String lastSeetime;

    public AdBean(int id, String lastSeetime) {
        this.id = id;
        this.lastSeetime = lastSeetime;
    }

    public int getId() {
        return id;
    }

    public String getLastSeetime() {
        return lastSeetime;
    }

    public void setLastSeetime(String lastSeetime) {
        this.lastSeetime = lastSeetime;
    }
}
