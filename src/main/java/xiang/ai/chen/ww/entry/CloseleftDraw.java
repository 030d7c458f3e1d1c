package xiang.ai.chen.ww.entry;

/**
 * Asks the map screen to close its drawers.
 */
public class CloseleftDraw {
}
