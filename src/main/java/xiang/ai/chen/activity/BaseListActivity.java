/*
 * Paged list screen: initView sets up the RecyclerView, wraps the adapter in an EmptyWrapper that
 * shows an empty layout when there are no items, and installs a refresh listener; initDate then
 * starts the refresh layout to trigger the first load. Refresh resets the offset to 0, load-more
 * advances it by the size of the last response, and each request from provideDatas runs through
 * RxUtil.io_main, is bound to the lifecycle and ends by stopping both refresh indicators.
 */
package xiang.ai.chen.activity;

import android.support.v7.widget.RecyclerView;

import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.util.ViewUtil;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import io.reactivex.Observable;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * 功能：带列表的 BaseActivity
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    private BaseAdapter<T> adapter;
    /**
     * Item offset passed to provideDatas, not a page index: with 30 items per response it goes 0,
     * 30, 60.
     */
    private int curPageNumber = 0;
    protected EmptyWrapper emptyWrapper;
    protected final String COUNT = "30";
    private int requestSize;
    protected boolean addItemDecoration;

    @Override
    protected void initDate() {
        initIRefreshLayout().start();
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(this, initRecyclerView(), addItemDecoration);
        adapter = initAdapter();
        emptyWrapper = new EmptyWrapper<>(adapter);
        // A provideNoDataViewId of 0 falls back to R.layout.empty_view.
        emptyWrapper.setEmptyView(provideNoDataViewId() != 0 ? provideNoDataViewId() : R.layout.empty_view);
        // initRecyclerView and initIRefreshLayout are called again later, so they must return the
        // same instance every time.
        initRecyclerView().setAdapter(emptyWrapper);
        initIRefreshLayout().setRefreshListener(new IRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPageNumber = 0;
                onRefreshed();
                requestData(curPageNumber);
            }

            @Override
            public void onLoadMore() {
                curPageNumber += requestSize;
                requestData(curPageNumber);
            }
        });
    }

    /**
     * 要刷新了
     */
    protected void onRefreshed() {
    }

    /**
     * @param currentPage 查询页数
     */
    private void requestData(int currentPage) {
        // provideDatas is called twice here, so it should only build the Observable; returning
        // null skips the request.
        if (provideDatas(currentPage) != null) {
            provideDatas(currentPage).
                    compose(RxUtil.io_main()).
                    compose(bindToLifecycle()).
                    doFinally(() -> {
                        initIRefreshLayout().loadMoreCompleted();
                        initIRefreshLayout().refreshCompleted();
                    }).subscribe(new BaseSubscriber<Dto<T>>(false) {
                @Override
                public void onSuccess(Dto<T> dto) {
                    Success(dto);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    protected void Success(Dto<T> dto) {
        requestSize = dto.getDataList().size();
        // Offset 0 means a refresh and goes through addList; any later offset goes through
        // appendList.
        if (curPageNumber == 0) {
            adapter.addList(dto.getDataList());
        } else {
            adapter.appendList(dto.getDataList());
        }
        // The wrapper is notified so it re-checks whether to show the empty view or the items.
        emptyWrapper.notifyDataSetChanged();
    }


    abstract protected Observable<Dto<T>> provideDatas(int currentPage);

    abstract protected RecyclerView initRecyclerView();

    abstract protected BaseAdapter<T> initAdapter();

    abstract protected IRefreshLayout initIRefreshLayout();

    abstract protected int provideNoDataViewId();
}
