/*
 * Lets the user pick a place as a trip start or end, or choose a place for an address record named
 * by ADDRESSID, using AMap POI search scoped by cittName and around nowLatLonPoint. Both values
 * start from the app's current city and change when a ChangeCityBean event arrives. The position
 * panel shows locally stored history and keyword matches within 100 km, plus a grid of the user's
 * saved addresses from the server. A second panel lists open cities filtered by typed text, and
 * ShowRealse switches between the two panels. onResume reloads the grid, the history and a nearby
 * search; an AddressResult event updates an address on the server and reloads.
 */
package xiang.ai.chen.activity.map;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.adapter.GridAdapter;
import xiang.ai.chen.ww.adapter.OpenAdapter;
import xiang.ai.chen.ww.adapter.SelectPosAdapter;
import xiang.ai.chen.ww.db.DBManager;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.entry.AddressResult;
import xiang.ai.chen.ww.entry.ChangeCityBean;
import xiang.ai.chen.ww.entry.LocalPoiltem;
import xiang.ai.chen.ww.entry.city.Property;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.map.MapUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.ClearEditText;

public class SelectPositionActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Intent extra keys whose presence alone sets the list mode: select type 1 for start and 2 for
     * end.
     */
    public static String START_SELESTION = "START_SELESTION";
    public static String END_SELESTION = "END_SELESTION";
    /**
     * Extras naming the address being edited. ADDRESSID's presence switches the list to select
     * type 3 and skips loading the saved-address grid.
     */
    public static final String ADDRESSID = "ADDRESSID";
    public static final String ADDRESSNAME = "ADDRESSNAME";
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.city_edit)
    ClearEditText cityEdit;
    @BindView(R.id.recyclerView_city)
    RecyclerView recyclerViewCity;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.pos_container)
    NestedScrollView posContainer;
    @BindView(R.id.see_city_container)
    LinearLayout seeCityContainer;
    @BindView(R.id.city_NestedScrollView)
    NestedScrollView cityNestedScrollView;
    @BindView(R.id.now_ciyt)
    TextView nowCiyt;
    @BindView(R.id.seleced_city)
    TextView selecedCity;
    private SelectPosAdapter adapter;
    private GridAdapter gridadapter;
    private List<LatLonPoint> pointList;
    /**
     * 定位当前坐标
     */
    private LatLonPoint nowLatLonPoint = new LatLonPoint(App.getInstance().getCurrentCity().getLatitude(), App.getInstance().getCurrentCity().getLongitude());
    /**
     * Rebuilt by getLocalList on each getDate. Each item stores the saved title in its email
     * field, the snippet in postcode, and "form_local" in tel.
     */
    private ArrayList<PoiItem> historyList;
    /**
     * Set by whichever search was started last. onPoiSearched prepends historyList only while it
     * is true, so history appears with the nearby search but not with keyword results.
     */
    private boolean showHistory = true;

    @Override
    protected int getLayooutid() {
        return R.layout.act_edit_position;
    }

    @Override
    protected void initView() {
        adapter = new SelectPosAdapter();
        gridadapter = new GridAdapter();
        ViewUtil.initRecyclerView(this, recyclerView, false);
        ViewUtil.initRecyclerView(this, recyclerViewCity, false);
        ViewUtil.initGridRecyclerView(this, gridView, 2, false);
        recyclerView.setAdapter(adapter);
        gridView.setAdapter(gridadapter);
        openadapter = new OpenAdapter();
        recyclerViewCity.setAdapter(openadapter);
        if (getIntent().hasExtra(END_SELESTION)) {
            searchEdit.setHint("您想去哪里");
            adapter.setSelectType(2);
            gridadapter.setSelectType(2);
        }
        // Checked after END_SELESTION, so if both extras are present the start mode wins with type
        // 1.
        if (getIntent().hasExtra(START_SELESTION)) {
            adapter.setSelectType(1);
            gridadapter.setSelectType(1);
        }
    }

    @Override
    protected void initListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed text decides the search: blank text runs the nearby search, anything
                    // else the keyword search.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        SearchName();
                    } else {
                        SearchBound();
                    }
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
                // This check uses the untrimmed text, so "  " goes to SearchName, which trims it
                // to an empty keyword but keeps the 100 km bound and hides history.
                if (TextUtils.isEmpty(s)) {
                    SearchBound();
                } else {
                    SearchName();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank city text does nothing, but the action is still consumed.
                    if (EmptyUtils.isNotEmpty(cityEdit.getText().toString().trim())) {
                        KeyboardUtils.hideSoftInput(cityEdit);
                        getOpenCityList();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * The city passed to every PoiSearch.Query. It is set in initDate and replaced by
     * onMessageEvent(ChangeCityBean).
     */
    private String cittName;

    private void SearchBound() {
        // Empty keyword and type make this a search by area only, within a 10000 m (10 km) radius
        // of nowLatLonPoint.
        PoiSearch.Query query = new PoiSearch.Query("", "", cittName);
        PoiSearch poiSearch = new PoiSearch(SelectPositionActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(nowLatLonPoint, 10000));// 设置周边搜索的中心点以及区域
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        // Set as soon as the asynchronous search starts, so the later onPoiSearched call knows
        // which kind of search ran. If two searches overlap, the latest value applies to both
        // results.
        showHistory = true;
    }

    private void SearchName() {
        PoiSearch.Query query = new PoiSearch.Query(searchEdit.getText().toString().trim(), "", cittName);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 100000 m is 100 km, ten times the nearby radius.
        poiSearch.setBound(new PoiSearch.SearchBound(nowLatLonPoint, 100000)); // 按照给定的经纬度和距离（单位：米）查询
        poiSearch.searchPOIAsyn();
        showHistory = false;
    }

    @Override
    protected void initDate() {
        if (getIntent().hasExtra(ADDRESSID)) {
            adapter.setSelectType(3);
            // Edit mode: the adapter gets the address id and name, with no PoiItem yet.
            adapter.setAddressResult(new AddressResult(getIntent().getStringExtra(ADDRESSID), getIntent().getStringExtra(ADDRESSNAME), null));
        }
        cittName = App.getInstance().getCurrentCity().getCity();
        selecedCity.setText(cittName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads addresses, history and
        // the nearby search.
        getDate(true);
    }

    public void getDate(boolean showAddress) {
        if (!showAddress) {
            gridView.setVisibility(View.GONE);
            // Hides the grid and switches the list to select type 4. getDate(true) only shows the
            // grid again and does not reset the type.
            adapter.setSelectType(4);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        getAddressList();
        // getLocalList ends by calling SearchBound, so every getDate starts a nearby search that
        // brings the history into the list.
        getLocalList();
    }

    private void getLocalList() {
        historyList = new ArrayList<>();
        List<LocalPoiltem> localPoiltems = DBManager.getInstance(getApplicationContext()).queryUserList();
        for (LocalPoiltem localPoiltem : localPoiltems) {
            // Only the coordinates come from the database row here; the id, title and snippet are
            // empty and the stored values go into other fields below.
            PoiItem poiItem = new PoiItem("", new LatLonPoint(localPoiltem.getLatitude(), localPoiltem.getLongitude()), "", "");
            poiItem.setAdName(localPoiltem.getAdName());
            poiItem.setEmail(localPoiltem.getTitle());
            poiItem.setPostcode(localPoiltem.getSnippet());
            poiItem.setTel("form_local");
            historyList.add(poiItem);
        }
        SearchBound();
    }

    public void SetAddressResult(AddressBean addressResult) {
        AddressResult result = new AddressResult(addressResult.getId(), addressResult.getAddress_name(), null);
        adapter.setAddressResult(result);
        getDate(false);
    }


    private void getAddressList() {
        // Skipped when there is no passenger or when editing a specific address, so the grid stays
        // as it was.
        if (getPassenger() == null) return;
        if (getIntent().hasExtra(ADDRESSID)) return;
        X.getApp().app_address_list_aut("0", "15")
                .compose(RxUtil.io_main())
                .compose(this.<Dto<AddressBean>>bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<AddressBean>>(true) {
                    @Override
                    public void onSuccess(Dto<AddressBean> dto) {
                        gridadapter.addList(dto.getDataList());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // POIs are added only while the search field holds text. A nearby search started with an
        // empty field adds no POIs, and the list receives only the history below.
        if (poiResult != null && poiResult.getPois().size() != 0 && EmptyUtils.isNotEmpty(searchEdit.getText())) {
            adapter.setSearchkey(searchEdit.getText().toString().trim());
            adapter.addList(poiResult.getPois());
        }
        if (showHistory) {
            // History items are placed above whatever the adapter already holds.
            adapter.appendListTop(historyList);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    @OnClick({R.id.cancel, R.id.see_city_container, R.id.now_ciyt})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.see_city_container:
                // The city-container tap opens the city panel, and the current-city tap returns to
                // the position panel.
                ShowRealse(false);
                break;
            case R.id.now_ciyt:
                ShowRealse(true);
                break;
        }
    }

    private OpenAdapter openadapter;

    private void getOpenCityList() {
        // The highlight key is set before the request, from the text at the time of the tap or
        // search.
        openadapter.setSearchkey(cityEdit.getText().toString().trim());
        X.getBaseApp().app_open_city_list().compose(RxUtil.io_main())
                .compose(this.<Dto<Property>>bindToLifecycle()).subscribe(new BaseSubscriber<Dto<Property>>(true) {

            @Override
            public void onSuccess(Dto<Property> propertyDto) {
                // The field is read again when the response arrives, so the filter uses what is
                // typed then, not what was typed when the request was sent.
                if (EmptyUtils.isNotEmpty(cityEdit.getText().toString().trim())) {
                    List<Property> list = new ArrayList<>();
                    for (Property property : propertyDto.getDataList()) {
                        if (property.getArea_name().contains(cityEdit.getText().toString().trim())) {
                            list.add(property);
                        }
                    }
                    openadapter.addList(list);
                } else {
                    openadapter.addList(propertyDto.getDataList());
                }
            }
        });
    }

    /**
     * true shows the position panel and hides the city panel; false does the reverse and loads the
     * city list. Clearing searchEdit at the end fires the text watcher's empty branch, which
     * starts SearchBound around the current centre.
     */
    private void ShowRealse(boolean showPositionSearch) {
        seeCityContainer.setVisibility(showPositionSearch ? View.VISIBLE : View.GONE);
        posContainer.setVisibility(showPositionSearch ? View.VISIBLE : View.GONE);
        cityEdit.setVisibility(showPositionSearch ? View.GONE : View.VISIBLE);
        cityNestedScrollView.setVisibility(showPositionSearch ? View.GONE : View.VISIBLE);
        if (!showPositionSearch) {
            getOpenCityList();
            cityEdit.requestFocus();
        } else {
            searchEdit.requestFocus();
        }
        nowCiyt.setText("当前城市:" + cittName);
        selecedCity.setText(cittName);
        searchEdit.setText("");

    }

    //选择城市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeCityBean bean) {
        // cittName changes at once, but nowLatLonPoint changes only when the geocoding callback
        // runs. ShowRealse(true) is called inside that callback, so the nearby search it triggers
        // uses the new centre.
        cittName = bean.getProperty().getArea_name();
        MapUtil.getInstance().getLatlongByName(SelectPositionActivity.this, cittName,
                latlon -> {
                    nowLatLonPoint = new LatLonPoint(latlon.latitude, latlon.longitude);
                    ShowRealse(true);
                });
    }

    //更新地址
    @Subscribe
    public void onMessageEvent(AddressResult addressNameBeans) {
        // Runs on the posting thread, the EventBus default. The event's PoiItem must be non-null.
        // Longitude is sent before latitude, both as strings, and the address text is adName
        // followed by snippet, where a null part becomes "null".
        X.getApp().app_update_address_aut(addressNameBeans.getId(), addressNameBeans.getName(), addressNameBeans.getPoiItem().getLatLonPoint().getLongitude() + "", addressNameBeans.getPoiItem().getLatLonPoint().getLatitude() + "", addressNameBeans.getPoiItem().getAdName() + addressNameBeans.getPoiItem().getSnippet())
                .compose(RxUtil.<Dto>io_main())
                .compose(this.<Dto>bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        // A successful update reloads the grid and history with the grid shown.
                        getDate(true);
                    }
                });
    }
}
