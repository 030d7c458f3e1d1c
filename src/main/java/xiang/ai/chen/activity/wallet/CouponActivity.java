/*
 * A paged list of coupons: the base list class asks provideDatas for each page and fills
 * CouponAdapter with the rows. The SELECT_YHQ_ID extra goes to the adapter unchanged, and it is
 * null when the screen opens without it.
 */
package xiang.ai.chen.activity.wallet;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.click.BackClick;

import io.reactivex.Observable;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseListActivity;
import xiang.ai.chen.ww.adapter.CouponAdapter;
import xiang.ai.chen.ww.entry.CouponBean;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * The passenger's coupons. Without the SELECT_YHQ_ID extra (from WalletActivity) the list is only
 * shown; with it (from PayingDialog) a tapped coupon is posted and this screen closes (CouponAdapter).
 */
public class CouponActivity extends BaseListActivity<CouponBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;

    @Override
    protected int getLayooutid() {
        return R.layout.act_coupon_list;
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
    protected BaseAdapter<CouponBean> initAdapter() {
        // The adapter is created once with the extra, so show-only or select mode is fixed for the
        // whole screen.
        return new CouponAdapter(getIntent().getStringExtra("SELECT_YHQ_ID"));
    }

    @Override
    protected Observable<Dto<CouponBean>> provideDatas(int page) {
        // The page number is sent as text, with the base's COUNT as the page size.
        return X.getApp().app_yhq_list_aut(page + "", COUNT);
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The base's initView runs first; the title and back arrow are added after it.
        super.initView();
        setTitle("优惠券");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {
    }
}
