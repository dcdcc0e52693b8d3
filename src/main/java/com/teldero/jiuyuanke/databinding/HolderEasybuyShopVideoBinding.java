/*
 * Declares the view fields and the video variable for the shop video row layout, along with static
 * ways to inflate or bind that layout. The setter is abstract and is implemented by the subclass,
 * which also writes mVideo. The inflate and bind overloads that take no component fall back to
 * DataBindingUtil's default component and delegate to the fuller overload.
 */
package com.teldero.jiuyuanke.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.teldero.jiuyuanke.R;

public abstract class HolderEasybuyShopVideoBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivThumb;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;
    /**
     * Protected, so only the subclass's setVideo assigns it; getVideo returns whatever was set
     * last, and null until then.
     */
    @Bindable
    protected com.teldero.main.entity.common.TelderoHomePageVideoBean.Video mVideo;

    protected HolderEasybuyShopVideoBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivThumb
        , android.widget.TextView tvName
        , android.widget.TextView tvTime
    ) {
        // _localFieldCount is the number of observed objects the subclass tracks, and it is passed
        // straight to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThumb = ivThumb;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }
    public abstract void setVideo(@Nullable com.teldero.main.entity.common.TelderoHomePageVideoBean.Video Video);

    @Nullable
    public com.teldero.main.entity.common.TelderoHomePageVideoBean.Video getVideo() {
        return mVideo;
    }

    @NonNull
    public static HolderEasybuyShopVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderEasybuyShopVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HolderEasybuyShopVideoBinding>inflate(inflater, R.layout.holder_easybuy_shop_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HolderEasybuyShopVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HolderEasybuyShopVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot set to false, so the caller has to add the
        // returned root view to a container itself.
        return android.databinding.DataBindingUtil.<HolderEasybuyShopVideoBinding>inflate(inflater, R.layout.holder_easybuy_shop_video, null, false, bindingComponent);
    }

    public static HolderEasybuyShopVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HolderEasybuyShopVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from holder_easybuy_shop_video, looking the layout up by
        // that resource id, and casts the result to this type.
        return (HolderEasybuyShopVideoBinding)bind(bindingComponent, view, R.layout.holder_easybuy_shop_video);
    }
}
