package xiang.ai.chen.activity.wallet;

import xiang.ai.chen.activity.BaseActivity;

public class BindWeChatSfzActivity extends BaseActivity {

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
