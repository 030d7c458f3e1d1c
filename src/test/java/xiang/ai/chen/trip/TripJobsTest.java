/*
 * Robolectric tests for the trip screens: trip list, trip detail, fare and estimate breakdowns,
 * paying a fare or cancellation fee, rating, and complaints. Each test first builds its order
 * through X.getApp() and the Host.tester driver commands, using order, drive, ended and
 * cancelledWithFee. It then opens TripDetailActivity or a related screen and checks labels,
 * dialogs, toasts and the order or passenger read back. start drains queued pushes and records
 * every controller for tearDown; click checks visibility and idles the main looper so posted work
 * runs before the next check. get reads private fields by reflection, both on screens and on the
 * server.Orders class.
 */
package xiang.ai.chen.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.techery.properratingbar.ProperRatingBar;
import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.trip.BudgetDetailActivity;
import xiang.ai.chen.activity.trip.NeedHelpActivity;
import xiang.ai.chen.activity.trip.PaymentDetailActivity;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.activity.trip.TripListActivity;
import xiang.ai.chen.activity.user.LeaveMessageActivity;
import xiang.ai.chen.activity.wallet.CouponActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.SuggestPrice;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.view.dialog.EvaluteDetailDialog;
import xiang.ai.chen.ww.view.dialog.EvaluteDialog;
import xiang.ai.chen.ww.view.dialog.PayingCancleFreeDialog;
import xiang.ai.chen.ww.view.dialog.PayingDialog;

/** Trip history, detail, fares, payment, rating and complaints. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * Every controller made by start, in creation order. tearDown destroys them all, and
     * rateTheTripAndSeeTheRating takes the last one to keep the map screen behind.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Phone of the passenger made in setUp; topUp credits this number.
     */
    private String phone;

    @Before
    public void setUp() {
        Host.setUp();
        // Each test gets a new passenger from Host.newPassenger.
        phone = Host.newPassenger();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) c.destroy();
    }

    @Test
    public void tripListOpensTheTripsDetail() {
        // Three orders: the first is cancelled before any driver accepts it, the second is
        // cancelled after acceptance, and the third is driven to the end.
        order();
        X.getApp().app_cancel_order_aut().blockingFirst();
        drive(order(), "accept");
        X.getApp().app_cancel_order_aut().blockingFirst();
        String ended = ended("end");
        TripListActivity a = start(TripListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list loads asynchronously; eight or more shown texts mean the rows are filled.
        Host.waitFor(() -> texts(list).size() >= 8);
        assertEquals("an order cancelled before a driver took it is no trip", 2, list.getChildCount());
        // The first row is the ended trip. Its text at index 0 is skipped, then come the status
        // and the two place names given in order.
        assertEquals(List.of("待支付", "西湖", "钱江新城"), texts(list.getChildAt(0)).subList(1, 4));
        assertEquals("已取消", texts(list.getChildAt(1)).get(1));
        click(list.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ended, next.getStringExtra(TripDetailActivity.ORDERID));
        // The back arrow opens MapActivity and finishes the list.
        click(a.findViewById(R.id.left_imageview));
        assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tripDetailShowsDriverRouteAndPayPanel() {
        String id = ended("end");
        Order o = X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0);
        TripDetailActivity a = detail(id);
        Order.DriverBean d = o.getDriverBean();
        assertEquals(d.getRel_name(), text(a, R.id.nickName));
        // Score, two spaces, completed count, then 单.
        assertEquals(d.getXingji_score() + "  " + d.getDriver_comp_count() + "单", text(a, R.id.dan));
        assertTrue(text(a, R.id.chepai).endsWith(d.getCarmap().getCar_card()));
        assertEquals(money(o.getOrder_total_fee_final()), text(a, R.id.pinglu_all_money));
        assertEquals("去支付", text(a, R.id.ok));
        // The route overlay is built after a route search, so the test waits for the private field
        // to be set.
        Host.waitFor(() -> get(a, "drivingRouteOverlay") != null);
        Object overlay = get(a, "drivingRouteOverlay");
        List<LatLng> line = ((Polyline) ((List<?>) get(overlay, "polylines")).get(0)).getPoints();
        assertEquals(new LatLng(30.2741, 120.1551), line.get(0));
        // The line ends where the move step left the car (30.2791,120.1801), not at the booked
        // destination (30.2841,120.2051).
        assertEquals(new LatLng(30.2791, 120.1801), line.get(line.size() - 1));
        assertEquals(2, ((List<?>) get(overlay, "markers")).size());
    }

    @Test
    public void panelsFollowTheStatus() {
        String id = order();
        drive(id, "accept");
        // Map values are compared as Double, so 1 is written 1.0.
        assertEquals(1.0, X.getApp().app_cancel_order_aut().blockingFirst().getDateMap().get("p_cancel_status"));
        TripDetailActivity a = detail(id);
        assertEquals("免费取消", text(a, R.id.cancle_money));
        assertEquals(View.GONE, a.findViewById(R.id.need_help_tab).getVisibility());
        assertEquals("需要帮助", text(a, R.id.to_pay));
        click(a.findViewById(R.id.to_pay));
        assertEquals(NeedHelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Order id "1" is unknown. The screen shows a toast and an alert, and the alert's positive
        // button finishes the activity.
        TripDetailActivity unknown = start(TripDetailActivity.class, new Intent().putExtra(TripDetailActivity.ORDERID, "1"));
        Host.waitFor(() -> shown(AlertDialog.class) != null);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        positive();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void fareBreakdownOfTheOrder() {
        // drive appends "&order_id=<id>", because this step already has a query string carrying
        // the trip minutes, highway fee and parking fee.
        String id = ended("end?minutes=10&gaosu=3&tingche=2");
        Order o = X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0);
        TripDetailActivity a = detail(id);
        click(a.findViewById(R.id.pinglu_see_detail));
        PaymentDetailActivity p = start(PaymentDetailActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView rows = p.findViewById(R.id.recyclerView);
        Host.waitFor(() -> texts(rows).size() >= 8);
        assertEquals(money(o.getOrder_total_fee_final()), text(p, R.id.toall_money));
        List<String> t = texts(rows);
        // The order breakdown prints the base distance with two decimals ("3.00公里"); the estimate
        // below prints "3.0公里".
        assertEquals(List.of("起步费(3.00公里)", "10.00元"), t.subList(0, 2));
        assertTrue(t.toString(), t.containsAll(List.of("高速费用", "3.00元", "停车费用", "2.00元", "时长费用(10.00分钟)", "4.00元")));
        // This trip has no mileage or other-fees row.
        assertFalse(t.toString().contains("里程费") || t.toString().contains("其他费用"));
    }

    @Test
    public void estimateBreakdown() {
        Map<String, Object> dateMap = X.getApp().app_get_suggest_price("30.2741", "120.1551", "30.5741", "120.3551",
                "38", "330100", "-1").blockingFirst().getDateMap();
        // mingxi_fee holds JSON text, which is parsed into the bean that the estimate screen takes
        // as an extra.
        SuggestPrice bean = JsonUtil.StringToObj("" + dateMap.get("mingxi_fee"), SuggestPrice.class);
        BudgetDetailActivity b = start(BudgetDetailActivity.class, new Intent().putExtra(BudgetDetailActivity.SUGGEST_PRICE_BEAN, bean));
        RecyclerView rows = b.findViewById(R.id.recyclerView);
        Host.waitFor(() -> texts(rows).size() >= 8);
        assertEquals(money(bean.getOrder_total_fee_final()), text(b, R.id.toall_money));
        List<String> t = texts(rows);
        assertEquals(List.of("起步费(3.0公里)", "10.00元"), t.subList(0, 2));
        assertEquals("里程费(" + money(bean.getConfig_licheng()) + "公里)", t.get(2));
        assertTrue(t.toString(), t.contains("远途费用(" + money(bean.getConfig_yuantu()) + "公里)"));
        // No premium row is shown for this estimate.
        assertFalse(t.toString().contains("溢价费"));
    }

    @Test
    public void payWithCouponAndBalance() {
        String id = ended("end");
        double total = X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getOrder_total_fee_final();
        // The top-up comes before the detail opens, so the saved user already holds the 100.
        topUp(100);
        TripDetailActivity a = detail(id);
        click(a.findViewById(R.id.ok));
        PayingDialog pay = shown(PayingDialog.class);
        // The coupon line showing 0.0 means the dialog has loaded its data.
        Host.waitFor(() -> text(pay, R.id.yhq_yh).equals("优惠券抵扣    0.0"));
        assertEquals(money(total), text(pay, R.id.remain_money));
        click(pay.findViewById(R.id.yhq_yh));
        Intent pick = shadowOf(a).getNextStartedActivity();
        // No coupon is chosen yet, so the picker gets "-1".
        assertEquals("-1", pick.getStringExtra("SELECT_YHQ_ID"));
        // Robolectric does not launch the next activity, so it is started here from the recorded
        // intent.
        CouponActivity coupons = start(CouponActivity.class, pick);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        Host.waitFor(() -> texts(list).contains("新人立减5元"));
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("新人立减5元")) click(list.getChildAt(i));
        assertTrue(coupons.isFinishing());
        Host.waitFor(() -> text(pay, R.id.yhq_yh).equals("优惠券抵扣    5.0"));
        // The amount left to pay drops by the 5 coupon.
        assertEquals(money(total - 5), text(pay, R.id.remain_money));
        click(pay.findViewById(R.id.pay));
        positive();
        Host.waitFor(() -> shown(EvaluteDialog.class) != null && a.findViewById(R.id.to_evalute) != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Order o = X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0);
        assertEquals(4, o.getOrder_status());
        assertEquals(5.0, o.getOrder_yhq_yh_fee(), 0);
        // The balance is 100 minus what was paid (total - 5); with a total of 20 it would be 85.
        assertEquals(100 - total + 5, X.getApp().app_my_info_aut().blockingFirst().getPassenger_info().getMoney_remain(), 0.001);
    }

    @Test
    public void fareWithoutBalanceWeChatAndAlipayDoNotPay() {
        String id = ended("end");
        double total = X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getOrder_total_fee_final();
        TripDetailActivity a = detail(id);
        a.findViewById(R.id.ok).performClick();
        PayingDialog pay = shown(PayingDialog.class);
        click(pay.findViewById(R.id.pay));
        // Tapping pay before the price arrives leaves the dialog open.
        assertTrue("a tap before the price has come waits for it", pay.isShowing());
        Host.waitFor(() -> text(pay, R.id.pay).equals("确认支付" + money(total) + "元"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.wechat_container).getVisibility());
        click(pay.findViewById(R.id.wechat_tab));
        click(pay.findViewById(R.id.pay));
        // Choosing the wechat_tab without its client installed only shows an install toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.ok));
        PayingDialog again = shown(PayingDialog.class);
        Host.waitFor(() -> text(again, R.id.pay).equals("确认支付" + money(total) + "元"));
        click(again.findViewById(R.id.pay));
        // A second attempt with the dialog's default method ends with the cancelled toast.
        Host.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The status stays 3; the payment test above shows 4 after paying.
        assertEquals(3, X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getOrder_status());
    }

    @Test
    public void payTheCancellationFeeFromBalance() throws Exception {
        // cancelledWithFee leaves a 5.00 fee, and the balance is 10, so 5.0 is left after paying.
        String id = cancelledWithFee();
        topUp(10);
        TripDetailActivity a = detail(id);
        assertEquals("取消费5.00元", text(a, R.id.cancle_money));
        assertEquals("去支付", text(a, R.id.to_pay));
        click(a.findViewById(R.id.to_pay));
        PayingCancleFreeDialog pay = shown(PayingCancleFreeDialog.class);
        assertEquals("5.00", text(pay, R.id.cancle_free));
        assertEquals("5.0元", text(pay, R.id.money_remain));
        click(pay.findViewById(R.id.pay));
        positive();
        // Once the fee is paid, the pay button becomes INVISIBLE rather than GONE.
        Host.waitFor(() -> a.findViewById(R.id.to_pay).getVisibility() == View.INVISIBLE);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getP_cancel_is_pay());
        assertEquals(5.0, X.getApp().app_my_info_aut().blockingFirst().getPassenger_info().getMoney_remain(), 0);
        EvaluteDialog rate = shown(EvaluteDialog.class);
        // Child 4 of the rating bar is the fifth star.
        click(((ViewGroup) rate.findViewById(R.id.properRatingBar)).getChildAt(4));
        click(rate.findViewById(R.id.ok));
        Host.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBalanceShownIsTheOneTakenOffTheFee() throws Exception {
        String id = cancelledWithFee();
        topUp(3);
        TripDetailActivity a = detail(id);
        // This second top-up happens after the detail opened and before the dialog is shown.
        topUp(1);
        click(a.findViewById(R.id.to_pay));
        PayingCancleFreeDialog pay = shown(PayingCancleFreeDialog.class);
        // The dialog shows the balance saved at the tap (3+1=4), and the amount due is the 5.00
        // fee minus that 4, which is 1.00.
        assertEquals("4.0元", text(pay, R.id.money_remain));
        assertEquals("确认支付1.00元", text(pay, R.id.pay));
    }

    @Test
    public void cancellationFeeWithoutBalanceWeChatAndAlipayDoNotPay() throws Exception {
        String id = cancelledWithFee();
        TripDetailActivity a = detail(id);
        click(a.findViewById(R.id.to_pay));
        PayingCancleFreeDialog pay = shown(PayingCancleFreeDialog.class);
        assertEquals("确认支付5.00元", text(pay, R.id.pay));
        click(pay.findViewById(R.id.wechat_tab));
        click(pay.findViewById(R.id.pay));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Tapping to_pay again shows the same pay dialog object, which click confirms is visible.
        click(a.findViewById(R.id.to_pay));
        click(pay.findViewById(R.id.alipay_tab));
        click(pay.findViewById(R.id.pay));
        Host.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt paid, so p_cancel_is_pay stays 0.
        assertEquals(0, X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getP_cancel_is_pay());
    }

    @Test
    public void rateTheTripAndSeeTheRating() {
        String id = ended("end");
        topUp(100);
        MapActivity home = start(MapActivity.class, new Intent());
        // The map screen is paused and stopped, so it stays behind the detail screen as a stopped
        // activity.
        ActivityController<?> behind = built.get(built.size() - 1).pause().stop();
        TripDetailActivity a = detail(id);
        click(a.findViewById(R.id.ok));
        PayingDialog pay = shown(PayingDialog.class);
        Host.waitFor(() -> text(pay, R.id.yhq_yh).equals("优惠券抵扣    0.0"));
        click(pay.findViewById(R.id.pay));
        positive();
        Host.waitFor(() -> shown(EvaluteDialog.class) != null && a.findViewById(R.id.to_evalute) != null);
        // The dialog that opens after payment is closed so it can be reopened from the to_evalute
        // button.
        click(shown(EvaluteDialog.class).findViewById(R.id.close));
        click(a.findViewById(R.id.to_evalute));
        EvaluteDialog rate = shown(EvaluteDialog.class);
        // Both rating dialogs are built on the detail activity itself.
        assertSame(a, ((ContextWrapper) rate.getContext()).getBaseContext());
        click(rate.findViewById(R.id.ok));
        // Without any stars, ok only shows a toast and the rating status read back stays 0.
        assertEquals("打了星才能评论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0).getP_pinjia_status());
        // Child 3 is the fourth star, whose label is 比较满意.
        click(((ViewGroup) rate.findViewById(R.id.properRatingBar)).getChildAt(3));
        assertEquals("比较满意", text(rate, R.id.type));
        ((TextView) rate.findViewById(R.id.comment)).setText(" 很准时 ");
        click(rate.findViewById(R.id.ok));
        Host.waitFor(() -> a.findViewById(R.id.pinglu_properRatingBar) != null && a.findViewById(R.id.pinglu_properRatingBar).isShown());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
        assertEquals(4, ((ProperRatingBar) a.findViewById(R.id.pinglu_properRatingBar)).getRating());
        click(a.findViewById(R.id.pinglu_properRatingBar_rel));
        EvaluteDetailDialog mine = shown(EvaluteDetailDialog.class);
        assertSame(a, ((ContextWrapper) mine.getContext()).getBaseContext());
        assertEquals("比较满意", text(mine, R.id.rating_desc));
        assertEquals("很准时", text(mine, R.id.desc));
        // While it is stopped, the controller still holds the same map instance. After restart and
        // resume it must end up holding a different one.
        assertSame(home, behind.get());
        behind.restart().resume();
        Host.waitFor(() -> behind.get() != home);
    }

    @Test
    public void complainAboutTheOrder() throws Exception {
        String id = ended("end");
        TripDetailActivity a = detail(id);
        click(a.findViewById(R.id.need_help));
        NeedHelpActivity help = start(NeedHelpActivity.class, shadowOf(a).getNextStartedActivity());
        click(help.findViewById(R.id.type2));
        RecyclerView reasons = help.findViewById(R.id.type2_rec);
        Host.waitFor(() -> reasons.getChildCount() == 5);
        click(reasons.getChildAt(1));
        TextView content = help.findViewById(R.id.feedback_content);
        // Trimmed, this text has only 4 characters, although with its spaces it is 8, so submit is
        // refused with the eight-character message.
        content.setText("  车牌不对  ");
        click(help.findViewById(R.id.submit));
        assertEquals("请描述问题,以便更快的审核(8字以上)", ShadowToast.getTextOfLatestToast());
        content.setText("车牌和软件上的不一样");
        click(help.findViewById(R.id.submit));
        Host.waitFor(help::isFinishing);
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The complaints stored by the in-process server are read from the static list COMPLAINTS,
        // and the newest is last.
        List<?> complaints = (List<?>) get(Class.forName("server.Orders"), "COMPLAINTS");
        Map<?, ?> last = (Map<?, ?>) complaints.get(complaints.size() - 1);
        // The stored key is the one for the second reason in the type2 list.
        assertEquals(List.of(id, "pc.punish.driver.error.info"), List.of(last.get("order_id"), last.get("key")));

        // The help screen is finishing but its views are still shown, so the message button can
        // still be tapped.
        click(help.findViewById(R.id.msg));
        Intent msg = shadowOf(help).getNextStartedActivity();
        // The leave-message intent carries feedback type "1" and the same order id.
        assertEquals(List.of("1", id), List.of(msg.getStringExtra(LeaveMessageActivity.FEEDBACK_TYPE), msg.getStringExtra(NeedHelpActivity.ORDERID)));
        LeaveMessageActivity leave = start(LeaveMessageActivity.class, msg);
        ((TextView) leave.findViewById(R.id.content)).setText("司机态度很好");
        click(leave.findViewById(R.id.submit));
        Host.waitFor(leave::isFinishing);
        assertEquals("留言成功，客服会尽快回复您", ShadowToast.getTextOfLatestToast());
    }

    /** Pushes queued so far are dropped first: they would open other screens. */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        Host.tester("push/poll?cid=" + PushManager.getInstance().getClientid(Host.app()));
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /**
     * A non-empty driver name means the order detail has loaded.
     */
    private TripDetailActivity detail(String id) {
        TripDetailActivity a = start(TripDetailActivity.class, new Intent().putExtra(TripDetailActivity.ORDERID, id));
        Host.waitFor(() -> text(a, R.id.nickName).length() > 0);
        return a;
    }

    /**
     * Books a trip from 西湖 to 钱江新城 in city 330100 and returns the new order id as a string.
     */
    private String order() {
        return X.getApp().app_add_order_aut("30.2741", "120.1551", "西湖", "30.2841", "120.2051", "钱江新城",
                "330100", "-1", "20", "", "").blockingFirst().getDateMap().get("order_id").toString();
    }

    /**
     * Each step becomes a driver command path. "accept" becomes "driver/accept?order_id=<id>", and
     * a step that already has "?" gets "&order_id=<id>". Every answer must report state 1.0, and
     * its text is shown if the check fails.
     */
    private void drive(String id, String... steps) {
        for (String s : steps) {
            Map<?, ?> answer = Host.tester("driver/" + s + (s.contains("?") ? "&" : "?") + "order_id=" + id);
            assertEquals(answer.toString(), 1.0, answer.get("state"));
        }
    }

    /**
     * The accept, start and move steps put the car at (30.2791,120.1801) before the end step. The
     * caller gives the end step so that it can carry fare parameters.
     */
    private String ended(String end) {
        String id = order();
        drive(id, "accept", "start", "move?lat=30.2791&lng=120.1801", end);
        return id;
    }

    /** Accepted more than 5 minutes ago (the server's clock can't be moved), then cancelled. */
    private String cancelledWithFee() throws Exception {
        String id = order();
        drive(id, "accept");
        Object o = ((Map<?, ?>) get(Class.forName("server.Orders"), "ORDERS")).get(id);
        Field at = o.getClass().getDeclaredField("acceptedAt");
        at.setAccessible(true);
        at.setLong(o, at.getLong(o) - 6 * 60 * 1000);
        assertEquals(5.0, X.getApp().app_cancel_order_aut().blockingFirst().getDateMap().get("p_cancel_fee"));
        return id;
    }

    /** A top-up, then the passenger re-read as the app does (UpdateUserInfo). */
    private void topUp(int amount) {
        Host.tester("test/topup?phone=" + phone + "&amount=" + amount);
        Host.app().saveUser(X.getApp().app_my_info_aut().blockingFirst().getPassenger_info());
    }

    /** Static field when on is a Class, else the instance field of on. */
    private static Object get(Object on, String name) {
        try {
            Class<?> c = on instanceof Class ? (Class<?>) on : on.getClass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(on instanceof Class ? null : on);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, where the user can see the view. */
    private static void click(View v) {
        // isShown is false if the view or any ancestor is hidden or detached, so a tap on a hidden
        // control fails the test.
        assertTrue(v.isShown());
        v.performClick();
        // Work posted to the main looper by the tap runs before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the positive button of the newest shown alert, which fails with a null error if no
     * alert is shown.
     */
    private static void positive() {
        click(shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // The list is walked newest first, and dialogs already dismissed are skipped. Null is
        // returned when no shown dialog of the type exists.
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return (D) all.get(i);
        return null;
    }

    private static String text(Object in, int id) {
        // Anything that is not an Activity is cast to Dialog.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : ((Dialog) in).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String money(double v) {
        // ROOT locale keeps the decimal point as '.'; 12.5 gives "12.50".
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** The shown texts under v, in tree order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Depth-first order. isShown also covers ancestors, so texts inside a hidden group are
        // dropped even though the recursion still visits them.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
