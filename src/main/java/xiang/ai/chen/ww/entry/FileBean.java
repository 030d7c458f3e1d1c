/*
 * Carries one file URL, read through its getter only.
 */
package xiang.ai.chen.ww.entry;

public class FileBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
