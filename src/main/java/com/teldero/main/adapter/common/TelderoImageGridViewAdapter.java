/*
 * Feeds a list of image URLs to a GridView or ListView through the ViewHolder pattern: each cell
 * is inflated once, and later calls reuse it through the view tag. Two settings shape the cells.
 * An aspect ratio string is written into ConstraintLayout params, and a flag chooses plain loading
 * over rounded loading. A null list gives zero cells. setUrls only replaces the reference, so the
 * host must call notifyDataSetChanged to redraw.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.glide.engine.ImageEngine;

import java.util.List;

public class TelderoImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> urls;

    /**
     * 宽高比
     */
    private String widthHeightRatio;
    private boolean noRoundImage;

    public TelderoImageGridViewAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // Null is treated as empty here, but getItem does not check for null, so callers should
        // rely on this count before asking for items.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the cell's XML layout params,
            // which the ratio step below edits.
            convertView = LayoutInflater.from(context).inflate(R.layout.teldero_gv_img_item, parent, false);
            holder = new Holder();
            holder.setImgPic((ImageView) convertView.findViewById(R.id.img_pic));
            convertView.setTag(holder);
            // The ratio is applied only when a cell is first inflated. Changing it later affects
            // new cells only, not recycled ones. Cells whose image params are not ConstraintLayout
            // params are left as they are.
            if (!TextUtils.isEmpty(widthHeightRatio)) {
                ViewGroup.LayoutParams layoutParams = holder.imgPic.getLayoutParams();
                if (layoutParams != null) {
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = widthHeightRatio;
                        holder.imgPic.setLayoutParams(layoutParams);
                    }
                }

            }
        } else {
            holder = (Holder) convertView.getTag();
        }
        // This is checked on every call, so toggling it takes effect for all cells on the next
        // redraw.
        if (noRoundImage) {
            ImageEngine.display(context, holder.getImgPic(), urls.get(position));
        } else {
            ImageEngine.displayRoundImage(context, holder.getImgPic(), urls.get(position));
        }
        return convertView;
    }

    /**
     * Only swaps the reference; the grid keeps showing old cells until notifyDataSetChanged is
     * called.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Must be set before the grid first inflates its cells, because reused cells are never given a
     * new ratio.
     */
    public void setWidthHeightRatio(String widthHeightRatio) {
        this.widthHeightRatio = widthHeightRatio;
    }

    public void setNoRoundImage(boolean noRoundImage) {
        this.noRoundImage = noRoundImage;
    }

    private static class Holder {
        private ImageView imgPic;

        public ImageView getImgPic() {
            return imgPic;
        }

        public void setImgPic(ImageView imgPic) {
            this.imgPic = imgPic;
        }
    }
}
