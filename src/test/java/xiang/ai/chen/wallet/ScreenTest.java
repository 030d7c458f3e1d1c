/*
 * Base class for the Robolectric screen tests. Before each test, `Host` is set up and a fresh
 * passenger is registered, and its phone is kept for tester calls. Activities are built only
 * through `start`, which records each controller so `destroyAll` can tear them down afterwards.
 * Navigation works by taking the intent the previous activity started (`started`) and launching it
 * with `start` (`next`), so a test walks screens in the order a user does. The static helpers read
 * and type text, click, wait for toasts or list rows, and press dialog buttons.
 */
package xiang.ai.chen.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xiang.ai.chen.Host;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;

/** A logged-in passenger, the activities a test opens (destroyed after it), and what a user does on them. */
public abstract class ScreenTest {
    /**
     * Phone of the passenger `Host.newPassenger` made for this test; subclasses pass it to tester
     * calls.
     */
    protected String phone;
    /**
     * Every controller `start` built, in build order.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void login() {
        Host.setUp();
        phone = Host.newPassenger();
    }

    @After
    public void destroyAll() {
        // Runs work still queued on the main looper before the activities are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Goes newest first, so screens close before the ones that opened them. Activities the app
        // has already destroyed are skipped.
        for (int i = built.size() - 1; i >= 0; i--) if (!built.get(i).get().isDestroyed()) built.get(i).destroy();
    }

    protected <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent);
        built.add(c);
        // `setup` takes the activity through create, start and resume. The settle then lets its
        // first server answers arrive before the test reads views.
        c.setup();
        Host.settle(300);
        return c;
    }

    protected <A extends Activity> A start(Class<A> cls) {
        // Uses a plain intent for `cls`, with no extras.
        return start(cls, new Intent(Host.app(), cls)).get();
    }

    /** The activity that from started, which must be cls, now running. */
    protected <A extends Activity> A next(Activity from, Class<A> cls) {
        return start(cls, started(from, cls)).get();
    }

    protected static Intent started(Activity from, Class<?> cls) {
        // `getNextStartedActivity` removes the intent from the shadow's queue, so each start can
        // be checked only once. When nothing was started, the assertion fails as expected-name
        // versus null, not with a `NullPointerException`.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the action and waits for the toast it ends with. */
    protected static String toast(Runnable action) {
        // Cleared first, so a toast from an earlier step is never taken as this action's.
        ShadowToast.reset();
        action.run();
        // Waits through `Host.waitFor`, so this also covers toasts shown after a server answer.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Brings a paused activity back to the front (its onResume runs again). */
    protected void back(Activity a) {
        // Only controllers built by `start` are matched; any other activity is silently not
        // resumed.
        for (ActivityController<?> c : built) if (c.get() == a) c.pause().resume();
        Host.settle(300);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static Runnable click(Activity a, int id) {
        // Returns the click as a `Runnable`, so `toast` can wrap it; callers that need only the
        // click call `run()`.
        return () -> a.findViewById(id).performClick();
    }

    protected static Dialog dialog() {
        // The latest dialog created, which may already be closed.
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the positive button of the app's latest prompt. */
    protected static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }

    /** Sets the columns of the picker on top (time or options stand-in) and presses 确定. */
    protected static void pick(int... values) {
        // A framework `AlertDialog`, unlike the support-library one `confirm` casts to.
        android.app.AlertDialog picker = (android.app.AlertDialog) dialog();
        List<NumberPicker> columns = new ArrayList<>();
        // Columns are gathered in depth-first view order, and `values[i]` goes to the i-th column.
        // Extra columns keep their values, and more values than columns throws
        // `IndexOutOfBoundsException`.
        collect(picker.getWindow().getDecorView(), columns);
        for (int i = 0; i < values.length; i++) columns.get(i).setValue(values[i]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    protected static Passenger me() {
        return X.getApp().app_my_info_aut().blockingFirst().getPassenger_info();
    }

    /** Waits until the list shows size rows and returns the view of row i. */
    protected static View row(RecyclerView list, int size, int i) {
        // Both the adapter count and the laid-out children must equal `size`, so that a view
        // holder for row `i` exists when it is looked up.
        Host.waitFor(() -> list.getAdapter().getItemCount() == size && list.getChildCount() == size);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static void assertMatches(String regex, String actual) {
        // The regex must match the whole string.
        if (!actual.matches(regex)) throw new AssertionError(actual + " does not match " + regex);
    }

    /** Every shown text of the view, "|"-separated. */
    protected static String texts(View view) {
        StringBuilder s = new StringBuilder();
        // Only shown `TextView`s count, each followed by "|". An empty text therefore adds "||",
        // and hidden views add nothing.
        if (view instanceof TextView && view.isShown()) s.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }
}
