/*
 * Shows a province label and a city tab strip for farmer goods, and opens a province picker when
 * the label is tapped. On bind, it builds one tab title and one FarmerCityGoodFragment per city of
 * the selected province. It puts those pages into a ViewPager that comes from the listener, not
 * from the item layout. The province click handler reads the holder's data field when it fires, so
 * it uses whatever item was bound last.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderFarmergoodRegionBinding;
import com.teldero.main.adapter.base.BaseFragmentAdapter;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.ui.home.fragment.FarmerCityGoodFragment;
import com.teldero.main.ui.home.fragment.FarmerGoodFragment;
import com.teldero.main.ui.home.fragment.ProvinceSelectDialogFragment;

import java.util.ArrayList;

public class FarmergoodRegionHolder
        extends TelderoBaseRvBindingViewHolder<FarmerGoodFragment.SelectedProvinceCity, HolderFarmergoodRegionBinding> {

    private View.OnClickListener clickProvince;

    public FarmergoodRegionHolder(Context context, HolderFarmergoodRegionBinding binding, Object listener) {
        super(context, binding, listener);
        // The province list and the current region id are read at click time, not at construction,
        // so a rebind changes what the dialog starts on.
        clickProvince = v -> {
            ProvinceSelectDialogFragment.newInstance(data.provinces, data.provinceSelected.getRegion_id()).show(getFragmentManager(), "province");
        };
    }

    public FarmergoodRegionHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.holder_farmergood_region, parent, listener);
        clickProvince = v -> {
            ProvinceSelectDialogFragment.newInstance(data.provinces, data.provinceSelected.getRegion_id()).show(getFragmentManager(), "province");
        };
    }

    @Override
    public void bindData(int position, FarmerGoodFragment.SelectedProvinceCity param) {
        super.bindData(position, param);

        // The pager pages are built only when the listener implements Listener. Otherwise only the
        // click handler below is attached.
        if (listener instanceof Listener) {

            binding.tvProvince.setText(param.provinceSelected.getRegion_name());

            String[] cityNames = new String[param.citys.size()];
            ArrayList fragments = new ArrayList<>(param.citys.size());
            // Titles and fragments are filled at the same index, so tab i matches page i. For
            // example, cities [A, B, C] give titles ["A","B","C"] and three fragments. An empty
            // city list gives zero tabs and zero pages.
            for (int i = 0; i < param.citys.size(); i++) {
                cityNames[i] = param.citys.get(i).getRegion_name();
                fragments.add(FarmerCityGoodFragment.newInstance(param.provinceSelected, param.citys.get(i)));
            }
            ViewPager vp = ((Listener) listener).onGetViewPager();
            // Keeps up to four pages on each side of the current one alive while swiping.
            vp.setOffscreenPageLimit(4);
            vp.setAdapter(new BaseFragmentAdapter<>(getFragmentManager()).setFragments(fragments));
            binding.stl.setViewPager(vp, cityNames);
        }

        binding.tvProvince.setOnClickListener(clickProvince);
    }

    public interface Listener {

        ViewPager onGetViewPager();

    }

}
