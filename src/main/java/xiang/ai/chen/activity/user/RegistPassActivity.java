/*
 * Final registration step: it reads a password for the phone number passed in the PHONE_NUM extra,
 * registers the passenger, then sets up chat and push before opening the map. Click routes the
 * visibility toggle, the confirm button and the login link. OK validates the input and sends the
 * request; on success it saves the returned token and calls createEMCAccount. That method chains
 * chat account creation, chat login, a user-info refresh and a profile update carrying the push
 * client id. Each step starts only after the previous one emits.
 */
package xiang.ai.chen.activity.user;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.PassengerSimple;
import xiang.ai.chen.ww.util.RxUtil;

public class RegistPassActivity extends BaseActivity {
	/**
	 * Extra key under which the caller passes the phone number. OK and createEMCAccount both read
	 * it from the launching intent.
	 */
	public static final String PHONE_NUM = "PHONE_NUM";

	@BindView(R.id.password)
	EditText password;
	@BindView(R.id.not_see)
	ImageView notSee;
	/**
	 * Toggle state: it is set to true by the branch that shows the visible-eye icon.
	 */
	boolean flag = false;

	@Override
	protected int getLayooutid() {
		return R.layout.act_regist_pass;
	}

	@Override
	protected void initView() {
		setTitle("安全验证");
		getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
	}

	@Override
	protected void initDate() {
	}

	@Override
	protected void initListener() {
	}

	@OnClick({R.id.not_see, R.id.ok, R.id.to_login})
	public void Click(View view) {
		switch (view.getId()) {
			case R.id.not_see:
				// Each tap flips flag and swaps both the input type and the icon, so two taps
				// return to the starting state.
				if (flag) {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					notSee.setImageResource(R.mipmap.icon_password_invisible);
					flag = false;
				} else {
					password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					notSee.setImageResource(R.mipmap.icon_password_visible);
					flag = true;
				}
				break;
			case R.id.ok:
				OK();
				break;
			case R.id.to_login:
				startActivity(LoginActivity.class);
				break;
		}
	}

	private void OK() {
		if (EmptyUtils.isEmpty(password.getText().toString().trim())) {
			ToastUtils.showShort("请输入密码!");
			return;
		}
		// The trimmed length must be between 6 and 16 inclusive. For example, "abc12" (5) is
		// rejected and "abc123" (6) passes.
		if (password.getText().toString().trim().length() < 6 || password.getText().toString().trim().length() > 16) {
			ToastUtils.showShort("请输入合适的密码!");
			return;
		}
		KeyboardUtils.hideSoftInput(this);
		// The same trimmed text that was validated is sent, so leading or trailing spaces never
		// reach the request.
		X.getApp().app_regist_next(getIntent().getStringExtra(PHONE_NUM), password.getText().toString().trim()).compose(RxUtil.io_main())
				.compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto<PassengerSimple>>(true) {
			@Override
			public void onSuccess(Dto<PassengerSimple> dto) {
				ToastUtils.showShort(dto.getMsg());
				// The response map is expected to hold a "token" entry. The token is saved before
				// the chat steps start.
				App.getInstance().saveToken(dto.getDateMap().get("token").toString());
				createEMCAccount(dto);
			}
		});
	}

	private void createEMCAccount(Dto<PassengerSimple> dto) {
		// 注册环信
		Observable.create(emitter -> {
			try {
				// The chat account name is "p" plus the phone number, e.g. "123" becomes "p123". A
				// HyphenateException is only logged, and onNext still fires below, so login is
				// attempted either way.
				EMClient.getInstance().createAccount("p" + getIntent().getStringExtra(PHONE_NUM), "CHAT_PASSWORD");
				LogUtils.e("注册成功");
			} catch (HyphenateException e) {
				LogUtils.e("注册失败");
				e.printStackTrace();
			}
			emitter.onNext("1");
		}).compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(o -> Observable.create(emitter -> {
			EMClient.getInstance().login("p" + dto.getPassenger_simple_info().getPhonenum(), "CHAT_PASSWORD", new EMCallBack() {
				@Override
				public void onSuccess() {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					Log.e("main", "登录聊天服务器成功！");
					emitter.onNext("");
				}

				@Override
				public void onError(int code, String message) {
					LogUtils.e(code + "     " + message);
					ToastUtils.showLong("登录聊天服务器失败");
					// Emitting on error as well means the flow still reaches the profile update
					// when chat login fails; the user only sees a toast.
					emitter.onNext("");
				}

				@Override
				public void onProgress(int i, String s) {
				}
			});
		}).compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(s -> UpdateUserInfo(() -> {
					// Every argument is an empty string except the last, which is the push client
					// id for this device.
					X.getApp().app_update_aut("", "", "", "", "", "", "", "", "", "", "", "", PushManager.getInstance().getClientid(this))
							.compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
						@Override
						public void onSuccess(Dto dto) {
							Intent intent = new Intent(RegistPassActivity.this, MapActivity.class);
							// NEW_TASK combined with CLEAR_TASK empties the back stack, so
							// pressing Back on the map does not return to the registration
							// screens.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					});
				})
		));
	}


}
