// Stand-in for the maker's IM UI module (EaseUI): the chat input bar of the live room, built in code: a text box,
// send, like, emoji, gift and goods buttons (goods only when the room has goods), each reported to the listener.
package com.timmessage.bsui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.timmessage.bsui.domain.EaseEmojicon;

import java.util.List;

public class EaseChatInputMenu extends LinearLayout {
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void ondianzan();

        void onshare();

        void onsendgift();

        void onshowJianPan(boolean show);

        void showEmojicon(boolean show);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    private final EditText editText;
    private final Button goodsButton;
    private ChatInputMenuListener listener;
    private boolean emojiconShown;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && listener != null) listener.onshowJianPan(true);
        });
        addButton("☺", v -> {
            emojiconShown = !emojiconShown;
            if (listener != null) listener.showEmojicon(emojiconShown);
        });
        addButton("赞", v -> {
            if (listener != null) listener.ondianzan();
        });
        addButton("礼物", v -> {
            if (listener != null) listener.onsendgift();
        });
        goodsButton = addButton("商品", v -> {
            if (listener != null) listener.onshare();
        });
        goodsButton.setVisibility(GONE);
        addButton("发送", v -> {
            String content = editText.getText().toString();
            editText.setText("");
            if (listener != null) listener.onSendMessage(content);
        });
    }

    private Button addButton(String text, OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void init(List<EaseEmojicon> emojicons, boolean hasGoods, boolean showVoice) {
        setHasGoods(hasGoods);
    }

    public void setHasGoods(boolean hasGoods) {
        goodsButton.setVisibility(hasGoods ? VISIBLE : GONE);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void hideExtendMenuContainer() {
        emojiconShown = false;
    }
}
