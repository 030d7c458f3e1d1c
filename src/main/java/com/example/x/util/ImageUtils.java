/*
 * Loads URL images into views. Three daemon workers download and decode, and each result is posted
 * to the main looper. WANTED records the latest URL asked for each view, so a result is shown only
 * if the view was not asked for something else meanwhile, as happens with recycled list rows. Call
 * loadImage on the main thread, since WANTED is touched there only.
 */
package com.example.x.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews: fetched and decoded off the main thread, shown only if
 * the view still waits for that URL.
 */
public final class ImageUtils {
    /**
     * Daemon threads do not keep the process's JVM alive. At most three downloads run at once, and
     * further tasks wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ImageUtils");
        t.setDaemon(true);
        return t;
    });
    // the URL each view waits for; used on the main thread only
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    private ImageUtils() {
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0, 0, 0);
    }

    /** width and height (pixels, 0 = any) bound the decoding; placeholderRes 0 = no placeholder. */
    public static void loadImage(ImageView view, String url, int width, int height, int placeholderRes) {
        // The placeholder goes in before the request, so a reused view stops showing its previous
        // image.
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        // The URL is recorded even when it is null or empty, so an earlier pending load for this
        // view is dropped when it lands.
        WANTED.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        POOL.execute(() -> {
            Bitmap bitmap = fetch(url, width, height);
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Checked on the main thread. If the view has since been asked for another
                    // URL, this bitmap is discarded.
                    if (url.equals(WANTED.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url, int width, int height) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            // Ten seconds to connect and ten for each read, so a stalled server frees the worker.
            connection.setReadTimeout(10000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // An HTTP error status makes getInputStream throw, which ends in the catch below.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // The whole body is buffered because the decode below passes over the bytes twice.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // halve while the image stays at least the size asked for
            options.inSampleSize = 1;
            // For a 2000x1500 image asked at 300x300: 1000x750 fits (size 2), 500x375 fits (size
            // 4), 250 is under 300 so the loop stops, and the decode is 500x375. With width or
            // height 0, the full size is decoded.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Returns null when the bytes are not an image, and then nothing is posted.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            // Failures are logged under the URL, and the view keeps its placeholder or previous
            // image.
            Log.w("ImageUtils", url, e);
            return null;
        }
    }
}
