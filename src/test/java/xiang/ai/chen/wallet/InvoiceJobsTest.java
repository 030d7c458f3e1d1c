/*
 * Books, drives and pays real trips, then follows the invoice screens of the logged-in passenger
 * the way a user would. `paidOrder` goes through the app's own HTTP client and the tester
 * endpoints, so every order it returns is paid and can be invoiced. The screens are opened through
 * the `ScreenTest` helpers: wallet, then invoice list, then form, then result. The first test
 * checks the list rows, the total and a successful request. The second checks the guard toasts.
 * The third stops the server before the area picker opens and checks that it neither crashes nor
 * shows a dialog until the area list can load.
 */
package xiang.ai.chen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;
import xiang.ai.chen.Host;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.wallet.WalletActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.activity.wallet.invoice.InvoiceActivity;
import xiang.ai.chen.activity.wallet.invoice.OpenInvoiceActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/** Asking for an invoice on paid trips. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest extends ScreenTest {

    /** A trip from 杭州市人民政府 to lat,lng: placed, driven by the tester driver, paid from the balance. */
    static Order paidOrder(double lat, double lng) {
        // The pickup is always the same place, so every row shows the same start, and the row
        // regex in `invoiceRequest` relies on that. The destination coordinates are turned into
        // strings by concatenation.
        Dto<Order> placed = X.getApp().app_add_order_aut("30.2467", "120.2104", "杭州市人民政府", "" + lat, "" + lng, "终点",
                "330100", "-1", "0", "", "").blockingFirst();
        // The map value is turned into text by concatenation, because the tester and order calls
        // below take the id inside a string.
        String id = "" + placed.getDateMap().get("order_id");
        // The driver steps must run in this order, accept then start then end, and each must
        // answer state 1.0; the state is compared as a double.
        for (String step : new String[]{"accept", "start", "end"}) {
            assertEquals(step, 1.0, Host.tester("driver/" + step + "?order_id=" + id).get("state"));
        }
        // Paying takes money from the balance, so each test tops up the passenger before calling
        // this. A state other than 1 fails with the server's message as the assertion text.
        Dto<?> paid = X.getApp().app_user_pay_aut("-1", id).blockingFirst();
        assertEquals(paid.getMsg(), 1, paid.getState());
        // The first entry of the detail list carries the final fee, which the tests add up.
        return X.getApp().app_orders_detail_aut(id).blockingFirst().getDataList().get(0);
    }

    private static void fill(OpenInvoiceActivity open) {
        type(open, R.id.company, "某某科技有限公司");
        type(open, R.id.receive_name, "张三");
        type(open, R.id.receive_phone, "13800001111");
        type(open, R.id.receive_detail_address, "文三路100号");
    }

    @Test
    public void invoiceRequest() {
        Host.tester("test/topup?phone=" + phone + "&amount=9000");
        // Two orders give the list two rows. Their final fees, summed and formatted to two places
        // (for example 23.5 + 18 gives "41.50"), must equal the total shown after everything is
        // selected.
        double total = paidOrder(39.9042, 116.4074).getOrder_total_fee_final() + paidOrder(30.2727, 120.163).getOrder_total_fee_final();
        String sum = String.format("%.2f", total);
        // Refreshes the cached passenger and drops the pushes queued while the orders ran, so none
        // arrive during the screen steps.
        WalletJobsTest.refresh();
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.invoice).run();
        InvoiceActivity invoice = next(wallet, InvoiceActivity.class);
        RecyclerView list = invoice.findViewById(R.id.recyclerView);
        // The first row reads: a month header, an empty text, the trip time, the fixed start, the
        // destination, and the fee.
        String first = "\\d\\d月\\|\\|\\d\\d月\\d\\d日 \\d\\d:\\d\\d\\|杭州市人民政府\\|终点\\|[\\d.]+\\|";
        assertMatches(first, texts(row(list, 2, 0)));
        ((View) invoice.findViewById(R.id.toall_money).getParent()).findViewById(R.id.alipay_checkbox).performClick();
        assertEquals(sum, text(invoice, R.id.toall_money));
        Host.settle(100);
        // After settling, the first row must still render the same way, so selecting everything
        // must not reset or reorder the list.
        assertMatches(first, texts(row(list, 2, 0)));
        click(invoice, R.id.next).run();

        OpenInvoiceActivity open = next(invoice, OpenInvoiceActivity.class);
        assertEquals(sum, text(open, R.id.total_money));
        fill(open);
        click(open, R.id.seleced_city).run();
        // Picks the first province, the first city and the third district, which must read back as
        // the text asserted below.
        pick(0, 0, 2);
        assertEquals("浙江省杭州市西湖区", text(open, R.id.city_name));
        assertEquals("申请成功", toast(click(open, R.id.ok)));
        ApplyReslutActivity done = next(open, ApplyReslutActivity.class);
        assertEquals("提交成功\n我们将尽快为您处理", text(done, R.id.content));
        // Once the request is made, the server has no orders left without an invoice, so both
        // orders were taken.
        assertTrue(X.getApp().app_orders_nofapiao_list_aut("0", "30").blockingFirst().getDataList().isEmpty());
    }

    @Test
    public void needsAnOrderOf1000AndAnArea() {
        // A top-up of 100 pays for one trip, whose fee stays below the 1000 the list screen
        // demands.
        Host.tester("test/topup?phone=" + phone + "&amount=100");
        Order order = paidOrder(30.2727, 120.163);
        WalletJobsTest.refresh();
        InvoiceActivity invoice = start(InvoiceActivity.class);
        RecyclerView list = invoice.findViewById(R.id.recyclerView);
        // Waits for the single row, so that the click below really finds a list with nothing
        // selected.
        row(list, 1, 0);
        assertEquals("请选择开票订单", toast(click(invoice, R.id.next)));
        row(list, 1, 0).findViewById(R.id.alipay_checkbox).performClick();
        Host.settle(100);
        assertEquals("满1000才能开发票", toast(click(invoice, R.id.next)));

        // The form is opened directly with extras because the list refuses totals under 1000.
        // `IDS` holds the order id followed by "#".
        Intent intent = new Intent(Host.app(), OpenInvoiceActivity.class)
                .putExtra(OpenInvoiceActivity.TOTALMONEY, "1000.00").putExtra(OpenInvoiceActivity.IDS, order.getOrder_id() + "#");
        OpenInvoiceActivity open = start(OpenInvoiceActivity.class, intent).get();
        fill(open);
        // Every other field is filled but no area was picked, so the submission must stop on the
        // area.
        assertEquals("请选择收货地址", toast(click(open, R.id.ok)));
    }

    @Test
    public void areaPickerWaitsForTheAreaList() {
        List<Throwable> crashes = new ArrayList<>();
        // Collects exceptions from any thread, so that a crash while the picker waits shows up in
        // the list instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // With the server down the area list cannot load. The `finally` brings the server back
        // through `Host.setUp` even when the start or click throws.
        ReplacementServer.stop();
        OpenInvoiceActivity open;
        try {
            open = start(OpenInvoiceActivity.class);
            click(open, R.id.seleced_city).run();
            Host.settle(300);
        } finally {
            Host.setUp();
        }
        assertEquals(List.of(), crashes);
        assertNull(dialog());
        // With the server back, there is one click and a settle before the click that is expected
        // to put the picker on top.
        click(open, R.id.seleced_city).run();
        Host.settle(300);
        click(open, R.id.seleced_city).run();
        pick(0, 0, 2);
        assertEquals("浙江省杭州市西湖区", text(open, R.id.city_name));
    }
}
