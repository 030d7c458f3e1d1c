package xiang.ai.chen.ww.entry;

/**
 * Posted the first time every permission is granted on the map screen.
 */
public class QuanXianOkBean {
}
