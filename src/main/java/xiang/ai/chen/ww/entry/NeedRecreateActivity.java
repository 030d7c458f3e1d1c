package xiang.ai.chen.ww.entry;

/**
 * Asks the map screen to reload its order state.
 */
public class NeedRecreateActivity {
}
