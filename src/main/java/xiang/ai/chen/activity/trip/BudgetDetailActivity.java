/*
 * Shows the fee breakdown for a trip from a SuggestPrice passed in the intent. The total goes in
 * the header, followed by one row for each fee that is present and non-zero. Each row's label
 * includes the matching configured quantity or rate. The list is static: refresh and load-more are
 * both turned off, and it is filled once from initDate.
 */
package xiang.ai.chen.activity.trip;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.click.BackClick;
import com.example.x.util.Util;
import com.example.x.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.adapter.PaymentDetailAdapter;
import xiang.ai.chen.ww.entry.PaymentDetail;
import xiang.ai.chen.ww.entry.SuggestPrice;

public class BudgetDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;
    @BindView(R.id.toall_money)
    TextView toallMoney;
    /**
     * Filled only once, by showInfo.
     */
    private BaseAdapter<PaymentDetail> adapter;
    /**
     * Intent key callers must use; its value must be a Serializable SuggestPrice.
     */
    public final static String SUGGEST_PRICE_BEAN = "SUGGEST_PRICE_BEAN";

    @Override
    protected void initView() {
        setTitle("流水明细");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        ViewUtil.initRecyclerView(this, recyclerView, true);
        adapter = new PaymentDetailAdapter();
        recyclerView.setAdapter(adapter);
        // Both gestures are off because the data comes from the intent, not from a request.
        xRefreshLayout.setLoadMoreEnable(false);
        xRefreshLayout.setRefreshEnable(false);
    }

    private void showInfo(SuggestPrice bean) {
        toallMoney.setText(Util.formatMoney("" + bean.getOrder_total_fee_final(), 2));
        List<PaymentDetail> list = new ArrayList<>();
        // Each fee row is added only when its value is present and not exactly 0.0. For example, a
        // start fee of 8 with a mileage fee of 0 yields a start-fee row and no mileage row. The
        // order of these checks fixes the row order.
        if ( EmptyUtils.isNotEmpty(bean.getOrder_qibu_fee()) && 0.0 != bean.getOrder_qibu_fee().doubleValue() ) {
            // The start-fee distance is shown raw, while the other quantities go through
            // formatMoney with two decimals.
            list.add(new PaymentDetail("起步费(" + bean.getConfig_qibu() + "公里)",
                    Util.formatMoney("" + bean.getOrder_qibu_fee(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_licheng_fee_final()) && 0.0 != bean.getOrder_licheng_fee_final().doubleValue() ){
            list.add(new PaymentDetail("里程费(" +
                    Util.formatMoney("" + bean.getConfig_licheng(), 2) + "公里)",
                    Util.formatMoney("" + bean.getOrder_licheng_fee_final(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_shichang_fee()) && 0.0 != bean.getOrder_shichang_fee().doubleValue() ) {
            list.add(new PaymentDetail("时长费(" + Util.formatMoney("" + bean.getConfig_shichang(), 2) + "分钟)",
                    Util.formatMoney("" + bean.getOrder_shichang_fee(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_yijia_fee()) && 0.0 != bean.getOrder_yijia_fee().doubleValue() ){
            list.add(new PaymentDetail("溢价费(" + Util.formatMoney("" + bean.getOrder_yijia_rate(), 2) + "倍)",
                    Util.formatMoney("" + bean.getOrder_yijia_fee(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_yuantu_fee()) && 0.0 != bean.getOrder_yuantu_fee().doubleValue() ){
            list.add(new PaymentDetail("远途费用(" + Util.formatMoney("" + bean.getConfig_yuantu(), 2) + "公里)",
                    Util.formatMoney("" + bean.getOrder_yuantu_fee(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_yejian_fee()) && 0.0 != bean.getOrder_yejian_fee().doubleValue() ){
            // The night and peak configs are shown raw inside the parentheses.
            list.add(new PaymentDetail("夜间费用(" + bean.getConfig_yejian() + ")",
                    Util.formatMoney("" + bean.getOrder_yejian_fee(), 2) ));
        }
        if ( EmptyUtils.isNotEmpty(bean.getOrder_gaofeng_fee()) && 0.0 != bean.getOrder_gaofeng_fee().doubleValue() ){
            list.add(new PaymentDetail("高峰费用(" + bean.getConfig_gaofeng() + ")",
                    Util.formatMoney("" + bean.getOrder_gaofeng_fee(), 2) ));
        }
        // Appends the rows to the adapter.
        adapter.addList(list);
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_payment_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {
        // A missing extra casts to null, and showInfo then fails on its first getter.
        showInfo((SuggestPrice) getIntent().getSerializableExtra(BudgetDetailActivity.SUGGEST_PRICE_BEAN));
    }
}
