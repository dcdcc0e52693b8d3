// Stand-in for the maker's IM UI module (EaseUI): the live room's chat list, built in code: a ListView (inside a
// pull-down refresh that asks MessageListInterface for older pages) that shows the caller's message list, one line
// a message ("nickname: text", system notices by title); tapping a red packet line reports it to the listener.
package com.timmessage.bsui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.timmessage.BSReceiveMessageBody;
import com.timmessage.bsui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {
    public interface ChatMessageListListener {
        void onOpenHongbao(String hbid, String type);
    }

    public interface MessageListInterface {
        void onRequestMessageList(String pageIndex, Handler.Callback callback);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private List<BSReceiveMessageBody> messages = new ArrayList<>();
    private MessageListInterface requester;
    private ChatMessageListListener listener;
    private boolean couldRefresh = true;
    private boolean showId = true;
    private int page;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BSReceiveMessageBody m = messages.get(position);
            if ("hongbao".equals(m.getCustomtype()) && listener != null) listener.onOpenHongbao(m.getHbid(), m.getCustomtype());
        });
        refreshLayout.addView(listView);
        addView(refreshLayout);
        refreshLayout.setOnRefreshListener(this::loadOlder);
    }

    public void init(List<BSReceiveMessageBody> messages, String chatroomid, int chatType, boolean showUserNick,
                     boolean showAvatar, MessageListInterface requester, boolean needSelectLast) {
        this.messages = messages;
        this.requester = requester;
        page = 0;
        adapter.notifyDataSetChanged();
        if (needSelectLast) selectLast();
    }

    /** closeId hides the senders' names; a new message scrolls down when the last line was in view, selectLast always. */
    public void refreshSelectLast(boolean closeId, boolean newMessage, boolean selectLast) {
        showId = !closeId;
        boolean atBottom = listView.getLastVisiblePosition() >= adapter.getCount() - 2;
        adapter.notifyDataSetChanged();
        if (selectLast || newMessage && atBottom) selectLast();
    }

    public void setMyid(boolean showId) {
        this.showId = showId;
        adapter.notifyDataSetChanged();
    }

    public void setCouldRefresh(boolean couldRefresh) {
        this.couldRefresh = couldRefresh;
    }

    public ListView getListView() {
        return listView;
    }

    public void setChatMessageListListener(ChatMessageListListener listener) {
        this.listener = listener;
    }

    private void selectLast() {
        if (adapter.getCount() > 0) listView.setSelection(adapter.getCount() - 1);
    }

    @SuppressWarnings("unchecked")
    private void loadOlder() {
        if (!couldRefresh || requester == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        requester.onRequestMessageList(String.valueOf(++page), msg -> {
            refreshLayout.setRefreshing(false);
            List<BSReceiveMessageBody> older = (List<BSReceiveMessageBody>) msg.obj;
            if (older == null || older.isEmpty()) {
                couldRefresh = false;
            } else {
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
                listView.setSelection(older.size());
            }
            return true;
        });
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            BSReceiveMessageBody m = messages.get(position);
            String text = m.getText() == null ? "" : m.getText();
            String name = "systemMessage".equals(m.getCustomtype()) && !TextUtils.isEmpty(m.getSystemMessageTitle())
                    ? m.getSystemMessageTitle() : m.getNickname();
            CharSequence body = EaseSmileUtils.getSmiledText(getContext(), text);
            line.setText(showId && !TextUtils.isEmpty(name) ? TextUtils.concat(name, ": ", body) : body);
            return line;
        }
    }
}
