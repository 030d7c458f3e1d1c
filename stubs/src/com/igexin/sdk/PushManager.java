/*
 * Stand-in for the Getui push SDK's PushManager: delivery comes from the replacement server's
 * push queue. The client id is random per install (kept in SharedPreferences). Once initialize
 * and registerPushIntentService have both been called (repeated calls change nothing), a
 * background thread polls GET <base_url>push/poll?cid=<cid> every 2 s (base_url: the string
 * resource of that name; while it or the server is missing it just tries again) and hands each
 * queued payload to the registered GTIntentService on the main thread. stopService stops the
 * polling until the next initialize.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private boolean initialized;
    private Class<? extends GTIntentService> serviceClass;
    private Thread poller;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * userServiceClass is ignored here, while in the Getui SDK it names the app's own push
     * service.
     */
    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        this.context = context.getApplicationContext();
        initialized = true;
        startPolling();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
        startPolling();
    }

    /**
     * Answers at once with an id made up and stored on first use, while the Getui SDK gives null
     * until it has registered with its servers.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /**
     * Only stops the polling thread, since no push service runs here.
     */
    public synchronized void stopService(Context context) {
        initialized = false;
        if (poller != null) poller.interrupt();
        poller = null;
    }

    private void startPolling() {
        if (!initialized || serviceClass == null || poller != null) return;
        Context ctx = context;
        String cid = getClientid(ctx);
        int id = ctx.getResources().getIdentifier("base_url", "string", ctx.getPackageName());
        String baseUrl = id == 0 ? null : ctx.getString(id);
        GTIntentService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> service.onReceiveClientId(ctx, cid));
        poller = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    String[] payloads = poll(baseUrl, cid);
                    if (Thread.currentThread().isInterrupted()) return;
                    for (String payload : payloads) {
                        GTTransmitMessage msg = new GTTransmitMessage(UUID.randomUUID().toString(), payload.getBytes(StandardCharsets.UTF_8));
                        main.post(() -> service.onReceiveMessageData(ctx, msg));
                    }
                } catch (Exception ignored) {
                    // no base_url or no server yet: try again
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "push-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private static String[] poll(String baseUrl, String cid) throws Exception {
        if (baseUrl == null) return new String[0];
        URL url = new URL(baseUrl + "push/poll?cid=" + URLEncoder.encode(cid, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray list = new JSONObject(out.toString("UTF-8")).optJSONArray("dataList");
            String[] payloads = new String[list == null ? 0 : list.length()];
            for (int i = 0; i < payloads.length; i++) payloads[i] = String.valueOf(list.get(i));
            return payloads;
        } finally {
            conn.disconnect();
        }
    }
}
