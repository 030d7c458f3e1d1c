/*
 * An immutable picked place with a position and two texts. Both ToPositionTag and EndPositionTag
 * carry it, so start and end picks share one shape.
 */
package xiang.ai.chen.ww.entry;

/**
 * A picked place: position, title and address.
 */
public class SelectedBean {
    private double latitude;
    private double longitude;
    /**
     * The name addessTitle is used as it stands by the getter and the constructor.
     */
    private String addessTitle;
    private String address;

    public SelectedBean(double latitude, double longitude, String addessTitle, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addessTitle = addessTitle;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddessTitle() {
        return addessTitle;
    }

    public String getAddress() {
        return address;
    }
}
