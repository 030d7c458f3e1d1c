/*
 * One history place, stored as a single row by DBManager.insert and rebuilt by queryUserList. The
 * same title with the same position counts as a repeat there.
 */
package xiang.ai.chen.ww.entry;

/**
 * A place picked before, kept in the local history.
 */
public class LocalPoiltem {
    private String title;
    private String snippet;
    private String adName;
    private double latitude;
    private double longitude;

    /**
     * The argument order is the one queryUserList follows when reading columns 0 to 4.
     */
    public LocalPoiltem(String title, String snippet, String adName, double latitude, double longitude) {
        this.title = title;
        this.snippet = snippet;
        this.adName = adName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
