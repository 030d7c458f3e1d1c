/*
 * Tests the wallet screens with a fresh passenger, shaping the account on the test server first:
 * tester top-ups, real-name submission and approval, and binding an Alipay account through the
 * profile update. Each test then calls `refresh` so the app's cached passenger matches the server
 * before a screen opens. From there the tests follow screens through the `ScreenTest` helpers and
 * check texts, toasts and the started activities. Some results are read back from the server's own
 * answers: the ledger, the profile, and, in the expired-coupon test, the server's in-memory
 * accounts reached by reflection.
 */
package xiang.ai.chen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.x.RefreshLayout.IRefreshLayout;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.user.RealNameActivity;
import xiang.ai.chen.activity.wallet.BalanceActivity;
import xiang.ai.chen.activity.wallet.BindAlipayBdActivity;
import xiang.ai.chen.activity.wallet.BindAlipaySfzActivity;
import xiang.ai.chen.activity.wallet.BindAlipaySjhActivity;
import xiang.ai.chen.activity.wallet.BindWeChatSfzActivity;
import xiang.ai.chen.activity.wallet.CouponActivity;
import xiang.ai.chen.activity.wallet.IntegralActivity;
import xiang.ai.chen.activity.wallet.ReflectActivity;
import xiang.ai.chen.activity.wallet.WalletActivity;
import xiang.ai.chen.activity.wallet.WalletDetailActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.activity.wallet.invoice.InvoiceActivity;
import xiang.ai.chen.ww.entry.WalletDetailBean;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.wxapi.WXEntryActivity;

/** The wallet: overview, balance and withdrawal, binding payout accounts, points, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends ScreenTest {
    /**
     * The ID number submitted for the real-name check. The binding tests type it back, and the
     * server's ID-card check compares it ignoring case.
     */
    static final String IDCARD = "330106199001011234";

    /** Real-name check submitted and, when pass, approved by the reviewer. */
    static void realName(String phone, boolean pass) {
        // The submission leaves the check pending (status 1). Without `pass` it stays pending,
        // which `bindingAsksForRealNameFirst` needs in order to reach the result screen.
        assertEquals(1, X.getApp().app_shiming_aut("张三", IDCARD, "zm.png", "fm.png").blockingFirst().getState());
        // The tester review moves the status to approved (2) and queues a push.
        if (pass) Host.tester("test/realname?phone=" + phone + "&pass=1");
    }

    static void bindAlipay(String account) {
        // Every other argument is empty, and the server leaves fields with empty values unchanged,
        // so only the Alipay account is set.
        X.getApp().app_update_aut("", "", "", "", "", "", "", "", "", "", account, "", "").blockingFirst();
    }

    /** The cached passenger refreshed as the drawer does; pushes queued so far dropped. */
    static void refresh() {
        // Stores the passenger fresh from `app_my_info_aut`, including the recounted coupons, in
        // the app's cache, where the wallet screens read it.
        Host.app().saveUser(me());
        // Polling with this device's push client id drains the queued pushes (top-ups, review
        // results), so they do not land in the middle of a screen test.
        Host.tester("push/poll?cid=" + PushManager.getInstance().getClientid(Host.app()));
    }

    @Test
    public void walletOverview() {
        // The 88.5 top-up shows as "88.50元". The 50 points and 2 coupons come with registration.
        Host.tester("test/topup?phone=" + phone + "&amount=88.5");
        bindAlipay("zfb@example.com");
        refresh();
        WalletActivity wallet = start(WalletActivity.class);
        // WeChat was never bound here, so its row shows 未绑定.
        assertEquals("88.50元 50个 2张 zfb@example.com 未绑定", text(wallet, R.id.money_remain) + " " + text(wallet, R.id.jifen) + " "
                + text(wallet, R.id.yhq_count) + " " + text(wallet, R.id.alipayNum) + " " + text(wallet, R.id.weChatnum));
        int[] rows = {R.id.balance, R.id.integral, R.id.coupon, R.id.invoice};
        Class<?>[] screens = {BalanceActivity.class, IntegralActivity.class, CouponActivity.class, InvoiceActivity.class};
        // `rows` and `screens` are paired by index. `started` consumes each intent, so every click
        // is checked against its own start.
        for (int i = 0; i < rows.length; i++) {
            click(wallet, rows[i]).run();
            Host.settle(100);
            started(wallet, screens[i]);
        }
    }

    @Test
    public void bindingAsksForRealNameFirst() {
        // A new passenger has no real-name check yet.
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.ailipay_tab).run();
        // Binding without real name first raises a prompt; accepting it must lead to
        // `RealNameActivity`.
        confirm();
        started(wallet, RealNameActivity.class);

        // Submitted but not reviewed, so the check stays pending.
        realName(phone, false);
        refresh();
        Host.settle(100);
        click(wallet, R.id.wechat_tab).run();
        confirm();
        // With the check pending, the WeChat tab leads to the result screen, and the message
        // arrives in the `CONTENT` extra.
        Intent pending = started(wallet, ApplyReslutActivity.class);
        assertEquals("提交成功\n我们将在1个工作内完成审核", pending.getStringExtra("CONTENT"));
    }

    @Test
    public void balanceLedgerAndWithdraw() {
        // Approved real name and a bound Alipay account, both of which a withdrawal needs.
        realName(phone, true);
        bindAlipay("zfb@example.com");
        Host.tester("test/topup?phone=" + phone + "&amount=100");
        refresh();
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.balance).run();
        BalanceActivity balance = next(wallet, BalanceActivity.class);
        // This screen shows the balance with one decimal ("100.0"), while the wallet shows two
        // decimals and a unit.
        assertEquals("100.0", text(balance, R.id.moneyRemain));

        click(balance, R.id.see_detail).run();
        WalletDetailActivity detail = next(balance, WalletDetailActivity.class);
        // A ledger row reads: kind, a date starting with a four-digit year, and a signed amount
        // with two decimals.
        assertMatches("充值\\|\\d{4}-.*\\|\\+100\\.00元\\|", texts(row(detail.findViewById(R.id.recyclerView), 1, 0)));

        Host.settle(100);
        click(balance, R.id.ok).run();
        ReflectActivity reflect = next(balance, ReflectActivity.class);
        assertEquals("余额100.0元", text(reflect, R.id.all_money));
        type(reflect, R.id.money, "30");
        click(reflect, R.id.ok).run();
        // `confirm` presses the positive button of the confirmation prompt, and the success toast
        // is awaited.
        assertEquals("提现申请已提交，预计1-3个工作日到账", toast(ScreenTest::confirm));
        assertTrue(reflect.isFinishing());
        // Resuming the balance screen reloads it, so it shows 100 - 30 = 70.0.
        back(balance);
        assertEquals("70.0", text(balance, R.id.moneyRemain));
        // The newest ledger entry comes first.
        WalletDetailBean last = X.getApp().app_get_liushui_aut().blockingFirst().getDataList().get(0);
        assertEquals("提现到支付宝 -30.0", last.getDesc() + " " + last.getMoney());
    }

    @Test
    public void withdrawChecks() {
        BalanceActivity balance = start(BalanceActivity.class);
        // With a zero balance the withdraw button is hidden.
        assertEquals(View.GONE, balance.findViewById(R.id.ok).getVisibility());
        balance.finish();

        Host.tester("test/topup?phone=" + phone + "&amount=10");
        refresh();
        balance = start(BalanceActivity.class);
        // With money but no approved real name, withdrawing prompts first and then leads to
        // `RealNameActivity`.
        click(balance, R.id.ok).run();
        confirm();
        started(balance, RealNameActivity.class);

        realName(phone, true);
        refresh();
        ReflectActivity reflect = start(ReflectActivity.class);
        type(reflect, R.id.money, "5");
        // Real name is done, but no Alipay account is bound yet.
        assertEquals("请先去绑定支付宝", toast(click(reflect, R.id.ok)));
        bindAlipay("zfb@example.com");
        refresh();
        type(reflect, R.id.money, "");
        // The settles give the refreshed passenger and the changed text time to reach the screen
        // before the next click.
        Host.settle(100);
        assertEquals("请输入提现金额", toast(click(reflect, R.id.ok)));
        type(reflect, R.id.money, "50");
        Host.settle(100);
        click(reflect, R.id.ok).run();
        // 50 is more than the balance of 10, so the withdrawal is refused after the prompt and the
        // screen stays open.
        assertEquals("提现金额不能超过余额", toast(ScreenTest::confirm));
        assertFalse(reflect.isFinishing());
    }

    @Test
    public void bindAlipayFromTheWallet() {
        realName(phone, true);
        refresh();
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.ailipay_tab).run();
        // Binding takes three screens: the ID check, the SMS code, then the account entry.
        BindAlipaySfzActivity sfz = next(wallet, BindAlipaySfzActivity.class);
        type(sfz, R.id.idcard, IDCARD);
        assertEquals("验证通过", toast(click(sfz, R.id.ok)));
        BindAlipaySjhActivity sjh = next(sfz, BindAlipaySjhActivity.class);
        assertEquals("验证码已发送", toast(click(sjh, R.id.get_code)));
        // `test/sms` returns the latest code sent to the phone within five minutes, found under
        // `dateMap.code`.
        type(sjh, R.id.code, ((Map<?, ?>) Host.tester("test/sms?phone=" + phone).get("dateMap")).get("code").toString());
        assertEquals("验证成功", toast(click(sjh, R.id.next)));
        BindAlipayBdActivity bd = next(sjh, BindAlipayBdActivity.class);
        type(bd, R.id.alipayPhone, "13800001111");
        assertEquals("修改成功", toast(click(bd, R.id.ok)));
        // After success all three binding screens finish, and the last one starts the wallet.
        Host.waitFor(() -> sfz.isFinishing() && sjh.isFinishing() && bd.isFinishing());
        started(bd, WalletActivity.class);
        back(wallet);
        // The wallet now shows the account typed in the last step.
        assertEquals("13800001111", text(wallet, R.id.alipayNum));
    }

    @Test
    public void wrongIdCardOrCodeStops() {
        realName(phone, true);
        refresh();
        BindAlipaySfzActivity sfz = start(BindAlipaySfzActivity.class);
        // Differs from `IDCARD` in the last four digits, so the server's check fails.
        type(sfz, R.id.idcard, "330106199001019999");
        assertEquals("身份证号与实名信息不符", toast(click(sfz, R.id.ok)));
        Host.settle(300);
        // A failed check must start no further screen.
        assertNull(shadowOf(sfz).getNextStartedActivity());
        BindAlipaySjhActivity sjh = start(BindAlipaySjhActivity.class);
        type(sjh, R.id.code, "123");
        // Three digits are turned down on the screen itself, with no server call.
        assertEquals("请输入正确的验证码!", toast(click(sjh, R.id.next)));
        type(sjh, R.id.code, "1234");
        Host.settle(100);
        // Four digits reach the server, which has no code sent to this phone and so refuses.
        assertEquals("验证码错误或已过期", toast(click(sjh, R.id.next)));
        assertNull(shadowOf(sjh).getNextStartedActivity());
    }

    /** WeChat's part: its answer to the sign-in, sent to the app as WeChat sends it (the SDK's channel). */
    void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "xiang.ai.chen";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = Host.app().getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Cleared, so the wait at the end sees only the toast caused by this answer.
        ShadowToast.reset();
        MMessageActV2.send(Host.app(), answer);
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull(Host.app().getPackageManager().resolveActivity(intent, 0));
        start(WXEntryActivity.class, intent);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void bindWeChat() {
        realName(phone, true);
        Host.tester("test/topup?phone=" + phone + "&amount=20");
        refresh();
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.wechat_tab).run();
        BindWeChatSfzActivity sfz = next(wallet, BindWeChatSfzActivity.class);
        // An empty ID number is refused before any check.
        assertEquals("请输入身份证号", toast(click(sfz, R.id.ok)));
        type(sfz, R.id.idcard, IDCARD);
        Host.settle(100);
        // After the check passes, the screen goes on toward WeChat. Since WeChat is not installed
        // here, it ends with "请安装微信客户端", and `showedToast` confirms the pass toast came first.
        toast(click(sfz, R.id.ok));
        Host.waitFor(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("验证通过"));

        // A cancelled sign-in and an empty code both fail. The server refuses the empty code, so
        // the profile keeps an empty WeChat id and the screen stays open.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "");
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", me().getWeixin());
        assertFalse(sfz.isFinishing());

        // The server derives a hex account id from the code. The nickname is "微信用户" plus the last
        // four characters of that id, hence the regex.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Host.waitFor(sfz::isFinishing);
        started(sfz, WalletActivity.class);
        back(wallet);
        assertMatches("微信用户[0-9a-f]{4}", text(wallet, R.id.weChatnum));

        ReflectActivity reflect = start(ReflectActivity.class);
        // The WeChat tab makes WeChat the payout target, which the ledger text below confirms.
        click(reflect, R.id.wechat_tab).run();
        type(reflect, R.id.money, "20");
        click(reflect, R.id.ok).run();
        assertEquals("提现申请已提交，预计1-3个工作日到账", toast(ScreenTest::confirm));
        WalletDetailBean last = X.getApp().app_get_liushui_aut().blockingFirst().getDataList().get(0);
        assertEquals("提现到微信 -20.0", last.getDesc() + " " + last.getMoney());
    }

    @Test
    public void pointsHistory() {
        Host.tester("test/topup?phone=" + phone + "&amount=100");
        // The trip is paid from the top-up above and earns points.
        InvoiceJobsTest.paidOrder(30.2727, 120.163);
        refresh();
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.integral).run();
        IntegralActivity points = next(wallet, IntegralActivity.class);
        RecyclerView list = points.findViewById(R.id.recyclerView);
        // Trip points are listed first and the registration gift of 50 second.
        assertMatches("行程消费\\|\\d{4}-.*\\|\\+\\d+\\|", texts(row(list, 2, 0)));
        assertMatches("注册赠送\\|\\d{4}-.*\\|\\+50\\|", texts(row(list, 2, 1)));
    }

    @Test
    public void couponsBrowse() {
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.coupon).run();
        CouponActivity coupons = next(wallet, CouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // Row texts for each coupon kind: the amount or discount parts, the name, and the end
        // date.
        assertMatches("5\\|元\\|新人立减5元\\|至\\d{4}-\\d\\d-\\d\\d\\|", texts(row(list, 2, 0)));
        assertMatches("8\\|5折\\|新人8.5折券\\|至\\d{4}-\\d\\d-\\d\\d\\|", texts(row(list, 2, 1)));
        // Opened from the wallet, without the `SELECT_YHQ_ID` extra, tapping a coupon must leave
        // the screen open.
        row(list, 2, 0).performClick();
        Host.settle(300);
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void anExpiredCouponIsNotPicked() throws Exception {
        CouponActivity coupons = start(CouponActivity.class, new Intent(Host.app(), CouponActivity.class).putExtra("SELECT_YHQ_ID", "-1")).get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        row(list, 2, 0);
        // Reaches into the server's in-memory accounts by reflection and moves the first coupon's
        // end date into the past.
        Object passenger = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("server.Accounts"), "BY_PHONE").get(phone);
        ReflectionHelpers.setField(ReflectionHelpers.<List<?>>getField(passenger, "coupons").get(0), "yhq_end_time", "2000-01-01");
        ((IRefreshLayout) coupons.findViewById(R.id.xRefreshLayout)).start();
        // Waits until the first row is drawn with the background for an unusable coupon.
        Host.waitFor(() -> shadowOf(row(list, 2, 0).findViewById(R.id.container).getBackground()).getCreatedFromResId() == R.mipmap.icon_yhq_bg_un);
        // Tapping the expired coupon must not finish the screen, so nothing is handed back.
        row(list, 2, 0).performClick();
        assertFalse(coupons.isFinishing());
    }
}
