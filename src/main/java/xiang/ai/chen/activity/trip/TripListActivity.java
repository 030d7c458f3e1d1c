/*
 * Lists the passenger's past orders page by page: BaseListActivity receives the RecyclerView,
 * refresh layout, TripAdapter and a per-page request from the overrides here. Loading begins when
 * initDate starts the refresh layout, and back navigation goes to MapActivity instead of popping.
 */
package xiang.ai.chen.activity.trip;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;

import io.reactivex.Observable;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseListActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.ww.adapter.TripAdapter;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * @类 历史行程列表
 */
public class TripListActivity extends BaseListActivity<Order> {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout) IRefreshLayout xRefreshLayout;

    @Override
    protected int getLayooutid() {
        return R.layout.act_trip_list;
    }

    @Override
    protected void initListener() {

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
        return new TripAdapter();
    }

    @Override
    protected Observable<Dto<Order>> provideDatas(final int page) {
        // The page number is sent as a string, with the base class's COUNT as the page size.
        return X.getApp().app_history_order_list_aut(page+"",COUNT);
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的行程");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, view -> {
            Back();
        });
    }

    @Override
    protected void initDate() {
        // Starting the refresh layout triggers the first page load.
        xRefreshLayout.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and replaced by Back(); other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Back();
                return true;
        }
        return false;
    }

    /**
     * Opens MapActivity with an empty bundle and finishes the list.
     */
    private void Back() {
        startActivity(MapActivity.class, new Bundle());
        finish();
    }
}
