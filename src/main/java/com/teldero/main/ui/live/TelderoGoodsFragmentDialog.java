/*
 * Shows a right-aligned dialog listing the goods of a room. The goods list is handed in through
 * newInstance and read back from the arguments when the view is created. Tapping a row records
 * that row's height in the window and calls initPopuwindow, which builds a popup at that height.
 * The popup shows the row's position, title, price, image, presale badges and spec tags. The
 * fields mPopWindow and showPosition make sure only one popup is shown at a time. The popup is
 * closed when the backdrop is tapped, when another row opens its own popup, or when the view is
 * destroyed.
 */
package com.teldero.main.ui.live;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoCommonAdapter;
import com.teldero.main.adapter.base.TelderoSpacesItemDecoration;
import com.teldero.main.adapter.base.TelderoViewHolder;
import com.teldero.main.adapter.live.TelderoGoodsDialogAdapter;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.shop.TelderoGoodsSpecs;
import com.teldero.main.entity.video.TelderoRoomGoods;
import com.teldero.main.util.recyclerviewutils.TelderoEmptyRecyclerView;
import com.teldero.main.view.TelderoFlowLayout;
import com.teldero.main.view.TelderoTagAdapter;
import com.teldero.main.view.TelderoTagFlowLayout;
import com.glide.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class TelderoGoodsFragmentDialog extends DialogFragment {

    private ListView listview;
    private LayoutInflater inflater;
    private View view;
    private ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean> data;
    private LinearLayout l_view;
    /**
     * The popup currently on screen; it stays null until the first row is tapped.
     */
    PopupWindow mPopWindow;
    /**
     * Reusable buffer for getLocationInWindow: x is at index 0 and y at index 1, and only y is
     * read.
     */
    int[] location = new int[2];
    /**
     * Index of the row whose popup was opened last, or -1 before any tap. It is set on each
     * opening and never cleared when the popup closes, so tapping that same row again does nothing
     * until another row has been tapped.
     */
    int showPosition = -1;

    /***
     * 商品数据由调用方传入,不在这里请求
     */
    public static TelderoGoodsFragmentDialog newInstance(ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean> data) {
        // The list travels as a Serializable argument, so it must be an ArrayList whose items are
        // serializable.
        TelderoGoodsFragmentDialog f = new TelderoGoodsFragmentDialog();

        Bundle args = new Bundle();
        args.putSerializable("data", data);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept so initPopuwindow can inflate popups later, which means a tap can
        // only be handled after onCreateView has run.
        this.inflater =inflater;
        //去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.teldero_goods_fragment_dialog, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is created, so the style applies to its window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RightDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast from the arguments; data must be loaded before the adapter and the click
        // handler below use it.
        data = (ArrayList<TelderoRoomGoods.DataBean.InfoBean.ListBean>) getArguments().getSerializable("data");

        listview = (ListView)view.findViewById(R.id.listview);

        // The backdrop closes the popup before the dialog, so no popup is left over after the
        // dialog is gone.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopWindow!=null){
                    mPopWindow.dismiss();
                }
                dismiss();
            }
        });

        listview.setAdapter(new TelderoGoodsDialogAdapter(getActivity(), data));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Fills location with the row's coordinates in the window, so location[1] becomes
                // the popup's top edge.
                view.getLocationInWindow(location);
                TelderoRoomGoods.DataBean.InfoBean.ListBean bean = data.get(i);
                initPopuwindow(location[1],bean,i);
            }
        });
    }

    /***
     *显示规格
     * @param bean
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPopuwindow(int yPosition,TelderoRoomGoods.DataBean.InfoBean.ListBean bean,int showPosition) {
        // Returns early if the tapped row already owns the last popup or if its bean is null, so
        // in either case no new popup is built.
        if(showPosition==this.showPosition || bean==null){
            return;
        }
        this.showPosition = showPosition;
        // Closes the previous popup before a new one replaces it in mPopWindow.
        if(mPopWindow!=null){
            mPopWindow.dismiss();
        }
        View myTab = inflater.inflate(R.layout.teldero_item_popuwindow_goods, null);
        TextView tvPosition = (TextView) myTab.findViewById(R.id.tv_postion);
        TextView tv_goods_name = (TextView) myTab.findViewById(R.id.tv_goods_name);
        TextView tv_price = (TextView) myTab.findViewById(R.id.tv_price);
        ImageView iv_goods = (ImageView) myTab.findViewById(R.id.iv_goods);
        TelderoEmptyRecyclerView recyclerSpecs = (TelderoEmptyRecyclerView) myTab.findViewById(R.id.recycler_specs);
        View specsView = myTab.findViewById(R.id.specs_view);
        TextView textViewPresale = (TextView) myTab.findViewById(R.id.textViewPresale);
        ImageView imageViewSelling = (ImageView) myTab.findViewById(R.id.imageViewSelling);

        //处理预售标签
        if ("credit2".equals(bean.getGoodtype()) && bean.getPresellstatus()!=null){
            // Status "0" hides both badges, "1" shows only the presale text, and "2" shows the
            // text and the selling image. Any other status, or goods of another type, keeps the
            // visibility set in the layout.
            switch (bean.getPresellstatus()){
                case "0":
                    textViewPresale.setVisibility(View.GONE);
                    imageViewSelling.setVisibility(View.GONE);
                    break;
                case "1":
                    textViewPresale.setVisibility(View.VISIBLE);
                    imageViewSelling.setVisibility(View.GONE);
                    break;
                case "2":
                    textViewPresale.setVisibility(View.VISIBLE);
                    imageViewSelling.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Reads the visibility after the switch, so when the switch did not run the layout's
        // default visibility decides whether the title is indented.
        if (textViewPresale.getVisibility() == View.VISIBLE){
            //预售标签显示时标题首行缩进
            TelderoTools.indentTextViewContent(40.0F,18.0F,tv_goods_name,bean.getTitle());
        } else {
            tv_goods_name.setText(bean.getTitle());
        }
        // A null or empty spec list hides both the spec list and its separator view.
        if(bean.getSpecs()==null || bean.getSpecs().size()<=0){
            recyclerSpecs.setVisibility(View.GONE);
            specsView.setVisibility(View.GONE);
        }else{
            recyclerSpecs.setVisibility(View.VISIBLE);
            specsView.setVisibility(View.VISIBLE);
            recyclerSpecs.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Adds 5 dp of item spacing. The decoration is added only once per popup, because each
            // popup inflates a fresh recycler view.
            recyclerSpecs.addItemDecoration(new TelderoSpacesItemDecoration(TelderoTools.dip2px(getActivity(),5.0F), 1));
            recyclerSpecs.setAdapter(new TelderoCommonAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs>(getActivity(),R.layout.teldero_goods_dialog_item_specs,bean.getSpecs()){
                @Override
                protected void convert(TelderoViewHolder holder, TelderoGoodsSpecs.DataBean.InfoBean.Specs o, int position) {
                    initItemView(holder,o,position);
                }
            });
        }

        // Shows the position starting from 1, so the row at index 0 is labelled "1".
        tvPosition.setText(""+(showPosition+1));
        loadImage(iv_goods, bean.getThumb());
        // The yen sign is joined with getMarketprice() exactly as it is returned, with no
        // formatting.
        tv_price.setText("￥"+bean.getMarketprice());

        // The popup sizes itself to its content in both width and height.
        mPopWindow = new PopupWindow(myTab);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With NO_GRAVITY, the offsets are taken from the top-left of the window: x is 6 dp
        // converted to pixels, and y is the tapped row's top edge. The dialog's root view serves
        // as the anchor.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, TelderoTools.dip2px(getActivity(),6.0F),yPosition);
    }

    /**
     * Binds one spec group: its title goes into a text view and its items become selectable tags.
     */
    private void initItemView(TelderoViewHolder holder,TelderoGoodsSpecs.DataBean.InfoBean.Specs o,int position){
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        final TelderoTagFlowLayout fl_specs = (TelderoTagFlowLayout) holder.getView(R.id.fl_specs);
        // Only one tag can be selected within each spec group.
        fl_specs.setMaxSelectCount(1);
        tv_title.setText(o.getTitle());
        final List<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> items = o.getItems();
        TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item> tagAdapter = new TelderoTagAdapter<TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item>(items){
            @Override
            public View getView(TelderoFlowLayout parent, int position, TelderoGoodsSpecs.DataBean.InfoBean.Specs.Item item) {
                // Passing fl_specs as the parent without attaching lets the tag take its layout
                // params; the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.teldero_dialog_goods_specs_radiobutton,fl_specs,false);
                tv.setText(item.getTitle());
                return tv;
            }
        };
        fl_specs.setAdapter(tagAdapter);
    }

    /**
     * Delegates loading the url into the view to ImageEngine.display.
     */
    public void loadImage(ImageView imageView, String url) {
        ImageEngine.display(getActivity(), imageView, url);
    }

    /**
     * Maps a goods type to its icon drawable; a null type returns null.
     */
    private Drawable getCompoundDrawable(String goodType) {
        if (goodType == null) return null;
        Drawable drawable = null;
        switch (goodType) {
            case "credit1":
                drawable = getResources().getDrawable(R.mipmap.icon_niubodou_24);
                break;
            case "credit2":
                drawable = getResources().getDrawable(R.mipmap.icon_bobi_24);
                break;
            case "credit3":
                //伯豆
                drawable = getResources().getDrawable(R.mipmap.icon_bodou_24);
                break;
        }
        // Sets bounds to the drawable's minimum size, which a compound drawable needs before it
        // can be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent background removes the default dialog frame, so only the layout's own
        // content is visible.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog window to the right, at full width and with a height that wraps its
        // content.
        params.gravity = Gravity.RIGHT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // The popup is anchored to this dialog's view, so it is closed before that view is
        // destroyed.
        if(mPopWindow!=null){
            mPopWindow.dismiss();
        }
        super.onDestroyView();
    }
}
