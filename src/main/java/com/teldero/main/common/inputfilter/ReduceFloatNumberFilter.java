/*
 * Vets each edit to a decimal field by applying it to the current text and checking the result.
 * Edits that push the value above maxNumber, or that give more than two decimal places, are
 * refused, and the listener is told why. Insertions are refused by returning "". Deletions are
 * undone by returning the removed text, which puts it back.
 */
package com.teldero.main.common.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.teldero.main.common.TelderoLogger;
import com.teldero.main.util.TelderoStringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReduceFloatNumberFilter implements InputFilter {

    private final String TAG = ReduceFloatNumberFilter.class.getName();

    /**
     * Matches digits with at most one dot and up to two digits after it; "", ".", ".5" and "1234"
     * all pass, and "1.234" fails.
     */
    private Pattern pattern = Pattern.compile("\\d*\\.?\\d{0,2}");
    /**
     * An inclusive limit: a value equal to it passes, since only a greater one is refused.
     */
    private float maxNumber;
    private Listener listener;

    public ReduceFloatNumberFilter(float maxNumber, Listener listener) {
        this.maxNumber = maxNumber;
        this.listener = listener;
    }

    // source:输入的文字	start开始：0		end：结束：1		dest:原内容：1	dstart：0		dend：1
    // source:就			start开始：0		end：结束：1		dest:00			dstart：0		dend：0
    // source:1234		start开始：0		end：结束：4		dest:f			dstart：0		dend：1
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder;
        String delString = "";
        boolean isDelete = false;
        // An empty source is a deletion of dest[dstart, dend). The removed text is kept so that
        // returning it cancels the deletion; with a max of 10, deleting the dot from "10.5" gives
        // "105", so "." is returned and "10.5" stays.
        if (TextUtils.isEmpty(source)) {// 删除
            builder = new StringBuilder(dest.toString());
            delString = builder.substring(dstart, dend);
            builder = builder.replace(dstart, dend, "");
            isDelete = true;
            TelderoLogger.d(TAG, "after del:" + builder.toString());
        } else {// 输入
            // 输入位置替换为输入内容
            builder = new StringBuilder(dest).replace(dstart, dend, source.toString());
            TelderoLogger.d(TAG, "after input:" + builder.toString());
        }
        float numberT = TelderoStringUtil.floatValue(builder.toString());
        // The max check comes before the format check, so an edit that breaks both reports only
        // the max callback.
        if (numberT > maxNumber) {
            if (listener != null) {
                listener.onInputFloatNumberBiggerThanMax(numberT, maxNumber);
            }
            return isDelete ? delString : "";
        }
        Matcher matcher = pattern.matcher(builder);
        if (!matcher.matches()) {// 小数点后最多两位
            if (listener != null) {
                listener.onInputInvalidFloatNumberFormat();
            }
            return isDelete ? delString : "";
        }
        // Returning null accepts the edit as typed.
        return null;
    }

    public interface Listener {
        /**
         * 输入浮点类型数字时，超过设定的最大值
         *
         * @param number
         * @param maxNumber
         */
        void onInputFloatNumberBiggerThanMax(float number, float maxNumber);

        /**
         * 输入浮点类型数字时，数字格式不符合要求(小数点后超过两位)
         */
        void onInputInvalidFloatNumberFormat();
    }
}
