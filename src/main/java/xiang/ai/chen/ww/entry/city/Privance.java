/*
 * Holds one province of the area tree as app_get_area returns it: its code and name in property,
 * then its cities. Pickers show it by its name.
 */
package xiang.ai.chen.ww.entry.city;

import java.util.List;

/**
 * A province with its cities.
 */
public class Privance {
    private Property property;
    private List<City> citylist;

    public Property getProperty() {
        return property;
    }

    public List<City> getCitylist() {
        return citylist;
    }

    @Override
    public String toString() {
        return property.getArea_name();
    }
}
