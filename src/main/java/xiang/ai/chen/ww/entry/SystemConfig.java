/*
 * One server configuration entry, a key and its value, read through getters only.
 */
package xiang.ai.chen.ww.entry;

public class SystemConfig {
    private String config_key;
    /** HTML */
    private String config_value;

    public String getConfig_key() {
        return config_key;
    }

    public String getConfig_value() {
        return config_value;
    }
}
