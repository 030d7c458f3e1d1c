/*
 * Holds one tickable complaint reason: the text shown to the user, the key sent instead, and the
 * tick state.
 */
package xiang.ai.chen.ww.entry;

/**
 * A complaint reason: shown text, the key sent to the server, and whether it is ticked.
 */
public class CheckBoxBean {
    private boolean checked;
    private String content;
    private String key;

    public CheckBoxBean(boolean checked, String content, String key) {
        this.checked = checked;
        this.content = content;
        this.key = key;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The tick state is the only field that changes after construction.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the shown text, so a widget that displays the object directly shows the reason
     * rather than the key.
     */
    @Override
    public String toString() {
        return content;
    }
}
