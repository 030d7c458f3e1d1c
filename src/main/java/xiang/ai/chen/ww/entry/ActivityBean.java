/*
 * Carries one activity description; nothing in it sets the field, so it is only filled from
 * outside.
 */
package xiang.ai.chen.ww.entry;

public class ActivityBean {
    private String activity_desc;

    public String getActivity_desc() {
        return activity_desc;
    }
}
