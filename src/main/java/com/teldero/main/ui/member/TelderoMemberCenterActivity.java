/*
 * Member centre screen that loads the user's member info and the reward rules, fills its header
 * from the info and opens dialogs or the pay sheet on taps. initRequest posts both requests at
 * once. MemberCenterInfoCallback keeps the info and draws the header in either the VIP or the
 * normal look, while MemberCenterRewardCallback keeps the reward list. The tap handlers that do
 * anything read only these two fields, so each one is inert until its request has succeeded.
 * onProfit and onChief find one reward entry by id and show it in a full-width dialog, and
 * onHandle opens TelderoMemberPayFragment with the stored info.
 */
package com.teldero.main.ui.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.common.OnClickListener;
import com.teldero.main.entity.member.TelderoMemberCenterInfoBean;
import com.teldero.main.entity.member.TelderoMemberCenterRewardBean;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.List;

/**
 * @describe 会员中心
 */

public class TelderoMemberCenterActivity extends TelderoBaseActivity {

    /**
     * Uses an explicit intent with no extras, so the screen gets all of its content from its own
     * requests.
     */
    public static void startTelderoMemberCenterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TelderoMemberCenterActivity.class);
        context.startActivity(intent);
    }

    /*acitvity*/

    private ImageView imageViewLevel;
    private ImageView imageViewAvatar;

    private TextView textViewNickname;
    private TextView textViewGrade;
    private TextView textViewTime;
    private TextView textViewCount;
    private TextView textViewHandle;

    /**
     * Set only by MemberCenterRewardCallback when the reply has code 0 and an info block, and it
     * can still be null if that block's list is null; while null, onProfit and onChief do nothing.
     */
    private List<TelderoMemberCenterRewardBean.Mechanism> mechanisms;
    /**
     * Set by MemberCenterInfoCallback only when the info block is present, and until then onHandle
     * ignores taps. The same object is handed to the pay sheet as its argument.
     */
    private TelderoMemberCenterInfoBean.InfoBean info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_member_center);
    }

    @Override
    public void initView() {
        imageViewLevel = (ImageView) findViewById(R.id.imageViewLevel);
        imageViewAvatar = (ImageView) findViewById(R.id.imageViewAvatar);
        textViewNickname = (TextView) findViewById(R.id.textViewNickname);
        textViewGrade = (TextView) findViewById(R.id.textViewGrade);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewCount = (TextView) findViewById(R.id.textViewCount);
        textViewHandle = (TextView) findViewById(R.id.textViewHandle);
    }

    @Override
    public void initData() {
        setCommonTitle("会员中心");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {
        // The two requests are independent, and each callback closes the progress dialog on every
        // outcome. The pay sheet calls this method again after a payment, so both the header and
        // the reward list are reloaded and redrawn.
        postRequest(TelderoParams.getMemberCenterInfoParams("0"), TelderoMemberCenterInfoBean.class, new MemberCenterInfoCallback());
        postRequest(TelderoParams.getMemberCenterRewardParams(), TelderoMemberCenterRewardBean.class, new MemberCenterRewardCallback());
    }

    public void onServe(View view) {

    }

    public void onHandle(View view) {
        if (info != null) {
            TelderoMemberPayFragment.getInstance(info).show(getSupportFragmentManager(), "memberPay");
        }
    }

    public void onCode(View view) {

    }

    public void onPrice(View view) {

    }

    public void onPay(View view) {

    }

    public void onRecord(View view) {

    }

    /**
     * Walks the reward list and shows the first entry whose id is "13". If there is no such entry,
     * or the list has not loaded, nothing happens. onChief does the same for id "12".
     */
    public void onProfit(View view) {
        if (mechanisms != null) {
            for (int i = 0; i < mechanisms.size(); i++) {
                if ("13".equals(mechanisms.get(i).getId())) {
                    showMemberDialog(mechanisms.get(i).getTitle(), mechanisms.get(i).getDetail());
                    break;
                }
            }
        }
    }

    public void onHold(View view) {

    }

    public void onChief(View view) {
        if (mechanisms != null) {
            for (int i = 0; i < mechanisms.size(); i++) {
                if ("12".equals(mechanisms.get(i).getId())) {
                    showMemberDialog(mechanisms.get(i).getTitle(), mechanisms.get(i).getDetail());
                    break;
                }
            }
        }
    }

    /**
     * The back key and touches outside cannot close the dialog; only the close icon wired in
     * initDialogView does. The window is sized after show().
     */
    private void showMemberDialog(String title, String content) {
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.teldero_member_center_dialog, null);
        initDialogView(dialog, view, title, content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        initMemberLayout(dialog);
    }

    private void initDialogView(final Dialog dialog, View view, String title, String content) {
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewText = view.findViewById(R.id.textViewText);
        ImageView imageViewClose = view.findViewById(R.id.imageViewClose);
        // Title and detail are parsed as HTML and then turned into plain strings with toString(),
        // so tags are removed and any styling they carried is lost.
        textViewTitle.setText(Html.fromHtml(title).toString());
        textViewText.setText(Html.fromHtml(content).toString());
        imageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Makes the dialog as wide as the screen and as tall as the screen minus the px128dp dimension
     * in pixels, truncated to int. For example, a 1920 px screen with the dimension at 256 px
     * gives a 1664 px tall dialog.
     */
    private void initMemberLayout(Dialog dialog) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = TelderoTools.getScreenWidth(this);
        params.height = (int) (TelderoTools.getScreenHeight(this) - getResources().getDimension(R.dimen.px128dp));
        win.setAttributes(params);
    }

    /**
     * Fills the views shared by both looks. The time text is set here even though
     * updateNormalMember then hides it.
     */
    private void updateCommonMember(TelderoMemberCenterInfoBean.InfoBean bean) {
        textViewNickname.setText(bean.getNickname());
        textViewTime.setText(bean.getTimestr());
        textViewCount.setText(bean.getCredit3());
        ImageEngine.displayCircleImage(this, imageViewAvatar, bean.getAvatar());
    }

    private void updateNormalMember(TelderoMemberCenterInfoBean.InfoBean bean) {
        // Clears the selected state on the level icon, grade and action button that
        // updateVipMember sets, so a redraw switches all three together; non-members also get the
        // time line hidden.
        imageViewLevel.setSelected(false);
        textViewGrade.setSelected(false);
        textViewHandle.setSelected(false);
        textViewHandle.setText("成为会员");
        textViewGrade.setText(bean.getUsergroup());
        textViewTime.setVisibility(View.GONE);
    }

    private void updateVipMember(TelderoMemberCenterInfoBean.InfoBean bean) {
        imageViewLevel.setSelected(true);
        textViewGrade.setSelected(true);
        textViewHandle.setSelected(true);
        textViewHandle.setText("延长会员期限");
        textViewGrade.setText(bean.getUsergroup());
        textViewTime.setVisibility(View.VISIBLE);
    }

    /*RequstCallback*/

    private class MemberCenterInfoCallback implements RequestCallback {

        /**
         * Checks, in order, the entity's success flag, its type, a data code of 0 and a present
         * info block. A non-zero code shows the data message and an unsuccessful entity shows its
         * own message, each only when the message is non-null.
         */
        @Override
        public void onRequestSuccess(BaseEntity entity, String report) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoMemberCenterInfoBean) {
                    TelderoMemberCenterInfoBean bean = ((TelderoMemberCenterInfoBean) entity);
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        if (bean.getData().getInfo() != null) {
                            info = bean.getData().getInfo();
                            updateCommonMember(bean.getData().getInfo());
                            // Only the string "1" in isagent selects the VIP look; any other
                            // value, including null, falls through to the normal look.
                            if ("1".equals(bean.getData().getInfo().getIsagent())) {
                                updateVipMember(bean.getData().getInfo());
                            } else {
                                updateNormalMember(bean.getData().getInfo());
                            }
                        }
                    } else {
                        if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                            showToast(bean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    showToast(entity.getMsg());
                }
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            showToast(error);
            closeProgressDialog();
        }
    }

    private class MemberCenterRewardCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity entity, String report) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoMemberCenterRewardBean) {
                    TelderoMemberCenterRewardBean bean = ((TelderoMemberCenterRewardBean) entity);
                    if (bean != null && bean.getData() != null && bean.getData().getCode() == 0) {
                        if (bean.getData().getInfo() != null) {
                            // Only stores the list and redraws nothing, since the list is read
                            // only when the user taps onProfit or onChief.
                            mechanisms = bean.getData().getInfo().getList();
                        }
                    } else {
                        if (bean != null && bean.getData() != null && bean.getData().getMsg() != null) {
                            showToast(bean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    showToast(entity.getMsg());
                }
            }
            closeProgressDialog();
        }

        @Override
        public void onRequestFailed(String error) {
            showToast(error);
            closeProgressDialog();
        }
    }
}
