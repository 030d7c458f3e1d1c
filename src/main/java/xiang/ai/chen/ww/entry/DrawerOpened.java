/*
 * Carries which map-screen drawer opened as an int type code.
 */
package xiang.ai.chen.ww.entry;

/**
 * A drawer of the map screen opened: 1 the left one, 2 the other.
 */
public class DrawerOpened {
    private int type;

    public DrawerOpened(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
