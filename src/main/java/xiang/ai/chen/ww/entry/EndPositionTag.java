/*
 * Wraps the chosen end place, just as ToPositionTag wraps the start.
 */
package xiang.ai.chen.ww.entry;

/**
 * The end point was picked.
 */
public class EndPositionTag {
    private SelectedBean selectedBean;

    public EndPositionTag(SelectedBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    public SelectedBean getSelectedBean() {
        return selectedBean;
    }
}
