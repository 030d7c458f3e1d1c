/*
 * An empty Service that keeps the default start handling; its null onBind means nothing can bind
 * to it.
 */
package xiang.ai.chen.ww.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's own service, named to PushManager.initialize. The push stand-in never starts
 * it; messages arrive through GeTuiService.
 */
public class DemoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
