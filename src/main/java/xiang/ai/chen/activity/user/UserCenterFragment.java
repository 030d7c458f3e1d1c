/*
 * Drawer page inside MapActivity that shows the passenger's nickname, credit score and avatar and
 * links to the trip, wallet, share, service, settings and real-name screens. It listens on the
 * event bus and reloads the profile whenever a DrawerOpened event of type 1 arrives. An avatar
 * change runs through the image picker, then onSingle, then Update, which uploads the file, then
 * upHeaderInfo, which stores the returned URL in the profile. A nickname change goes through a
 * dialog and the same profile-update call. onActivityResult passes results to the picker so it can
 * deliver the chosen image.
 */
package xiang.ai.chen.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.x.picker.ImagerPicker;
import com.example.x.util.ImageUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.BaseFragment;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.setting.SettingActivity;
import xiang.ai.chen.activity.trip.TripListActivity;
import xiang.ai.chen.activity.wallet.WalletActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.ww.entry.DrawerOpened;
import xiang.ai.chen.ww.entry.FileBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.dialog.ChangeNickDialog;

public class UserCenterFragment extends BaseFragment implements ImagerPicker.onSelectListener {

  @BindView(R.id.userHeader)
  RoundedImageView userHeader;
  @BindView(R.id.nickName)
  TextView nickName;
  @BindView(R.id.xinyongSscore)
  TextView xinyongSscore;
  /**
   * Created on each avatar tap and null until the first one, which is why onActivityResult checks
   * it.
   */
  private ImagerPicker picker;


  @Override
  protected int getLayoutResId() {
    return R.layout.frag_usercenter;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initListener() {
  }

  @Override
  protected void initView() {
    setTitle("个人中心");
    // Turns on event bus use for this fragment; onMessageEvent depends on it.
    useEventBus = true;
    // The back arrow closes the drawer instead of leaving the screen. It casts the context, so the
    // fragment must be hosted by MapActivity.
    getLeftTitleImage(R.mipmap.ic_arr_left_white, view -> {
      ((MapActivity) getContext()).getDrawerLayout().closeDrawers();
    });


  }

  @Subscribe
  public void onMessageEvent(DrawerOpened opened) {
    // Only type 1 triggers a reload; other DrawerOpened types are ignored.
    if (1 == opened.getType()) {
      showUseInfo();
    }
  }


  private void showUseInfo() {
    // The views are filled from getUser() inside the callback. The score is joined with "" to make
    // a String, because setText with an int would be read as a resource id.
    UpdateUserInfo(() -> {
      nickName.setText(getUser().getNick_name());
      xinyongSscore.setText(getUser().getXinyong_score() + "");
      ImageUtils.loadImage(userHeader, getUser().getHead(), 200, 200, R.mipmap.img_headportrait_mine);

    });
  }

  @OnClick({R.id.reall_name, R.id.wallet, R.id.share, R.id.service, R.id.setting, R.id.nickName, R.id.userHeader,
      R.id.xingji_tab, R.id.xinyong_tab, R.id.trip})
  public void Click(View view) {
    switch (view.getId()) {
      case R.id.trip:
        startActivity(TripListActivity.class);
        break;
      case R.id.nickName:
        setNick();
        break;
      case R.id.reall_name:
        reall_name();
        break;
      case R.id.wallet:
        startActivity(WalletActivity.class);
        break;
      case R.id.share:
        startActivity(RecommendActivity.class);
        break;
      case R.id.service:
        startActivity(ServiceActivity.class);
        break;
      case R.id.setting:
        startActivity(SettingActivity.class);
        break;
      case R.id.userHeader:
        getHeader();
        break;
      case R.id.xingji_tab:
        ((BaseActivity) getActivity()).getWebIntroduce("pc.summary.passenger.star", "星级说明");
        break;
      case R.id.xinyong_tab:
        ((BaseActivity) getActivity()).getWebIntroduce("pc.summary.passenger.honor", "信用说明");
        break;
    }
  }

  /**
   * 实名认证
   */
  private void reall_name() {
    Passenger p = getUser();
    // Status values: 0 opens the form, 1 means under review, 2 means passed and 3 means failed.
    // Any other value does nothing.
    if (p.getP_realname_status() == 0) {
      startActivity(RealNameActivity.class);
    } else if (1 == p.getP_realname_status()) {
      // 审核中
      Bundle bundle = new Bundle();
      bundle.putString(ApplyReslutActivity.TITLE, "实名认证");
      bundle.putString(ApplyReslutActivity.CONTENT, "提交成功\n我们将在1个工作内完成审核");
      bundle.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_success_big);
      startActivity(ApplyReslutActivity.class, bundle);
    } else if (2 == p.getP_realname_status()) {
      // 审核成功
      Bundle bundle = new Bundle();
      bundle.putString(ApplyReslutActivity.TITLE, "实名认证");
      bundle.putString(ApplyReslutActivity.CONTENT, "恭喜您！实名认证成功");
      bundle.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_success_big);
      StringBuffer idCard = new StringBuffer();
      idCard.append(p.getRel_name() + "\n");
      // The masked ID is the first four characters, twelve asterisks, then the last four. For
      // example, "123456789012345678" (18 long, cut at index 14) becomes "1234************5678",
      // and 15-long IDs are cut at index 11. Other lengths show only the first four characters and
      // the asterisks.
      idCard.append(p.getIdcard().substring(0, 4) + "************");
      if (p.getIdcard().length() == 15) {
        idCard.append(p.getIdcard().substring(11));
      } else if (p.getIdcard().length() == 18) {
        idCard.append(p.getIdcard().substring(14));
      }
      bundle.putString(ApplyReslutActivity.REASON, idCard.toString());
      startActivity(ApplyReslutActivity.class, bundle);
    } else if (3 == p.getP_realname_status()) {
      // 审核失败
      Bundle bundle = new Bundle();
      bundle.putString(ApplyReslutActivity.TITLE, "实名认证");
      bundle.putString(ApplyReslutActivity.CONTENT, "抱歉！\n您未通过实名认证");
      bundle.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_fail_big);
      // The failure reason comes from the profile. REALL_NAME_FAIL marks this result screen as a
      // real-name failure.
      bundle.putString(ApplyReslutActivity.REASON, getUser().getFail_reason());
      bundle.putString(ApplyReslutActivity.REALL_NAME_FAIL, "REALL_NAME_FAIL");
      startActivity(ApplyReslutActivity.class, bundle);
    }
  }

  /**
   * 更改昵称
   */
  private void setNick() {
    ChangeNickDialog dialog = new ChangeNickDialog(0, "昵称", s -> {
      // Empty input sends no request and leaves the nickname unchanged.
      if (EmptyUtils.isEmpty(s)) {
        return;
      }
      // The new nickname is the tenth argument and all other arguments are empty strings. The
      // label changes only after the server reports success.
      X.getApp().app_update_aut("", "", "", "", "", "", "", "", "", s, "", "", "").compose(RxUtil.io_main())
          .compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
        @Override
        public void onSuccess(Dto dto) {
          nickName.setText(s);
        }
      });
    }, 0);
    dialog.show();
  }

  private void getHeader() {
    // The fragment is passed as the listener, so the chosen image comes back through onSingle or
    // onMult.
    picker = new ImagerPicker(null, this, 1, true, 1, 1, this);
  }

  @Override
  public void onSingle(Bitmap bitmap, BaseMedia baseMedia) {
    // The picked bitmap is shown at once, before the upload finishes.
    userHeader.setImageBitmap(bitmap);
    LogUtils.e(baseMedia.getPath());
    Update(baseMedia);
  }

  @Override
  public void onMult(List<BaseMedia> list) {

  }

  private void Update(BaseMedia baseMedia) {
    HashMap map = new HashMap<>();
    // The key carries "; filename=..." so the multipart part includes the file name. The map is
    // empty here, so the key begins with "file0".
    map.put("file" + map.size() + "\"; filename=\"" + baseMedia.getPath(), RequestBody.create(MediaType.parse("image/png"), new File(baseMedia.getPath())));
    X.getBaseApp()
        .AppFileUpload(map)
        .compose(bindToLifecycle())
        .compose(RxUtil.io_main())
        .subscribe(new BaseSubscriber<Dto<FileBean>>(true) {
          @Override
          public void onSuccess(Dto<FileBean> dto) {
            // Only the first URL in the returned list is used.
            LogUtils.e(dto.getDataList().get(0).getUrl());
            upHeaderInfo(dto.getDataList().get(0).getUrl());
          }
        });
  }

  private void upHeaderInfo(String url) {
    // The URL is the fourth argument. The success handler is empty because onSingle already showed
    // the new image.
    X.getApp().app_update_aut("", "", "", url, "", "", "", "", "", "", "", "", "").compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto dto) {
          }
        });
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only after an avatar tap has created a picker.
    if (picker != null) picker.onActivityResult(requestCode, resultCode, data);
  }


}
