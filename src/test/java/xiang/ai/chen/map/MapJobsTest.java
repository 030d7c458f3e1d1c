/*
 * Robolectric tests that drive the passenger's home map screen and the screens it opens through a
 * whole ride: locating, picking a city and places, the fare estimate, ordering, following the
 * driver, cancelling, the thank-you fee, contacting the driver and sharing. Each test builds
 * screens through start(), which records every controller in the shared built list so tearDown can
 * destroy them. Host.tester calls move the server-side order through accept, arrive, start and end
 * as a driver would. Assertions read the server's view of the order through order() and num(), and
 * wait for asynchronous UI with Host.waitFor, latest() for dialogs and next() for started
 * activities.
 */
package xiang.ai.chen.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.WebViewActivity;
import xiang.ai.chen.activity.map.ChooseDriverActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.map.SelectOpenCityActivity;
import xiang.ai.chen.activity.map.SelectPositionActivity;
import xiang.ai.chen.activity.msg.ChatActivity;
import xiang.ai.chen.activity.order.CancleOrderActivity;
import xiang.ai.chen.activity.trip.BudgetDetailActivity;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.ww.entry.EndPositionTag;
import xiang.ai.chen.ww.entry.SelectedBean;
import xiang.ai.chen.ww.entry.SuggestPrice;
import xiang.ai.chen.ww.entry.ToPositionTag;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.DriverSimple;
import xiang.ai.chen.ww.map.MapUtil;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.view.dialog.AdDialog;
import xiang.ai.chen.ww.view.dialog.ChangeNickDialog;
import xiang.ai.chen.ww.view.dialog.ShareDialog;
import xiang.ai.chen.ww.view.dialog.YiJiaDialog;

/** The home map and the ride flow it drives, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Fixed start and end places posted by confirmPanel. Their coordinates match the ones
     * placeOrder and the suggest-price query send (39.934 is 39.9340), so a placed order and an
     * estimate describe the same trip.
     */
    private static final SelectedBean GUGONG = new SelectedBean(39.9163, 116.3972, "故宫博物院", "景山前街4号");
    private static final SelectedBean SANLITUN = new SelectedBean(39.9340, 116.4540, "三里屯太古里", "三里屯路19号");
    /**
     * Every controller start() built, in creation order. Index 0 is the first home MapActivity in
     * most tests, which is why tests reach it through built.get(0) or built.remove(0).
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test so the host, the device location and a fresh passenger exist
        // before any screen is built; firstFixSetsCityAndShowsNoticeAndAd expects this location to
        // resolve to city code 110100.
        Host.setUp();
        Host.setLocation(39.9042, 116.4074);
        Host.newPassenger();
    }

    @After
    public void tearDown() {
        // Activities a test already destroyed are skipped, so each one is destroyed at most once.
        for (ActivityController<?> c : built) if (!c.get().isDestroyed()) c.destroy();
        // Puts the surge rate back to 1 so the 1.5 set in surgeIsConfirmedAndTotalOpensBreakdown
        // cannot leak into later tests.
        Host.tester("test/surge?city_code=110100&rate=1");
        // An order with status 2 is closed through the driver end endpoint; any other non-negative
        // status is cancelled by the passenger's own cancel call; negative statuses and no order
        // are left alone. For example, a fresh order from callACar has status 0 and is cancelled
        // here.
        Map<?, ?> o = order();
        if (o != null && num(o, "order_status") == 2) Host.tester("driver/end?order_id=" + o.get("order_id"));
        else if (o != null && num(o, "order_status") >= 0) X.getApp().app_cancel_order_aut().blockingFirst();
    }

    @Test
    public void firstFixSetsCityAndShowsNoticeAndAd() {
        MapActivity a = home();
        assertEquals("110100", App.getInstance().getCurrentCityCode());
        assertEquals("北京市", App.getInstance().getCurrentCity().getCity());
        // The notice text arrives asynchronously after the city is known, so it is polled rather
        // than read once.
        Host.waitFor(() -> "北京市：雨天路滑，请系好安全带".equals(text(a, R.id.scrollView1)));
        a.findViewById(R.id.ScrolltextviewContainer).performClick();
        // Clicking the notice container must open WebViewActivity with the notice body in its
        // FUWEBEN extra.
        assertTrue(next(WebViewActivity.class).getStringExtra(WebViewActivity.FUWEBEN).contains("近期多雨"));
        Dialog ad = latest(AdDialog.class);
        Host.waitFor(() -> ad.findViewById(R.id.ad_im).getWidth() > 0);
        // The ad image must be 300dp wide in pixels: density 1.0 gives 300, 2.0 gives 600, and
        // Math.round turns 1.5 into 450 exactly. The width is polled first because it is zero
        // until layout runs.
        assertEquals(Math.round(300 * Host.app().getResources().getDisplayMetrics().density), ad.findViewById(R.id.ad_im).getWidth());
        ad.findViewById(R.id.ad_im).performClick();
        // The dialog must close on the click, and only then is the target page checked through the
        // TITLE extra.
        assertFalse(ad.isShowing());
        assertEquals("新人专享", next(WebViewActivity.class).getStringExtra("TITLE"));
    }

    @Test
    public void newAdShowsThoughAnEarlierOneWasSeen() {
        // Seeds the ad-seen store before the home screen starts; latest() then requires an
        // AdDialog to show anyway.
        SPUtils.getInstance("AD_LIST_SP").put("AD_LIST_SP", "[{\"id\":0,\"lastSeetime\":\"2024-01-01 08:00:00\"}]");
        home();
        latest(AdDialog.class);
    }

    @Test
    public void restoresTripThenPromptsForUnpaidOrder() {
        // The order is created straight on the server, so the home screen only learns of it by
        // restoring it.
        String id = placeOrder();
        Host.tester("driver/accept?order_id=" + id);
        Host.tester("driver/start?order_id=" + id);
        MapActivity a = restored();
        Host.waitFor(() -> "行程中".equals(text(a, R.id.title_find_car)));
        // Destroys the first home screen and drops its controller from built, so the second home()
        // starts fresh and tearDown does not touch it again.
        built.remove(0).destroy();
        // Ending the trip on the server leaves it unpaid, which is what makes the next home screen
        // prompt.
        Host.tester("driver/end?order_id=" + id);
        home();
        AlertDialog pay = latest(AlertDialog.class);
        assertEquals("您还有未付款的订单,请前去支付!", text(pay.getWindow().getDecorView(), android.R.id.message));
        // ok() also idles the main looper, so the activity start from the click handler is
        // recorded before next() looks for it.
        ok(pay);
        assertEquals(id, next(TripDetailActivity.class).getStringExtra("ORDERID"));
    }

    @Test
    public void boardingTimeComesFromTheNearestCar() {
        MapActivity a = home();
        // The camera target is the point the boarding time is measured from.
        CameraPosition camera = ((MapView) a.findViewById(R.id.amap)).getMap().getCameraPosition();
        LatLng at = camera.target;
        float nearest = Float.MAX_VALUE;
        // Computes in metres the distance from the target to the nearest car the server lists
        // there.
        for (DriverSimple car : X.getApp().app_near_driver_list("" + at.latitude, "" + at.longitude).blockingFirst().getDataList()) {
            nearest = Math.min(nearest, AMapUtils.calculateLineDistance(at, new LatLng(Double.parseDouble(car.getLatitude()), Double.parseDouble(car.getLongitude()))));
        }
        // The field is cleared so waitFor detects the newly computed value, not one left from the
        // first fix.
        TextView minutes = a.getInfoWindow(null).findViewById(R.id.shangche_duration_tv);
        minutes.setText("");
        // Calling onCameraChangeFinish directly triggers the lookup as if the map had just stopped
        // moving.
        a.onCameraChangeFinish(camera);
        Host.waitFor(() -> minutes.length() > 0);
        // Expected minutes: distance over 30/3.6 m/s (8.33 m/s) gives seconds, rounded to a long,
        // then integer-divided by 60, with at least 1. For example, 1500 m gives 180 s and 3
        // minutes, while 400 m gives 48 s, 0 by division, and so 1.
        assertEquals("" + Math.max(1, Math.round(nearest / (30 / 3.6)) / 60), minutes.getText().toString());
    }

    @Test
    public void closingRightAfterTheMapStopsIsNoCrash() {
        MapActivity a = home();
        a.onCameraChangeFinish(((MapView) a.findViewById(R.id.amap)).getMap().getCameraPosition());
        built.get(0).pause().stop().destroy(); // before the start's address is looked up
        // Lets the posted work run after destruction; the test passes if none of it throws.
        Host.settle(700);
    }

    @Test
    public void chooseAnOpenCity() {
        MapActivity a = home();
        a.findViewById(R.id.title_tv).performClick();
        // next() checks the title click started SelectOpenCityActivity, and start() builds it with
        // that intent so extras set by the map screen are kept.
        SelectOpenCityActivity c = start(SelectOpenCityActivity.class, next(SelectOpenCityActivity.class));
        assertEquals("当前定位城市     北京市", text(c, R.id.now_ciyt));
        RecyclerView list = c.findViewById(R.id.recyclerView);
        // The open-city list loads asynchronously and holds three cities; the second row is the
        // one picked below.
        Host.waitFor(() -> list.getChildCount() == 3);
        assertEquals("上海市", text(list.getChildAt(1), R.id.city));
        list.getChildAt(1).performClick();
        // Picking a city must finish the picker and change the home title and the app's current
        // city code together.
        assertTrue(c.isFinishing());
        assertEquals("上海市", text(a, R.id.title_tv));
        assertEquals("310100", App.getInstance().getCurrentCityCode());
    }

    @Test
    public void searchFiltersTheOpenCities() {
        home();
        // Built with no intent, so the picker's search must work without extras from the map
        // screen.
        SelectOpenCityActivity c = start(SelectOpenCityActivity.class, null);
        RecyclerView list = c.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 3);
        ((TextView) c.findViewById(R.id.search_edit)).setText("杭");
        // One character narrows the list to a single matching city.
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("杭州市", text(list.getChildAt(0), R.id.city));
        ((TextView) c.findViewById(R.id.search_edit)).setText("广州");
        // A city with no match still leaves one child, but that child has no city text view, so it
        // is not a city row.
        Host.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.city) == null);
    }

    @Test
    public void aFailedCityBoundarySearchShowsItsCode() {
        // The callback throws, so any successful result fails the test; only the failure path may
        // run.
        MapUtil.getInstance().getCityBound(Host.app(), "广州市", points -> { throw new AssertionError(points); });
        // Runs the callbacks posted to the main looper so the failure toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure's code is expected in the toast exactly as it stands.
        assertEquals("1901", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickStartAndEndBySearchAndHistory() {
        MapActivity a = home();
        a.findViewById(R.id.start_pos).performClick();
        // The started intent tells the picker it is choosing the start point; later it is built
        // the same way for the end point.
        SelectPositionActivity s = start(SelectPositionActivity.class, next(SelectPositionActivity.class));
        RecyclerView places = s.findViewById(R.id.recyclerView);
        ((TextView) s.findViewById(R.id.search_edit)).setText("故宫");
        Host.waitFor(() -> places.getChildCount() == 1);
        assertEquals("故宫博物院", text(places.getChildAt(0), R.id.title));
        places.getChildAt(0).performClick();
        // Choosing a result must finish the picker and write the place name into the map's start
        // field.
        assertTrue(s.isFinishing());
        assertEquals("故宫博物院", text(a, R.id.start_pos));

        a.findViewById(R.id.end_pos).performClick();
        SelectPositionActivity e = start(SelectPositionActivity.class, next(SelectPositionActivity.class));
        // The hint shows the picker knows, from the map's intent, that it is choosing the end
        // point.
        assertEquals("您想去哪里", ((TextView) e.findViewById(R.id.search_edit)).getHint().toString());
        RecyclerView rows = e.findViewById(R.id.recyclerView);
        Host.waitFor(() -> rows.getChildCount() > 0);
        // Before any search the list shows history, and the place picked as start comes first.
        assertEquals("故宫博物院", text(rows.getChildAt(0), R.id.title));
        ((TextView) e.findViewById(R.id.search_edit)).setText("三里屯");
        Host.waitFor(() -> "三里屯太古里".equals(text(rows.getChildAt(0), R.id.title)));
        rows.getChildAt(0).performClick();
        assertEquals("三里屯太古里", text(a, R.id.end_pos));
        // The confirm panel appears only once both start and end are set.
        Host.waitFor(() -> a.findViewById(R.id.all_money_container).isShown());
    }

    @Test
    public void unsetSavedAddressIsSetFromTheSearch() {
        MapActivity a = home();
        // The extra's key and value are the same constant, which starts the picker in start-point
        // mode without the map screen.
        Intent intent = new Intent().putExtra(SelectPositionActivity.START_SELESTION, SelectPositionActivity.START_SELESTION);
        SelectPositionActivity s = start(SelectPositionActivity.class, intent);
        RecyclerView grid = s.findViewById(R.id.gridView);
        // The grid holds two saved-address slots; the first is unset and shows the set-address
        // label.
        Host.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("设置地址", text(grid.getChildAt(0), R.id.set_address));
        grid.getChildAt(0).performClick();
        // Clicking an unset slot must not finish the picker; it hides the grid and hands over to
        // the search.
        assertFalse(s.isFinishing());
        assertFalse(grid.isShown());
        ((TextView) s.findViewById(R.id.search_edit)).setText("国贸");
        RecyclerView places = s.findViewById(R.id.recyclerView);
        Host.waitFor(() -> places.getChildCount() == 1);
        places.getChildAt(0).performClick();
        // The chosen place is saved to the slot, confirmed by a toast, and the grid comes back
        // showing the saved address; clicking the slot then fills the start field.
        Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && grid.isShown()
                && "朝阳区建国门外大街1号".equals(text(grid.getChildAt(0), R.id.set_address)));
        grid.getChildAt(0).performClick();
        assertTrue(s.isFinishing());
        assertEquals("朝阳区建国门外大街1号", text(a, R.id.start_pos));
    }

    @Test
    public void searchOnlyWithinTheChosenCity() {
        home();
        // The end-point extra is present with an empty value.
        SelectPositionActivity s = start(SelectPositionActivity.class, new Intent().putExtra(SelectPositionActivity.END_SELESTION, ""));
        TextView search = s.findViewById(R.id.search_edit);
        RecyclerView places = s.findViewById(R.id.recyclerView);
        search.setText("外滩");
        // Gives the search time to answer; the Shanghai place must not appear while the chosen
        // city is Beijing.
        Host.settle(300);
        for (int i = 0; i < places.getChildCount(); i++) assertFalse("外滩".equals(text(places.getChildAt(i), R.id.title)));
        s.findViewById(R.id.see_city_container).performClick();
        RecyclerView cities = s.findViewById(R.id.recyclerView_city);
        Host.waitFor(() -> cities.getChildCount() == 3);
        cities.getChildAt(1).performClick();
        // Choosing the second open city must show it as the selected city and bring the search
        // field back before the search is repeated.
        Host.waitFor(() -> "上海市".equals(text(s, R.id.seleced_city)) && search.isShown());
        search.setText("外滩");
        Host.waitFor(() -> places.getChildCount() == 1 && "外滩".equals(text(places.getChildAt(0), R.id.title)));
    }

    @Test
    public void estimateFillsTheConfirmPanel() {
        MapActivity a = home();
        confirmPanel(a);
        // Queries the estimate directly with the same places and city, so the panel's total can be
        // compared with the server's figure.
        Object fee = X.getApp().app_get_suggest_price("39.9163", "116.3972", "39.934", "116.454", "", "110100", "-1")
                .blockingFirst().getDateMap().get("mingxi_fee");
        double total = JsonUtil.StringToObj("" + fee, SuggestPrice.class).getOrder_total_fee_final();
        // The panel shows the final total with two decimals, for example 31.5 as 31.50.
        assertEquals(String.format("%.2f", total), text(a, R.id.all_money));
        assertEquals("故宫博物院", text(a, R.id.dialog_start_pos));
        assertEquals("三里屯太古里", text(a, R.id.dialog_end_pos));
        // The new passenger has no coupon, so nothing is deducted.
        assertEquals("券已抵扣0.00元", text(a, R.id.yhq_tv));
    }

    @Test
    public void surgeIsConfirmedAndTotalOpensBreakdown() {
        MapActivity a = home();
        // The surge rate is raised after the home screen is up and before the panel opens, so the
        // estimate carries it.
        Host.tester("test/surge?city_code=110100&rate=1.5");
        confirmPanel(a);
        YiJiaDialog surge = latest(YiJiaDialog.class);
        assertEquals("X1.5倍", text(surge.getWindow().getDecorView(), R.id.yijia_rate));
        // The surge dialog repeats the panel's total inside its message.
        assertEquals("加价后约为" + text(a, R.id.all_money) + "元", text(surge.getWindow().getDecorView(), R.id.order_total_fee));
        // The ok_cancle button declines the surge and must hide the panel; on the second pass
        // not_cancle accepts it and the panel stays.
        surge.findViewById(R.id.ok_cancle).performClick();
        assertFalse(a.findViewById(R.id.all_money_container).isShown());
        confirmPanel(a);
        latest(YiJiaDialog.class).findViewById(R.id.not_cancle).performClick();
        a.findViewById(R.id.all_money_container).performClick();
        SuggestPrice bean = (SuggestPrice) next(BudgetDetailActivity.class).getSerializableExtra(BudgetDetailActivity.SUGGEST_PRICE_BEAN);
        assertEquals(1.5, bean.getOrder_yijia_rate(), 0);
        // At rate 1.5 the surcharge is half the base, a third of the final total: base 20 gives
        // total 30 and surcharge 10. The 0.01 tolerance allows for rounding.
        assertEquals(bean.getOrder_total_fee_final() / 3, bean.getOrder_yijia_fee(), 0.01);
        assertEquals(text(a, R.id.all_money), String.format("%.2f", bean.getOrder_total_fee_final()));
        callCar(a);
        // The rate accepted in the dialog must reach the order placed on the server.
        assertEquals(1.5, num(order(), "order_yijia_rate"), 0);
    }

    @Test
    public void rideForSomeoneElse() {
        MapActivity a = home();
        confirmPanel(a);
        // The rider button opens ChooseDriverActivity; right_textview confirms the entered name
        // and phone.
        a.findViewById(R.id.change_driver).performClick();
        ChooseDriverActivity c = start(ChooseDriverActivity.class, next(ChooseDriverActivity.class));
        ((TextView) c.findViewById(R.id.name)).setText("李四");
        ((TextView) c.findViewById(R.id.phone)).setText("13800001111");
        c.findViewById(R.id.right_textview).performClick();
        assertTrue(c.isFinishing());
        assertEquals("李四", text(a, R.id.change_driver));
        callCar(a);
        // The other rider's name and phone are sent with the order.
        assertEquals("李四", order().get("other_name"));
        assertEquals("13800001111", order().get("other_phone"));
    }

    @Test
    public void pickedRiderIsSentAsEdited() {
        // Registers a contacts provider that answers any non-phone query with one contact of id 1
        // that has a phone, and the phone query with one formatted number and a name.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                boolean phones = uri.equals(Phone.CONTENT_URI);
                MatrixCursor c = new MatrixCursor(phones ? new String[]{Phone.NUMBER, Phone.DISPLAY_NAME} : new String[]{Contacts._ID, Contacts.HAS_PHONE_NUMBER});
                c.addRow(phones ? new Object[]{"138-0000 1111", "张三"} : new Object[]{1, 1});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        MapActivity a = home();
        ChooseDriverActivity c = start(ChooseDriverActivity.class, null);
        c.findViewById(R.id.address_list).performClick();
        // Returns the contacts URI as the picker's result to the activity that asked for it, so
        // the screen goes on to query the provider above.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Contacts.CONTENT_URI));
        // The number is shown without separators or spaces: 138-0000 1111 becomes 13800001111.
        assertEquals("13800001111", text(c, R.id.phone));
        ((TextView) c.findViewById(R.id.name)).setText("李四");
        c.findViewById(R.id.right_textview).performClick();
        assertEquals("李四", text(a, R.id.change_driver));
    }

    @Test
    public void riderIsDroppedWithThePanel() {
        MapActivity a = home();
        confirmPanel(a);
        a.findViewById(R.id.change_driver).performClick();
        ChooseDriverActivity c = start(ChooseDriverActivity.class, next(ChooseDriverActivity.class));
        ((TextView) c.findViewById(R.id.name)).setText("李四");
        c.findViewById(R.id.right_textview).performClick();
        // Back closes the panel, clears the end place and must also drop the chosen rider, so the
        // next panel shows the default label and the order has an empty other_name.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.findViewById(R.id.all_money_container).isShown());
        assertEquals("", text(a, R.id.end_pos));
        confirmPanel(a);
        assertEquals("换乘车人", text(a, R.id.change_driver));
        callCar(a);
        assertEquals("", order().get("other_name"));
    }

    @Test
    public void callACar() {
        MapActivity a = home();
        callCar(a);
        assertEquals("正在为您寻找车辆", text(a, R.id.title_find_car));
        assertTrue(a.findViewById(R.id.carcle_order).isShown());
        View info = a.getInfoWindow(null);
        // The waiting timer starts at 00:00 and must begin counting.
        Host.waitFor(() -> !"00:00".equals(text(info, R.id.dengdai_tv)));
        Map<?, ?> o = order();
        // A freshly placed order has status 0 on the server.
        assertEquals(0, num(o, "order_status"), 0);
        assertEquals("故宫博物院", o.get("order_begin_address_desc"));
        assertEquals("三里屯太古里", o.get("order_end_address_desc"));
        assertEquals("110100", o.get("city_code"));
    }

    @Test
    public void secondOrderIsRefused() {
        placeOrder();
        MapActivity a = home();
        confirmPanel(a);
        // The server already holds an order, so this second request is refused.
        a.findViewById(R.id.ok).performClick();
        Host.waitFor(() -> "您还有未完成的订单".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the waiting view must stay hidden.
        assertFalse(a.findViewById(R.id.whewView).isShown());
    }

    @Test
    public void followTheOrder() throws Exception {
        MapActivity a = home();
        callCar(a);
        View info = a.getInfoWindow(null);
        String id = (String) order().get("order_id");
        // Takes the driverBean from the first entry of the accept reply so the driver's name and
        // plate can be compared with the screen.
        Map<?, ?> driver = (Map<?, ?>) ((Map<?, ?>) ((List<?>) Host.tester("driver/accept?order_id=" + id).get("dataList")).get(0)).get("driverBean");
        Host.waitFor(() -> info.findViewById(R.id.laile_tab).getVisibility() == View.VISIBLE);
        assertEquals("等待接驾", text(a, R.id.title_find_car));
        assertEquals(driver.get("rel_name"), text(a.findViewById(R.id.dialog_ordered_container), R.id.nickName));
        // endsWith is used because the plate field may show more than the plate itself.
        assertTrue(text(a, R.id.chepai).endsWith((String) ((Map<?, ?>) driver.get("carmap")).get("car_card")));
        assertFalse(a.findViewById(R.id.whewView).isShown());
        Host.tester("driver/arrive?order_id=" + id);
        Host.waitFor(() -> text(a, R.id.scrollView1).startsWith("司机已经到达"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.driver_arrived_tab).getVisibility());
        // The arrival timer must have started but be under ten seconds, so it is read soon after
        // the arrive call.
        Host.waitFor(() -> text(info, R.id.drvier_arrived_time).matches("00:0[1-9]"));
        Host.tester("driver/start?order_id=" + id);
        Host.waitFor(() -> "行程中".equals(text(a, R.id.title_find_car)) && text(info, R.id.chufa_money).endsWith("元"));
        assertEquals("感谢费", text(a, R.id.cancle_order_in_xingcheng));
        assertTrue(text(info, R.id.chufa_juli).startsWith("距离终点"));
        Host.tester("driver/end?order_id=" + id);
        // Ending the trip on the server must open the trip detail for this order.
        assertEquals(id, next(TripDetailActivity.class).getStringExtra("ORDERID"));
        // the newest notification: the manager lists them in no set order
        StatusBarNotification[] shown = ((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        // The notification with the highest id is taken; sending its content intent must open the
        // trip detail again.
        Arrays.stream(shown).max(Comparator.comparingInt(StatusBarNotification::getId)).get().getNotification().contentIntent.send();
        assertEquals(id, next(TripDetailActivity.class).getStringExtra("ORDERID"));
        latest(AlertDialog.class);
        // A dialog must show and the home screen must be destroyed by then.
        assertTrue(a.isDestroyed());
    }

    @Test
    public void cancelWithoutFee() {
        MapActivity a = home();
        callCar(a);
        String id = (String) order().get("order_id");
        // carcle_order opens the cancel screen with the order id in ORDERID.
        a.findViewById(R.id.carcle_order).performClick();
        Intent intent = next(CancleOrderActivity.class);
        assertEquals(id, intent.getStringExtra(CancleOrderActivity.ORDERID));
        CancleOrderActivity c = start(CancleOrderActivity.class, intent);
        // Gives the cancel screen time to load whether a fee applies.
        Host.settle(500);
        assertEquals("本次取消不收取费用，确定要取消订单吗？", text(c, R.id.content));
        c.findViewById(R.id.ok_cancle).performClick();
        Host.waitFor(c::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // After cancelling, the server has no unfinished order and no further screen, such as
        // payment, is started.
        assertNull(order());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        // The original home activity is destroyed, and the activity now held by the first
        // controller shows the place selection container.
        Host.waitFor(() -> a.isDestroyed() && built.get(0).get().findViewById(R.id.select_container).isShown());
    }

    @Test
    public void cancelLateCostsAFeeAndOpensPayment() throws Exception {
        String id = placeOrder();
        Host.tester("driver/accept?order_id=" + id);
        // Reaches the server's order map by reflection and moves acceptedAt back 6 minutes (360000
        // ms) so cancelling now counts as late and costs a fee.
        Object o = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("server.Orders"), "ORDERS").get(id);
        ReflectionHelpers.setField(o, "acceptedAt", System.currentTimeMillis() - 6 * 60000);
        MapActivity a = restored();
        a.findViewById(R.id.cancle_order_in_xingcheng).performClick();
        CancleOrderActivity c = start(CancleOrderActivity.class, next(CancleOrderActivity.class));
        Host.waitFor(() -> "本次取消收取5.00元取消费".equals(text(c, R.id.content)));
        c.findViewById(R.id.ok_cancle).performClick();
        Host.waitFor(c::isFinishing);
        // The fee is toasted with one decimal while the cancel screen showed two.
        assertEquals("订单已取消，请支付取消费5.0元", ShadowToast.getTextOfLatestToast());
        // A late cancel opens the trip detail for the order so the fee can be paid.
        assertEquals(id, next(TripDetailActivity.class).getStringExtra("ORDERID"));
        assertEquals(-1, num(order(), "p_cancel_status"), 0);
    }

    @Test
    public void thankYouFeeDuringTheTrip() {
        MapActivity a = inTrip();
        View info = a.getInfoWindow(null);
        Host.waitFor(() -> text(info, R.id.chufa_money).endsWith("元"));
        // Reads the in-trip amount before the fee, stripping the currency character.
        double before = Double.parseDouble(text(info, R.id.chufa_money).replace("元", ""));
        thankYouFee(a, "20");
        AlertDialog confirm = latest(AlertDialog.class);
        assertEquals("给予司机20元感谢费", text(confirm.getWindow().getDecorView(), android.R.id.message));
        ok(confirm);
        Host.waitFor(() -> "已添加感谢费20.0元".equals(ShadowToast.getTextOfLatestToast()));
        // Uses at least, not equal, because the in-trip amount may also grow while the trip runs.
        Host.waitFor(() -> Double.parseDouble(text(info, R.id.chufa_money).replace("元", "")) >= before + 20);
        assertEquals(20, num(order(), "order_passenger_jiajia_fee"), 0);
    }

    @Test
    public void thankYouFeeAmountRules() {
        MapActivity a = inTrip();
        // Each pair is an entered amount and the toast it must give: a fraction and zero are
        // rejected as unsuitable, and 501 is over the 500 limit.
        String[][] cases = {{".5", "请输入合适的金额"}, {"0", "请输入合适的金额"}, {"501", "感谢费不能超过500"}};
        for (String[] c : cases) {
            thankYouFee(a, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A rejected amount must not open the confirm AlertDialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // None of the rejected amounts may reach the order.
        assertEquals(0, num(order(), "order_passenger_jiajia_fee"), 0);
    }

    @Test
    public void callOrChatWithTheDriver() {
        MapActivity a = restoredAccepted();
        // The driver's phone comes from the driverBean of the server's order.
        String driverPhone = (String) ((Map<?, ?>) order().get("driverBean")).get("phonenum");
        a.findViewById(R.id.to_call).performClick();
        AlertDialog call = latest(AlertDialog.class);
        assertEquals("您将拨打" + driverPhone, text(call.getWindow().getDecorView(), android.R.id.message));
        ok(call);
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        // Confirming must start a direct ACTION_CALL to that number.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + driverPhone, dial.getDataString());
        a.findViewById(R.id.to_message).performClick();
        Intent chat = next(ChatActivity.class);
        // The chat is opened with the driver's phone as its user id.
        assertEquals(driverPhone, chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        ChatActivity c = start(ChatActivity.class, chat);
        ((TextView) c.findViewById(R.id.content)).setText(" 我在门口 ");
        c.findViewById(R.id.send).performClick();
        RecyclerView list = c.findViewById(R.id.recyclerView);
        // Waits for the sent message to appear in the list before reading the conversation's last
        // message.
        Host.waitFor(() -> list.getChildCount() == 1);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(driverPhone).getLastMessage();
        assertEquals("我在门口", sent.getBody().getMessage());
    }

    @Test
    public void shareTheTripToQQ() {
        MapActivity a = restoredAccepted();
        Dialog share = share(a);
        share.findViewById(R.id.QQ_share).performClick();
        assertFalse(share.isShowing());
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        // The share starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the share page link built from base_url, iden=P and the order
        // id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Host.app().getString(R.string.base_url)
                + "app/share/index.html?iden=P&order_id=" + order().get("order_id")));
    }

    @Test
    public void weChatAndWeiboShareFailHere() {
        MapActivity a = restoredAccepted();
        // Without that client installed, this share only toasts; the dialog is opened again for
        // the second button.
        share(a).findViewById(R.id.WeChat_share).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        Dialog share = share(a);
        share.findViewById(R.id.WeBo_share).performClick();
        assertFalse(share.isShowing());
        // This share closes the dialog and starts no activity.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void emergencyCallDuringTheTrip() {
        // Saves a contact name and phone on the server, then stores the refreshed passenger
        // locally, so the app knows the number before the trip screen restores.
        X.getApp().app_update_aut("", "", "", "", "王五", "13700002222", "", "", "", "", "", "", "").blockingFirst();
        Host.app().saveUser(X.getApp().app_my_info_aut().blockingFirst().getPassenger_info());
        MapActivity a = inTrip();
        a.findViewById(R.id.need_help).performClick();
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The help button must call that saved number directly.
        assertEquals("tel:13700002222", dial.getDataString());
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded so
     * tearDown destroys it.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    /** The home screen (pushes queued before it dropped), located. */
    private MapActivity home() {
        // The poll uses the app's push client id and runs before each home screen is built.
        Host.tester("push/poll?cid=" + PushManager.getInstance().getClientid(Host.app()));
        MapActivity a = start(MapActivity.class, null);
        // The home screen counts as ready once its title shows the located city.
        Host.waitFor(() -> "北京市".equals(text(a, R.id.title_tv)));
        return a;
    }

    /** The home screen with the order the server holds brought back. */
    private MapActivity restored() {
        MapActivity a = home();
        // findViewById returns null until the ordered container is inflated, which happens only
        // after the order is restored.
        Host.waitFor(() -> a.findViewById(R.id.dialog_ordered_container) != null);
        return a;
    }

    private MapActivity restoredAccepted() {
        // The order is placed and accepted on the server before the home screen restores it.
        Host.tester("driver/accept?order_id=" + placeOrder());
        return restored();
    }

    private MapActivity inTrip() {
        String id = placeOrder();
        Host.tester("driver/accept?order_id=" + id);
        Host.tester("driver/start?order_id=" + id);
        MapActivity a = restored();
        // The button's label switches to the thank-you fee only once the trip state is shown,
        // which is what tests then rely on.
        Host.waitFor(() -> "感谢费".equals(text(a, R.id.cancle_order_in_xingcheng)));
        return a;
    }

    private static String placeOrder() {
        // Places the same trip that confirmPanel shows, in city 110100, and returns the id from
        // the first entry of the reply.
        return X.getApp().app_add_order_aut("39.9163", "116.3972", "故宫博物院", "39.934", "116.454", "三里屯太古里",
                "110100", "-1", "22.64", "", "").blockingFirst().getDataList().get(0).getOrder_id();
    }

    private static void confirmPanel(MapActivity a) {
        // Posts start then end as the pickers would; the panel is shown only after both arrive.
        EventBus.getDefault().post(new ToPositionTag(GUGONG));
        EventBus.getDefault().post(new EndPositionTag(SANLITUN));
        Host.waitFor(() -> a.findViewById(R.id.all_money_container).isShown());
    }

    private static void callCar(MapActivity a) {
        // Opens the panel only when it is hidden, so a panel already set up with a rider or surge
        // is kept.
        if (!a.findViewById(R.id.all_money_container).isShown()) confirmPanel(a);
        a.findViewById(R.id.ok).performClick();
        // The waiting view being shown marks the order as placed.
        Host.waitFor(() -> a.findViewById(R.id.whewView).isShown());
    }

    private static void thankYouFee(MapActivity a, String amount) {
        a.findViewById(R.id.cancle_order_in_xingcheng).performClick();
        ChangeNickDialog dialog = latest(ChangeNickDialog.class);
        // The thank-you amount reuses ChangeNickDialog, so its title is checked to be sure the
        // right dialog opened.
        assertEquals("感谢费", text(dialog.getWindow().getDecorView(), R.id.title));
        ((TextView) dialog.findViewById(R.id.content)).setText(amount);
        dialog.findViewById(R.id.ok).performClick();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog share(MapActivity a) {
        a.findViewById(R.id.order_share).performClick();
        return latest(ShareDialog.class);
    }

    /**
     * Polls until at least one dialog of the type is showing and returns the one that comes last
     * in ShadowDialog's list.
     */
    private static <T extends Dialog> T latest(Class<T> type) {
        List<T> shown = new ArrayList<>();
        Host.waitFor(() -> {
            // Each match is put at index 0, so the last showing match in the list ends up first;
            // the list is only filled on the pass that finds one.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) shown.add(0, type.cast(d));
            return !shown.isEmpty();
        });
        return shown.get(0);
    }

    private static Intent next(Class<?> screen) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first start after the call
        // is checked and consumed; the array lets the lambda write it.
        Host.waitFor(() -> (started[0] = shadowOf(Host.app()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // Fails if the first started activity is not the expected screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The passenger's unfinished order as the server holds it, or null. */
    private static Map<?, ?> order() {
        // Asks the server for the passenger's unfinished orders with the saved token; the first
        // entry is the order, and an empty list gives null.
        List<?> list = (List<?>) Host.tester("app_orders_nocomp_list_aut?token=" + Host.app().getToken()).get("dataList");
        return list.isEmpty() ? null : (Map<?, ?>) list.get(0);
    }

    private static double num(Map<?, ?> map, String key) {
        // JSON numbers may come back as different Number types, so they are read through Number; a
        // missing key throws.
        return ((Number) map.get(key)).doubleValue();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws if the view is missing or not a TextView, which makes a wrong id fail loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
