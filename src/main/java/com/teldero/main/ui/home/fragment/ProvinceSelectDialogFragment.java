/*
 * Bottom-sheet dialog that lists provinces in a vertical list and keeps the chosen province id in
 * an ObservableString. The holders read that ObservableString through onGetProvinceIdSelected. The
 * list and the initially selected id come from the arguments, or from the saved state after
 * recreation. After the list is filled, the initially selected province is scrolled to the top.
 * Saving state stores the current selection, so after recreation it becomes the initial one.
 */
package com.teldero.main.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.LayoutOnlyRecyclerviewBinding;
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.adapter.home.TelderoHomeAdapter;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.ui.base.BaseBindingBottomDialogFragment;
import com.teldero.main.ui.home.holder.ProvinceSelectHolder;
import com.teldero.main.util.TelderoScreenUtils;

public class ProvinceSelectDialogFragment extends BaseBindingBottomDialogFragment<LayoutOnlyRecyclerviewBinding> implements  ProvinceSelectHolder.Listener {

    public static final String KEY_PROVINCE = "key_province";
    public static final String KEY_PROVINCE_ID_SELECTED = "key_province_id_selected";

    /**
     * Serializable so that it can travel in the arguments Bundle and the saved-state Bundle.
     */
    private TelderoOperatioEegionBean.InfoBean.InfoList provinces;

    private String provinceIdInitSelected;

    private TelderoHomeAdapter adapter;

    /**
     * Shared with the holders through onGetProvinceIdSelected, and seeded with the initial id in
     * onViewCreated.
     */
    private ObservableString provinceIdSelected = new ObservableString();

    public static ProvinceSelectDialogFragment newInstance(TelderoOperatioEegionBean.InfoBean.InfoList provinces, String provinceIdSelected) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_PROVINCE, provinces);
        args.putString(KEY_PROVINCE_ID_SELECTED, provinceIdSelected);

        ProvinceSelectDialogFragment fragment = new ProvinceSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state takes priority over the arguments; both use the same keys.
        Bundle params = savedInstanceState == null ? getArguments() : savedInstanceState;
        provinces = (TelderoOperatioEegionBean.InfoBean.InfoList) params.getSerializable(KEY_PROVINCE);
        provinceIdInitSelected = params.getString(KEY_PROVINCE_ID_SELECTED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rcv.setBackgroundResource(android.R.color.white);
        // The height is scaled to the screen width with a 243/375 ratio. For example, a
        // 1080px-wide screen gives 1080 × 243 / 375 = 699.84, truncated to 699px.
        binding.rcv.getLayoutParams().height = (int) (TelderoScreenUtils.getScreenWidth(getActivity()) * 243 / 375f);
        binding.rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rcv.setAdapter(adapter = new TelderoHomeAdapter(getActivity(), this));
        provinceIdSelected.setValue(provinceIdInitSelected);
        if (!provinces.isEmpty()) {
            adapter.addChild(provinces.getList());
            // The scroll is posted to the view's message queue so that it runs after the children
            // just added, instead of before the list has laid them out.
            binding.rcv.post(() -> {

                if (TextUtils.isEmpty(provinceIdInitSelected))
                    return;
                int index = getChildProvinceIndexById(provinceIdInitSelected);
                // An id not found in the list leaves the list at its top.
                if (index == -1)
                    return;
                // scroll the initially selected province to the top
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rcv.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
            });
        }
    }

    /**
     * Linear scan over the adapter children that returns the first index whose region id equals
     * id, or -1 if none does. Children that are not InfoBean instances are skipped.
     */
    private int getChildProvinceIndexById(String id) {
        int index = -1;
        int count = adapter.getChildCount();
        for (int i = 0; i < count; i++) {
            Object data = adapter.getChild(i);
            if (data instanceof TelderoOperatioEegionBean.InfoBean
                    && ((TelderoOperatioEegionBean.InfoBean) data).getRegion_id().equals(id)) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The full province list is saved again so that onCreate can rebuild the dialog without
        // its arguments.
        outState.putSerializable(KEY_PROVINCE, this.provinces);
        // Stores the current value of provinceIdSelected.
        outState.putString(KEY_PROVINCE_ID_SELECTED, this.provinceIdSelected.getValue());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_only_recyclerview;
    }

    @Override
    public ObservableString onGetProvinceIdSelected() {
        return provinceIdSelected;
    }
}
