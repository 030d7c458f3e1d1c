/*
 * Collects invoice details for the orders picked on the previous screen and sends the application.
 * The total and the '#'-joined ids arrive as intent extras. The area tree is fetched on start and
 * flattened into three parallel lists that drive a province, city and district picker, whose
 * choice fills privanceid, cityid and quid. Submitting checks the fields in order and toasts the
 * first empty one. On success it opens ApplyReslutActivity with a success title, message and icon,
 * then finishes.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.entry.city.City;
import xiang.ai.chen.ww.entry.city.Privance;
import xiang.ai.chen.ww.entry.city.Property;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class OpenInvoiceActivity extends BaseActivity {
    public static final String TOTALMONEY = "TOTALMONEY";
    public static final String IDS = "IDS";

    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.receive_name)
    EditText receiveName;
    @BindView(R.id.receive_phone)
    EditText receivePhone;
    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.receive_detail_address)
    EditText receiveDetailAddress;

    @Override
    protected int getLayooutid() {
        return R.layout.act_openpiao;
    }

    /**
     * 省列表
     */
    private List<Privance> options1Items = new ArrayList<>();
    /**
     * 市列表
     */
    private List<List<City>> options2Items = new ArrayList<>();
    /**
     * 区列表
     */
    private List<List<ArrayList<Property>>> options3Items = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setTitle("开发票");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        totalMoney.setText(getIntent().getStringExtra(TOTALMONEY));
        LogUtils.e(getIntent().getStringExtra(TOTALMONEY));
    }

    @Override
    protected void initDate() {
        getCityList();
    }

    /**
     * Set only after the area list has been parsed. A failed fetch leaves it false, so the next
     * tap on the city row fetches again instead of opening an empty picker.
     */
    private boolean HAS_GET_CITY = false;

    //获取城市列表
    private void getCityList() {
        // bindToLifecycle ends the subscription with the activity. Errors are only printed, which
        // leaves HAS_GET_CITY false.
        X.getBaseApp().app_get_area()
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    initJsonData(o);
                    HAS_GET_CITY = true;
                }, Throwable::printStackTrace);
    }

    @OnClick({R.id.ok, R.id.seleced_city})
    public void OnCick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                OpenInvoice();
                break;
            case R.id.seleced_city:
                // While the area list is missing, a tap only starts another fetch; the user must
                // tap again after it arrives to see the picker.
                if (!HAS_GET_CITY) {
                    getCityList();
                    break;
                }
                ShowPickerView();
                break;
        }
    }

    private void OpenInvoice() {
        // Each check trims first, so a field of only spaces counts as empty.
        if (EmptyUtils.isEmpty(company.getText().toString().trim())) {
            ToastUtils.showShort("请填写公司抬头");
            return;
        }

        if (EmptyUtils.isEmpty(receiveName.getText().toString().trim())) {
            ToastUtils.showShort("请填写收件人");
            return;
        }

        if (EmptyUtils.isEmpty(receivePhone.getText().toString().trim())) {
            ToastUtils.showShort("请填写联系电话");
            return;
        }

        // Only privanceid is checked. The picker sets cityid and quid together with it, and quid
        // may be "" for a city without districts.
        if (EmptyUtils.isEmpty(privanceid)) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }

        if (EmptyUtils.isEmpty(receiveDetailAddress.getText().toString().trim())) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }

        KeyboardUtils.hideSoftInput(this);

        // The ids string is forwarded exactly as received, trailing separator included.
        X.getApp().app_apply_fapiao_aut(getIntent().getStringExtra(IDS),
                company.getText().toString().trim(),
                receiveName.getText().toString().trim(),
                receivePhone.getText().toString().trim(),
                privanceid, cityid, quid,
                receiveDetailAddress.getText().toString().trim())
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        Bundle bundle = new Bundle();
                        bundle.putString(ApplyReslutActivity.TITLE, "开发票");
                        bundle.putString(ApplyReslutActivity.CONTENT, "提交成功\n我们将尽快为您处理");
                        bundle.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_success_big);
                        // No REASON or REALL_NAME_FAIL extra is passed, so the result screen shows
                        // only the success text and icon.
                        startActivity(ApplyReslutActivity.class, bundle);

                        finish();
                    }
                });
    }


    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Property qu = options3Items.get(options1).get(option2).get(options3);//无地区的城市为 null 占位
                // The names are joined with no separator: province A, city B and no district give
                // "AB".
                String tx = options1Items.get(options1).getProperty().getArea_name() + options2Items.get(options1).get(option2).getProperty().getArea_name() + (qu == null ? "" : qu.getArea_name());
                cityName.setText(tx);

                privanceid = options1Items.get(options1).getProperty().getArea_id();
                cityid = options2Items.get(options1).get(option2).getProperty().getArea_id();
                // An empty quid stands for a city with no districts.
                quid = qu == null ? "" : qu.getArea_id();
                LogUtils.e(tx);

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Passing all three lists links the wheels, so the city and district columns follow the
        // province chosen.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    //选择的地址ID
    private String privanceid, cityid, quid;

    /**
     * 后台解析数据填充到相关列表
     */
    private boolean initJsonData(Dto<List<Privance>> dto) {//解析数据
        // Only the first element of the data list is read, and it becomes the province list
        // directly.
        options1Items = dto.getDataList().get(0);
        for (int i = 0; i < dto.getDataList().get(0).size(); i++) {//遍历省份
            ArrayList<City> CityList = new ArrayList<>();//该省的城市列表（第二级）
            // One inner list per city holds that city's districts, so options3Items.get(p).get(c)
            // pairs with options2Items.get(p).get(c).
            ArrayList<ArrayList<Property>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < dto.getDataList().get(0).get(i).getCitylist().size(); c++) {//遍历该省份的所有城市
                City CityName = dto.getDataList().get(0).get(i).getCitylist().get(c);
                CityList.add(CityName);//添加城市
                ArrayList<Property> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加 null 占位，防止三个选项长度不匹配
                if (dto.getDataList().get(0).get(i).getCitylist().get(c).getQulist() == null
                        || dto.getDataList().get(0).get(i).getCitylist().get(c).getQulist().size() == 0) {
                    City_AreaList.add(null);
                } else {
                    for (int d = 0; d < dto.getDataList().get(0).get(i).getCitylist().get(c).getQulist().size(); d++) {//遍历该城市的所有地区
                        City_AreaList.add(dto.getDataList().get(0).get(i).getCitylist().get(c).getQulist().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Always returns true; the caller ignores the result.
        return true;
    }
}
