/*
 * Shows a bottom sheet that recommends a product during a video: the anchor's name, the product
 * title, its price and a thumbnail, with close, list and check actions. Callers create it with
 * getInstance, then call initParams and initListener before it is shown, because onInit copies the
 * stored values into the views. List and check notify the optional callback first and then
 * dismiss; close only dismisses.
 */
package com.teldero.main.ui.city;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;
import com.glide.engine.ImageEngine;

public class TelderoBobaoVideoGoodsFragment extends TelderoBaseBottomDialogFragment {

    private TextView textViewAnchor;
    private TextView textViewTitle;
    private TextView textViewPrice;

    private TextView textViewList;
    private ImageView imageViewThumb;
    private ImageView imageViewClose;
    private TextView textViewCheck;

    private String anchor;
    private String title;
    private String price;
    private String thumb;

    private VideoGoodsCallback listener;

    public static TelderoBobaoVideoGoodsFragment getInstance() {
        return new TelderoBobaoVideoGoodsFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists. A dimAmount of 0 keeps the screen behind the sheet
        // from darkening.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_bobao_video_goods_fragment;
    }

    @Override
    protected void onFindView(View view) {
        textViewAnchor = view.findViewById(R.id.textViewAnchor);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewList = view.findViewById(R.id.textViewList);
        textViewPrice = view.findViewById(R.id.textViewPrice);
        textViewCheck = view.findViewById(R.id.textViewCheck);
        imageViewThumb = view.findViewById(R.id.imageViewThumb);
        imageViewClose = view.findViewById(R.id.imageViewClose);
    }

    @Override
    protected void onInit() {
        textViewAnchor.setText(anchor + "主播推荐");
        textViewTitle.setText(title);
        textViewPrice.setText(price);
        ImageEngine.display(getContext(), imageViewThumb, thumb);

        imageViewClose.setOnClickListener(new ClickListener());
        textViewList.setOnClickListener(new ClickListener());
        textViewCheck.setOnClickListener(new ClickListener());
    }

    /**
     * Only stores the values. They are copied to the views in onInit, so they must be set before
     * that runs.
     */
    public void initParams(String anchor, String title, String price, String thumb) {
        this.anchor = anchor;
        this.title = title;
        this.price = price;
        this.thumb = thumb;
    }

    /**
     * The callback may stay null; the click handler checks for that before calling it.
     */
    public void initListener(VideoGoodsCallback listener) {
        this.listener = listener;
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageViewClose:
                    dismiss();
                    break;
                case R.id.textViewCheck:
                    if (listener != null) {
                        listener.onCheck();
                    }
                    dismiss();
                    break;
                case R.id.textViewList:
                    if (listener != null) {
                        listener.onList();
                    }
                    dismiss();
                    break;
            }
        }
    }

    /**
     * onList and onCheck fire just before the sheet dismisses itself.
     */
    public interface VideoGoodsCallback {
        void onList();

        void onCheck();
    }
}
