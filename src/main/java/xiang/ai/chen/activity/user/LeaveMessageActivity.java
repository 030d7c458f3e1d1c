package xiang.ai.chen.activity.user;

import xiang.ai.chen.activity.BaseActivity;

public class LeaveMessageActivity extends BaseActivity {
    public static final String FEEDBACK_TYPE = "FEEDBACK_TYPE";

    @Override
    protected int getLayooutid() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDate() {
    }
}
