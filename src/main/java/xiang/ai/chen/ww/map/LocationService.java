package xiang.ai.chen.ww.map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.LogUtils;

/**
 * Keeps a location client running (MapUtil.toMyLocation, every 2000 ms) while the map screen has
 * started it, so positions stay fresh. A failed fix is only logged. Not restarted by the system.
 */
public class LocationService extends Service {
    private AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = MapUtil.getInstance().toMyLocation(this, location -> {
            if (location.getErrorCode() != 0) {
                LogUtils.e("定位失败 " + location.getErrorCode() + ": " + location.getErrorInfo());
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
