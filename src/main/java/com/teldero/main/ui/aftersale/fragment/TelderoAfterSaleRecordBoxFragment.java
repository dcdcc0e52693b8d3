/*
 * Paged list of one afType's after-sale records. initRequest loads page 1, and each scroll that
 * brings the last row into view loads page + 1 while more is true. records and the adapter's
 * display strings grow in step, one string per record at the same index. A tapped position
 * therefore maps straight back to the record whose id opens TelderoAfterSaleDetailActivity. more
 * also works as a guard: it is cleared before each request and restored on failure.
 */
package com.teldero.main.ui.aftersale.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.aftersale.TelderoRecordDetailInfo;
import com.teldero.main.entity.base.TelderoBaseData;
import com.teldero.main.entity.base.TelderoBaseInfoList;
import com.teldero.main.entity.base.TelderoBaseResponseT;
import com.teldero.main.ui.aftersale.activity.TelderoAfterSaleDetailActivity;
import com.teldero.main.ui.base.TelderoBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sale records of one order type (afType), page by page as the list reaches its end; a tap opens the record's detail.
 */
public class TelderoAfterSaleRecordBoxFragment extends TelderoBaseFragment {

    private int afType;
    private final List<TelderoRecordDetailInfo> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Last page that loaded successfully. It moves only when a reply succeeds, so a failed page is
     * asked for again on the next scroll.
     */
    private int page = 1;
    /** Whether the last page held records, so that a next one may follow. */
    private boolean more = false;

    public static TelderoAfterSaleRecordBoxFragment createInstance(int afType) {
        TelderoAfterSaleRecordBoxFragment fragment = new TelderoAfterSaleRecordBoxFragment();
        Bundle args = new Bundle();
        args.putInt("afType", afType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.teldero_fragment_simple_list);
    }

    @Override
    public void initView() {
        afType = getArguments().getInt("afType", 1);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.listViewSimple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                TelderoAfterSaleDetailActivity.startActivity(mContext, afType, records.get(position).getId()));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible: with 10 rows and rows 4 to 9 showing, 4 + 6
                // == 10. totalItemCount > 0 keeps an empty list from asking for page 2.
                if (more && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) load(page + 1);
            }
        });
    }

    @Override
    public void initRequest() {
        load(1);
    }

    private void load(int pageNo) {
        // Keeps the old flag so a failure can restore it. Clearing more at once stops onScroll,
        // which fires again and again, from sending the same page twice.
        final boolean hadMore = more;
        more = false;
        postRequest(TelderoParams.getAfterSaleRecordsParams(afType, pageNo),
                new TypeToken<TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoRecordDetailInfo>>>>() {
                }.getType(), new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String json) {
                        TelderoBaseData<TelderoBaseInfoList<TelderoRecordDetailInfo>> data =
                                ((TelderoBaseResponseT<TelderoBaseData<TelderoBaseInfoList<TelderoRecordDetailInfo>>>) entity).getData();
                        if (!entity.isSuccesses() || data == null || !data.isSuccess()) {
                            showToast(data == null ? entity.getMsg() : data.getMsg());
                            more = hadMore;
                            return;
                        }
                        // Page 1 replaces everything, which also covers a reload from initRequest;
                        // later pages append.
                        if (pageNo == 1) {
                            records.clear();
                            adapter.clear();
                        }
                        // A missing info or list counts as an empty page.
                        List<TelderoRecordDetailInfo> list = data.getInfo() != null && data.getInfo().getList() != null
                                ? data.getInfo().getList() : new ArrayList<TelderoRecordDetailInfo>();
                        page = pageNo;
                        // Paging stops only when a page comes back empty, never merely because a
                        // page is short.
                        more = !list.isEmpty();
                        records.addAll(list);
                        for (TelderoRecordDetailInfo r : list) {
                            // One row per record: the title, then on a second line the status and
                            // the money after a currency sign.
                            adapter.add(r.getTitle() + "\n" + r.getChecked_status_desc() + "  \uffe5" + r.getMoney());
                        }
                        // Checked against all records, not just this page, so an empty later page
                        // keeps the loaded list visible.
                        findViewById(R.id.textViewListEmpty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        showToast(msg);
                        more = hadMore;
                    }
                });
    }
}
