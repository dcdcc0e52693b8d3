/*
 * Fills one video row from an observed video object: its thumb goes to ivThumb through the common
 * adapter's setImageCorner3, its title to tvName and its update time to tvTime. setVideo registers
 * the object and marks bit 0x1, and onFieldChange turns later changes of thumb, title or
 * updatetime into bits of their own. executeBindings takes and clears the bits under the lock and
 * rewrites only the views whose bits are set. Every read or write of mDirtyFlags happens while
 * synchronized on this.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.teldero.main.entity.common.TelderoHomePageVideoBean;

public class HolderEasybuyShopVideoBindingImpl extends HolderEasybuyShopVideoBinding {

    /**
     * No included layouts and no views found by id alone: all four bound views are found through
     * their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public HolderEasybuyShopVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root layout, 1 ivThumb, 2 tvName and 3 tvTime.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HolderEasybuyShopVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the video, registered at index 0.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        this.ivThumb.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside each of the masks 0x15, 0x13 and 0x19, so the next pass rewrites
            // all three views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 43 is the id that setVideo reports through notifyPropertyChanged; any other id returns
        // false and is ignored.
        if (43 == variableId) {
            setVideo((TelderoHomePageVideoBean.Video) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideo(@Nullable TelderoHomePageVideoBean.Video Video) {
        // Moves change listening from the old video to the new one before the field is replaced.
        updateRegistration(0, Video);
        this.mVideo = Video;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideo((TelderoHomePageVideoBean.Video) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVideo(TelderoHomePageVideoBean.Video Video, int fieldId) {
        // Field id 0 is a change of the whole object, so it dirties every view just as a new video
        // would.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 41) {
            // video.thumb
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 45) {
            // video.title
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 69) {
            // video.updatetime
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.teldero.main.entity.common.TelderoHomePageVideoBean.Video video = mVideo;
        java.lang.String videoTitle = null;
        java.lang.String videoThumb = null;
        java.lang.String videoUpdatetime = null;

        // Skips all reads when none of the five bits from 0x1 to 0x10 is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Each mask combines the full-refresh bit, the whole-video bit and one property bit:
            // 0x15 for title, 0x13 for thumb and 0x19 for updatetime. Example: a title-only change
            // sets 0x4, so 0x4 & 0x15 is nonzero, while the thumb and time checks give zero and
            // those views are left alone.
            if (((dirtyFlags & 0x15L) != 0)) {

                    // With a null video every string stays null, and the views are still written,
                    // with null.
                    if (video != null) {
                        // read video.title
                        videoTitle = video.getTitle();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (video != null) {
                        // read video.thumb
                        videoThumb = video.getThumb();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (video != null) {
                        // read video.updatetime
                        videoUpdatetime = video.getUpdatetime();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            com.teldero.main.adapter.common.CommonDataBindingAdapter.setImageCorner3(this.ivThumb, videoThumb);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, videoTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, videoUpdatetime);
        }
    }
    /* flag mapping
        flag 0 (0x1L): video._all
        flag 1 (0x2L): video.thumb
        flag 2 (0x4L): video.title
        flag 3 (0x8L): video.updatetime
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
