/*
 * Holds one city of the area tree: its own code and name in property and its districts in qulist.
 * Pickers show the city by its name.
 */
package xiang.ai.chen.ww.entry.city;

import java.util.List;

/**
 * A city with its districts.
 */
public class City {
    private Property property;
    private List<Property> qulist;

    public Property getProperty() {
        return property;
    }

    public List<Property> getQulist() {
        return qulist;
    }

    @Override
    public String toString() {
        return property.getArea_name();
    }
}
