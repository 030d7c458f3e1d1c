/*
 * Carries the city name found for a position.
 */
package xiang.ai.chen.ww.entry;

/**
 * The city found for a position.
 */
public class CityDetailBean {
    private String city;

    public CityDetailBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
