/*
 * Binds one province row in a region picker. The owner passed to the constructor may implement
 * Listener and supply one ObservableString holding the selected region id. Each row's binding gets
 * that string along with its InfoBean. A tap writes the row's region_id into it, then broadcasts
 * ActionProvinceChanged through TelderoActionManager.
 */
package com.teldero.main.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderProvinceSelectBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.adapter.common.databinding.ObservableString;
import com.teldero.main.entity.mine.TelderoOperatioEegionBean;
import com.teldero.main.manager.TelderoActionManager;

public class ProvinceSelectHolder extends TelderoBaseRvBindingViewHolder<TelderoOperatioEegionBean.InfoBean, HolderProvinceSelectBinding> {
    public ProvinceSelectHolder(Context context, ViewGroup parent, Object l) {
        super(context, R.layout.holder_province_select, parent, l);
    }

    @Override
    public void bindData(int position, TelderoOperatioEegionBean.InfoBean data) {
        super.bindData(position, data);
        if (listener instanceof Listener) {
            // Every row is handed the same ObservableString, so one row's click can update the
            // selection shown by all bound rows.
            binding.setProvinceIdSelected(((Listener) listener).onGetProvinceIdSelected());
        }
        binding.setInfo(data);
        // Applies the bindings now instead of on the next frame, so a recycled row doesn't briefly
        // show the old province.
        binding.executePendingBindings();
        itemView.setOnClickListener(clickItem);
    }

    /**
     * Uses the holder's data field, which is the item from this holder's latest bindData call.
     */
    private View.OnClickListener clickItem = v -> {
        if (listener instanceof Listener) {
            ((Listener) listener).onGetProvinceIdSelected().setValue(data.getRegion_id());
        }
        // The broadcast goes out even when there is no Listener and no shared selection was
        // updated.
        TelderoActionManager.getInstance().sendAction(new TelderoOperatioEegionBean.InfoBean.ActionProvinceChanged().setAction(data));
    };


    /**
     * The object passed as the constructor's last argument implements this to share one selection
     * string across all rows.
     */
    public interface Listener {
        ObservableString onGetProvinceIdSelected();
    }
}
