/*
 * Wraps the chosen start place, just as EndPositionTag wraps the end.
 */
package xiang.ai.chen.ww.entry;

/**
 * The start point was picked.
 */
public class ToPositionTag {
    private SelectedBean selectedBean;

    public ToPositionTag(SelectedBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    public SelectedBean getSelectedBean() {
        return selectedBean;
    }
}
