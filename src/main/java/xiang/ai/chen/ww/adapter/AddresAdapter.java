/*
 * Binds each saved address to a row of an address-management list and turns taps on the row into
 * server edits. Tapping the name opens a text dialog whose result goes to UpdateTitle. The delete
 * button goes through a confirmation to Delte. Tapping the address text opens
 * SelectPositionActivity to pick a position. Both server calls show the reply message and then ask
 * the hosting AddressManagerActivity to Refresh, so the list is rebuilt from the server rather
 * than edited in place.
 */
package xiang.ai.chen.ww.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.SelectPositionActivity;
import xiang.ai.chen.activity.setting.address.AddressManagerActivity;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.dialog.ChangeNickDialog;

public class AddresAdapter extends BaseAdapter<AddressBean> {
    public AddresAdapter() {
        super(R.layout.item_addres_manager);
    }

    @Override
    protected void convert(ViewHolder holder, AddressBean item, int position) {
        holder.setOnClickListener(R.id.title, v -> new ChangeNickDialog(0, "编辑标签", text -> UpdateTitle(item, text), 0).show());
        View viewById = holder.getView(R.id.delte);



        // The first two rows never offer deletion and every later row does. Both branches set
        // visibility because rows are recycled.
        if (position < 2) {
            holder.setVisible(R.id.delte,false);
        } else {
            holder.setVisible(R.id.delte,true);
        }

        viewById.setOnClickListener(v -> Delte(item));


        holder.setText(R.id.title, item.getAddress_name());


        // An empty or "0.0" longitude marks an address with no position yet, so a prompt is shown
        // instead of the description.
        if (EmptyUtils.isNotEmpty(item.getLongitude())) {
            if (!item.getLongitude().equals("0.0")) {
                holder.setText(R.id.set_address, item.getAddress_desc());
            }else {
                holder.setText(R.id.set_address, "设置地址");
            }
        } else {
            holder.setText(R.id.set_address, "设置地址");
        }

        // Passes the address id and name so the picker knows which stored address it is setting.
        holder.setOnClickListener(R.id.set_address, v -> {
            Bundle bundle = new Bundle();
            bundle.putString(SelectPositionActivity.ADDRESSID, item.getId());
            bundle.putString(SelectPositionActivity.ADDRESSNAME, item.getAddress_name());
            startActivity(SelectPositionActivity.class,bundle);
        });



    }

    /**
     * Sends the new name with the item's current longitude, latitude and description unchanged, so
     * only the label changes. The host must be an AddressManagerActivity or the cast after success
     * fails.
     */
    private void UpdateTitle(AddressBean item, String text) {
        X.getApp()
                .app_update_address_aut(item.getId(), text, item.getLongitude(), item.getLatitude(), item.getAddress_desc())
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        ((AddressManagerActivity) AddresAdapter.this.getContext()).Refresh();
                    }
                });
    }

    private void Delte(AddressBean item) {
        // Nothing is sent until the listener given after null runs. That listener deletes the
        // address by id and refreshes the list on success.
        DialogUtil.showDialog(getContext(), "", "删除该地址？", "取消", "确定", null, v -> {
            X.getApp().app_del_address_aut(item.getId())
                    .compose(RxUtil.io_main())
                    .subscribe(new BaseSubscriber<Dto>(true) {
                        @Override
                        public void onSuccess(Dto dto) {
                            ToastUtils.showShort(dto.getMsg());
                            ((AddressManagerActivity) AddresAdapter.this.getContext()).Refresh();
                        }
                    });
        });
    }
}
