/*
 * Holds the city name together with the position it was found at, fixed at construction and read
 * through getters.
 */
package xiang.ai.chen.ww.entry;

/**
 * The city the passenger is in, with its position.
 */
public class CurrentCity {
    private String city;
    private double latitude;
    private double longitude;

    public CurrentCity(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
