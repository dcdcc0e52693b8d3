/*
 * Binds one selectable review tag chip and reports taps through the listener. The chip is drawn as
 * selected when the listener's current tag is this exact object. Selection state lives outside the
 * holder: the listener reports which tag is selected and is told when this row is tapped. With no
 * Listener, nothing is shown as selected and taps do nothing.
 */
package com.teldero.main.ui.evaluate.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.evaluate.TelderoEvaluateTag;
import com.teldero.main.util.TelderoResUtil;

public class TelderoGoodEvaluateTagHolder extends TelderoBaseRvViewHolder<TelderoEvaluateTag> {
    
    private TextView tvTagName;
    
    {
        tvTagName = itemView.findViewById(R.id.tv_tag_name);
    }
    
    public TelderoGoodEvaluateTagHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_holder_good_evaluate_tag, parent, listener);
    }
    
    @Override
    public void bindData(int position, TelderoEvaluateTag data) {
        super.bindData(position, data);
        
        tvTagName.setText(data.getFormatTitle());
        
        TelderoEvaluateTag selectedEvalauteTag = getSelectedEvalauteTag();
        // This compares references, so a tag with equal content but a different instance is drawn
        // unselected.
        boolean selected = selectedEvalauteTag != null && selectedEvalauteTag == data;
        tvTagName.setBackgroundResource(selected ? R.drawable.teldero_bg_ffb400_radius30
            : R.drawable.teldero_bg_ffffff_29radius_dddddd_stroke);
        tvTagName.setTextColor(TelderoResUtil.getColor(selected ? android.R.color.white : R.color.color_212121));
        
        // The holder only reports the tap and does not redraw itself afterwards.
        itemView.setOnClickListener(v -> notifySelectedEvaluateTagChanged());
    }
    
    private void notifySelectedEvaluateTagChanged() {
        if (listener != null && listener instanceof Listener) {
            ((Listener) listener).onSelectedEvaluateTagChanged(data);
        }
    }
    
    private TelderoEvaluateTag getSelectedEvalauteTag() {
        if (listener != null && listener instanceof Listener) {
            return ((Listener) listener).onGetSelectedEvaluateTag();
        }
        return null;
    }
    
    public interface Listener {
        TelderoEvaluateTag onGetSelectedEvaluateTag();
        
        void onSelectedEvaluateTagChanged(TelderoEvaluateTag tag);
    }
}
