/*
 * Keeps an EditText at most maxLength characters long by cutting off the excess after each change.
 */
package com.teldero.main.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the text back to maxLength characters when input goes past it.
 */
public class TelderoMaxLengthWatcher implements TextWatcher {

    private final int maxLength;
    private final EditText editText;

    public TelderoMaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLength 5, a paste that makes "abcdefg" deletes "fg" and leaves "abcde";
        // the delete triggers afterTextChanged again, which sees length 5 and does nothing.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            // Puts the cursor at the end of the shortened text.
            editText.setSelection(s.length());
        }
    }
}
