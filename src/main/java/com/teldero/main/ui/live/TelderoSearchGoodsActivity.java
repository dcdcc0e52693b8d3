/*
 * Activity that reads the current selection, a size cap and the goods source from its intent. It
 * runs keyword searches against one of two goods lists and lets the user check results up to the
 * cap. Results and selection are separate lists: a row is checked when the selection holds goods
 * with the same id and waretype. Picks therefore survive new searches. Confirm returns the whole
 * selection under "select_list", not only the current results.
 */
package com.teldero.main.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoFinalData;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search while picking goods for a live room or a small video. Starts from the picker's
 * selection ("select_list") and hands the changed selection back the same way.
 */
public class TelderoSearchGoodsActivity extends TelderoBaseActivity {

    private EditText editTextSearch;
    private ListView listView;
    private Button buttonConfirm;
    private ArrayAdapter<String> adapter;
    /**
     * Goods from the latest search, in the same order as the adapter rows, so a list position
     * indexes both.
     */
    private final List<TelderoHomePageGoodsBean.Goods> results = new ArrayList<>();
    /**
     * Selection carried across searches. It starts from the intent's list and is what confirm
     * returns.
     */
    private final List<TelderoHomePageGoodsBean.Goods> selected = new ArrayList<>();
    private String type;
    private int ctype;
    /**
     * The cap applies only to additions; removing a pick is always allowed.
     */
    private int maxCount;
    private boolean isSmallVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_layout_simple_list);
    }

    @Override
    public void initView() {
        findViewById(R.id.linearLayoutSearchBar).setVisibility(View.VISIBLE);
        editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setHint(R.string.live_video_search_hint);
        listView = findViewById(R.id.listViewSimple);
        // Multiple-choice mode lets rows keep check marks, which search and toggle then set.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        buttonConfirm = findViewById(R.id.buttonListConfirm);
        buttonConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        setCommonTitle(getString(R.string.live_video_search_hint));
        type = getIntent().getStringExtra("type");
        ctype = getIntent().getIntExtra("ctype", 0);
        maxCount = getIntent().getIntExtra("goodscount", TelderoFinalData.DEFAULT_ADD_QUANTITY_GOODS);
        isSmallVideo = getIntent().getBooleanExtra("is_small_video", false);
        List<TelderoHomePageGoodsBean.Goods> list = (List<TelderoHomePageGoodsBean.Goods>) getIntent().getSerializableExtra("select_list");
        // A missing list leaves the selection empty.
        if (list != null) {
            selected.addAll(list);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        updateConfirm();
    }

    @Override
    public void initListener() {
        findViewById(R.id.buttonSearch).setOnClickListener(v -> search());
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        buttonConfirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The ArrayList goes back as Serializable under the same key the caller supplied.
            intent.putExtra("select_list", (Serializable) selected);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void search() {
        String keywords = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            showToast("请输入搜索内容");
            return;
        }
        // The "is_small_video" flag picks the store list, filtered by ctype and the stored city
        // merchant id. Otherwise the ware list is used, filtered by the intent's type.
        postRequest(isSmallVideo ? TelderoParams.getStoreGoodsList(ctype, "", TelderoShareData.getString("city_merch_id", ""), keywords, "", "", "", "", "", "", "", "1")
                : TelderoParams.getWareGoodsList(keywords, 1, type, "", "", "", "", ""), TelderoHomePageGoodsBean.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoHomePageGoodsBean bean = (TelderoHomePageGoodsBean) entity;
                // Old rows are cleared before the success check, so an unsuccessful reply shows an
                // empty list and the empty view instead of stale rows.
                results.clear();
                adapter.clear();
                if (entity.isSuccesses() && bean.getData() != null && bean.getData().getCode() == 0
                        && bean.getData().getInfo() != null && bean.getData().getInfo().getList() != null) {
                    results.addAll(bean.getData().getInfo().getList());
                }
                for (int i = 0; i < results.size(); i++) {
                    adapter.add(results.get(i).getTitle() + "  " + results.get(i).getProductprice());
                    // Each row's check mark is restored from the selection, so goods picked in an
                    // earlier search appear checked.
                    listView.setItemChecked(i, indexOfSelected(results.get(i)) >= 0);
                }
                findViewById(R.id.textViewListEmpty).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                showToast(msg);
            }
        });
    }

    private int indexOfSelected(TelderoHomePageGoodsBean.Goods goods) {
        for (int i = 0; i < selected.size(); i++) {
            // Goods with the same id but a different waretype count as different items.
            if (selected.get(i).getId().equals(goods.getId()) && TextUtils.equals(selected.get(i).getWaretype(), goods.getWaretype())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(int position) {
        TelderoHomePageGoodsBean.Goods goods = results.get(position);
        int index = indexOfSelected(goods);
        // The list view has already flipped the row's mark by the time this runs; this branch only
        // updates the selection.
        if (index >= 0) {
            selected.remove(index);
            goods.setSelected(false);
        } else if (selected.size() >= maxCount) {
            listView.setItemChecked(position, false);
            showToast("最多选择" + maxCount + "个商品");
        } else {
            // The goods object's own flag is set as well, so it travels with the returned
            // selection.
            goods.setSelected(true);
            selected.add(goods);
        }
        updateConfirm();
    }

    private void updateConfirm() {
        // The button shows the selection size, for example "确定(2)".
        buttonConfirm.setText("确定(" + selected.size() + ")");
    }
}
