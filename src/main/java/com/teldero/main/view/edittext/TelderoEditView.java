/*
 * Accepts up to maxLen digits and reports each text change to every registered
 * TelderoEditCallback. The length filter and the watcher are set up in the constructor, before any
 * callback is added. A listener added later hears only the changes after it was added.
 */
package com.teldero.main.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Digit input of a verification code with a fixed length (6); listeners hear every change and the
 * moment the code is complete.
 */
public class TelderoEditView extends AppCompatEditText {

    private static final int DEFAULT_MAX_LEN = 6;
    private final int maxLen = DEFAULT_MAX_LEN;
    private final List<TelderoEditCallback> callbacks = new ArrayList<>();

    public TelderoEditView(Context context) {
        this(context, null);
    }

    public TelderoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so a length set in XML is overridden by
        // maxLen.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Each callback gets onEditing and then, if it applies, onEditFinished before the
                // next callback runs. Callbacks are called in the order they were added.
                for (TelderoEditCallback callback : callbacks) {
                    callback.onEditing(content);
                    // Fires on every change that leaves the text exactly maxLen long. For example,
                    // typing the sixth digit fires it, and replacing one digit of a full code
                    // fires it again.
                    if (content.length() == maxLen) callback.onEditFinished(content);
                }
            }
        });
    }

    public void addEditListener(TelderoEditCallback callback) {
        callbacks.add(callback);
    }

    public int getMaxLen() {
        return maxLen;
    }
}
