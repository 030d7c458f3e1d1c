/*
 * Stand-in for the AMap location SDK's AMapLocationClient: reports the device position from
 * Android's LocationManager on the main thread - the freshest last known position at once and
 * then every interval, and each new fix as it comes - with the address of the nearest known
 * place (GeocodeSearch stand-in). Without any position it reports error 13; without the
 * location permission, error 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener updates = this::report;
    private final Runnable tick = this::reportLastKnown;

    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Positions here come from Android's own providers in their WGS-84 coordinates, unlike the
     * SDK, which uses AMap's location service and reports GCJ-02 coordinates inside mainland
     * China.
     */
    public void startLocation() {
        stopLocation();
        started = true;
        try {
            for (String provider : manager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // reported by the first tick
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void reportLastKnown() {
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() >= best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(12, "缺少定位权限"));
            return;
        }
        if (best == null) {
            deliver(new AMapLocation(13, "没有可用的位置"));
        } else {
            report(best);
        }
    }

    private void report(Location location) {
        AMapLocation a = new AMapLocation(location);
        if (option.needAddress) {
            RegeocodeAddress r = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000, GeocodeSearch.AMAP));
            a.province = r.getProvince();
            a.city = r.getCity();
            a.cityCode = r.getCityCode();
            a.district = r.getDistrict();
            a.adCode = r.getAdCode();
            a.address = r.getFormatAddress();
            a.poiName = r.getBuilding();
        }
        deliver(a);
    }

    private void deliver(AMapLocation location) {
        if (!started) return;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onLocationChanged(location);
        if (option.onceLocation) {
            stopLocation();
        } else if (started) {
            handler.postDelayed(tick, option.interval);
        }
    }
}
