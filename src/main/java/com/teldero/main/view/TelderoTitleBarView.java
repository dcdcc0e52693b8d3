/*
 * A title bar inflated from a layout, holding a back icon, a back text, a title and, on the right,
 * either an icon or a text. The constructor looks up the views and registers this object as the
 * click handler for all four buttons. onClick forwards left-side taps to an IconClickListener, or
 * finishes the hosting Activity when none is set, and forwards right-icon taps to a
 * BtnClickListener. The other methods set text, colours, images, visibility and clickability on
 * the child views, and each right-text setter also hides the right icon.
 */
package com.teldero.main.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;

public class TelderoTitleBarView extends LinearLayout implements View.OnClickListener {

    private final ImageView title_bar_back;
    private ImageView title_bar_rightImg;
    private TextView title_bar_name;
    private TextView tvBack;
    private BtnClickListener btnListener;
    private RelativeLayout rl_background;
    private IconClickListener iconListener;
    private TextView tvRight;

    /**
     * Only the XML-inflation constructor exists, so the bar is created from a layout file. The
     * view lookups must follow the inflate call, since they search the children it adds.
     */
    public TelderoTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.teldero_titlebar, this);
        title_bar_back = (ImageView) findViewById(R.id.title_bar_back);
        title_bar_rightImg = (ImageView) findViewById(R.id.title_bar_rightImg);
        title_bar_name = (TextView) findViewById(R.id.title_bar_name);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        title_bar_back.setOnClickListener(this);
        title_bar_rightImg.setOnClickListener(this);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
    }

    public void setTitleTextBold()
    {
        title_bar_name.getPaint().setFakeBoldText(true);
    }
    /**
     * Takes a resource id that is handed to setBackgroundResource on the inner layout, not a
     * colour value.
     */
    public void setBackGround(int colorId) {
        rl_background.setBackgroundResource(colorId);
    }

    /**
     * Resolves a colour resource id through the given context, whereas setNameTextColor takes an
     * already resolved colour value.
     */
    public void setTitleNameColor(int colorId, Context context) {
        title_bar_name.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public void setTitleBarListener(BtnClickListener btnListener) {
        this.btnListener = btnListener;
    }

    public interface BtnClickListener {
        void rightClick();
    }

    public void setTitleBackListener(IconClickListener iconListener) {
        this.iconListener = iconListener;
    }

    public interface IconClickListener {
        void leftClick();
    }

    /**
     * Replaces this bar as the right text's click handler. A null argument is ignored, which
     * leaves taps on the text to fall into the default branch of onClick, where nothing happens.
     */
    public void setOnRightTvListener(OnClickListener listener) {
        if (listener != null) {
            tvRight.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the back text behave the same way. Without an IconClickListener
            // the context is cast to Activity, so the bar must then sit in an Activity context.
            case R.id.title_bar_back:
                if (iconListener != null) {
                    iconListener.leftClick();
                } else {
                    ((Activity)getContext()).finish();
                }
                break;
            case R.id.title_bar_rightImg:
                if (btnListener != null) {
                    btnListener.rightClick();
                }
                break;
            case R.id.tv_back:
                if (iconListener != null) {
                    iconListener.leftClick();
                } else {
                    ((Activity)getContext()).finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hiding uses INVISIBLE, so the right text still takes up its space. The right icon is set to
     * GONE in both cases.
     */
    public void setRightTvVisibility(boolean show) {
        tvRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        title_bar_rightImg.setVisibility(View.GONE);
    }

    public void setRightTvText(String str) {
        title_bar_rightImg.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(str);
    }

    /**
     * Unlike the right text, the back text is removed from the layout with GONE when hidden.
     */
    public void setLeftTvVisibility(boolean show) {
        tvBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftTvText(String str) {
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setText(str);
    }

    public void setLeftIcon(int id) {
        title_bar_back.setImageResource(id);
    }

    public void setRightBtnVisable(boolean visable) {
        if (visable) {
            title_bar_rightImg.setVisibility(View.VISIBLE);
        } else {
            title_bar_rightImg.setVisibility(View.GONE);
        }

    }

    /**
     * With false, taps on the back icon no longer reach onClick; the back text stays clickable.
     */
    public void setLeftBtnClickable(boolean clickable) {
        if (clickable) {
            title_bar_back.setClickable(true);
        } else {
            title_bar_back.setClickable(false);
        }
    }

    public void setLeftBtnVisable(boolean visable) {
        if (visable) {
            title_bar_back.setVisibility(View.VISIBLE);
        } else {
            title_bar_back.setVisibility(View.GONE);
        }
    }

    public void setRightImgResource(int pid) {
        title_bar_rightImg.setImageResource(pid);
    }

    public void setTitleNameText(String titleNameText) {
        title_bar_name.setText(titleNameText);
    }
    public void setNameTextColor(int color) {
        title_bar_name.setTextColor(color);
    }
    public void setLeftTextColor(int color) {
        tvBack.setTextColor(color);
    }
    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }
}
