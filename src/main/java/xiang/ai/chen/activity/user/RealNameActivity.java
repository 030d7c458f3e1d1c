/*
 * Collects a real name, an ID number and photos of the front and back of an ID card, then submits
 * them for identity verification. Each picker shows a preview and stores the chosen media. On
 * confirm, Submit validates the form and starts a strict chain: upload the front image, upload the
 * back image from its success callback, then send the name, the number and both returned URLs.
 * Each step starts only from the previous step's onSuccess, so both URLs are set before the final
 * request.
 */
package xiang.ai.chen.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.example.x.picker.ImagerPicker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.ww.entry.FileBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class RealNameActivity extends BaseActivity {
    @BindView(R.id.idcard_zm_img)
    ImageView idcardZmImg;
    @BindView(R.id.idcard_fm_img)
    ImageView idcardFmImg;
    @BindView(R.id.rel_name)
    EditText relName;
    @BindView(R.id.idcard)
    EditText idcard;
    /**
     * Holds whichever picker was opened last, and onActivityResult forwards results only to it, so
     * opening the back picker after the front one replaces the front picker.
     */
    private ImagerPicker imagerPicker;
    /**
     * Front and back media stay null until the matching picker reports a single pick, and Submit
     * will not continue while either one is null.
     */
    private BaseMedia idcardZmImgbaseMedia;
    private BaseMedia idcardFmImgbaseMedia;
    private String idcardZmUrl;
    private String idcardFmUrl;


    @Override
    protected void initView() {
        setTitle("实名认证");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_real_name;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.get_idcard_fm_img, R.id.get_idcard_zm_img, R.id.ok})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.get_idcard_fm_img:
                getFM();
                break;
            case R.id.get_idcard_zm_img:
                getZM();
                break;
            case R.id.ok:
                Submit();
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and return at the first failure, so each tap shows one toast.
     * Nothing is uploaded until all five checks pass.
     */
    private void Submit() {
        if (EmptyUtils.isEmpty(relName.getText().toString().trim())) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        if (EmptyUtils.isEmpty(idcard.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        // Only the length is checked here: an 8-character entry fails because 8 < 10, while any
        // entry of 10 or more characters passes, whatever it contains.
        if (idcard.getText().toString().trim().length() < 10) {
            ToastUtils.showShort("请输入合适的身份证号");
            return;
        }
        if (EmptyUtils.isEmpty(idcardZmImgbaseMedia)) {
            ToastUtils.showShort("请选择身份证正面照");
            return;
        }
        if (EmptyUtils.isEmpty(idcardFmImgbaseMedia)) {
            ToastUtils.showShort("请选择身份证背面照");
            return;
        }
        KeyboardUtils.hideSoftInput(RealNameActivity.this);
        upidcardZm();
    }

    private void upidcardZm() {
        Map<String, RequestBody> map = new HashMap<>();
        // map.size() is 0 at this point, so the key starts with file0. The quote characters and
        // the filename= text carry the image path into the part header when the key is written as
        // a quoted part name. The body is always declared as image/png.
        map.put("file" + map.size() + "\"; filename=\"" + idcardZmImgbaseMedia.getPath(),
                RequestBody.create(MediaType.parse("image/png"), new File(idcardZmImgbaseMedia.getPath())));
        // bindToLifecycle disposes the request when the activity's lifecycle ends, so the callback
        // does not run on a finished screen.
        X.getBaseApp().AppFileUpload(map)
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<FileBean>>(true) {
                    @Override
                    public void onSuccess(Dto<FileBean> dto) {
                        // Takes the URL from the first entry of the returned list, then starts the
                        // back-image upload; the chain continues only from here.
                        idcardZmUrl = dto.getDataList().get(0).getUrl();
                        upidcardFm();
                    }
                });
    }

    private void upidcardFm() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file" + map.size() + "\"; filename=\"" + idcardFmImgbaseMedia.getPath(),
                RequestBody.create(MediaType.parse("image/png"), new File(idcardFmImgbaseMedia.getPath())));
        X.getBaseApp().AppFileUpload(map)
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<FileBean>>(true) {
                    @Override
                    public void onSuccess(Dto<FileBean> dto) {
                        // Stores the back URL and only then sends the verification request, which
                        // needs both URLs.
                        idcardFmUrl = dto.getDataList().get(0).getUrl();
                        upuserinfo();
                    }
                });
    }

    private void upuserinfo() {
        X.getApp()
                .app_shiming_aut(relName.getText().toString().trim(),
                        idcard.getText().toString().trim(), idcardZmUrl, idcardFmUrl)
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // The result screen opens only after UpdateUserInfo runs this callback.
                        // The activity finishes so that going back does not return to the filled
                        // form.
                        UpdateUserInfo(() -> {
                            ToastUtils.showShort(dto.getMsg());
                            Bundle bundle=new Bundle();
                            bundle.putString(ApplyReslutActivity.TITLE,"实名认证");
                            bundle.putString(ApplyReslutActivity.CONTENT,"提交成功\n我们将在1个工作内完成审核");
                            bundle.putInt(ApplyReslutActivity.IMGSRC,R.mipmap.icon_success_big);
                            startActivity(ApplyReslutActivity.class,bundle);
                                    finish();
                        });

                    }
                });
    }

    private void reSet() {
        relName.setText("");
        idcard.setText("");
        idcardZmImgbaseMedia = null;
        idcardFmImgbaseMedia = null;
        idcardZmImg.setImageBitmap(null);
        idcardFmImg.setImageBitmap(null);

    }

    private void getFM() {
        // Each call builds a new picker and replaces the stored one. Only onSingle is handled, so
        // a multiple selection is ignored.
        imagerPicker = new ImagerPicker(RealNameActivity.this, null, 1, true, 4, 3, new ImagerPicker.onSelectListener() {
            @Override
            public void onSingle(Bitmap bitmap, BaseMedia imgbaseMedia) {
                idcardFmImg.setImageBitmap(bitmap);
                idcardFmImgbaseMedia = imgbaseMedia;
            }

            @Override
            public void onMult(List<BaseMedia> baseMedias) {

            }
        });
    }

    private void getZM() {
        imagerPicker = new ImagerPicker(RealNameActivity.this, null, 1, true, 4, 3, new ImagerPicker.onSelectListener() {
            @Override
            public void onSingle(Bitmap bitmap, BaseMedia imgbaseMedia) {
                idcardZmImg.setImageBitmap(bitmap);
                LogUtils.e(imgbaseMedia.getPath());
                idcardZmImgbaseMedia = imgbaseMedia;
            }

            @Override
            public void onMult(List<BaseMedia> baseMedias) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the current picker, if one was opened; this is how a
        // pick reaches onSingle.
        if (imagerPicker != null) imagerPicker.onActivityResult(requestCode, resultCode, data);

    }
}
