/*
 * Handles the reply to adding a thank-you fee by showing the server's message as a toast, then
 * asks the activity to fetch the trip's current fee so the new total appears.
 */
package xiang.ai.chen.activity.map;

import com.blankj.utilcode.util.ToastUtils;

import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

class AddFeeSubscriber extends BaseSubscriber<Dto> {
    final BaseMapActivity mapActivity;
    AddFeeSubscriber(BaseMapActivity activity, boolean showProgress) {
        super(showProgress);
        mapActivity = activity;
    }

    @Override
    public void onSuccess(Dto dto) {
        ToastUtils.showShort(dto.getMsg());
        mapActivity.getSuggestPrice();
    }
}
