package xiang.ai.chen.activity.msg;

import xiang.ai.chen.activity.BaseActivity;

public class ChatActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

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
