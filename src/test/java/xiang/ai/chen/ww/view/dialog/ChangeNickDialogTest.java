/*
 * Checks `ChangeNickDialog` on its own. A bare activity is set up before each test, the dialog is
 * shown, text is typed into its field and a button is clicked; `got` records what the listener
 * receives.
 */
package xiang.ai.chen.ww.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiang.ai.chen.R;

/** The dialog behind "change nickname" and "add a thank-you fee". */
@RunWith(RobolectricTestRunner.class)
public class ChangeNickDialogTest {
    /**
     * A one-slot array, so the lambda can write to it. JUnit makes a new test instance per test,
     * so it starts as null each time.
     */
    private final String[] got = new String[1];

    @Before
    public void startActivity() {
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void okHandsOnTheTrimmedValueAndCloses() {
        ChangeNickDialog dialog = new ChangeNickDialog(10, "设置昵称", s -> got[0] = s, 0);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.content)).setText("  小明 ");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // Surrounding spaces are trimmed before the listener gets the value.
        assertEquals("小明", got[0]);
    }

    @Test
    public void cancelClosesWithoutCallingTheListener() {
        ChangeNickDialog dialog = new ChangeNickDialog(0, "感谢费", s -> got[0] = s, 0x2002);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.content)).setText("5");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Still null, so the listener was never called.
        assertNull(got[0]);
    }
}
