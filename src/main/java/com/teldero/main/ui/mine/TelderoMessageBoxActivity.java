/*
 * Shows the customer-service messages as plain text rows and lets the user read or delete entries.
 * initRequest loads page 1 into the messages list and mirrors each entry as one string in an
 * ArrayAdapter, in the same order, so a row position indexes straight into messages. Tapping a row
 * calls read, which fetches the group's history into a dialog and also posts a mark-read request;
 * a long press posts a delete. Both use ReloadCallback, which calls initRequest again when the
 * server answers code 0, so the rows and their unread marks come fresh from the server.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.http.engine.TelderoEntityNoInfo;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.mine.TelderoSkillMessageBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's message box, opened from the mine tab and the bobao shop menu: the customer-service messages, unread ones
 * marked; a tap reads one (its group's messages show and it is marked read), a long press deletes it.
 */
public class TelderoMessageBoxActivity extends TelderoBaseActivity {

    /**
     * Gson Type of the list reply. Both the inbox load and the history load use it, so list() can
     * unwrap either.
     */
    private static final Type LIST = new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>>>>() {
    }.getType();

    /**
     * Kept parallel to the adapter's strings: row i of the ListView is messages.get(i), and both
     * click handlers rely on that.
     */
    private final List<TelderoSkillMessageBean> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startMessageBoxActivity(Context context) {
        Intent intent = new Intent(context, TelderoMessageBoxActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_message_box);
    }

    @Override
    public void initView() {
        setCommonTitle("消息");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> read(messages.get(position)));
        // Returning true consumes the long press, so the item click does not also fire and open
        // the message.
        listView.setOnItemLongClickListener((parent, v, position, id) -> {
            postRequest(TelderoParams.getMessageBoxDeleteParams(messages.get(position).getId()), TelderoEntityNoInfo.class, new ReloadCallback());
            return true;
        });
    }

    @Override
    public void initRequest() {
        // Only page 1 is requested; no later pages are loaded.
        postRequest(TelderoParams.getMessageBoxListParams(1), LIST, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>> data = list(entity);
                if (data == null) return;
                messages.clear();
                // Both lists are cleared together to keep positions aligned.
                adapter.clear();
                if (data.getInfo() != null && data.getInfo().getList() != null) {
                    messages.addAll(data.getInfo().getList());
                }
                for (TelderoSkillMessageBean m : messages) {
                    // Example row: a message in group A whose isread is "0" shows "[未读] A", a line
                    // break, then its content and its creation time separated by two spaces. Any
                    // other isread value gets no prefix.
                    adapter.add(("0".equals(m.getIsread()) ? "[未读] " : "") + m.getGroupname() + "\n" + m.getContent() + "  " + m.getCreatetime());
                }
                findViewById(R.id.textViewListEmpty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /** Shows the messages of the message's group and marks the message read. */
    private void read(TelderoSkillMessageBean message) {
        // The history request and the mark-read request below are posted back to back without
        // waiting for each other. The dialog and the reload may therefore arrive in either order.
        postRequest(TelderoParams.getMessageHistoryParams(message.getSkillgroup()), LIST, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String json) {
                TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>> data = list(entity);
                if (data == null || data.getInfo() == null || data.getInfo().getList() == null) return;
                List<String> lines = new ArrayList<>();
                for (TelderoSkillMessageBean m : data.getInfo().getList()) lines.add(m.getContent() + "  " + m.getCreatetime());
                // The items get a null click listener, so the dialog only displays the history
                // lines.
                new AlertDialog.Builder(mContext).setTitle(message.getGroupname()).setItems(lines.toArray(new String[0]), null).show();
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
        postRequest(TelderoParams.getMessageClearParams(message.getId()), TelderoEntityNoInfo.class, new ReloadCallback());
    }

    /** The reply's data, or null after telling why it failed. */
    @SuppressWarnings("unchecked")
    private TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>> list(BaseEntity entity) {
        TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>> data =
                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoSkillMessageBean>>>) entity).getData();
        // Checks transport success, a data block and data-level success. The toast is shown here
        // on failure, so callers only need to test for null.
        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
            showToast(data == null ? entity.getMsg() : data.getMsg());
            return null;
        }
        return data;
    }

    /** A read or a delete done: the list is loaded again. */
    private class ReloadCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String json) {
            TelderoEntityNoInfo result = (TelderoEntityNoInfo) entity;
            // Only code 0 counts as done; anything else leaves the list as it was and shows the
            // reply's message.
            if (entity.isSuccesses() && result.getData() != null && result.getData().getCode() == 0) {
                initRequest();
            } else {
                showToast(result.getData() != null ? result.getData().getMsg() : entity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String msg) {
            showToast(msg);
        }
    }
}
