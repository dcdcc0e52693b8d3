/*
 * Renders search suggestions as TextView rows built in code. initRequest posts the given params
 * through the shared HttpRequestEngine, parses the reply into PromptInfo, replaces both suggestion
 * lists and rebuilds every row. A serial counter lets only the latest request's reply through, and
 * clearAllPromptData bumps it too so a late reply cannot refill a cleared view. Each row reports
 * its index within its own list, so the host must look up the brand or keyword with the getter
 * that matches the callback it received. Until initListener is called the callbacks are null, and
 * taps do nothing.
 */
package com.teldero.main.ui.brand.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.entity.common.TelderoHomePageSearchPromptBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Suggestions while typing a search: matching brands first, then matching keywords, the typed
 * text marked in each. A tap goes to the brand or the keyword callback with the row's position.
 */
public class TelderoBrandSearchRelativeView extends LinearLayout {

    /**
     * ARGB colour with an opaque alpha byte, applied to the part of a title that matches the typed
     * text.
     */
    private static final int COLOR_KEYWORD = 0xFFE8412C;
    private final List<TelderoHomePageSearchPromptBean.Prompt> prompts = new ArrayList<>();
    private final List<TelderoHomePageSearchPromptBean.BrandPrompt> brandPrompts = new ArrayList<>();
    private TelderoInterfaces.ListClickCallback promptCallback;
    private TelderoInterfaces.ListClickCallback brandCallback;
    private String keyword = "";
    /**
     * Bumped by every request and every clear. A reply is used only if its captured serial still
     * equals this value.
     */
    private int requestSerial;

    /** info of the prompt reply: keyword prompts and brand prompts. */
    private static class PromptInfo {
        /**
         * Gson fills both fields by name from the reply's info object. A missing key leaves the
         * field null, which the reply handler checks.
         */
        private List<TelderoHomePageSearchPromptBean.Prompt> list;
        private List<TelderoHomePageSearchPromptBean.BrandPrompt> brandlist;
    }

    public TelderoBrandSearchRelativeView(Context context) {
        this(context, null);
    }

    public TelderoBrandSearchRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initListener(TelderoInterfaces.ListClickCallback promptCallback, TelderoInterfaces.ListClickCallback brandCallback) {
        this.promptCallback = promptCallback;
        this.brandCallback = brandCallback;
    }

    /** Asks for the suggestions of text; only the reply to the latest request is shown. */
    public void initRequest(Map<String, String> params, String text) {
        // Example: typing "a" sends serial 1, then "ab" sends serial 2. If the reply for "a"
        // arrives last, 1 != 2 and it is dropped.
        final int serial = ++requestSerial;
        // Stored at request time, so the rows of this request's reply highlight the text they were
        // asked for.
        keyword = text == null ? "" : text;
        HttpRequestEngine.getInstance().postRequest(getContext(), params,
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<PromptInfo>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String result) {
                        if (serial != requestSerial) return;
                        TelderoBaseResponseT<TelderoBaseData<PromptInfo>> response = (TelderoBaseResponseT<TelderoBaseData<PromptInfo>>) entity;
                        // Both lists are emptied before the success check, so an error reply
                        // clears the old suggestions instead of leaving them on screen.
                        prompts.clear();
                        brandPrompts.clear();
                        if (response.isSuccesses() && response.getData() != null && response.getData().getCode() == 0 && response.getData().getInfo() != null) {
                            PromptInfo info = response.getData().getInfo();
                            if (info.list != null) prompts.addAll(info.list);
                            if (info.brandlist != null) brandPrompts.addAll(info.brandlist);
                        }
                        showPrompts();
                    }

                    // A network failure leaves the current rows as they are.
                    @Override
                    public void onRequestFailed(String msg) {
                    }
                });
    }

    public void clearAllPromptData() {
        // Invalidates any reply still in flight before emptying the view.
        requestSerial++;
        prompts.clear();
        brandPrompts.clear();
        showPrompts();
    }

    /** null outside the list. */
    public TelderoHomePageSearchPromptBean.Prompt getSearchPromptData(int position) {
        // Returns null for any position outside the keyword list, including negative positions.
        return position >= 0 && position < prompts.size() ? prompts.get(position) : null;
    }

    /** null outside the list. */
    public TelderoHomePageSearchPromptBean.BrandPrompt getBrandSearchPromptData(int position) {
        return position >= 0 && position < brandPrompts.size() ? brandPrompts.get(position) : null;
    }

    private void showPrompts() {
        // Every call rebuilds all rows from the two lists. Brand rows come first, then keyword
        // rows, each numbered from 0 again.
        removeAllViews();
        for (int i = 0; i < brandPrompts.size(); i++) {
            addRow(brandPrompts.get(i).getTitle(), "品牌", i, brandCallback);
        }
        for (int i = 0; i < prompts.size(); i++) {
            addRow(prompts.get(i).getTitle(), null, i, promptCallback);
        }
    }

    private void addRow(String title, String tag, final int position, final TelderoInterfaces.ListClickCallback callback) {
        String text = title == null ? "" : title;
        // Only brand rows get a tag, appended after two spaces. The match is searched in the title
        // alone, and since the title is the span's prefix its indices stay valid.
        SpannableString span = new SpannableString(tag == null ? text : text + "  " + tag);
        // Only the first, case-sensitive occurrence is marked, and an empty keyword marks nothing.
        // Example: title "red wine", keyword "wine" gives start 4 and a coloured range of 4 to 8.
        int start = keyword.isEmpty() ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(COLOR_KEYWORD), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView row = new TextView(getContext());
        // 12 dp converted to pixels. At density 3.0 this gives 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(span);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose callback was never set ignores taps.
                if (callback != null) callback.onItemClick(position);
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
