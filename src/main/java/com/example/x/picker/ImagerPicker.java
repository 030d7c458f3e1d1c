/*
 * Sends an image get-content intent from the activity, or from the fragment when the activity is
 * null, then waits for the host to pass the result into onActivityResult. There the image is
 * decoded downsampled, centre-cropped if asked, saved as a PNG in the cache dir, and delivered
 * with its file path. All of that runs synchronously on the thread that delivers the result.
 * Failures are only logged, and nothing is delivered.
 */
package com.example.x.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Picks an image with the system picker as soon as it is made; the host forwards its
 * onActivityResult. The picked image is cropped (centre) to aspectX:aspectY if asked, written to
 * the cache dir and handed to onSingle. One image is picked (callers ask for count 1).
 */
public class ImagerPicker {
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int REQUEST_PICK = 0x1f01; // 16 bits, as support fragments need
    /**
     * Cap for the decoded longer side. Halving can bring it below the cap, e.g. a 4000-pixel side
     * ends at 1000.
     */
    private static final int MAX_SIDE = 1280;
    private final Activity activity;
    private final Fragment fragment;
    private final boolean crop;
    private final int aspectX;
    private final int aspectY;
    private final onSelectListener listener;

    /**
     * The picker opens immediately. The activity wins when both are given, and fragment must be
     * non-null when activity is null.
     */
    public ImagerPicker(Activity activity, Fragment fragment, int count, boolean crop, int aspectX, int aspectY,
                        onSelectListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.crop = crop;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } else {
            fragment.startActivityForResult(intent, REQUEST_PICK);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick, or a result without a URI return silently, so the
        // listener hears nothing.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Context context = activity != null ? activity : fragment.getActivity();
        try {
            Bitmap bitmap = decode(context.getContentResolver(), data.getData());
            // decode returns null when the content cannot be decoded as an image, and then nothing
            // is saved or delivered.
            if (bitmap == null) {
                return;
            }
            if (crop) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                // The crop fits width first and falls back to full height. On 1200x900 at 16:9 it
                // gives ch=675, a 1200x675 crop at (0,112). At 1:1, ch=1200 is more than 900, so
                // the crop is 900x900 at (150,0). aspectX must be non-zero, and aspectY too when
                // height limits.
                int cw = w, ch = w * aspectY / aspectX;
                if (ch > h) {
                    ch = h;
                    cw = h * aspectX / aspectY;
                }
                // The crop is a new bitmap cut from the decoded one, centred by the halved
                // leftovers.
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            // The timestamp gives each pick its own file name in the cache dir.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect and the saved file keeps the
                // cropped pixels exactly.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The callback gets both the in-memory bitmap and the saved file's absolute path.
            listener.onSingle(bitmap, new BaseMedia(file.getAbsolutePath()));
        } catch (IOException e) {
            // An unreadable URI or a failed write only logs; the listener is not called.
            Log.w("ImagerPicker", "picked image unreadable", e);
        }
    }

    // decoded at most MAX_SIDE pixels on its longer side
    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        // The decode reads the stream twice. A bounds-only pass reads the size without pixels,
        // then a fresh stream is opened for the real decode because the first is used up.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Power-of-two sample size: for 4000x3000, 4000 is over 1280 (size 2), 2000 is still over
        // (size 4), 1000 stops, so the result is about 1000x750. If the bounds pass finds no
        // image, the sizes are -1 and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public interface onSelectListener {
        void onSingle(Bitmap bitmap, BaseMedia media);

        void onMult(List<BaseMedia> medias);
    }
}
