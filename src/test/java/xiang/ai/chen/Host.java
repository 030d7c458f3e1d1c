/*
 * Static helpers shared by the Robolectric tests; setUp must run first in every test. setLocation
 * feeds the shadow LocationManager. waitFor and settle pump the main looper against wall-clock
 * time. tester and newPassenger talk HTTP to the local server on port 8090. app() gives the
 * application object whose token and passenger the tests read and change.
 */
package xiang.ai.chen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.PassengerSimple;

/**
 * What the app needs from its host under Robolectric: the replacement server, a JVM that Bugly
 * can't end, permissions, a position, push polling for this test's client, waiting for async work
 * and a logged-in passenger. Call setUp() in @Before; destroy the activities a test builds (they
 * stay registered on EventBus otherwise).
 */
public final class Host {
    /**
     * The password every passenger from newPassenger gets; tests log in with it.
     */
    public static final String PASSWORD = "123456";
    /**
     * Base URL of the server that setUp starts on port 8090; tester appends its paths to it.
     */
    private static final String SERVER = "http://127.0.0.1:8090/CarHailing/";
    /**
     * Counter that keeps the numbers from newPassenger distinct when the clock part repeats.
     */
    private static int phones;

    private Host() {
    }

    /**
     * Server started, Bugly's crash handler gone, push polling of an earlier test stopped (the
     * next resumed activity starts it with this test's client id), permissions granted.
     */
    public static void setUp() {
        try {
            ReplacementServer.start(8090);
        } catch (java.io.IOException e) {
            // If the server cannot start, the test fails here instead of at its first request.
            throw new IllegalStateException(e);
        }
        // Bugly's initCrashReport (App.onCreate) installs a default handler that ends the JVM on
        // any uncaught exception of a background thread; the JVM had none before.
        Thread.setDefaultUncaughtExceptionHandler(null);
        PushManager.getInstance().stopService(app());
        // ButterKnife ignores clicks until the looper runs after the last one; a test that ended
        // right after a click would leave that for the next.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        grantPermissions();
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * The nine permissions BaseActivity asks for.
     */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS);
    }

    /**
     * The device is at lat, lng (GPS and network agree).
     */
    public static void setLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(10);
            // Both the wall-clock and the elapsed-realtime stamps come from now, so an age check
            // on either clock sees a fresh fix.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /**
     * Runs the main looper (its clock kept with real time, so delayed posts come due) until
     * condition holds, while Rx io threads and HTTP calls go on; fails after timeoutMillis.
     */
    public static void waitFor(long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Advances the looper clock by 50 ms and runs whatever came due. The real sleep below
            // then lets io threads and HTTP calls make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked on the test thread right after a looper pass, and before
            // the timeout check, so a condition that becomes true in the last round still passes.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMillis + " ms");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Twenty seconds leaves room for server round trips and delayed posts.
        waitFor(20000, condition);
    }

    /**
     * Lets the main looper run for millis (real and looper time).
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The extra 5000 ms keeps waitFor from timing out before the end time, which is the only
        // condition here.
        waitFor(millis + 5000, () -> System.currentTimeMillis() >= end);
    }

    /**
     * A tester call (test/sms, test/topup, driver/accept ...): path with its query, answer JSON.
     */
    public static Map<?, ?> tester(String pathAndQuery) {
        // A plain GET outside the app's HTTP client, so no token is sent. A network error becomes
        // an unchecked failure.
        try (InputStream in = new URL(SERVER + pathAndQuery).openStream()) {
            // Parsed into a raw Map; nested objects such as dateMap come back as maps too.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new passenger with an SMS code and logs in as the app does after registration
     * (token, passenger, push client id sent to the server). Returns the phone number.
     */
    public static String newPassenger() {
        // Eleven digits: 139, then the current milliseconds mod 100000 times 1000, plus the
        // counter. For example, 12345 and counter 1 give 13912345001.
        String phone = String.format("139%08d", (System.currentTimeMillis() % 100000) * 1000 + ++phones);
        // Follows the app's sign-up order: request an SMS, confirm the code, set the password.
        // Each blockingFirst waits for the server's reply, and ok fails the test unless the state
        // is 1.
        ok(X.getApp().app_msg_regist(phone).blockingFirst());
        // The code is read from the tester endpoint instead of a real message.
        String code = ((Map<?, ?>) tester("test/sms?phone=" + phone).get("dateMap")).get("code").toString();
        ok(X.getApp().app_regist_first(phone, code).blockingFirst());
        Dto<PassengerSimple> registered = ok(X.getApp().app_regist_next(phone, PASSWORD).blockingFirst());
        // The token is saved first, then the profile is fetched and stored as the logged-in
        // passenger.
        app().saveToken(registered.getDateMap().get("token").toString());
        app().saveUser(ok(X.getApp().app_my_info_aut().blockingFirst()).getPassenger_info());
        // Every field is empty except the last, the push client id of this JVM, so push messages
        // for this passenger reach this test.
        ok(X.getApp().app_update_aut("", "", "", "", "", "", "", "", "", "", "", "", PushManager.getInstance().getClientid(app())).blockingFirst());
        return phone;
    }

    /**
     * Returns the same Dto so calls can be chained; any state other than 1 fails the test with the
     * server's msg.
     */
    private static <T extends Dto> T ok(T dto) {
        if (dto.getState() != 1) throw new AssertionError(dto.getMsg());
        return dto;
    }
}
