// Stand-in for the maker's IM UI module (EaseUI): turns emoji codes into images; the stand-in has no emoji images,
// so the text comes back as it is.
package com.timmessage.bsui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
