/*
 * Builds a search-history panel in code: a title bar with a clear button, above a flow layout with
 * one tag per Record. Callers set the listeners and the two request parameter maps, then call
 * initRequest. The reply is unpacked through TelderoBaseResponseT, TelderoBaseData and
 * TelderoBaseInfoList into records, and showRecords rebuilds the tags from that list. The clear
 * button posts clearParam and, on success, empties the list through the same showRecords path, so
 * each rebuild ends with a DataCallback call when one is set. Taps on a tag report only its
 * position, which getSearchRecordData turns back into a Record.
 */
package com.teldero.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.main.common.TelderoInterfaces;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search history: the keywords searched before, as tags, with a button that clears them. A tap
 * on a tag is reported by position; DataCallback hears whether the history is empty.
 */
public class TelderoHomePageSearchRecord extends TelderoCustomView {

    /**
     * Holds one tag per record in the same order as records, so a tag's position indexes records.
     */
    private final TelderoFlowLayout flowLayoutRecord;
    /**
     * Backing list for the tags; showRecords replaces its whole content and nothing appends to it.
     */
    private final List<Record> records = new ArrayList<>();
    /**
     * Parameters of the history request; while this is null, initRequest does nothing.
     */
    private Map<String, String> recordParam;
    /**
     * Parameters of the clear request; while this is null, the clear button does nothing.
     */
    private Map<String, String> clearParam;
    private TelderoInterfaces.ListClickCallback listClickCallback;
    private DataCallback dataCallback;

    public TelderoHomePageSearchRecord(Context context) {
        this(context, null);
    }

    public TelderoHomePageSearchRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, e.g. 16 px at density 2.0, used around the title bar and on the sides
        // and bottom of the tag area.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView textViewTitle = new TextView(context);
        textViewTitle.setText("搜索历史");
        textViewTitle.setTextColor(Color.parseColor("#212121"));
        // Width 0 with weight 1 gives the title all the leftover space, which pushes the clear
        // button to the right end.
        titleBar.addView(textViewTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView textViewClear = new TextView(context);
        textViewClear.setText("清空");
        textViewClear.setTextColor(Color.parseColor("#999999"));
        textViewClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is parsed as the plain TelderoBaseResponseT class because only its
                // success flag is read.
                if (clearParam != null) {
                    postRequest(getContext(), clearParam, TelderoBaseResponseT.class, new ClearCallback());
                }
            }
        });
        titleBar.addView(textViewClear);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        flowLayoutRecord = new TelderoFlowLayout(context);
        flowLayoutRecord.setPadding(padding, 0, padding, padding);
        addView(flowLayoutRecord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Either argument may be null; tag taps or data changes then go unreported, since both uses
     * check for null.
     */
    public void initListener(TelderoInterfaces.ListClickCallback listClickCallback, DataCallback dataCallback) {
        this.listClickCallback = listClickCallback;
        this.dataCallback = dataCallback;
    }

    /**
     * Only stores the map; nothing is requested until initRequest is called.
     */
    public void initRecordRequest(Map<String, String> recordParam) {
        this.recordParam = recordParam;
    }

    public void initClearRequest(Map<String, String> clearParam) {
        this.clearParam = clearParam;
    }

    /** Loads the history again. */
    public void initRequest() {
        if (recordParam != null) {
            // The anonymous TypeToken subclass keeps the full generic type, so the nested list is
            // parsed into Record objects.
            postRequest(getContext(), recordParam, new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<Record>>>>() {
            }.getType(), new RecordCallback());
        }
    }

    /**
     * The position comes from the tag tap callback; a position outside records throws
     * IndexOutOfBoundsException.
     */
    public Record getSearchRecordData(int position) {
        return records.get(position);
    }

    /**
     * Rebuilds every tag from scratch; a null list counts as empty, which is how the clear
     * callback wipes the history.
     */
    private void showRecords(List<Record> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        flowLayoutRecord.removeAllViews();
        // 6 dp in pixels: tags get twice this horizontally (12 dp) and once vertically, and it is
        // also the top and right margin between tags.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < records.size(); i++) {
            TextView tag = new TextView(getContext());
            tag.setText(records.get(i).getTitle());
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setBackgroundColor(Color.parseColor("#F7F7F7"));
            // Final copy of i for the listener, so each tag reports its own index.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClickCallback != null) {
                        listClickCallback.onItemClick(position);
                    }
                }
            });
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, padding, 0);
            flowLayoutRecord.addView(tag, params);
        }
        // Called after the tags are rebuilt, so the callback sees the new view state; the empty
        // case covers both a null reply list and a clear.
        if (dataCallback != null) {
            if (records.isEmpty()) {
                dataCallback.onEmpty();
            } else {
                dataCallback.onUpdate();
            }
        }
    }

    private class RecordCallback implements RequestCallback {
        @Override
        @SuppressWarnings("unchecked")
        public void onRequestSuccess(BaseEntity entity, String result) {
            // A reply that failed, has another type or carries a nonzero code leaves the current
            // tags unchanged.
            if (entity.isSuccesses() && entity instanceof TelderoBaseResponseT) {
                TelderoBaseData<TelderoBaseInfoList<Record>> data = ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<Record>>>) entity).getData();
                if (data != null && data.getCode() == 0) {
                    // A missing info block is passed on as null and so clears the shown history.
                    showRecords(data.getInfo() == null ? null : data.getInfo().getList());
                }
            }
        }

        /**
         * A failed request leaves the shown history as it was.
         */
        @Override
        public void onRequestFailed(String msg) {
        }
    }

    private class ClearCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity entity, String result) {
            // Only the success flag is checked; the local list is emptied without reading any list
            // back from the reply.
            if (entity.isSuccesses()) {
                showRecords(null);
            }
        }

        @Override
        public void onRequestFailed(String msg) {
        }
    }

    /**
     * Filled by the JSON parser; title is its only field and becomes the tag text.
     */
    public static class Record implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Called at the end of every showRecords: onEmpty when no records remain, onUpdate otherwise.
     */
    public interface DataCallback {
        void onEmpty();

        void onUpdate();
    }
}
