/*
 * Shows an add-picture button and the chosen pictures on the expandable base adapter. Each item is
 * a TelderoViewType whose type selects the holder and whose data is the picture path.
 * getUploadImagePaths and getUploadImages read the children back out in list order so the caller
 * can upload them.
 */
package com.teldero.main.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldero.main.adapter.base.TelderoBaseRvExpandableAdapter;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.ui.common.holder.TelderoAddPicContentHolder;
import com.teldero.main.ui.common.holder.TelderoAddPicHolder;
import com.teldero.main.util.TelderoUploadFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片：header 为添加按钮（type 3），children 为图片（type 4 只看，type 5 可删），data 为图片路径
 */
public class TelderoAddPictureAdapter extends TelderoBaseRvExpandableAdapter {

    public TelderoAddPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 4 and 5 share one holder class; any other type goes to the base adapter.
        switch (viewType) {
            case 3:
                return new TelderoAddPicHolder(context, parent);
            case 4:
            case 5:
                return new TelderoAddPicContentHolder(context, parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(Object data) {
        // Items that are not a TelderoViewType fall back to the base adapter's mapping.
        if (data instanceof TelderoViewType) {
            return ((TelderoViewType) data).getType();
        }
        return super.getItemViewType(data);
    }

    /** The paths of the pictures, in list order. */
    public List<String> getUploadImagePaths() {
        List<String> paths = new ArrayList<>();
        // Every child must be a TelderoViewType or the cast throws. A child whose data is not a
        // String is skipped, so three children with one non-String data give two paths.
        for (int i = 0; i < getChildCount(); i++) {
            Object data = ((TelderoViewType) getChild(i)).getData();
            if (data instanceof String) paths.add((String) data);
        }
        return paths;
    }

    public List<TelderoUploadFileUtil.Image> getUploadImages() {
        // Wraps each path from getUploadImagePaths in an upload Image, keeping their order.
        List<TelderoUploadFileUtil.Image> images = new ArrayList<>();
        for (String path : getUploadImagePaths()) {
            images.add(new TelderoUploadFileUtil.Image(path));
        }
        return images;
    }
}
