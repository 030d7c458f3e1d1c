/*
 * Stand-in for AMap search SDK's RegeocodeAddress: the address found for a point. City code is
 * the city's 6-digit adcode, adCode the district's.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    String province;
    String city;
    String cityCode;
    String district;
    String adCode;
    String township;
    List<RegeocodeRoad> roads;
    StreetNumber streetNumber;
    String building;
    String formatAddress;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTownship() {
        return township;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getBuilding() {
        return building;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
