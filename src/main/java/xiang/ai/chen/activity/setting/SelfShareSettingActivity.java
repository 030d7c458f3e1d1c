/*
 * Lets the passenger turn automatic trip sharing on or off and choose the daily time window it
 * applies to. initDate copies the saved state and window from the passenger into the switch, the
 * label and the two window fields. Toggling the switch, or finishing a valid time selection while
 * it is on, sends the flag and window through OpenShare. Picking a window takes two steps: the
 * start picker's callback stores startDate and opens the end picker, whose callback checks the
 * pair and saves it.
 */
package xiang.ai.chen.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;
import java.util.Date;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.util.TimeUtils;

public class SelfShareSettingActivity extends BaseActivity
{
	@BindView(R.id.switchButton)
	SwitchButton switchButton;
	@BindView(R.id.jinji_time)
	TextView jinji_time;
	/**
	 * Window sent to the server; these whole-day defaults stay when the passenger has no saved
	 * times.
	 */
	private String Share_begin_time = "00:00";
	private String Share_end_time = "24:00";
	Calendar calendar = Calendar.getInstance();

	@Override protected int getLayooutid()
	{
		return R.layout.act_self_share_setting;
	}

	@Override protected void initView()
	{
		setTitle("自动分享行程");
		getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
	}

	@Override protected void initListener()
	{

	}

	private void OpenShare(boolean isChecked)
	{
		// Server flag: 1 turns sharing on, -1 turns it off; the current window goes with it.
		int type = isChecked ? 1 : -1;
		X.getApp()
				.app_set_autoshare_aut(type + "", Share_begin_time, Share_end_time)
				.compose(bindToLifecycle())
				.compose(RxUtil.io_main())
				.subscribe(new BaseSubscriber<Dto>(true)
				{
					@Override public void onSuccess(Dto dto)
					{
						ToastUtils.showShort(dto.getMsg());
						UpdateUserInfo(null);
					}
				});
	}

	@Override protected void initDate()
	{
		if (1 == getPassenger().getIs_enable_share())
		{
			switchButton.setChecked(true);
		} else
		{
			switchButton.setChecked(false);
		}
		if (EmptyUtils.isNotEmpty(getPassenger().getShare_begin_time()))
		{
			jinji_time.setText(getPassenger().getShare_begin_time() + "--" + getPassenger().getShare_end_time());
		}
		if (EmptyUtils.isNotEmpty(getPassenger().getShare_begin_time()))
		{
			Share_begin_time = getPassenger().getShare_begin_time();
		}
		if (EmptyUtils.isNotEmpty(getPassenger().getShare_end_time()))
		{
			Share_end_time = getPassenger().getShare_end_time();
		}
		// Attached after the switch is set from saved data, so the initial setChecked does not
		// send a request.
		switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> OpenShare(isChecked));
	}

	@OnClick(R.id.jinji_time)
	public void click(View v)
	{
		switch (v.getId())
		{
			case R.id.jinji_time:
				SelectTime();
				break;
		}
	}

	Date startDate;

	private void SelectTime()
	{
		TimePickerView.Builder pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
		{
			@Override public void onTimeSelect(Date date, View v)
			{//选中事件回调
				startDate = date;
				SelectEndTime();
			}
		});
		// Only the hour and minute columns are shown.
		pvTime.setType(new boolean[]{false, false, false, true, true, false});
		pvTime.setTitleText("分享开始时间");
		TimePickerView pickerView = pvTime.build();
		pickerView.show();
	}

	Date endDate;

	private void SelectEndTime()
	{
		TimePickerView.Builder pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
		{
			@Override public void onTimeSelect(Date date, View v)
			{//选中事件回调
				endDate = date;
				// Equal times are rejected too; for 08:00 to 20:00 the fields become "08:00" and
				// "20:00" once the leading space of the format is trimmed.
				if (startDate.getTime() < endDate.getTime())
				{

					Share_begin_time = TimeUtils.getTimeByFormat(startDate, " HH:mm").trim();
					Share_end_time = TimeUtils.getTimeByFormat(endDate, " HH:mm").trim();
					// With sharing off, the new window is only kept locally and goes out with the
					// next switch-on.
					if (switchButton.isChecked())
					{
						OpenShare(true);
					}
					jinji_time.setText(TimeUtils.getTimeByFormat(startDate, " HH:mm") + "--" +
							TimeUtils.getTimeByFormat(endDate, " HH:mm"));
				} else
				{
					ToastUtils.showShort("开始时间大于结束时间!\n保存失败");
				}

			}
		});
		pvTime.setType(new boolean[]{false, false, false, true, true, false});
		pvTime.setTitleText("分享结束时间");
		TimePickerView pickerView = pvTime.build();
		pickerView.show();
	}
}
