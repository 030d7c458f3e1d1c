/*
 * One points record: a description, the amount as text and the time it was earned.
 */
package xiang.ai.chen.ww.entry;

public class JiFenBean {
    private String get_jifen_desc;
    private String get_jifen_num;
    private String get_time;

    public String getGet_jifen_desc() {
        return get_jifen_desc;
    }

    public String getGet_jifen_num() {
        return get_jifen_num;
    }

    public String getGet_time() {
        return get_time;
    }
}
