/*
 * Shows the list of open service cities in a refreshable list and filters it locally as the user
 * types. The base list activity loads data through provideDatas and hands each response to
 * Success, which keeps the first response's list in propertyList as the search source. Search
 * either filters that cached list into the adapter or, for an empty key, restarts the refresh.
 * Tapping the current-location row posts a ChangeCityBean for the located city over EventBus and
 * closes the screen; cancel only closes it.
 */
package xiang.ai.chen.activity.map;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseListActivity;
import xiang.ai.chen.ww.adapter.OpenAdapter;
import xiang.ai.chen.ww.entry.ChangeCityBean;
import xiang.ai.chen.ww.entry.city.Property;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.view.ClearEditText;

public class SelectOpenCityActivity extends BaseListActivity<Property> {
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.now_ciyt)
    TextView nowCiyt;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.cancel)
    TextView cancel;
    private List<Property> propertyList = new ArrayList<>();
    private OpenAdapter openadapter;

    @Override
    protected int getLayooutid() {
        return R.layout.act_open_city;
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected IRefreshLayout initIRefreshLayout() {
        // Load-more is turned off because provideDatas ignores the page number, so asking for
        // another page would only request the same list again.
        xRefreshLayout.setLoadMoreEnable(false);
        return xRefreshLayout;
    }

    @Override
    protected BaseAdapter<Property> initAdapter() {
        // Kept in a field as well as returned, so Search can set the highlight key and push
        // filtered items to it directly.
        openadapter = new OpenAdapter();
        return openadapter;
    }

    @Override
    protected Observable<Dto<Property>> provideDatas(int page) {
        // The page argument is not used; every refresh requests the full open-city list.
        return X.getBaseApp().app_open_city_list();
    }

    @Override
    protected void initView() {
        super.initView();
        addItemDecoration = true;
    }

    @Override
    protected void initListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(searchEdit);
                    // The action handler trims before searching, while the text watcher passes raw
                    // text. Search trims again itself, so both routes filter on the same key.
                    Search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, including the clear button emptying the field, which
                // sends an empty key and reloads the list.
                Search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initDate() {
        super.initDate();
        nowCiyt.setText("当前定位城市     " + App.getInstance().getCurrentCity().getCity());
    }

    /**
     * Only the first successful load fills propertyList. Later refreshes, such as the one Search
     * starts on an empty key, do not replace the search source.
     */
    private boolean first = true;

    /**
     * Filters by substring against the cached list. A key of only spaces from the watcher is not
     * empty here but trims to "", which every name contains, so the whole cached list is shown
     * without a refresh.
     */
    private void Search(String key) {
        if (EmptyUtils.isEmpty(key)) {
            // An empty key reloads from the server through the refresh layout rather than
            // restoring from propertyList.
            xRefreshLayout.start();
        } else {
            List<Property> searchList = new ArrayList<>();
            openadapter.setSearchkey(key.trim());
            for (Property property : propertyList) {
                // Case-sensitive substring match on the trimmed key. For example, key "州" keeps
                // every area name that contains that character.
                if (property.getArea_name().contains(key.trim())) {
                    searchList.add(property);
                }
            }
            openadapter.addList(searchList);
            // Refreshes emptyWrapper, which is inherited from the base class, rather than
            // openadapter itself.
            emptyWrapper.notifyDataSetChanged();
        }
    }


    @Override
    protected void Success(Dto<Property> dto) {
        super.Success(dto);
        if (first) {
            // Until this first success, propertyList is an empty list, so any search before then
            // matches nothing.
            propertyList = dto.getDataList();
            first = false;
        }
    }

    @OnClick({R.id.cancel, R.id.now_ciyt})
    public void Cick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.now_ciyt:
                Property property = new Property();
                // Concatenating with "" turns the numeric code into text. A null city name becomes
                // the string "null" instead of null.
                property.setArea_id(App.getInstance().getCurrentCityCode() + "");
                property.setArea_name(App.getInstance().getCurrentCity().getCity() + "");
                // Posted before finishing, so subscribers such as
                // SelectPositionActivity.onMessageEvent(ChangeCityBean) receive the located city.
                EventBus.getDefault().post(new ChangeCityBean(property));
                finish();
                break;
        }
    }
}
