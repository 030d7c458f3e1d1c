/*
 * Holds the code and name of one area. It serves as a node of the province, city and district
 * tree, and it appears alone in the flat open-city list. Gson fills it from the server's JSON, and
 * the setters let code build one by hand.
 */
package xiang.ai.chen.ww.entry.city;

/**
 * An area (province, city or district) by its 6-digit code.
 */
public class Property {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * What a picker shows.
     */
    @Override
    public String toString() {
        return area_name;
    }
}
