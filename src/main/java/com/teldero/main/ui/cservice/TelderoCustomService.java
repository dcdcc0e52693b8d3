/*
 * A bottom-anchored dialog that lists customer-service contacts by name. Tapping one closes the
 * list, asks for confirmation showing the number, and places a phone call on confirm. showDialog
 * must be called to fill and show the dialog: it stores the data, inflates the layout and binds a
 * CustomAdapter that reads the same data field before calling show. onCreate, run when show first
 * creates the dialog, makes the window transparent, full width and bottom-aligned.
 */
package com.teldero.main.ui.cservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.user.TelderoCustomServiceTel;
import com.teldero.main.util.TelderoConfirmDialog;

public class TelderoCustomService extends Dialog {

    private ListView listView;
    private TextView bottomDes;
    private Activity mContext;
    /**
     * Shared by showDialog, the adapter and the click listener; when it is null the list has no
     * rows.
     */
    private TelderoCustomServiceTel.DataBean.InfoBean data;

    public TelderoCustomService(Activity context) {
        super(context);
        mContext = context;
    }

    public void showDialog(TelderoCustomServiceTel.DataBean.InfoBean data) {
        this.data = data;

        // Each call inflates the layout again and builds a new adapter, so calling showDialog
        // again with new data replaces the earlier list.
        setContentView(R.layout.teldero_custom_service);
        listView = findViewById(R.id.custom_list);
        bottomDes = findViewById(R.id.custom_bottom_des);

        listView.setAdapter(new CustomAdapter());
        if (data != null) {
            bottomDes.setText(data.getTitle());
        }
        show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                dismiss();

                // Position i indexes the same list the adapter counts, so it matches the tapped
                // row.
                String phone = TelderoCustomService.this.data.getList().get(i).getMobile();
                showConfirmDialog(phone);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();

        // Colour 0 is fully transparent, so the layout's own background shows instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    class CustomAdapter extends BaseAdapter {

        public int getCount() {
            // Gives zero rows when either the data or its list is null, which keeps getView from
            // reading a null list.
            return data == null ? 0 : (data.getList() == null ? 0 : data.getList().size());
        }

        public Object getItem(int position) {
            // Returns the position itself, not the entry; the click listener reads data.getList()
            // directly.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View v = LayoutInflater.from(mContext).inflate(R.layout.teldero_custom_service_item_layout, parent, false);
            TextView title = (TextView) v.findViewById(R.id.custom_title);
            title.setText(data.getList().get(position).getName());

            return v;
        }
    }

    private void showConfirmDialog(final String phone) {

        // The title is null and the message is the number; the second listener is empty, so
        // cancelling takes no action here.
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext,
                null,
                phone,
                "呼叫", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCall(phone);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why the
     * CALL_PHONE permission is needed.
     */
    private void doCall(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        //检测是否申请了 拨打电话的权限
        TelderoTools.checkPermissionAbove23(mContext, Manifest.permission.CALL_PHONE, 100);
        // checkPermissionAbove23 gets request code 100. If the permission is still missing right
        // after it, no call is made, and a later grant does not retry this call.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);
    }
}
