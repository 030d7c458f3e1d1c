/*
 * Transaction-history list that plugs its recycler view, refresh layout, adapter and data source
 * into BaseListActivity, which drives the loading. The data call ignores the page number, and
 * every successful load turns load-more off. The list is therefore filled by a single request.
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
import xiang.ai.chen.ww.adapter.WalletDetailAdapter;
import xiang.ai.chen.ww.entry.WalletDetailBean;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

public class WalletDetailActivity extends BaseListActivity<WalletDetailBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected IRefreshLayout initIRefreshLayout() {
        return xRefreshLayout;
    }

    @Override
    protected BaseAdapter<WalletDetailBean> initAdapter() {
        return new WalletDetailAdapter();
    }

    /**
     * page is unused: every call fetches the same list, and Success turns off load-more after each
     * load.
     */
    @Override
    protected Observable<Dto<WalletDetailBean>> provideDatas(int page) {
        return X.getApp().app_get_liushui_aut();
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("流水明细");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        // Assigned after super.initView, so this value replaces whatever the base class set there.
        addItemDecoration = true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Success(Dto<WalletDetailBean> dto) {
        // super.Success runs first so the base class handles the returned items before load-more
        // is switched off.
        super.Success(dto);
        xRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_wallet_detail_list;
    }
}
