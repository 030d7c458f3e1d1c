/*
 * Robolectric UI tests for three jobs in the settings menu: common addresses, the emergency
 * contact and the auto-share time window. Each test reaches its screen through real clicks,
 * starting from SettingActivity and going through the small navigation helpers addresses, tripSafe
 * and selfShare. It then acts in dialogs, lists and pickers, and checks toasts, row texts and the
 * values read back through X.getApp() or me(). The nested Contacts provider answers the contacts
 * queries that follow a contact pick, and pickContact registers it just before delivering the pick
 * result.
 */
package xiang.ai.chen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.SelectPositionActivity;
import xiang.ai.chen.activity.setting.SelfShareSettingActivity;
import xiang.ai.chen.activity.setting.SettingActivity;
import xiang.ai.chen.activity.setting.TripSafeActivity;
import xiang.ai.chen.activity.setting.address.AddressManagerActivity;
import xiang.ai.chen.wallet.ScreenTest;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.entry.CurrentCity;
import xiang.ai.chen.ww.http.X;

/** Common addresses, emergency contact and auto-share, from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ScreenTest {

    /**
     * Opens the address manager by tapping its entry in the settings menu, so the navigation
     * intent is exercised as well as the screen; the returned activity is the one started from the
     * settings screen.
     */
    private AddressManagerActivity addresses() {
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.address_manager).performClick();
        return next(setting, AddressManagerActivity.class);
    }

    /**
     * Types the name into the open dialog and taps ok inside toast, so the return value is the
     * text of the toast that the tap produced.
     */
    private static String name(Dialog dialog, String name) {
        return toast(() -> {
            ((TextView) dialog.findViewById(R.id.content)).setText(name);
            dialog.findViewById(R.id.ok).performClick();
        });
    }

    @Test
    public void commonAddresses() {
        // The current city is saved before any screen opens, so the address screens and the place
        // search see it from their first load.
        Host.app().saveCurrentCity(new CurrentCity("杭州市", 30.2741, 120.1551));
        AddressManagerActivity manager = addresses();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        // Each row text is its TextView texts joined with "|". The two default rows show a title
        // and "set address" but no delete text.
        assertEquals("家|设置地址|", texts(row(list, 2, 0)));
        assertEquals("公司|设置地址|", texts(row(list, 2, 1)));

        manager.findViewById(R.id.right_imageview).performClick();
        assertEquals("添加成功", name(dialog(), "学校"));
        // The row added by the user gets a third text, 删除, which the default rows lack.
        assertEquals("学校|设置地址|删除|", texts(row(list, 3, 2)));

        // Tapping a row's title opens the rename dialog. The list refreshes asynchronously, so the
        // renamed text is waited for rather than read at once.
        row(list, 3, 0).findViewById(R.id.title).performClick();
        assertEquals("修改成功", name(dialog(), "我家"));
        Host.waitFor(() -> texts(row(list, 3, 0)).startsWith("我家|"));

        row(list, 3, 2).findViewById(R.id.delte).performClick();
        // The delete tap only asks; confirming in the dialog is what deletes the row and shows the
        // toast. The following row call checks that the list is back to two rows.
        assertEquals("删除成功", toast(ScreenTest::confirm));
        row(list, 2, 0);

        row(list, 2, 0).findViewById(R.id.set_address).performClick();
        SelectPositionActivity select = next(manager, SelectPositionActivity.class);
        type(select, R.id.search_edit, "武林广场");
        RecyclerView places = select.findViewById(R.id.recyclerView);
        // The first search result's title must match the typed text exactly before it is tapped.
        assertEquals("武林广场", ((TextView) row(places, 1, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("修改成功", toast(() -> row(places, 1, 0).performClick()));
        // Picking a place saves it, closes the picker, and updates the home row to the place's
        // district.
        Host.waitFor(() -> select.isFinishing() && texts(row(list, 2, 0)).startsWith("我家|拱墅区"));
        AddressBean home = X.getApp().app_address_list_aut("0", "30").blockingFirst().getDataList().get(0);
        // Joining two doubles with "+" prints them in their shortest form, so a stored 120.1630
        // reads back as "120.163".
        assertEquals("30.2727,120.163", home.getLatitude() + "," + home.getLongitude());
    }

    @Test
    public void atMostThreeAndNoBlankName() {
        AddressManagerActivity manager = addresses();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        row(list, 2, 0);
        manager.findViewById(R.id.right_imageview).performClick();
        Dialog blank = dialog();
        ((TextView) blank.findViewById(R.id.content)).setText("  ");
        blank.findViewById(R.id.ok).performClick();
        Host.settle(500);
        assertEquals(2, X.getApp().app_address_list_aut("0", "30").blockingFirst().getDataList().size());

        manager.findViewById(R.id.right_imageview).performClick();
        name(dialog(), "学校");
        row(list, 3, 0);
        // The current dialog is kept so that the next assertion can show that the fourth tap
        // opened no new one.
        Dialog before = dialog();
        // With three addresses, tapping add only shows the limit toast.
        assertEquals("最多添加三个地址!", toast(() -> manager.findViewById(R.id.right_imageview).performClick()));
        assertEquals(before, dialog());
        // Row 1 is a default entry, and even with three rows its delete control is not visible.
        assertFalse(row(list, 3, 1).findViewById(R.id.delte).getVisibility() == View.VISIBLE);
    }

    private TripSafeActivity tripSafe() {
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.trip_safe).performClick();
        return next(setting, TripSafeActivity.class);
    }

    /** The device's contacts: contact 7, whose phone rows are numbers (none without hasPhone). */
    public static class Contacts extends ContentProvider {
        /**
         * Both fields are set by pickContact after the provider is created and before the result
         * is delivered. numbers is empty when pickContact gets no numbers.
         */
        int hasPhone;
        String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor row = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                row.addRow(new Object[]{7, hasPhone});
                return row;
            }
            assertEquals("contact_id=7", selection);
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
            for (String n : numbers) phones.addRow(new Object[]{n, "王芳"});
            return phones;
        }

        /**
         * No setup is needed; returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The contacts app answers the pick with contact 7. */
    private static void pickContact(TripSafeActivity safe, int hasPhone, String... numbers) {
        // This is the intent that the activity started for a result; it must be a pick action.
        Intent pick = shadowOf(safe).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The provider is registered under ContactsContract.AUTHORITY, so resolver queries for
        // contacts reach it. This happens before receiveResult because the activity reads the
        // contact when it gets the result.
        Contacts contacts = Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY).get();
        contacts.hasPhone = hasPhone;
        contacts.numbers = numbers;
        // The returned data is the pick URI with "/7" appended, which matches the id the provider
        // reports.
        shadowOf(safe).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
    }

    @Test
    public void emergencyContact() {
        TripSafeActivity safe = tripSafe();
        TextView people = safe.findViewById(R.id.jinji_people);
        assertEquals("添加", people.getText().toString());
        people.performClick();
        // Of the two numbers, the saved one is the 138 number with its dash and space removed
        // (13812345678). The 010 number is not kept.
        assertEquals("修改成功", toast(() -> pickContact(safe, 1, "010-1234 5678", "138-1234 5678")));
        assertEquals("王芳", people.getText().toString());
        assertEquals("王芳 13812345678", me().getEmerg_contatc_people() + " " + me().getEmerg_contatc_people_phone());
    }

    @Test
    public void contactWithoutPhoneIsIgnored() {
        TripSafeActivity safe = tripSafe();
        safe.findViewById(R.id.jinji_people).performClick();
        // HAS_PHONE_NUMBER is 0 and there are no phone rows, so the label stays 添加 and the stored
        // contact stays empty.
        pickContact(safe, 0);
        Host.settle(500);
        assertEquals("添加", ((TextView) safe.findViewById(R.id.jinji_people)).getText().toString());
        assertEquals("", me().getEmerg_contatc_people());
    }

    private SelfShareSettingActivity selfShare() {
        TripSafeActivity safe = tripSafe();
        // Sharing starts switched off for a new user.
        assertEquals("已关闭", ((TextView) safe.findViewById(R.id.share_state)).getText().toString());
        safe.findViewById(R.id.share_state).performClick();
        return next(safe, SelfShareSettingActivity.class);
    }

    @Test
    public void autoShareWithTimeWindow() {
        SelfShareSettingActivity share = selfShare();
        CompoundButton on = share.findViewById(R.id.switchButton);
        assertFalse(on.isChecked());
        // Turning the switch on saves at once and shows the 设置成功 toast.
        assertEquals("设置成功", toast(on::performClick));
        share.findViewById(R.id.jinji_time).performClick();
        // The first time pick sets the start of the window and the second sets the end; the save
        // happens after the end pick.
        pick(8, 0);
        assertEquals("设置成功", toast(() -> pick(20, 30)));
        // The label puts a space before each time and uses "--" between them, while the stored
        // form is "08:00-20:30".
        assertEquals(" 08:00-- 20:30", ((TextView) share.findViewById(R.id.jinji_time)).getText().toString());
        Host.waitFor(() -> me().getIs_enable_share() == 1 && "08:00-20:30".equals(me().getShare_begin_time() + "-" + me().getShare_end_time()));
    }

    @Test
    public void windowMustEndAfterItStarts() {
        SelfShareSettingActivity share = selfShare();
        share.findViewById(R.id.jinji_time).performClick();
        pick(22, 0);
        // A start at 22:00 and an end at 06:00 are rejected with the start-after-end message.
        assertEquals("开始时间大于结束时间!\n保存失败", toast(() -> pick(6, 0)));
        share.findViewById(R.id.jinji_time).performClick();
        pick(9, 0);
        pick(18, 0);
        assertEquals(" 09:00-- 18:00", ((TextView) share.findViewById(R.id.jinji_time)).getText().toString());
        // The label follows the last valid pick, yet me() still reports 00:00-24:00 with share
        // flag -1.
        assertEquals("00:00-24:00 -1", me().getShare_begin_time() + "-" + me().getShare_end_time() + " " + me().getIs_enable_share());
    }
}
