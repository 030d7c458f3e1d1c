/*
 * Does no work of its own: every start returns START_NOT_STICKY without reading the intent.
 * Because onBind returns null, clients can only start it and can never bind to it.
 */
package xiang.ai.chen.ww.map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the map screen starts. The map screen runs its own location client
 * (MapUtil.toMyLocation), so nothing else is done here. Not restarted by the system.
 */
public class LocationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
