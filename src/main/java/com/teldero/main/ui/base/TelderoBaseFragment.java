/*
 * Gives the app's fragments one lifecycle: once the view exists, onViewCreated wires the title-bar
 * icons to the two click hooks, runs the four init hooks, then sends any requests queued while no
 * activity was attached. Subclasses inflate through the layoutId overload of onCreateView, which
 * stores the root in view so the lookups and app-bar helpers can search it. The helpers look views
 * up by id and do nothing when the layout lacks that id, so one base serves layouts with and
 * without the collapsing title bar. Toasts, dialogs, requests and image loading are forwarded to
 * shared tools or to the hosting TelderoBaseActivity.
 */
package com.teldero.main.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.web.TelderoWebActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments. A subclass returns onCreateView(inflater, container, state, layoutId);
 * once the view exists, initView, initData, initListener and initRequest run in that order.
 * The app-bar helpers work on the collapsing title bar that the home, video and mine layouts include.
 */
public class TelderoBaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach, so the helpers that use it (toasts, user info, image loading, web pages)
     * need the fragment to be attached first.
     */
    protected Context mContext;
    protected View view;
    protected List<Fragment> fragments;
    /** Cleared by subclasses the first time they load on becoming visible. */
    protected boolean isFirstVisible = true;
    /**
     * Requests made while getActivity() is null; run once, in order, at the end of onViewCreated.
     */
    private final List<Runnable> pendingRequests = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Not an override: a subclass's onCreateView calls this with its layout. attachToRoot is false
     * because the fragment manager adds the returned view to the container itself.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, int layoutId) {
        view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored again so findViewById and the app-bar helpers also work when a subclass built its
        // view without the layoutId overload.
        this.view = view;
        // Icon 1 of the home toolbar and of the mine toolbar lead to the same hook; an id missing
        // from the layout is skipped.
        View iv1 = view.findViewById(R.id.imageViewToolbar1);
        if (iv1 != null) {
            iv1.setOnClickListener(v -> onImageViewCollapsingClicked_1());
        }
        View mine1 = view.findViewById(R.id.imageViewMineToolbar1);
        if (mine1 != null) {
            mine1.setOnClickListener(v -> onImageViewCollapsingClicked_1());
        }
        View iv2 = view.findViewById(R.id.imageViewToolbar2);
        if (iv2 != null) {
            iv2.setOnClickListener(v -> onImageViewCollapsingClicked_2());
        }
        // The hooks run in this fixed order, so initRequest can rely on views and data set up by
        // the earlier three.
        initView();
        initData();
        initListener();
        initRequest();
        // Queued requests go out after initRequest; the activity is attached by now, so each
        // replayed postRequest sends at once instead of queuing again, and clearing the list stops
        // them being sent a second time.
        for (Runnable r : pendingRequests) r.run();
        pendingRequests.clear();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initRequest() {
    }

    /** The hosting screen. */
    public TelderoBaseActivity getParent() {
        // Casts without checking: a host that is not a TelderoBaseActivity throws
        // ClassCastException here, while the dialog helpers below just do nothing.
        return (TelderoBaseActivity) getActivity();
    }

    public <T extends View> T findViewById(int id) {
        // Null before the view exists or for an id the layout lacks; the result is cast to
        // whatever type the caller assigns it to.
        return view == null ? null : view.findViewById(id);
    }

    public void showToast(String msg) {
        TelderoTools.showToast(mContext, msg);
    }

    public void showToast(int resId) {
        TelderoTools.showToast(mContext, getString(resId));
    }

    public void showProgressDialog(String msg) {
        FragmentActivity a = getActivity();
        if (a instanceof TelderoBaseActivity) {
            ((TelderoBaseActivity) a).showProgressDialog(msg);
        }
    }

    public void closeProgressDialog() {
        FragmentActivity a = getActivity();
        if (a instanceof TelderoBaseActivity) {
            ((TelderoBaseActivity) a).closeProgressDialog();
        }
    }

    /** A request made before the fragment is attached (a pager page asked early) goes out once its view is in place. */
    public void postRequest(Map<String, String> params, Type type, RequestCallback callback) {
        // Queues a closure that calls this method again with the same arguments rather than
        // sending now.
        if (getActivity() == null) {
            pendingRequests.add(() -> postRequest(params, type, callback));
            return;
        }
        HttpRequestEngine.getInstance().postRequest(getActivity(), params, type, callback);
    }

    public TelderoUserLoginEntity.DataBean.UserInfo getUserInfo() {
        return TelderoShareData.getUserInfo(mContext);
    }

    public void loadImageWithCorner(ImageView iv, String url, int cornerDp) {
        // The corner radius is given in dp and converted to pixels for the screen density before
        // loading.
        com.glide.engine.ImageEngine.displayRoundImage(mContext, iv, url, TelderoBaseActivity.dip2px(mContext, cornerDp));
    }

    public void loadImageWithCircle(ImageView iv, String url, int placeholder) {
        com.glide.engine.ImageEngine.displayCircleImage(mContext, iv, url, placeholder);
    }

    public void startWebActivity(String url) {
        TelderoWebActivity.startWebActivity(mContext, url);
    }

    public void setAppbarlayoutToolbarTitle(String title) {
        TextView tv = findViewById(R.id.textViewToolbarTitle);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * Shared by the three toolbar-icon setters. The badge shows only when the icon is visible and
     * the count is above 0, and caps at 99+: "150" shows "99+", "7" shows "7", "0" hides it.
     */
    private void setToolbarImage(int imageId, int numId, boolean visible, int resId, String num) {
        ImageView iv = findViewById(imageId);
        if (iv != null) {
            iv.setVisibility(visible ? View.VISIBLE : View.GONE);
            iv.setImageResource(resId);
        }
        TextView tv = findViewById(numId);
        if (tv != null) {
            int n = TelderoTools.getIntValue(num, 0);
            tv.setText(n > 99 ? "99+" : String.valueOf(n));
            tv.setVisibility(visible && n > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setImageToolbar1Visibility(boolean visible, int resId, String num) {
        setToolbarImage(R.id.imageViewToolbar1, R.id.textViewToolbar1Num, visible, resId, num);
    }

    public void setImageToolbar2Visibility(boolean visible, int resId, String num) {
        setToolbarImage(R.id.imageViewToolbar2, R.id.textViewToolbar2Num, visible, resId, num);
    }

    public void setMineImageToolbar1Visibility(boolean visible, int resId, String num) {
        setToolbarImage(R.id.imageViewMineToolbar1, R.id.textViewMineToolbar1Num, visible, resId, num);
    }

    /** Shows addView under the title bar (in the app bar), or empties that slot. */
    public void setAppbarlayoutAddViewVisibility(boolean visible, View addView) {
        ViewGroup slot = findViewById(R.id.appbarLayoutAddView);
        if (slot == null) {
            return;
        }
        // Emptied first so the slot holds at most the one view passed in; hiding it also drops the
        // previous view.
        slot.removeAllViews();
        if (visible && addView != null) {
            slot.addView(addView);
        }
        slot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** true lets the title bar collapse away while the content scrolls; false keeps it pinned. */
    public void setCoordinatorLayout(boolean collapsible) {
        View toolbar = findViewById(R.id.collapsingToolbarLayout);
        // Scroll flags apply only when the collapsing toolbar sits directly in an AppBarLayout,
        // which is what gives it AppBarLayout.LayoutParams.
        if (toolbar != null && toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // SCROLL with EXIT_UNTIL_COLLAPSED scrolls the bar away until its collapsed height; 0
            // clears every flag and pins it.
            lp.setScrollFlags(collapsible ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
            toolbar.setLayoutParams(lp);
        }
    }

    /**
     * Empty here; subclasses override this and the next hook to react to toolbar icons 1 and 2.
     */
    public void onImageViewCollapsingClicked_1() {
    }

    public void onImageViewCollapsingClicked_2() {
    }
}
