/*
 * A manual launch probe. It boots the launcher activity through Robolectric and lets the looper
 * run. It then draws the decor view into a bitmap and writes it out as a PNG. Finally it prints
 * the texts of the screen and of every dialog still showing.
 */
package xiang.ai.chen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, on a device in Beijing, with the replacement server
 * running; saves the screen it shows to target/start-screen.png and prints its texts. Not part
 * of the test run: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // Beijing coordinates, set before launch so the first location request already finds a
        // fix.
        Host.setLocation(39.9042, 116.4074);

        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // The class name comes from the manifest's launcher entry, so the probe follows whichever
        // activity is declared as the main one.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, as a real launch would.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Three seconds for delayed posts and server replies to land before the capture.
        Host.settle(3000);

        View screen = activity.getWindow().getDecorView();
        // Uses the size the decor view was laid out at. NATIVE graphics mode makes the drawn
        // pixels real instead of blank.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("started: " + main.getName() + ", screen saved to target/start-screen.png");
        System.out.println("screen texts: " + texts(screen));
        // getShownDialogs lists every dialog ever shown, so only the ones still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) System.out.println("dialog on top: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * Every shown TextView's text (its hint when empty), in tree order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so text inside a hidden parent is skipped.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (TextUtils.isEmpty(text)) text = ((TextView) view).getHint();
            if (!TextUtils.isEmpty(text)) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
