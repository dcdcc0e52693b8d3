// Stand-in for the maker's IM module over Tencent TIM (the object TelderoMyApplication keeps as bsMessageManager).
// The TIM server can't be had, so the rooms (groups) live in this process: each manager is one logged-in member;
// a message sent to a room is kept in that room's history and reaches the receive listener of every other manager
// that joined the room, and the sender hears onSuccess with the message (the sender echoes it itself, as with TIM).
// A test plays another member with a second manager: login, joinToLiveRoom, sendIMMessage/sendCustomMessage.
// Results arrive on the main looper.
package com.timmessage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BSMessageManager {
    private static final int ERR_INVALID_PARAMETERS = 6017;
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final Map<String, Set<BSMessageManager>> MEMBERS = new HashMap<>();
    private static final Map<String, List<BSReceiveMessageBody>> HISTORY = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String identifier;
    private BSMessageReceiveListener receiveListener;

    /**
     * Any non-empty userSig is accepted without a server check; TIM's login verifies the signature
     * and fails for an invalid or expired one.
     */
    public void login(String identifier, String userSig, OnBSMessageNormalListener listener) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            error(listener, ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        this.identifier = identifier;
        success(listener);
    }

    public void loginOut(OnBSMessageNormalListener listener) {
        synchronized (MEMBERS) {
            for (Set<BSMessageManager> members : MEMBERS.values()) members.remove(this);
        }
        identifier = null;
        success(listener);
    }

    /**
     * A group id that no manager has joined yet is created on the first join; with TIM a group
     * must already exist, and joining an unknown group fails.
     */
    public void joinToLiveRoom(String groupId, OnBSMessageNormalListener listener) {
        if (identifier == null) {
            error(listener, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupId)) {
            error(listener, ERR_INVALID_PARAMETERS, "group id is empty");
        } else {
            synchronized (MEMBERS) {
                Set<BSMessageManager> members = MEMBERS.get(groupId);
                if (members == null) MEMBERS.put(groupId, members = new LinkedHashSet<>());
                members.add(this);
            }
            success(listener);
        }
    }

    public void quitFromLiveRoom(String groupId, OnBSMessageNormalListener listener) {
        synchronized (MEMBERS) {
            Set<BSMessageManager> members = MEMBERS.get(groupId);
            if (members == null || !members.remove(this)) {
                error(listener, ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
                return;
            }
        }
        success(listener);
    }

    public void setOnMessageReceiveListener(BSMessageReceiveListener listener) {
        receiveListener = listener;
    }

    public void removeOnMessageReceiveListener() {
        receiveListener = null;
    }

    public void sendIMMessage(BSReceiveMessageBody body, String groupId, OnSendBSMessageListener listener) {
        send(body, groupId, false, listener);
    }

    public void sendCustomMessage(BSReceiveMessageBody body, String groupId, OnSendBSMessageListener listener) {
        send(body, groupId, true, listener);
    }

    /** The messages sent to a room so far, oldest first. */
    public static List<BSReceiveMessageBody> getMessages(String groupId) {
        synchronized (MEMBERS) {
            List<BSReceiveMessageBody> history = HISTORY.get(groupId);
            return history == null ? new ArrayList<>() : new ArrayList<>(history);
        }
    }

    private void send(final BSReceiveMessageBody body, final String groupId, final boolean custom, final OnSendBSMessageListener listener) {
        final int code;
        final List<BSMessageManager> receivers = new ArrayList<>();
        synchronized (MEMBERS) {
            Set<BSMessageManager> members = MEMBERS.get(groupId);
            if (identifier == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (body == null || members == null || !members.contains(this)) {
                code = ERR_NOT_GROUP_MEMBER;
            } else {
                code = 0;
                List<BSReceiveMessageBody> history = HISTORY.get(groupId);
                if (history == null) HISTORY.put(groupId, history = new ArrayList<>());
                history.add(body);
                receivers.addAll(members);
                receivers.remove(this);
            }
        }
        handler.post(() -> {
            if (code != 0) {
                if (listener != null) listener.onError(code, code == ERR_NOT_LOGGED_IN ? "not logged in" : "not a member of " + groupId);
                return;
            }
            for (BSMessageManager m : receivers) {
                BSMessageReceiveListener l = m.receiveListener;
                if (l == null) continue;
                if (custom) l.onCustomMessageReceive(body, groupId);
                else l.onTextMessageReceive(body, groupId);
            }
            if (listener != null) listener.onSuccess(body);
        });
    }

    private void success(final OnBSMessageNormalListener listener) {
        if (listener != null) handler.post(listener::onSuccess);
    }

    private void error(final OnBSMessageNormalListener listener, final int code, final String desc) {
        if (listener != null) handler.post(() -> listener.onError(code, desc));
    }
}
