/*
 * Lists the user's saved addresses as a refreshable list supplied by the inherited list activity,
 * one page at a time through provideDatas. The title-bar add button is refused once three
 * addresses are loaded; otherwise it opens a name dialog and sends a new address. Edits arrive as
 * AddressResult events on EventBus and are sent as updates with the chosen place's coordinates and
 * area name. After either request succeeds, Refresh restarts the refresh layout so the list
 * reloads.
 */
package xiang.ai.chen.activity.setting.address;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.example.x.click.BackClick;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseListActivity;
import xiang.ai.chen.ww.adapter.AddresAdapter;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.entry.AddressResult;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.dialog.ChangeNickDialog;

public class AddressManagerActivity extends BaseListActivity<AddressBean> {
	@BindView(R.id.xRefreshLayout)
	IRefreshLayout xRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Created before super.initView() runs, so initAdapter() never hands out null to the base
	 * setup.
	 */
	private AddresAdapter adapter;

	@Override
	protected void initView() {
		adapter = new AddresAdapter();
		super.initView();
		setTitle("常用地址");
		getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
		getRightTitleImage(R.mipmap.icon_add, view -> {
			// Counts only the rows currently in the adapter: with three loaded, the toast shows
			// and no dialog opens.
			if ( 3 <= adapter.getList().size() ){
				ToastUtils.showShort("最多添加三个地址!");
				return;
			}
			new ChangeNickDialog(0, "新增常用地址", nick -> {
				// Blank or all-space names are ignored; a non-blank name is sent as typed, without
				// trimming.
				if ( EmptyUtils.isNotEmpty(nick.trim()) ){
					addAddress(nick, "", "", "");
				}
			}, 0).show();
		});

		// Turns on the inherited EventBus flag that onMessageEvent below depends on.
		useEventBus = true;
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
	protected BaseAdapter<AddressBean> initAdapter() {
		return adapter;
	}

	@Override
	protected Observable<Dto<AddressBean>> provideDatas(int pager) {
		// The page number is sent as a string, together with the inherited page size COUNT.
		return X.getApp().app_address_list_aut("" + pager, COUNT);
	}

	public void addAddress(String name,String latitude, String longitude, String area) {
		X.getApp().app_add_address_aut(name, "0.0", "0.0", "1")
				.compose(RxUtil.io_main()).compose(this.bindToLifecycle())
				.subscribe(new BaseSubscriber<Dto>(true) {
					@Override
					public void onSuccess(Dto dto) {
						ToastUtils.showShort(dto.getMsg());
						// reload only once the server has stored the new address
						Refresh();
					}
				});
	}

	public void Refresh() {
		// Reloads through the refresh layout instead of calling provideDatas directly.
		xRefreshLayout.start();
	}



	/**
	 * With no thread mode given, EventBus runs this on the posting thread; the request itself
	 * still switches threads through io_main().
	 */
	@Subscribe
	public void onMessageEvent(AddressResult event) {
		// Coordinates are turned into strings by concatenation, and the area name comes from the
		// same place item.
		X.getApp().app_update_address_aut(event.getId(),
				event.getName(),"" + event.getPoiItem().getLatLonPoint().getLongitude(),
				"" + event.getPoiItem().getLatLonPoint().getLatitude(), event.getPoiItem().getAdName())
				.compose(RxUtil.io_main()).compose(this.bindToLifecycle())
							.subscribe(new BaseSubscriber<Dto>(true) {
								@Override
								public void onSuccess(Dto dto) {
									ToastUtils.showShort(dto.getMsg());
									Refresh();
								}
							});
	}


	@Override
	protected int getLayooutid() {
		return R.layout.act_address_manager;
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected int provideNoDataViewId() {
		return 0;
	}
}
