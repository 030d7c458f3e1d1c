/*
 * Wraps the picked city's Property so it can be passed on as one object.
 */
package xiang.ai.chen.ww.entry;

import xiang.ai.chen.ww.entry.city.Property;

/**
 * A city was picked from the open cities.
 */
public class ChangeCityBean {
    private Property property;

    public ChangeCityBean(Property property) {
        this.property = property;
    }

    public Property getProperty() {
        return property;
    }
}
