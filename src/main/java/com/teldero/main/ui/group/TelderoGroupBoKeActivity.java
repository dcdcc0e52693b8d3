/*
 * Starts a group buy for one goods item. It shows the item's image, title and price, lists the
 * group sizes as selectable tags, and posts a create-team request when the submit view is tapped.
 * The goods object arrives serialized in the intent under "goods" in initView, and initData relies
 * on it. selectGroupPostion indexes both getGroupsnum() and getAllprice(), so the price shown and
 * the size sent stay paired. A response whose data code is 0 opens the completion screen with the
 * new team id; other outcomes show a toast.
 */
package com.teldero.main.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.group.TelderoGroupHostCreateTeam;
import com.teldero.main.entity.shop.TelderoShopDetails;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.TelderoFlowLayout;
import com.teldero.main.view.TelderoTagAdapter;
import com.teldero.main.view.TelderoTagFlowLayout;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

public class TelderoGroupBoKeActivity extends TelderoBaseActivity {
    private TelderoShopDetails.DataBean.Info.Goods goods;
    private ImageView ivGoodsImg;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tv_fqpd;
    TelderoTagFlowLayout fl_group_number_list;

    /**
     * Index of the chosen group size. It starts at 0 to match the tag preselected in initData, and
     * getAllprice() needs one entry per size.
     */
    private int selectGroupPostion = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_group_boke);
    }

    @Override
    public void initView() {
        setCommonTitle("发起拼单");
        goods = (TelderoShopDetails.DataBean.Info.Goods) getIntent().getSerializableExtra("goods");
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tv_fqpd = findViewById(R.id.tv_fqpd);
        fl_group_number_list = findViewById(R.id.fl_group_number_list);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void initData() {
        if (null != goods) {
            loadImageWithCorner(ivGoodsImg, goods.getThumb(), 0);
        }
        tvTitle.setText(goods.getTitle());
        // Shows the price for size index 0 until a tag is clicked.
        tvPrice.setText(goods.getAllprice()[selectGroupPostion]);
        TelderoTagAdapter<String> apAdapter = new TelderoTagAdapter<String>(goods.getGroupsnum()) {
            @Override
            public View getView(TelderoFlowLayout parent, int position, String paramP) {
                // Each size becomes a radio button inflated without attaching it to the parent;
                // its tag holds the raw size string.
                RadioButton view = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.teldero_popuwindow_group_specs_radiobutton,
                        fl_group_number_list, false);
                view.setTag(paramP);
                view.setText(paramP + "人拼单");
                return view;
            }
        };
        // Preselects the first tag so the UI matches selectGroupPostion 0.
        apAdapter.setSelectedList(0);
        fl_group_number_list.setAdapter(apAdapter);
        fl_group_number_list.setOnTagClickListener(new TelderoTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, TelderoFlowLayout parent) {
                // Updates the index and the price together, so the next submit sends the size
                // being shown.
                selectGroupPostion = position;
                tvPrice.setText(goods.getAllprice()[selectGroupPostion]);
                return true;
            }
        });
    }

    private void puthostCreateTeam() {
        showProgressDialog(getString(R.string.waiting));
        // Sends the group goods id with the selected size string; the progress dialog is closed in
        // both callbacks.
        postRequest(TelderoParams.hostCreateTeam(goods.getGroups_goodsid(), goods.getGroupsnum()[selectGroupPostion]),
                TelderoGroupHostCreateTeam.class, new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseEntity baseEntity, String msg) {
                        closeProgressDialog();
                        // A null entity only closes the dialog, with no message shown.
                        if (null != baseEntity) {
                            if (baseEntity.isSuccesses()) {
                                // Entities of any other class are ignored after the dialog closes.
                                if (baseEntity instanceof TelderoGroupHostCreateTeam) {
                                    TelderoGroupHostCreateTeam bgh = (TelderoGroupHostCreateTeam) baseEntity;
                                    // Inside a successful response, data code 0 means the team was
                                    // created; any other code shows the data's msg.
                                    if (bgh != null && bgh.getData() != null && bgh.getData().getCode() == 0) {//提交成功
                                        TelderoGroupCompleteActivity.startGroupCompleteActivity(mContext, 2, bgh.getData().getInfo().getTeamid());
                                    } else if (bgh != null && bgh.getData() != null) {//提交失败
                                        showToast(bgh.getData().getMsg());
                                    }
                                }
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg) {
                        closeProgressDialog();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void initListener() {
        // Each tap on the submit view sends its own create-team request.
        tv_fqpd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puthostCreateTeam();
            }
        });
    }
}
