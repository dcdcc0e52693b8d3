/*
 * Static data-binding adapters that layout attributes call to load images through ImageEngine and
 * to style or fill text views. Every image adapter uses the application context instead of the
 * view's own context. The rounded variants convert a dp radius to pixels on each bind. Distance
 * text comes from a plain static helper that the binding adapter delegates to, so bound views and
 * direct callers format distances the same way.
 */
package com.teldero.main.adapter.common;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.util.TelderoScreenUtils;
import com.glide.engine.ImageEngine;

public class CommonDataBindingAdapter {

    @BindingAdapter(value = {"avatarImage"})
    public static void setAvatarImage(ImageView imageView, String url) {
        // The circle crop comes from the engine call, and the default male avatar mipmap is passed
        // along with the URL, so it is used for every avatar whatever the user.
        ImageEngine.displayCircleImage(TelderoMyApplication.getApplication(), imageView, url, R.mipmap.teldero_icon_touxiang_man);
    }

    @BindingAdapter("image")
    public static void setImage(ImageView imageView, String url) {
        ImageEngine.display(TelderoMyApplication.getApplication(), imageView, url);
    }

    @BindingAdapter("imageCorner5dp")
    public static void setImageCorner5(ImageView imageView, String url) {
        // The radius is converted at bind time and cast to int. On a screen with a density of 3,
        // 5dp becomes 15px; the cast truncates any fraction.
        ImageEngine.displayRoundImage(TelderoMyApplication.getApplication(), imageView, url,
                (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 5f));
    }


    @BindingAdapter("imageCorner3dp")
    public static void setImageCorner3(ImageView imageView, String url) {
        ImageEngine.displayRoundImage(TelderoMyApplication.getApplication(), imageView, url,
                (int) TelderoScreenUtils.dp2px(TelderoMyApplication.getApplication(), 3f));
    }


    @BindingAdapter("formatDistanceNumber")
    public static void formatDistanceNumber(TextView textView, double distance) {
        // Binding picks this overload because the attribute value is a double; the text itself
        // comes from the String-returning helper at the end of the class.
        textView.setText(formatDistanceNumber(distance));

    }

    @BindingAdapter("easybuyFocusState")
    public static void easybuyFocusState(TextView textView, String state) {

        // Only the exact string "0" selects the grey style. Null, empty or any other value gets
        // the orange style. Calling equals on the literal keeps a null state from throwing.
        if ("0".equals(state)) {
            textView.setBackgroundResource(R.drawable.bg_999999_r12dp);
            textView.setText(R.string.string_shop_detail_attention_cancel);
            textView.setTextColor(Color.parseColor("#999999"));

        } else {
            textView.setBackgroundResource(R.drawable.bg_eb5f2e_r12dp);
            textView.setText(R.string.string_mine_focus_on);
            textView.setTextColor(Color.parseColor("#eb5f2e"));
        }

    }


    /**
     * Anything under 0.5 km, including zero and negatives, becomes "<500m"; the rest gets two
     * decimals and a km suffix. For example 0.3 gives 300 < 500, so "<500m", and 1.234 gives
     * "1.23km". String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String formatDistanceNumber(double distance) {
        // distance is in kilometres
        if (distance * 1000 < 500) {
            return "<500m";
        }

        return String.format("%.2fkm", distance);
    }
}
