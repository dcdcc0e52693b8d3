/*
 * Refuses typed input in an integer field when the resulting text's value exceeds maxNumber, and
 * tells the listener. Deletions are accepted without any check.
 */
package com.teldero.main.common.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.teldero.main.common.TelderoLogger;
import com.teldero.main.util.TelderoStringUtil;

public class TelderoInputNumberFilter implements InputFilter {

    private final String TAG = TelderoInputNumberFilter.class.getName();

    private int maxNumber;
    private Listener listener;

    public TelderoInputNumberFilter(int maxNumber, Listener listener) {
        this.maxNumber = maxNumber;
        this.listener = listener;
    }

    // source:输入的文字	start开始：0		end：结束：1		dest:原内容：1	dstart：0		dend：1
    // source:就	start开始：0		end：结束：1			dest:00	dstart：0		dend：0
    // source:1234	start开始：0		end：结束：4		dest:f	dstart：0		dend：1
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 输入
        if (!TextUtils.isEmpty(source)) {
            // 输入位置替换为输入内容
            StringBuilder builder = new StringBuilder(dest).replace(dstart, dend, source.toString());
            TelderoLogger.d(TAG, "after input:" + builder.toString());
            // The resulting text is parsed as a long and compared with the int limit. With a max
            // of 99 and dest "99", typing "9" at the end gives 999, which is above 99, so "" is
            // returned and the listener receives (999, 99).
            long numberT = TelderoStringUtil.longValue(builder.toString());
            if (numberT > maxNumber) {
                if (listener != null) {
                    listener.onInputFloatNumberBiggerThanMax(numberT, maxNumber);
                }
                return "";
            }
        }
        // Null accepts the change unaltered, and that includes every deletion.
        return null;
    }

    public interface Listener {
        /**
         * 输入数字时，超过设定的最大值
         *
         * @param number
         * @param maxNumber
         */
        void onInputFloatNumberBiggerThanMax(long number, int maxNumber);
    }
}
