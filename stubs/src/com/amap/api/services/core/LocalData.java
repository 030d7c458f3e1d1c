/*
 * Own helper of the stand-ins for AMap's search SDK (com.amap.api.services), not an SDK class:
 * the cities, districts and places of /amap/places.txt, and what the searches share.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LocalData {
    public static final List<City> CITIES = new ArrayList<>();
    public static final List<Place> PLACES = new ArrayList<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LocalData.class.getResourceAsStream("/amap/places.txt"), StandardCharsets.UTF_8))) {
            City city = null;
            District district = null;
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f[0].equals("C")) {
                    CITIES.add(city = new City(f));
                } else if (f[0].equals("D")) {
                    city.districts.add(district = new District(city, f));
                } else if (f[0].equals("P")) {
                    PLACES.add(new Place(district, f));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("/amap/places.txt", e);
        }
    }

    private LocalData() {
    }

    public static final class City {
        public final String name, adcode, province;
        public final LatLonPoint centre;
        public final double south, west, north, east;
        public final List<District> districts = new ArrayList<>();

        City(String[] f) {
            name = f[1];
            adcode = f[2];
            province = f[3];
            centre = point(f[4], f[5]);
            south = Double.parseDouble(f[6]);
            west = Double.parseDouble(f[7]);
            north = Double.parseDouble(f[8]);
            east = Double.parseDouble(f[9]);
        }
    }

    public static final class District {
        public final City city;
        public final String name, adcode;
        public final LatLonPoint centre;

        District(City city, String[] f) {
            this.city = city;
            name = f[1];
            adcode = f[2];
            centre = point(f[3], f[4]);
        }
    }

    public static final class Place {
        public final District district;
        public final String name, type, township, road, number;
        public final LatLonPoint point;

        Place(District district, String[] f) {
            this.district = district;
            name = f[1];
            type = f[2];
            township = f[3];
            road = f[4];
            number = f[5];
            point = point(f[6], f[7]);
        }
    }

    private static LatLonPoint point(String lat, String lng) {
        return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** The city with this name (with or without 市) or adcode, or null. */
    public static City city(String key) {
        for (City c : CITIES) {
            if (c.name.equals(key) || c.adcode.equals(key) || c.name.equals(key + "市")) return c;
        }
        return null;
    }

    public static Place nearest(LatLonPoint p) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || distance(p, place.point) < distance(p, best.point)) best = place;
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static PoiItem poiItem(Place p, int distance) {
        // Ids are made here from the district's adcode and the place's index in places.txt, not
        // taken from the search service's own POI ids.
        PoiItem item = new PoiItem(p.district.adcode + "-" + PLACES.indexOf(p), p.point, p.name, p.road + p.number);
        item.setAdName(p.district.name);
        item.cityName = p.district.city.name;
        item.cityCode = p.district.city.adcode;
        item.adCode = p.district.adcode;
        item.distance = distance;
        return item;
    }

    /** Delivers a result on the main thread, as the SDK's asynchronous searches do. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
