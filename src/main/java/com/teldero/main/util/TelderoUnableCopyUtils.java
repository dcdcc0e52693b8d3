/*
 * Locks down password fields: one method turns off long-press and every copy or paste action menu,
 * and the other caps the input length with a length filter, 16 characters unless a length is
 * given.
 */
package com.teldero.main.util;

import android.os.Build;
import android.text.InputFilter;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * 密码输入框：禁止复制粘贴，限制长度
 */
public class TelderoUnableCopyUtils {

    private static final int DEFAULT_PASSWORD_LENGTH = 16;

    /** No long-press menu and no selection actions, so nothing can be copied or pasted. */
    public static void fotbidCopy(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection menu from being created, so
        // the cut, copy and paste items never appear.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the insertion handle has its own menu with paste in it; reusing the same
            // refusing callback closes that route too.
            editText.setCustomInsertionActionModeCallback(editText.getCustomSelectionActionModeCallback());
        }
    }

    public static void psdEditTextLitmit(EditText editText) {
        psdEditTextLitmit(editText, DEFAULT_PASSWORD_LENGTH);
    }

    public static void psdEditTextLitmit(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the field rather than adding to them. The
        // length filter also trims pasted or typed text that would go past the limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
