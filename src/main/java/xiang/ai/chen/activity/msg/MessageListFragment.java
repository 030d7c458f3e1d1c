/*
 * Builds one list from two sources: on the first load, the chat client's local conversations that
 * hold any message, then one page of the current city's system messages from the server, each
 * wrapped in a UserMsgContainer with the other half null. The base list class calls provideDatas
 * for each page, and the chats field carries the first page's chat count into later pages so the
 * server offset skips those rows. A DrawerOpened event of type 2 starts the refresh layout, which
 * drives the reload. The fragment assumes MapActivity is its host.
 */
package xiang.ai.chen.activity.msg;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.x.RefreshLayout.IRefreshLayout;
import com.example.x.adapter.BaseAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseListFragmet;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.ww.adapter.Messageadapter;
import xiang.ai.chen.ww.entry.DrawerOpened;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.entry.UserMsgContainer;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * The message centre in the map screen's right drawer: the chats (on the first page) above the
 * system messages of the current city. It reloads whenever that drawer opens.
 */
public class MessageListFragment extends BaseListFragmet<UserMsgContainer> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshLayout)
    IRefreshLayout xRefreshLayout;
    /**
     * Chat rows on the first page: the paging offset counts them, the server's list does not.
     */
    private int chats;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_message_list;
    }

    @Override
    protected void initView() {
        setTitle("消息");
        // The back arrow closes the host's drawers instead of leaving a screen; the cast fails if
        // the host is not MapActivity.
        getLeftTitleImage(R.mipmap.ic_arr_left_white, view -> ((MapActivity) getContext()).getDrawerLayout().closeDrawers());
    }

    @Override
    protected void initListener() {
    }

    @Subscribe
    public void onMessageEvent(DrawerOpened opened) {
        // Type 2 is the drawer this fragment sits in; events for other drawers are ignored.
        if (2 == opened.getType()) {
            xRefreshLayout.start();
        }
    }

    @Override
    protected Observable<Dto<UserMsgContainer>> provideDatas(int page) {
        // The offset sent leaves out the chat rows. For example, with 3 chats and 10 messages on
        // the first page, a later call with 13 asks the server to start at 10.
        return X.getApp().app_sys_msg_list_aut(App.getInstance().getCurrentCityCode(), (page == 0 ? 0 : page - chats) + "", COUNT)
                .map(dto -> {
                    List<UserMsgContainer> rows = new ArrayList<>();
                    // Chats are read only with the first page, and chats is set again there, so
                    // every refresh recounts them.
                    if (page == 0) {
                        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                            // Conversations with no messages get no row.
                            if (conversation.getAllMsgCount() != 0) rows.add(new UserMsgContainer(conversation, null));
                        }
                        chats = rows.size();
                    }
                    for (UserMsg msg : dto.getDataList()) rows.add(new UserMsgContainer(null, msg));
                    // The answer's own list is refilled with the rows (Dto has no setters).
                    List list = dto.getDataList();
                    list.clear();
                    list.addAll(rows);
                    // The double cast is unchecked; it holds because the list now contains only
                    // UserMsgContainer rows.
                    return (Dto<UserMsgContainer>) (Dto) dto;
                });
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected BaseAdapter<UserMsgContainer> initAdapter() {
        return new Messageadapter();
    }

    @Override
    protected IRefreshLayout initIRefreshLayout() {
        return xRefreshLayout;
    }

    @Override
    protected int provideNoDataViewId() {
        return 0;
    }
}
