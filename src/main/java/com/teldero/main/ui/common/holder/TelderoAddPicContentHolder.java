/*
 * Shows one picture tile with a delete control, as used in a horizontal picture strip. bindData
 * loads the item's data as an image URL when it is a String and picks the delete control's
 * visibility and icon from the item's type. Clicks on the delete control and on the tile go to the
 * holder's Context when that Context implements Listener. PictureDecoration adds a left gap before
 * every item except the first.
 */
package com.teldero.main.ui.common.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.common.TelderoViewType;
import com.glide.engine.ImageEngine;

public class TelderoAddPicContentHolder extends TelderoBaseRvViewHolder<TelderoViewType> {

    private ImageView ivPic;
    private View vDel;

    public TelderoAddPicContentHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_add_pic_content, parent);
        initView(itemView);
    }

    @Override
    public void bindData(int t, TelderoViewType telderoViewType) {
        super.bindData(t, telderoViewType);
        Object data = telderoViewType.getData();
        // Non-String or null data skips the image load, so the ImageView keeps what it showed for
        // the previous item.
        if (data != null && data instanceof String) {
            String picUrl = (String) data;
            ImageEngine.display(context, ivPic, picUrl);
        }
        // Type 4 hides the delete control, type 5 shows the close icon, and any other type shows
        // the delete icon.
        vDel.setVisibility(telderoViewType.getType() == 4 ? View.GONE : View.VISIBLE);
        vDel.setBackgroundResource(telderoViewType.getType() == 5 ? R.mipmap.teldero_aftersale_close : R.mipmap.teldero_evaluate_del);
        TelderoAddPicContentHolder that = this;
        // Listeners are rebuilt on each bind so they capture the current item and its position t.
        vDel.setOnClickListener(v -> {
            if (that.context != null && that.context instanceof Listener) {
                ((Listener) that.context).onClickDelPicture(telderoViewType);
            }
        });
        itemView.setOnClickListener(v -> {
            if (that.context != null && that.context instanceof Listener) {
                ((Listener) that.context).onClickPicture(t, telderoViewType);
            }
        });
    }

    private void initView(View view) {
        ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        vDel = (View) view.findViewById(R.id.v_del);
    }

    public interface Listener {
        void onClickDelPicture(TelderoViewType data);
        /**
         * adapterPosition is the t value the holder was bound with, which can be stale if items
         * move without a rebind.
         */
        void onClickPicture(int adapterPosition, TelderoViewType data);
    }

    public static class PictureDecoration extends RecyclerView.ItemDecoration {

        private int leftSpace;

        public PictureDecoration(int leftSpace) {
            this.leftSpace = leftSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Views with no adapter position, such as ones being removed, get no offset.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // With leftSpace 10, positions 0, 1 and 2 get left offsets 0, 10 and 10, so the first
            // item sits flush against the start.
            if (adapterPosition > 0) {
                outRect.left = this.leftSpace;
            }
        }
    }
}
