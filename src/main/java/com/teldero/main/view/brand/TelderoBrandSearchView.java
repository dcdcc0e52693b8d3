/*
 * Shows a titled three-column grid of BrandsSearchBean items that starts collapsed to its first
 * three items, with a toggle label that expands to the whole list and back. initListData stores
 * the full list in brandsSearchBeansAll, while setPopTitleHide keeps the first three in records
 * and hands them to the adapter. The isHideItem flag records which of the two lists is on screen,
 * and both ClickListener and ReSetData branch on it. Item clicks go to the callback set with
 * initListener, which is forwarded to the adapter.
 */
package com.teldero.main.view.brand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.brand.TelderoBrandScreenAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.brand.BrandsSearchBean;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.view.TelderoCustomView;
import com.teldero.main.view.FullyGridLayoutManager;
import com.teldero.main.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelderoBrandSearchView extends TelderoCustomView {
    private View view = null;
    private TextView textviewPopTitle;
    private TextView textViewChangeHot;
    private RecyclerView recycler_brand_screen; //品牌列表控件
    private TelderoBrandScreenAdapter brandScreenAdapter;

    /**
     * Full item list as last given to initListData; the same list object is kept and refilled in
     * place.
     */
    private List<BrandsSearchBean> brandsSearchBeansAll;
    /**
     * Collapsed subset of at most SPAN_COUNT items; setPopTitleHide replaces this list object on
     * every call. It holds the same bean objects as the head of brandsSearchBeansAll, so a
     * selection flag changed through one list shows in the other.
     */
    private List<BrandsSearchBean> records;
    private TelderoBrandScreenAdapter.BrandScreenCallback listClickCallback;
    private Context context;

    private int page = 1;
    private final int pagesize = 8;
    private int type = 0;// 0:品牌 1:分类
    private Map<String, String> paramRecord;
    /**
     * Serves both as the grid's column count and as the collapse limit, so the collapsed state is
     * exactly one grid row.
     */
    private final int SPAN_COUNT = 3;
    /**
     * True while only records is shown; initListData sets it back to true.
     */
    private boolean isHideItem = true;

    /**
     * initData must run before initView, because initView installs the adapter that initData
     * creates.
     */
    public TelderoBrandSearchView(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_brand_search, this);

        initData();
        initView(view);
    }

    public TelderoBrandSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_brand_search, this);

        initData();
        initView(view);
    }

    public TelderoBrandSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.teldero_layout_brand_search, this);

        initData();
        initView(view);
    }

    private void initData() {
        brandsSearchBeansAll = new ArrayList<>();
        records = new ArrayList<>();
        // Built while listClickCallback is still null and type is 0; initListener later passes the
        // real callback through setListener.
        brandScreenAdapter = new TelderoBrandScreenAdapter(context, type, listClickCallback);
    }

    private void initView(View view) {
        textviewPopTitle = (TextView) view.findViewById(R.id.textviewPopTitle);
        textViewChangeHot = (TextView) view.findViewById(R.id.textViewChangeHot);
        textViewChangeHot.setOnClickListener(new ClickListener());

        recycler_brand_screen = (RecyclerView) view.findViewById(R.id.recycler_brand_screen);
        // 设置layoutManager
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, SPAN_COUNT);
        recycler_brand_screen.setLayoutManager(manager);

        //设置间距
        recycler_brand_screen.addItemDecoration(new SpaceItemDecoration(TelderoResUtil.getDimension(R.dimen.px10dp), TelderoResUtil.getDimension(R.dimen.px20dp)));
        //设置适配器
        recycler_brand_screen.setAdapter(brandScreenAdapter);
    }

    // 初始化监听
    public void initListener(TelderoBrandScreenAdapter.BrandScreenCallback callback) {
        listClickCallback = callback;
        brandScreenAdapter.setListener(callback);
    }

    // 品牌或分类
    public void setScrennType(int type) {
        // Sets the title for 0 or 1; any other value is stored but leaves the title unchanged.
        this.type = type;
        if (this.type == 0) {
            textviewPopTitle.setText("品牌");
        } else if (this.type == 1) {
            textviewPopTitle.setText("分类");
        }
    }

    // 初始化
    public void initListData(List<BrandsSearchBean> beans) {
        // beans must not be null, since ArrayList.addAll throws on null. With 5 beans the toggle
        // becomes visible and the grid shows the first 3; with 3 or fewer the toggle is hidden and
        // all of them are shown.
        if (brandsSearchBeansAll != null) brandsSearchBeansAll.clear();
        brandsSearchBeansAll.addAll(beans);
        isHideItem = true;
        TelderoTools.setCompoundDrawables(context, textViewChangeHot, R.mipmap.icon_screen_open, 0, 0, 0);
        //隐藏显示切换
        if (brandsSearchBeansAll.size() > SPAN_COUNT)
            textViewChangeHot.setVisibility(View.VISIBLE);
        else textViewChangeHot.setVisibility(View.GONE);
        setPopTitleHide(beans);
    }

    // 重置
    public void ReSetData() {
        // Clears the selection flag on the list currently shown and hands that same list back to
        // the adapter. While collapsed, only the first three beans are cleared; beans past them
        // keep their flag.
        if (isHideItem) {
            for (BrandsSearchBean bean : records) {
                bean.setSelect(false);
            }
            brandScreenAdapter.setData(records);
        } else {
            for (BrandsSearchBean bean : brandsSearchBeansAll) {
                bean.setSelect(false);
            }
            brandScreenAdapter.setData(brandsSearchBeansAll);
        }
    }

    private void setPopTitleHide(List<BrandsSearchBean> brandsSearchBeans) {
        // The field is replaced before the argument is read, so when ClickListener passes the old
        // records in, items are copied from the old list into the new one.
        records = new ArrayList<>();
        //隐藏item需要截取先前条数
        if (null != brandsSearchBeans && brandsSearchBeans.size() > SPAN_COUNT) {
            // A longer list is copied before trimming so the caller's list keeps its items; for
            // example, with 5 beans the copy loses its last two and holds 3. A list of 3 or fewer
            // goes to the adapter unchanged.
            brandsSearchBeans = new ArrayList<>(brandsSearchBeans);
            for (; brandsSearchBeans.size() > SPAN_COUNT; ) {
                brandsSearchBeans.remove(brandsSearchBeans.size() - 1);
            }
        }
        records.addAll(brandsSearchBeans);
        brandScreenAdapter.setData(brandsSearchBeans);
    }

    private class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewChangeHot:
                    // Expanding shows the full list; collapsing rebuilds the subset from records,
                    // which already holds at most three items. The icon is swapped to match the
                    // new state.
                    if (isHideItem) {
                        isHideItem = false;
                        TelderoTools.setCompoundDrawables(context, textViewChangeHot, R.mipmap.icon_screen_close, 0, 0, 0);
                        brandScreenAdapter.setData(brandsSearchBeansAll);
                    } else {
                        isHideItem = true;
                        TelderoTools.setCompoundDrawables(context, textViewChangeHot, R.mipmap.icon_screen_open, 0, 0, 0);
                        setPopTitleHide(records);
                    }
                    break;
            }
        }
    }

    public interface DataCallback {
        void onEmpty();

        void onUpdate();
    }
}
