/*
 * Holds a saved address as text fields, coordinates included, with getters only. A latitude or
 * longitude of "0.0" must be checked as text, since nothing here parses it.
 */
package xiang.ai.chen.ww.entry;

/**
 * A saved address; latitude and longitude are "0.0" until it is located.
 */
public class AddressBean {
    private String id;
    private String address_name;
    private String address_desc;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getAddress_desc() {
        return address_desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
