/*
 * Renders one row of the operation-center list from a TelderoOperationListBean: name, mobile,
 * address, a proxy-area line and a distance line. Each bind attaches a fresh PhoneOnclickLisenter
 * to both the dial icon and the whole row. That listener branches on the clicked view's id. The
 * icon shows TelderoDistrictOperationCenterDialog with the bean's realname, name and mobile on the
 * hosting activity. The row hands the bean to the listener object passed into the constructor.
 */
package com.teldero.main.ui.mine.operation_center.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoDistrictOperationCenterDialog;
import com.teldero.main.entity.mine.TelderoOperationListBean;
import com.teldero.main.iface.TelderoOnReasonClickedListener;
import com.teldero.main.ui.mine.operation_center.TeldeRoDistrictOperationCenterActivity;

public class TelderoDistrictOpreationListHolder extends TelderoBaseRvViewHolder<TelderoOperationListBean> {

    private TextView textViewName;
    private TextView textViewPhone;
    private TextView textViewOpreationAddress;
    private TextView textViewProxyArea;
    private TextView textViewDistance;
    private ImageView imageViewcDialing;
    private ConstraintLayout constrainlayoutItemOperation;


    /**
     * Nothing checks the listener's type here; it is cast only when a row is clicked, so a wrong
     * type shows up as a ClassCastException at click time.
     */
    public TelderoDistrictOpreationListHolder(Context context, ViewGroup parent, Object listener) {
        super(context, R.layout.teldero_item_opreatin_list, parent, listener);
        textViewName = itemView.findViewById(R.id.textViewName);
        textViewPhone = itemView.findViewById(R.id.textViewPhone);
        textViewOpreationAddress = itemView.findViewById(R.id.textViewOpreationAddress);
        textViewProxyArea = itemView.findViewById(R.id.textViewProxyArea);
        textViewDistance = itemView.findViewById(R.id.textViewDistance);
        imageViewcDialing = itemView.findViewById(R.id.imageViewcDialing);
        constrainlayoutItemOperation = itemView.findViewById(R.id.constrainlayoutItemOperation);
    }

    @Override
    public void bindData(int position, TelderoOperationListBean data) {
        super.bindData(position, data);
        textViewName.setText(data.getRealname());
        textViewPhone.setText(data.getMobile());
        textViewOpreationAddress.setText(data.getAddress());
        // Joins the localized label, province, city and area, e.g. label "Area", province P, city
        // C and area A give "Area : P▪C▪A"; a null part is concatenated as the text "null".
        textViewProxyArea.setText(getString(R.string.string_proxy_area) + " : " + data.getProvince() + "▪" + data.getCity() + "▪" + data.getArea());
        textViewDistance.setText(getString(R.string.string_distance) + " " + data.getDistance());
        // A new listener is created on each bind, so a recycled holder always acts on the bean it
        // currently shows; both views share one listener class and are told apart by id in
        // onClick.
        imageViewcDialing.setOnClickListener(new PhoneOnclickLisenter(data));
        constrainlayoutItemOperation.setOnClickListener(new PhoneOnclickLisenter(data));
    }


    class PhoneOnclickLisenter implements View.OnClickListener {

        private TelderoOperationListBean data;

        public PhoneOnclickLisenter(TelderoOperationListBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Any other view id falls through the switch and does nothing.
            switch (v.getId()) {
                // The dialog call casts context to TeldeRoDistrictOperationCenterActivity, so the
                // holder must be created with that activity as context.
                case R.id.imageViewcDialing:
                    //电话拨打事件
                    TelderoDistrictOperationCenterDialog.getInstance().showDialog((TeldeRoDistrictOperationCenterActivity) context, data.getRealname(), data.getName(), data.getMobile());
                    break;
                // The constructor's listener must implement TelderoOnReasonClickedListener. A row
                // click passes the bean with an empty reason string.
                case R.id.constrainlayoutItemOperation:
                    ((TelderoOnReasonClickedListener) listener).onReasonClickedListener(data, "");
                    break;
            }
        }
    }
}
