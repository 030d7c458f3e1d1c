/*
 * Lets a rider file a complaint about one order by picking a reason from two collapsible lists or
 * a lost-item option, then submitting a description of at least eight characters. initView creates
 * the two FeedBackAdapter instances that initListener and initDate later use, so it has to run
 * before them. jubao_type holds the reason to submit. Both adapters' check listeners, the
 * lost-item button and sumit all share it, and each path that sets it also clears the checks in
 * the other list or lists. The order id arrives as the ORDERID intent extra and is passed on both
 * to the complaint request and to the leave-message screen.
 */
package xiang.ai.chen.activity.trip;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.example.x.util.ViewUtil;

import java.util.ArrayList;

import top.wefor.circularanim.CircularAnim;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.user.LeaveMessageActivity;
import xiang.ai.chen.ww.adapter.FeedBackAdapter;
import xiang.ai.chen.ww.entry.CheckBoxBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;

/**
 *
 * 需要帮助   有投诉
 */

public class NeedHelpActivity extends BaseActivity {
    @BindView(R.id.type1)
    TextView type1;

    @BindView(R.id.type1_rec)
    RecyclerView type1Rec;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.type2_rec)
    RecyclerView type2Rec;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;

    private FeedBackAdapter adadter1;
    private FeedBackAdapter adadter2;

    /**
     * Tracks whether the fee list is expanded; each click on its header flips this flag, the arrow
     * icon and the list's visibility together.
     */
    private boolean oneShow = false;
    /**
     * Same role as oneShow, for the driver-behaviour list.
     */
    private boolean twoShow = false;
    private Drawable arrDown, arrTop;
    /**
     * Starts as the first fee reason, set in initDate, so submitting without touching either list
     * still sends a valid key.
     */
    private CheckBoxBean jubao_type;//举报类型  待提交 的参数

    private ArrayList<CheckBoxBean> freelists;
    private ArrayList<CheckBoxBean> driverlists;
    public static final String ORDERID = "ORDERID";//订单id

    @Override
    protected void initView() {
        setTitle("需要帮助");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
        ViewUtil.initRecyclerView(this, type1Rec, false);
        ViewUtil.initRecyclerView(this, type2Rec, false);
        adadter1 = new FeedBackAdapter();
        adadter2 = new FeedBackAdapter();
        type1Rec.setAdapter(adadter1);
        type2Rec.setAdapter(adadter2);
    }

    @Override
    protected void initListener() {
        // Choosing in the fee list unchecks every driver-behaviour item, so only one reason across
        // both lists looks selected; the lambda parameter shadows the field, which is why the
        // assignment is qualified with NeedHelpActivity.this.
        adadter1.setOnCheckedlistener(jubao_type -> {
            for (CheckBoxBean b : adadter2.getList()) {
                b.setChecked(false);
            }
            adadter2.notifyDataSetChanged();
            introduce.setText("申诉问题：" + jubao_type);
            NeedHelpActivity.this.jubao_type = jubao_type;
        });

        // Mirror of the fee-list listener: a choice here clears every check in the fee list before
        // storing the reason.
        adadter2.setOnCheckedlistener(jubao_type -> {
            for (CheckBoxBean b : adadter1.getList()) {
                b.setChecked(false);
            }
            adadter1.notifyDataSetChanged();
            introduce.setText("申诉问题：" + jubao_type);
            NeedHelpActivity.this.jubao_type = jubao_type;
        });
    }

    @Override
    protected void initDate() {
        arrDown = getResources().getDrawable(R.mipmap.ic_arr_down_gray);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
        // here; without them the arrow icons would not appear on the headers.
        arrDown.setBounds(0, 0, arrDown.getMinimumWidth(), arrDown.getMinimumHeight());

        arrTop = getResources().getDrawable(R.mipmap.ic_arr_top_gray);
        arrTop.setBounds(0, 0, arrTop.getMinimumWidth(), arrTop.getMinimumHeight());

        freelists = new ArrayList<>();
        // Built already checked so the list agrees with jubao_type defaulting to this entry.
        freelists.add(new CheckBoxBean(true, "不认可取消费", "pc.punish.driver.consume"));
        freelists.add(new CheckBoxBean(false, "未坐车产生费用", "pc.punish.driver.not.set"));
        freelists.add(new CheckBoxBean(false, "绕路多产生费用", "pc.punish.driver.detour"));
        freelists.add(new CheckBoxBean(false, "提前计费", "pc.punish.driver.before"));
        freelists.add(new CheckBoxBean(false, "未及时结束计费", "pc.punish.driver.note.timely"));
        freelists.add(new CheckBoxBean(false, "多收了高速/停车费", "pc.punish.driver.fee.highway"));

        jubao_type = freelists.get(0);//默认选中第一项

        adadter1.addList(freelists);


        // The second list holds driver-behaviour reasons and starts with nothing checked.
        driverlists = new ArrayList<>();
        driverlists.add(new CheckBoxBean(false, "司机迟到", "pc.punish.driver.late"));
        driverlists.add(new CheckBoxBean(false, "车辆信息不符(车牌﹢车型)", "pc.punish.driver.error.info"));
        driverlists.add(new CheckBoxBean(false, "司机和照片不符", "pc.punish.driver.photo"));
        driverlists.add(new CheckBoxBean(false, "骚扰乘客", "pc.punish.driver.harry"));
        driverlists.add(new CheckBoxBean(false, "危险驾驶(闯红灯﹢逆行﹢超速等)", "pc.punish.driver.not.safe"));

        adadter2.addList(driverlists);
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_need_help;
    }


    @OnClick({R.id.type1, R.id.type2, R.id.type3, R.id.msg, R.id.call, R.id.submit})
    public void ONcLICK(View view) {
        switch (view.getId()) {

            //----提交核心数据-------------
            case R.id.submit:

                sumit();

                break;

            // Example: the first tap, with oneShow false, shows the up arrow, plays a circular
            // reveal and makes the list visible; the next tap restores the down arrow and hides
            // the list. Only this list uses the reveal.
            case R.id.type1:
                if (oneShow) {
                    type1.setCompoundDrawables(null, null, arrDown, null);
                    oneShow = false;
                    type1Rec.setVisibility(View.GONE);
                } else {
                    type1.setCompoundDrawables(null, null, arrTop, null);
                    oneShow = true;
                    CircularAnim.show(type1Rec).go();
                    type1Rec.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.type2:
                if (twoShow) {
                    type2.setCompoundDrawables(null, null, arrDown, null);
                    twoShow = false;
                    type2Rec.setVisibility(View.GONE);
                } else {
                    type2.setCompoundDrawables(null, null, arrTop, null);
                    twoShow = true;
                    type2Rec.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.type3:
                // The lost-item reason is in neither list, so a fresh bean is built and both lists
                // are cleared to show that none of their items applies.
                jubao_type = new CheckBoxBean(false, "我丢东西了", "pc.punish.driver.lose.thing");
                introduce.setText("申诉问题:" + jubao_type.getContent());
                for (CheckBoxBean b : adadter1.getList()) {
                    b.setChecked(false);
                }
                adadter1.notifyDataSetChanged();
                for (CheckBoxBean b : adadter2.getList()) {
                    b.setChecked(false);
                }
                adadter2.notifyDataSetChanged();
                break;
            case R.id.msg:
                // Hands the same order id, together with feedback type "1", to the leave-message
                // screen.
                Bundle b2=new Bundle();
                b2.putString(ORDERID,getIntent().getStringExtra(ORDERID));//订单id
                b2.putString(LeaveMessageActivity.FEEDBACK_TYPE,"1");//反馈类型
                startActivity(LeaveMessageActivity.class, b2);
                break;
            case R.id.call:
                // The number is dialled only from the confirm button's callback; the cancel side
                // is given null and does nothing more.
                DialogUtil.showDialog(this, "", "您将拨打客服电话", "取消", "确定", null, view1 -> PhoneUtils.call("10000000000"));
                break;
        }
    }

    /**
     * Validates the text, then posts the selected reason's key, the trimmed description and the
     * order id; on success it shows the server's message and closes the screen.
     */
    private void sumit() {

        String content = feedbackContent.getText().toString().trim();

        // Length is counted after trimming, so "  late  " becomes "late" (4 characters) and is
        // rejected with a toast, and no request is sent.
        if (content.length() < 8) {
            ToastUtils.showShort("请描述问题,以便更快的审核(8字以上)");
            return;
        }
        X.getApp().app_tousu_aut(jubao_type.getKey(), content, getIntent().getStringExtra(ORDERID))
                .compose(bindToLifecycle())
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        finish();
                    }
                });
    }
}
