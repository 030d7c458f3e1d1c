/*
 * Lists orders that have no invoice, page by page, and keeps the user's picks in ids with their
 * summed amount in moneys. Rows report single picks through addIds, and the select-all checkbox
 * replaces the whole selection through onCheckedChanged. onRefreshed clears both and unticks
 * select-all. The next button refuses an empty pick or a total under 1000; otherwise it passes the
 * total as a two-decimal string and the ids joined with '#' to OpenInvoiceActivity. A list refresh
 * is started on every resume.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.click.BackClick;
import com.example.x.util.Util;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseListActivity;
import xiang.ai.chen.ww.adapter.InvoiceAdapter;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

public class InvoiceActivity extends BaseListActivity<Order> implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;

    /**
     * Assigned in initView before super.initView runs; initAdapter returns this field, so it is
     * null until then.
     */
    private InvoiceAdapter adapter;

    @Override
    protected int getLayooutid() {
        return R.layout.act_invoice;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected IRefreshLayout initIRefreshLayout() {
        return xRefreshLayout;
    }

    @Override
    protected BaseAdapter<Order> initAdapter() {
        return adapter;
    }

    @Override
    protected Observable<Dto<Order>> provideDatas(int page) {
        return X.getApp().app_orders_nofapiao_list_aut("" + page, COUNT);
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected void initListener() {
        alipayCheckbox.setOnCheckedChangeListener(this);
    }

    @BindView(R.id.toall_money)
    TextView toallMoney;//待开发票总金额
    @BindView(R.id.alipay_checkbox)
    CheckBox alipayCheckbox;

    /**
     * Running sum of getOrder_total_fee_final over the orders in ids; addIds adjusts it and
     * onCheckedChanged rebuilds it.
     */
    private double moneys;
    private List<String> ids = new ArrayList<>();//选择的订单的IDs


    @Override
    protected void initView() {
        adapter = new InvoiceAdapter();
        super.initView();

        setTitle("开发票");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        getRightTitleText("开发票说明", v -> {
            getWebIntroduce("pc.summary.passenger.bill", "开发票说明");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        xRefreshLayout.start();
    }

    @OnClick({R.id.next})
    public void OnCick(View view) {
        if (view.getId() == R.id.next) {
            if (ids.size() == 0) {
                ToastUtils.showShort("请选择开票订单");
                return;
            }

            // The check uses the summed total. Picks of 600 and 500 give 1100 and pass; 600 alone
            // is refused.
            if (moneys < 1000) {
                ToastUtils.showShort("满1000才能开发票");
                return;
            }

            Bundle bundle = new Bundle();

            // Always two decimals with at least one integer digit, so 1234.5 becomes "1234.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            bundle.putString(OpenInvoiceActivity.TOTALMONEY, df.format(moneys));


            StringBuffer buffer = new StringBuffer();
            // Every id is followed by '#', so ids a and b give "a#b#", trailing separator
            // included.
            for (String s : ids) {
                buffer.append(s + "#");
            }

            bundle.putString(OpenInvoiceActivity.IDS, buffer.toString());

            startActivity(OpenInvoiceActivity.class, bundle);


        }


    }

    //添加选中订单
    public void addIds(String id, double money, boolean isChoose) {
        // ids behaves as a set: repeating a pick or unpick of the same id changes nothing, so an
        // amount is never added or subtracted twice.
        if (isChoose) {
            if (!ids.contains(id)) {
                ids.add(id);
                moneys += money;
            }
        } else {
            if (ids.contains(id)) {
                ids.remove(id);
                moneys -= money;

            }
            // Unticking any row also unticks select-all. The listener is detached first so
            // setChecked(false) does not fire onCheckedChanged and wipe the remaining picks.
            if (alipayCheckbox.isChecked()) {
                alipayCheckbox.setOnCheckedChangeListener(null);
                alipayCheckbox.setChecked(false);
                alipayCheckbox.setOnCheckedChangeListener(this);
            }
        }


        toallMoney.setText(Util.formatMoney("" + moneys, 2));

        StringBuffer buffer = new StringBuffer();
        for (String s :ids){
            buffer.append(s+"\n");
        }
        LogUtils.e(buffer.toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all rebuilds ids and moneys from scratch over the loaded list, so earlier single
        // picks are not counted twice.
        if (isChecked) {
            ids.clear();
            moneys = 0;
            for (Order beanProperty : adapter.getList()) {
                ids.add(beanProperty.getOrder_id());
                moneys += beanProperty.getOrder_total_fee_final();
                beanProperty.setChecked(true);
            }
        } else {
            for (Order beanProperty : adapter.getList()) {
                beanProperty.setChecked(false);
            }

            ids.clear();
            moneys = 0;
        }
        toallMoney.setText(Util.formatMoney("" + moneys, 2));
        // Row checkmarks follow each Order's checked flag, so the whole list is redrawn after the
        // flags flip.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onRefreshed() {
        super.onRefreshed();
        ids.clear();
        moneys = 0;
        toallMoney.setText(Util.formatMoney("" + moneys, 2));
        // The listener is still attached, so if the box was ticked this fires onCheckedChanged,
        // which also unchecks every loaded order.
        alipayCheckbox.setChecked(false);
    }
}
