/*
 * Lists the points records page by page. The base list class calls provideDatas with a page number
 * and shows the rows through IntegraAdapter, using the recycler and refresh views bound here.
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
import xiang.ai.chen.ww.adapter.IntegraAdapter;
import xiang.ai.chen.ww.entry.JiFenBean;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * Points history.
 */
public class IntegralActivity extends BaseListActivity<JiFenBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;

    @Override
    protected int getLayooutid() {
        return R.layout.act_integral_list;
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
    protected BaseAdapter<JiFenBean> initAdapter() {
        return new IntegraAdapter();
    }

    @Override
    protected Observable<Dto<JiFenBean>> provideDatas(int page) {
        // The page number goes to the server as text, asking for COUNT rows each time.
        return X.getApp().app_jifen_list_aut(page + "", COUNT);
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The base setup runs before the title and back arrow are set.
        super.initView();
        setTitle("积分");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {
    }
}
