/*
 * End-to-end account tests run under Robolectric against the local server. Each test builds real
 * activities, types into their fields, presses their buttons and follows the intents they start
 * into the next screen. It then checks toasts, the app's saved token and passenger, and the
 * server's own state through X.getApp calls. Refusal tests check that bad input shows its toast
 * and starts nothing. Every activity built is kept in built and torn down after the test.
 */
package xiang.ai.chen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xiang.ai.chen.Host.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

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

import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.setting.SettingActivity;
import xiang.ai.chen.activity.setting.account.AccountSafeActivity;
import xiang.ai.chen.activity.setting.account.CancalAccountActivity;
import xiang.ai.chen.activity.setting.account.CancalAccountNoticActivity;
import xiang.ai.chen.activity.setting.account.ChangePhoneActivity;
import xiang.ai.chen.activity.setting.account.VerificationPhoneActivity;
import xiang.ai.chen.activity.user.ChangePassFirstActivity;
import xiang.ai.chen.activity.user.ChangePassNextActivity;
import xiang.ai.chen.activity.user.ForgetCodeActivity;
import xiang.ai.chen.activity.user.ForgetPassActivity;
import xiang.ai.chen.activity.user.LoginActivity;
import xiang.ai.chen.activity.user.RegistCodeActivity;
import xiang.ai.chen.activity.user.RegistPassActivity;
import xiang.ai.chen.ww.http.X;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Counter that, together with the clock, keeps the numbers from freePhone distinct.
     */
    private static int phones;
    /**
     * Controllers of every activity a test opens, torn down in destroy.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        Host.setUp();
    }

    @After
    public void destroy() {
        // Runs pause, stop and destroy in lifecycle order, so no activity stays registered on
        // EventBus into the next test.
        for (ActivityController<?> c : built) c.pause().stop().destroy();
    }

    @Test
    public void registerWithSmsCode() {
        String phone = freePhone();
        // next presses to_regist on the login screen, waits for the started intent and builds its
        // target, so code is the registration screen made from that very intent.
        Activity code = next(open(LoginActivity.class), R.id.to_regist, RegistCodeActivity.class);
        type(code, R.id.phonenum, phone);
        click(code, R.id.get_code);
        toast("验证码已发送");
        // The button is disabled right after the code was sent.
        assertFalse(code.findViewById(R.id.get_code).isEnabled());
        type(code, R.id.code, sms(phone));
        Activity pass = next(code, R.id.next, RegistPassActivity.class);
        // The number reaches the password screen as an intent extra.
        assertEquals(phone, pass.getIntent().getStringExtra(RegistPassActivity.PHONE_NUM));
        type(pass, R.id.password, "abc123");
        Intent map = started(pass, R.id.ok, MapActivity.class);
        // Both flags must be set, so the map starts in a fresh task with the sign-up screens
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, map.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(phone, Host.app().getPassenger().getPhonenum());
        // Also checked on the server: the saved token identifies this passenger, and the chosen
        // password logs in.
        assertEquals(phone, X.getApp().app_my_info_aut().blockingFirst().getPassenger_info().getPhonenum());
        assertEquals(1, X.getApp().app_login(phone, "abc123").blockingFirst().getState());
    }

    @Test
    public void logIn() {
        // A registered passenger whose token and user were cleared locally, as if logged out.
        String phone = loggedOut();
        Activity login = open(LoginActivity.class);
        type(login, R.id.phonenum, phone);
        type(login, R.id.password, Host.PASSWORD);
        started(login, R.id.login, MapActivity.class);
        assertEquals(phone, Host.app().getPassenger().getPhonenum());
        assertEquals(phone, X.getApp().app_my_info_aut().blockingFirst().getPassenger_info().getPhonenum());
    }

    @Test
    public void resetForgottenPassword() {
        String phone = loggedOut();
        Activity code = next(open(LoginActivity.class), R.id.forget_pass, ForgetCodeActivity.class);
        type(code, R.id.phonenum, phone);
        click(code, R.id.get_code);
        // Waits for the disabled button, not a toast, as the sign that the code request went
        // through.
        waitFor(() -> !code.findViewById(R.id.get_code).isEnabled());
        type(code, R.id.code, sms(phone));
        Activity pass = next(code, R.id.next, ForgetPassActivity.class);
        type(pass, R.id.password, "newpass1");
        started(pass, R.id.ok, LoginActivity.class);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, X.getApp().app_login(phone, "newpass1").blockingFirst().getState());
        // The old password is refused, so the reset really replaced it.
        assertEquals("密码错误", X.getApp().app_login(phone, Host.PASSWORD).blockingFirst().getMsg());
    }

    @Test
    public void changePassword() {
        String phone = Host.newPassenger();
        Activity first = next(open(AccountSafeActivity.class), R.id.password_set, ChangePassFirstActivity.class);
        // Masked number: the first three digits, four stars, then everything from index 7;
        // 13912345001 shows as 139****5001.
        assertEquals("设置密码需先验证手机号" + phone.substring(0, 3) + "****" + phone.substring(7), text(first, R.id.phone_top));
        click(first, R.id.get_code);
        waitFor(() -> !first.findViewById(R.id.get_code).isEnabled());
        type(first, R.id.code, sms(phone));
        Activity nextStep = next(first, R.id.next, ChangePassNextActivity.class);
        type(nextStep, R.id.password, "changed1");
        started(nextStep, R.id.ok, AccountSafeActivity.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, X.getApp().app_login(phone, "changed1").blockingFirst().getState());
    }

    @Test
    public void changePhoneNumber() {
        String phone = Host.newPassenger(), newPhone = freePhone();
        Activity change = next(open(AccountSafeActivity.class), R.id.phone_tab, ChangePhoneActivity.class);
        assertEquals("当前手机号为" + phone, text(change, R.id.now_num));
        click(change, R.id.get_code);
        toast("验证码已发送");
        type(change, R.id.code, sms(phone));
        Activity verify = next(change, R.id.ok, VerificationPhoneActivity.class);
        type(verify, R.id.phonenum, newPhone);
        // Without this reset, the next toast check would pass at once on the identical toast
        // already shown above.
        ShadowToast.reset();
        click(verify, R.id.get_code);
        toast("验证码已发送");
        type(verify, R.id.code, sms(newPhone));
        started(verify, R.id.ok, AccountSafeActivity.class);
        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(newPhone, Host.app().getPassenger().getPhonenum());
        // The new number logs in with the same password, and the old number is no longer
        // registered.
        assertEquals(1, X.getApp().app_login(newPhone, Host.PASSWORD).blockingFirst().getState());
        assertEquals("该手机号未注册", X.getApp().app_login(phone, Host.PASSWORD).blockingFirst().getMsg());
    }

    @Test
    public void deleteAccount() {
        String phone = Host.newPassenger();
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        MapActivity map = open(MapActivity.class);
        // The drawer is opened without animation; the end of the test checks that deleting the
        // account closes it.
        map.getDrawerLayout().openDrawer(Gravity.LEFT, false);
        Activity notice = next(open(AccountSafeActivity.class), R.id.cancel_tab, CancalAccountNoticActivity.class);
        assertEquals("将" + masked + "所绑定的帐号注销", text(notice, R.id.now_num));
        click(notice, R.id.ok);
        // confirm presses the notice dialog's positive button and returns the started intent,
        // which then opens the cancel screen.
        Activity cancel = open(CancalAccountActivity.class, confirm(notice));
        assertEquals("注销帐号需先验证手机号" + masked, text(cancel, R.id.now_num));
        click(cancel, R.id.get_code);
        toast("验证码已发送");
        type(cancel, R.id.code, sms(phone));
        click(cancel, R.id.ok);
        // Confirming the second dialog starts the login screen first; the next started intent is
        // the map.
        assertEquals(LoginActivity.class.getName(), confirm(cancel).getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), started(cancel).getComponent().getClassName());
        toast("账号已注销");
        // A 1-pixel canvas is enough. Drawing the decor view each round runs computeScroll, which
        // steps the drawer's close animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            map.getWindow().getDecorView().draw(canvas);
            return !map.getDrawerLayout().isDrawerOpen(Gravity.LEFT);
        });
        // The local session is cleared: empty token and no passenger.
        assertEquals("", Host.app().getToken());
        assertNull(Host.app().getPassenger());
        assertEquals("该手机号未注册", X.getApp().app_login(phone, Host.PASSWORD).blockingFirst().getMsg());
    }

    @Test
    public void accountAndSecurityMenu() {
        String phone = Host.newPassenger();
        Activity safe = next(open(SettingActivity.class), R.id.safe, AccountSafeActivity.class);
        assertEquals(phone, text(safe, R.id.phonenum));
        // started takes the next started intent each time, so each button is checked against its
        // own target.
        started(safe, R.id.password_set, ChangePassFirstActivity.class);
        started(safe, R.id.phone_tab, ChangePhoneActivity.class);
        started(safe, R.id.cancel_tab, CancalAccountNoticActivity.class);
    }

    @Test
    public void logOut() {
        Host.newPassenger();
        String token = Host.app().getToken();
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.logout);
        assertEquals(MapActivity.class.getName(), confirm(setting).getComponent().getClassName());
        toast("已退出登录");
        assertEquals("", Host.app().getToken());
        assertNull(Host.app().getPassenger());
        // Puts the old token back to show that the server also rejects it: state -1 means the
        // session ended there too.
        Host.app().saveToken(token);
        assertEquals(-1, X.getApp().app_my_info_aut().blockingFirst().getState());
    }

    @Test
    public void registerRefusesTakenNumberWrongCodeAndShortPassword() {
        Activity code = open(RegistCodeActivity.class);
        // A number that newPassenger has just registered.
        type(code, R.id.phonenum, Host.newPassenger());
        click(code, R.id.get_code);
        toast("该手机号已注册");
        String phone = freePhone();
        type(code, R.id.phonenum, phone);
        click(code, R.id.get_code);
        toast("验证码已发送");
        // wrong returns a code that differs from the real one.
        type(code, R.id.code, wrong(sms(phone)));
        refused(code, R.id.next, "验证码错误或已过期");
        Intent intent = new Intent(Host.app(), RegistPassActivity.class).putExtra(RegistPassActivity.PHONE_NUM, phone);
        Activity pass = open(RegistPassActivity.class, intent);
        type(pass, R.id.password, "12345");
        refused(pass, R.id.ok, "请输入合适的密码!");
        // After the failed code check the number is still unverified, so the server refuses the
        // password step.
        assertEquals("请先验证手机号", X.getApp().app_regist_next(phone, "123456").blockingFirst().getMsg());
    }

    @Test
    public void registerGoesOnWhenTheNumberHasAChatAccount() throws Exception {
        String phone = freePhone();
        // After the chat account is made, the sign-up below must still reach the map.
        EMClient.getInstance().createAccount("p" + phone, "x"); // left by an earlier account of this number
        X.getApp().app_msg_regist(phone).blockingFirst();
        X.getApp().app_regist_first(phone, sms(phone)).blockingFirst();
        Activity pass = open(RegistPassActivity.class, new Intent(Host.app(), RegistPassActivity.class).putExtra(RegistPassActivity.PHONE_NUM, phone));
        type(pass, R.id.password, "abc123");
        started(pass, R.id.ok, MapActivity.class);
    }

    @Test
    public void logInRefusesWrongPassword() {
        String phone = loggedOut();
        Activity login = open(LoginActivity.class);
        type(login, R.id.phonenum, phone);
        type(login, R.id.password, "wrong1");
        refused(login, R.id.login, "密码错误");
        // A refused login leaves the token empty.
        assertEquals("", Host.app().getToken());
    }

    @Test
    public void forgotPasswordRefusesUnknownNumber() {
        Activity code = open(ForgetCodeActivity.class);
        type(code, R.id.phonenum, freePhone());
        click(code, R.id.get_code);
        toast("该手机号未注册");
        // For an unknown number the button stays enabled.
        assertTrue(code.findViewById(R.id.get_code).isEnabled());
    }

    @Test
    public void changePasswordRefusesWrongCodeAndUnverifiedReset() {
        String phone = Host.newPassenger();
        // The server refuses a reset made before any code check.
        assertEquals("请先验证手机号", X.getApp().app_reset_pass_aut("changed1").blockingFirst().getMsg());
        Activity first = open(ChangePassFirstActivity.class);
        click(first, R.id.get_code);
        waitFor(() -> !first.findViewById(R.id.get_code).isEnabled());
        type(first, R.id.code, wrong(sms(phone)));
        refused(first, R.id.next, "验证码错误或已过期");
    }

    @Test
    public void changePhoneRefusesTakenNumberAndWrongCode() {
        String taken = Host.newPassenger(), phone = Host.newPassenger(), newPhone = freePhone();
        Activity verify = open(VerificationPhoneActivity.class);
        type(verify, R.id.phonenum, taken);
        click(verify, R.id.get_code);
        toast("该手机号已注册");
        type(verify, R.id.phonenum, newPhone);
        click(verify, R.id.get_code);
        toast("验证码已发送");
        type(verify, R.id.code, wrong(sms(newPhone)));
        refused(verify, R.id.ok, "验证码错误或已过期");
        // After both refusals the account keeps its old number.
        assertEquals(phone, X.getApp().app_my_info_aut().blockingFirst().getPassenger_info().getPhonenum());
    }

    @Test
    public void changePhoneSubmitsTheNumberItChecked() {
        Host.newPassenger();
        String newPhone = freePhone();
        Activity verify = open(VerificationPhoneActivity.class);
        type(verify, R.id.phonenum, newPhone);
        click(verify, R.id.get_code);
        toast("验证码已发送");
        type(verify, R.id.code, sms(newPhone));
        click(verify, R.id.ok);
        // The new number is typed after ok is pressed. The started screen and the saved number
        // must still show newPhone, the number whose code was checked.
        type(verify, R.id.phonenum, freePhone()); // edited while the code is checked
        assertEquals(AccountSafeActivity.class.getName(), started(verify).getComponent().getClassName());
        assertEquals(newPhone, Host.app().getPassenger().getPhonenum());
    }

    @Test
    public void deleteAccountRefusesWrongCodeAndKeepsAccountOnCancel() {
        String phone = Host.newPassenger();
        Activity notice = open(CancalAccountNoticActivity.class);
        click(notice, R.id.ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(notice).getNextStartedActivity());
        Activity cancel = open(CancalAccountActivity.class);
        click(cancel, R.id.get_code);
        toast("验证码已发送");
        type(cancel, R.id.code, wrong(sms(phone)));
        click(cancel, R.id.ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("验证码错误或已过期");
        assertNull(shadowOf(cancel).getNextStartedActivity());
        // The account still logs in with its old password.
        assertEquals(1, X.getApp().app_login(phone, Host.PASSWORD).blockingFirst().getState());
    }

    @Test
    public void logOutCancelledKeepsTheSession() {
        Host.newPassenger();
        Activity setting = open(SettingActivity.class);
        click(setting, R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives the looper 300 ms in case the cancel posts anything late.
        Host.settle(300);
        assertNull(shadowOf(setting).getNextStartedActivity());
        // The token still works on the server.
        assertEquals(1, X.getApp().app_my_info_aut().blockingFirst().getState());
    }

    private static String wrong(String code) {
        // Any code other than the real one: 0000, or 1111 when the real code is 0000.
        return code.equals("0000") ? "1111" : "0000";
    }

    /** Pressing button shows the toast and opens no screen. */
    private static void refused(Activity a, int button, String toast) {
        ShadowToast.reset();
        click(a, button);
        toast(toast);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static String freePhone() {
        // Same scheme as Host.newPassenger but with prefix 136, so the two never produce the same
        // number. For example, 12345 and counter 2 give 13612345002.
        return String.format("136%08d", (System.currentTimeMillis() % 100000) * 1000 + ++phones);
    }

    private static String loggedOut() {
        String phone = Host.newPassenger();
        // A local logout only; the server session is left as it is.
        Host.app().saveToken("");
        Host.app().saveUser(null);
        return phone;
    }

    private <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(Host.app(), cls));
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup runs the full start-up through visible, and the controller is kept for destroy.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c.get();
    }

    private static Intent started(Activity from, int button, Class<? extends Activity> to) {
        click(from, button);
        Intent intent = started(from);
        // Class names are compared because the intent holds a component, not a class.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent started(Activity from) {
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call reads the next one;
        // the array lets the lambda keep it.
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    private <A extends Activity> A next(Activity from, int button, Class<A> to) {
        // The target is opened from the very intent the source started, so its extras arrive just
        // as they would in the app.
        return open(to, started(from, button, to));
    }

    /** Presses the positive button of the dialog on top; returns the activity it starts. */
    private static Intent confirm(Activity from) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog is showing, instead of clicking a stale one.
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return started(from);
    }

    private static void toast(String text) {
        // Looks only at the latest toast, so an earlier identical toast satisfies it at once;
        // hence ShadowToast.reset before a repeat.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String sms(String phone) {
        // Reads the code the server issued for this number from the tester endpoint.
        return ((Map<?, ?>) Host.tester("test/sms?phone=" + phone).get("dateMap")).get("code").toString();
    }

    /**
     * Sets the text directly, which fires text watchers as typing would, but without focus or key
     * events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously; any network reply arrives later and is
        // picked up through waitFor.
        a.findViewById(id).performClick();
    }
}
