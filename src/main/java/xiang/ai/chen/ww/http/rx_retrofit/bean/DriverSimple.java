/*
 * Gson-filled position of one car returned by app_near_driver_list. Its coordinates are kept as
 * strings.
 */
package xiang.ai.chen.ww.http.rx_retrofit.bean;

/**
 * A free car near the passenger.
 */
public class DriverSimple {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
