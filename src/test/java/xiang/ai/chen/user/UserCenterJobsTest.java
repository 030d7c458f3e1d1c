/*
 * Robolectric tests drive the passenger app's user-centre screens end to end against a running
 * replacement server. Each test builds real activities through ActivityController and taps views
 * as a user would, then checks text, toasts, dialogs, started intents and the passenger record the
 * server holds. Host sets up the server, a fixed location and a fresh passenger before every test,
 * and its tester requests make the server review real-name requests or send pushes. Every activity
 * built is recorded so tearDown can destroy it, and the chat store is cleared so received messages
 * do not carry into the next test.
 */
package xiang.ai.chen.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;
import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.WebViewActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.msg.ChatActivity;
import xiang.ai.chen.activity.setting.SettingActivity;
import xiang.ai.chen.activity.setting.TripSafeActivity;
import xiang.ai.chen.activity.setting.account.AccountSafeActivity;
import xiang.ai.chen.activity.setting.address.AddressManagerActivity;
import xiang.ai.chen.activity.trip.TripListActivity;
import xiang.ai.chen.activity.user.LeaveMessageActivity;
import xiang.ai.chen.activity.user.LoginActivity;
import xiang.ai.chen.activity.user.RealNameActivity;
import xiang.ai.chen.activity.user.RecommendActivity;
import xiang.ai.chen.activity.user.ServiceActivity;
import xiang.ai.chen.activity.wallet.WalletActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.view.dialog.AdDialog;
import xiang.ai.chen.ww.view.dialog.ZxingDialog;

/** The map's drawers (profile, messages), real-name check, explanations, service, sharing, settings, push. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    /**
     * Filled in wherever a well-formed id card number is needed; the approved result page is
     * expected to show it with only its first and last four characters visible.
     */
    private static final String ID = "110101199001011234";
    /**
     * Both startMap and start append here, so tearDown destroys every activity a test created, in
     * the order built.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Decor views are drawn onto this canvas only to make frames happen; its pixels are never
     * read.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    /**
     * The current map controller; a real-name push recreates the map, so map.get() can return a
     * new instance, which approveAndReopen and pushReachesTheApp wait for.
     */
    private ActivityController<MapActivity> map;
    /**
     * The new passenger's phone: the default nickname is "乘客" plus its characters from index 7,
     * and tester pushes address the passenger by it.
     */
    private String phone;

    @Before
    public void setUp() {
        // Host.setUp comes first, because the location and the new passenger both need the server
        // it prepares.
        Host.setUp();
        // The map turns this position into a city, and the city's notice is what startMap waits
        // for.
        Host.setLocation(39.9042, 116.4074);
        phone = Host.newPassenger();
    }

    @After
    public void tearDown() {
        // Destroying the activities here lets each test leave with no live activity behind.
        for (ActivityController<?> c : built) c.destroy();
        // the chat store outlives a test
        ReflectionHelpers.callInstanceMethod(EMClient.getInstance().chatManager(), "clear");
    }

    @Test
    public void profileInLeftDrawer() {
        startMap();
        openProfile();
        MapActivity a = map.get();
        assertEquals("乘客" + phone.substring(7), text(a, R.id.nickName));
        assertEquals("100", text(a, R.id.xinyongSscore));
        // Rows and screens are paired by index; next() consumes each started intent, so every pass
        // sees only the intent its own tap started.
        int[] rows = {R.id.trip, R.id.wallet, R.id.reall_name, R.id.share, R.id.service, R.id.setting};
        Class<?>[] screens = {TripListActivity.class, WalletActivity.class, RealNameActivity.class,
                RecommendActivity.class, ServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutDrawerAsksToLogIn() {
        // An empty token together with a null user makes the app treat the passenger as logged
        // out, so the drawer never shows a profile and the wait is for any started activity
        // instead.
        Host.app().saveToken("");
        Host.app().saveUser(null);
        startMap();
        drawer(R.id.to_user_center, () -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("请先登录!"));
    }

    @Test
    public void changeNickname() {
        startMap();
        openProfile();
        // The surrounding spaces check trimming: the label and the server record must both hold
        // the name without them.
        nick(" 小明 ");
        // The change is a server round trip, so the label is polled rather than read at once.
        Host.waitFor(() -> text(map.get(), R.id.nickName).equals("小明"));
        assertEquals("小明", me().getNick_name());
    }

    @Test
    public void blankNicknameIsNotSent() {
        startMap();
        openProfile();
        nick("  ");
        // This gives time for a request that must not happen; the label and the server both still
        // holding the default name shows nothing was sent.
        Host.settle(500);
        assertEquals("乘客" + phone.substring(7), text(map.get(), R.id.nickName));
        assertEquals("乘客" + phone.substring(7), me().getNick_name());
    }

    @Test
    public void changeAvatar() throws Exception {
        startMap();
        openProfile();
        click(map.get().findViewById(R.id.userHeader));
        pick(map.get());
        Host.waitFor(() -> !me().getHead().isEmpty());
        assertTrue(me().getHead().startsWith("http://127.0.0.1:8090/CarHailing/files/"));
        try (InputStream in = new URL(me().getHead()).openStream()) {
            // Bytes 1 to 3 of a PNG signature read "PNG", so this proves the served file is the
            // picked image.
            assertEquals("PNG", new String(in.readAllBytes(), 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void failedAvatarUploadIsToldAndNothingSaved() throws Exception {
        startMap();
        openProfile();
        click(map.get().findViewById(R.id.userHeader));
        // The server stops after the header tap but before the picker answers, so only the upload
        // itself fails.
        ReplacementServer.stop();
        try {
            pick(map.get());
            Host.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server restarts even if the wait fails, and me() below needs it running again.
            Host.setUp();
        }
        assertTrue(me().getHead().isEmpty());
    }

    @Test
    public void realNameSubmittedThenApproved() throws Exception {
        startMap();
        openProfile();
        click(map.get().findViewById(R.id.reall_name));
        // Starting the activity with the very intent the tap produced keeps any extras it carries.
        RealNameActivity form = start(RealNameActivity.class, next());
        fill(form, "张三", ID);
        pick(form, R.id.get_idcard_zm_img);
        pick(form, R.id.get_idcard_fm_img);
        click(form.findViewById(R.id.ok));
        // The form finishes itself only once the server accepts the submission.
        Host.waitFor(form::isFinishing);
        ApplyReslutActivity sent = start(ApplyReslutActivity.class, next());
        assertEquals("提交成功\n我们将在1个工作内完成审核", text(sent, R.id.content));
        assertEquals(1, me().getP_realname_status());

        approveAndReopen("pass=1");
        ApplyReslutActivity done = start(ApplyReslutActivity.class, next());
        assertEquals("恭喜您！实名认证成功", text(done, R.id.content));
        assertEquals("张三\n1101************1234", text(done, R.id.reason));
    }

    @Test
    public void refusedRealNameIsRetriedAndInputChecked() throws Exception {
        startMap();
        // The submission goes straight through the API with empty image values, so the form is
        // skipped; blockingFirst waits for the reply.
        X.getApp().app_shiming_aut("张三", ID, "", "").blockingFirst();
        // The reason is percent-encoded in the query, and the result page must show it decoded.
        approveAndReopen("pass=0&reason=%E7%85%A7%E7%89%87%E6%A8%A1%E7%B3%8A");
        ApplyReslutActivity failed = start(ApplyReslutActivity.class, next());
        assertEquals("抱歉！\n您未通过实名认证", text(failed, R.id.content));
        assertEquals("照片模糊", text(failed, R.id.reason));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.reapple).getVisibility());
        click(failed.findViewById(R.id.reapple));
        RealNameActivity form = start(RealNameActivity.class, next());
        // Each row holds a name, an id and the expected toast. Every row fixes the previous row's
        // mistake, so the toast always names the first failing check: name, id present, id format,
        // then the front photo.
        String[][] mistakes = {{"", ID, "请输入真实姓名"}, {"张三", "", "请输入身份证号"},
                {"张三", "12345", "请输入合适的身份证号"}, {"张三", ID, "请选择身份证正面照"}};
        for (String[] m : mistakes) {
            fill(form, m[0], m[1]);
            click(form.findViewById(R.id.ok));
            assertEquals(m[2], ShadowToast.getTextOfLatestToast());
        }
        // With the front photo in place, only the missing back photo is left to be reported.
        pick(form, R.id.get_idcard_zm_img);
        click(form.findViewById(R.id.ok));
        assertEquals("请选择身份证背面照", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts reached the server, so the status left by the refusal
        // stays.
        assertEquals(3, me().getP_realname_status());
    }

    @Test
    public void pickerAnswerAfterTheFormWasRecreatedIsDropped() {
        click(start(RealNameActivity.class, null).findViewById(R.id.get_idcard_zm_img));
        // start() added this form's controller last, so it is the one to recreate.
        ActivityController<?> form = built.get(built.size() - 1);
        // The request code is read before recreating, because the answer must match the request
        // the old instance made.
        int asked = shadowOf(form.get()).getNextStartedActivityForResult().requestCode;
        form.recreate(); // e.g. the device turned while the gallery was open
        // The answer reaches the new instance, which is expected to ignore it and show no image.
        shadowOf(form.get()).callOnActivityResult(asked, Activity.RESULT_OK, new Intent());
        assertNull(((ImageView) form.get().findViewById(R.id.idcard_zm_img)).getDrawable());
    }

    @Test
    public void explanationPages() {
        startMap();
        openProfile();
        click(map.get().findViewById(R.id.xingji_tab));
        WebViewActivity star = start(WebViewActivity.class, next());
        assertEquals("星级说明", text(star, R.id.center_textview));
        // WebViewActivity loads its HTML through loadDataWithBaseURL, so the exact data string is
        // compared.
        assertEquals("<h3>星级说明</h3><p>星级由司机在每次行程后的评价得出，5星为最高。</p>",
                shadowOf((WebView) star.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        click(start(SettingActivity.class, null).findViewById(R.id.legal_terms));
        Intent law = next();
        // The settings entry sends the title and the HTML body as extras instead of opening the
        // page here.
        assertEquals("法律条款", law.getStringExtra(WebViewActivity.TITLE));
        assertTrue(law.getStringExtra(WebViewActivity.FUWEBEN).contains("用户协议与隐私政策"));
    }

    @Test
    public void customerService() {
        ServiceActivity service = start(ServiceActivity.class, null);
        click(service.findViewById(R.id.msg));
        Intent in = next();
        // The service screen tags the message with this feedback type, and the same intent is then
        // used to start the message screen.
        assertEquals("2", in.getStringExtra(LeaveMessageActivity.FEEDBACK_TYPE));
        LeaveMessageActivity leave = start(LeaveMessageActivity.class, in);
        ((EditText) leave.findViewById(R.id.content)).setText("司机很礼貌，谢谢");
        click(leave.findViewById(R.id.submit));
        // Finishing happens only after the server accepts, which is why the toast is checked after
        // the wait.
        Host.waitFor(leave::isFinishing);
        assertEquals("留言成功，客服会尽快回复您", ShadowToast.getTextOfLatestToast());
        click(service.findViewById(R.id.call));
        // Calling asks for confirmation first; only the positive button starts the call intent.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-12345678", call.getDataString());
    }

    @Test
    public void emptyMessageIsRefused() {
        LeaveMessageActivity leave = start(LeaveMessageActivity.class,
                new Intent().putExtra(LeaveMessageActivity.FEEDBACK_TYPE, "2"));
        ((EditText) leave.findViewById(R.id.content)).setText("   ");
        click(leave.findViewById(R.id.submit));
        assertEquals("请输入留言内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
    }

    @Test
    public void recommendAndShare() {
        // The city code is saved before the screen starts, because it ends up in the share link.
        Host.app().saveCurrentCityCode("110100");
        RecommendActivity r = start(RecommendActivity.class, null);
        // The invitation text comes from the server, so it is polled.
        Host.waitFor(() -> text(r, R.id.content).equals("邀请好友注册并完成首单，双方各得一张10元打车券"));
        click(r.findViewById(R.id.zxing_tab));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof ZxingDialog && qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.zxing_im)).getDrawable());
        // With no client app installed under Robolectric, the first two share buttons end in
        // toasts.
        click(r.findViewById(R.id.wechat));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(r.findViewById(R.id.weibo_line));
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        click(r.findViewById(R.id.QQ_share));
        // The third share goes through a chooser, whose wrapped intent under EXTRA_INTENT carries
        // the text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is base_url plus the share page, the saved city code and the current token.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Host.app().getString(R.string.base_url)
                + "app/share/pshare.html?city_code=110100&token=" + Host.app().getToken()));
    }

    @Test
    public void settingsMenu() {
        SettingActivity s = start(SettingActivity.class, null);
        int[] rows = {R.id.address_manager, R.id.trip_safe, R.id.safe, R.id.about_us};
        Class<?>[] screens = {AddressManagerActivity.class, TripSafeActivity.class, AccountSafeActivity.class,
                WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(s.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        click(s.findViewById(R.id.check_update));
        // Checking for updates must start no screen.
        assertNull(shadowOf(s).getNextStartedActivity());
        click(s.findViewById(R.id.logout));
        // Logging out only asks for confirmation here; the dialog's buttons are never pressed.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您将退出登录!", ask.getText());
    }

    @Test
    public void messageCentre() {
        // The message is received before the map starts so the list loads it; tearDown clears it
        // afterwards.
        EMClient.getInstance().chatManager().receive(EMMessage.createTxtReceiveMessage("我到了", "13800000001"));
        startMap();
        RecyclerView list = map.get().findViewById(R.id.recyclerView);
        String news = "邀请好友，双方各得10元打车券";
        // Rows exist as children only once the list is laid out, so both rows are polled while
        // frames are drawn.
        drawer(R.id.to_message_list, () -> row(list, news) != null && row(list, "我到了") != null);
        click(row(list, "我到了"));
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the sender's id from the row.
        assertEquals("13800000001", chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        click(row(list, news));
        WebViewActivity page = start(WebViewActivity.class, next());
        assertEquals(news, text(page, R.id.huodong_title));
        assertFalse(text(page, R.id.huodong_time).isEmpty());
        assertEquals("<p>北京市邀请有礼活动进行中。</p>",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pushReachesTheApp() {
        startMap();
        // The map can already be showing an ad dialog from startup, so a copy of the dialogs shown
        // so far tells the pushed one apart.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // A type=3 push with HTML content is expected to show as an ad dialog whose image opens
        // that HTML.
        Host.tester("test/push?phone=" + phone + "&type=3&title=%E5%B9%BF%E5%91%8A&zhaiyao=&content=%3Cp%3Ead%3C%2Fp%3E");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && !before.contains(ShadowDialog.getLatestDialog()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ad_im));
        assertEquals("<p>ad</p>", next().getStringExtra(WebViewActivity.FUWEBEN));
        // This puts another screen over the map before the next push.
        start(WebViewActivity.class, new Intent().putExtra(WebViewActivity.FUWEBEN, ""));
        // The count is taken now so the check can be relative to notifications already active.
        int shown = notifications().length;
        Host.tester("test/push?phone=" + phone + "&type=2&title=%E8%B5%84%E8%AE%AF&zhaiyao=&content=");
        Host.waitFor(() -> "资讯".equals(lastNotificationTitle()));
        assertEquals("one notice with a screen over the map", shown + 1, notifications().length);

        // A pending request must exist before the approval push can settle it.
        X.getApp().app_shiming_aut("张三", ID, "", "").blockingFirst();
        MapActivity previous = map.get();
        Host.tester("test/realname?phone=" + phone + "&pass=1");
        // The approval push replaces the map activity; the old instance must end up destroyed.
        Host.waitFor(() -> map.get() != previous);
        assertTrue(previous.isDestroyed());
        assertEquals("实名认证已通过", lastNotificationTitle());
    }

    @Test
    public void adAndNoticePages() {
        startMap();
        Dialog ad = null;
        // The last AdDialog shown at startup is taken.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AdDialog) ad = d;
        click(ad.findViewById(R.id.ad_im));
        // Tapping the image also dismisses the dialog.
        assertFalse(ad.isShowing());
        WebViewActivity page = start(WebViewActivity.class, next());
        assertEquals("新人专享", text(page, R.id.center_textview));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("注册即送5元立减券"));
        // The scrolling notice is expected to show the city, then the notice title.
        assertEquals("北京市：雨天路滑，请系好安全带", text(map.get(), R.id.scrollView1));
        click(map.get().findViewById(R.id.ScrolltextviewContainer));
        assertEquals("<p>北京市近期多雨，乘车请系好安全带。</p>", next().getStringExtra(WebViewActivity.FUWEBEN));
    }

    /** The home screen once its first position gave the city (its notice shows). */
    private void startMap() {
        map = Robolectric.buildActivity(MapActivity.class).setup();
        built.add(map);
        // A non-empty notice shows that the position became a city and the notice has loaded.
        Host.waitFor(() -> text(map.get(), R.id.scrollView1).length() > 0);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** Taps a drawer's button; the looper runs and the screen is drawn (the drawer slides) until done. */
    private void drawer(int button, BooleanSupplier done) {
        MapActivity a = map.get();
        click(a.findViewById(button));
        Host.waitFor(() -> {
            // Each poll draws a frame first, so the drawer animation moves on between checks.
            a.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        });
    }

    private void openProfile() {
        // The nickname label only starts with "乘客" once the profile has loaded into the drawer.
        drawer(R.id.to_user_center, () -> text(map.get(), R.id.nickName).startsWith("乘客"));
    }

    /** Drawer closed, request reviewed, map recreated by the push, profile reopened, 实名认证 tapped. */
    private void approveAndReopen(String verdict) {
        MapActivity before = map.get();
        before.getDrawerLayout().closeDrawers();
        // The old map is drawn frame by frame until it reports its left drawer closed, and only
        // then is the review sent.
        Host.waitFor(() -> {
            before.getWindow().getDecorView().draw(canvas);
            return !before.getDrawerLayout().isDrawerOpen(android.view.Gravity.LEFT);
        });
        Host.tester("test/realname?phone=" + phone + "&" + verdict);
        // The push recreates the map, so the wait is for map.get() to return another instance.
        Host.waitFor(() -> map.get() != before);
        openProfile();
        click(map.get().findViewById(R.id.reall_name));
    }

    private void nick(String value) {
        click(map.get().findViewById(R.id.nickName));
        // Tapping the nickname opens an edit dialog, which is the newest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.content)).setText(value);
        click(d.findViewById(R.id.ok));
    }

    private static void fill(RealNameActivity form, String name, String id) {
        ((EditText) form.findViewById(R.id.rel_name)).setText(name);
        ((EditText) form.findViewById(R.id.idcard)).setText(id);
    }

    private static void pick(Activity form, int button) throws Exception {
        click(form.findViewById(button));
        pick(form);
    }

    /** Answers the image picker the activity started with a small PNG file. */
    private static void pick(Activity host) throws Exception {
        // This takes the pending request off the shadow, so each call answers a different one.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File png = File.createTempFile("picked", ".png", Host.app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 6 bitmap is enough; PNG is lossless, so the quality argument changes
            // nothing.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is matched to the request by its intent and carries the file's Uri as data.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Taps like a user: ButterKnife's shared click debounce is reset (a test that ended mid-click leaves it set). */
    private static void click(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        // Idling the main looper runs the work the click posted, so its effects are visible on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // Peeking leaves the intent in place while polling; getNextStartedActivity then removes
        // it, so successive calls return successive intents.
        Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static StatusBarNotification[] notifications() {
        return ((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    /** The newest notification's title: the manager lists them in no set order. */
    private static String lastNotificationTitle() {
        // The highest id is taken as the newest; with no notifications this gives null, which the
        // equals checks treat as not yet.
        return Arrays.stream(notifications()).max(Comparator.comparingInt(StatusBarNotification::getId))
                .map(n -> n.getNotification().extras.getString(Notification.EXTRA_TITLE)).orElse(null);
    }

    private static Passenger me() {
        // Each call asks the server anew, so it reflects the stored record rather than what the
        // app has cached.
        return X.getApp().app_my_info_aut().blockingFirst().getPassenger_info();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, String message) {
        // Only attached children are searched, so a row that is not laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (message.contentEquals(((TextView) row.findViewById(R.id.message)).getText())) return row;
        }
        // null means no row shows the message yet, which the drawer wait treats as not done.
        return null;
    }
}
