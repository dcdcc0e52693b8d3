/*
 * Builds an edit field and a search button in one row. The text watcher reports every change: an
 * empty field calls onBack, and any other text calls onText with the text untrimmed. The search
 * key and the button both trim the text and call onSearch only if something is left. searchKeyword
 * fills the field with the watcher silenced and then searches. Nothing is reported while no
 * SearchCallback is set.
 */
package com.teldero.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar: typing reports the text (onText), clearing it goes back to the records (onBack),
 * the search key or button starts a search for the text (onSearch).
 */
public class TelderoHomePageSearch extends LinearLayout {

    private final EditText editTextSearch;
    private SearchCallback searchCallback;
    /**
     * True only during searchKeyword's setText, so text put in by code triggers neither onText nor
     * onBack.
     */
    private boolean silent;

    public TelderoHomePageSearch(Context context) {
        this(context, null);
    }

    public TelderoHomePageSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editTextSearch = new EditText(context);
        editTextSearch.setSingleLine(true);
        editTextSearch.setHint("搜索商品");
        editTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editTextSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView textViewSearch = new TextView(context);
        textViewSearch.setText("搜索");
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textViewSearch.setPadding(padding, padding / 2, padding, padding / 2);
        addView(textViewSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textViewSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning true consumes it; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (silent || searchCallback == null) {
                    return;
                }
                if (s.length() == 0) {
                    searchCallback.onBack();
                } else {
                    searchCallback.onText(s.toString());
                }
            }
        });
    }

    public void initListener(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /** Puts keyword into the bar and searches for it. */
    public void searchKeyword(String keyword) {
        // Set before setText because the watcher runs during that call; it is cleared again before
        // doSearch, so the search itself is still reported.
        silent = true;
        editTextSearch.setText(keyword);
        // Moves the cursor to the end of the inserted keyword.
        editTextSearch.setSelection(editTextSearch.getText().length());
        silent = false;
        doSearch();
    }

    private void doSearch() {
        // Trimmed, so "  shoes " is searched as "shoes" and a field of spaces starts no search.
        String keyword = editTextSearch.getText().toString().trim();
        if (keyword.length() > 0 && searchCallback != null) {
            searchCallback.onSearch(keyword);
        }
    }

    public interface SearchCallback {
        void onBack();

        void onText(String text);

        void onSearch(String result);
    }
}
