/*
 * Shows the summary screen after an anchor's live session ends: the anchor's profile, and the
 * gift, reward, order and view counts passed in by the start method. A radio group shares the
 * session through the UMeng share library, and shareListener reports the result. doDeletePlayBack
 * asks for confirmation and then deleteRoom sends a request to delete the room's replay.
 * doBackHome simply closes the screen. The session info and room id arrive as intent extras and
 * are read in initView.
 */
package com.teldero.main.ui.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseBeanNoInfo;
import com.teldero.main.entity.live.TelderoEndLive;
import com.teldero.main.entity.live.TelderoStartLive;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TelderoHorizontalAnchorEndActivity extends TelderoBaseActivity {

    private ImageView ivBlur, iv_head;
    private TextView tvTitle, tvVideoTime, tvGift, tvReward, tvOrderSize;
    private RadioGroup myRadiogroup;
    private String roomid;
    private int perspective;
    private TelderoEndLive.DataBean.InfoBean data;
    private TelderoStartLive.DataBean.InfoBean dataRoom;
    /**
     * The last chosen share platform; a check that matches none of the known ids leaves the
     * previous value in place.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * The info is read back with getSerializableExtra, so it must be a Serializable object.
     */
    public static void startTelderoHorizontalAnchorEndActivity(Context context, TelderoEndLive.DataBean.InfoBean data, String roomid) {
        Intent intent = new Intent(context, TelderoHorizontalAnchorEndActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("roomid", roomid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_horizontal_anchor_end);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Either extra can be missing; a null data skips the stats and sharing, and a null roomid
        // is sent as is in a delete request.
        data = (TelderoEndLive.DataBean.InfoBean) getIntent().getSerializableExtra("data");
        roomid = getIntent().getStringExtra("roomid");

        ivBlur = (ImageView) findViewById(R.id.iv_blur);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        tvGift = (TextView) findViewById(R.id.tv_gift);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvOrderSize = (TextView) findViewById(R.id.tv_order_size);
        myRadiogroup = (RadioGroup) findViewById(R.id.my_radiogroup);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.l_view);

        // Avatar, blurred backdrop and nickname are filled only when user info is available;
        // otherwise the layout defaults remain.
        if (getUserInfo() != null) {
            loadImageWithCircle(iv_head, getUserInfo().getHeadimgurl());
            loadImageWithBlur(ivBlur, getUserInfo().getHeadimgurl(), 25);
            tvTitle.setText(getUserInfo().getNickname());
        }

        if(data!=null){
            // A save flag of "0" hides the l_view section.
            if(data.getCansave().equals("0")){
                linearLayout.setVisibility(View.GONE);
            }
            tvGift.setText(String.valueOf(data.getGiftcount()));
            tvReward.setText(String.valueOf(data.getDashangcount()));
            tvOrderSize.setText(String.valueOf(data.getOrdercount()));
            // This field is filled with getViewcount(), not with a duration.
            tvVideoTime.setText(String.valueOf(data.getViewcount()));
        }

        myRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // clearCheck below fires this listener again with -1, and this return keeps that
                // second call from sharing twice.
                if (i == -1) {
                    return;
                }
                String sharePackage = "";
                // Each option sets both the platform and an index into
                // TelderoCommonDialog.sharePackage; the two options that share an index also share
                // the package. An unmatched id leaves the package as an empty string.
                switch (i) {
                    case R.id.rb_wx_friends:
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        sharePackage = TelderoCommonDialog.sharePackage[0];
                        break;
                    case R.id.rb_wx:
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        sharePackage = TelderoCommonDialog.sharePackage[0];

                        break;
                    case R.id.rb_qq:
                        shareMedia = SHARE_MEDIA.QQ;
                        sharePackage = TelderoCommonDialog.sharePackage[1];

                        break;
                    case R.id.rb_qq_zone:
                        shareMedia = SHARE_MEDIA.QZONE;
                        sharePackage = TelderoCommonDialog.sharePackage[1];

                        break;
                    case R.id.rb_sine:
                        shareMedia = SHARE_MEDIA.SINA;
                        sharePackage = TelderoCommonDialog.sharePackage[2];

                        break;
                }
                // Sharing needs the title, description, icon and url carried by the session info,
                // so nothing is shared without it.
                if (data != null) {
                    TelderoTools.doShareWork(TelderoHorizontalAnchorEndActivity.this, data.getShare_title(), data.getShare_des(), data.getShare_icon(), data.getShare_url(), shareMedia, shareListener, sharePackage);
                }
                // Uncheck so the same option can be tapped again.
                radioGroup.clearCheck();

            }
        });
    }


    @Override
    public void initRequest() {
    }

    @Override
    public void initListener() {

    }

    /**
     * Only the "是" button deletes; both buttons close the dialog.
     */
    public void doDeletePlayBack(View view) {
        new TelderoConfirmDialog(mContext).showConfirmDialog(mContext, "是否删除回放？", null, "是", "否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteRoom();
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Shows a waiting dialog, then posts the room id with the flag "1". Both callbacks close the
     * waiting dialog before doing anything else.
     */
    private void deleteRoom() {
        showProgressDialog(getResources().getString(R.string.waiting));
        postRequest(TelderoParams.getMerchDeleteMerchRoomData(roomid, "1"), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String id) {
                closeProgressDialog();
                // The screen finishes only when the entity succeeds and its data carries code 0. A
                // non-zero code shows the data's message, missing data returns silently, and an
                // unsuccessful entity shows the entity's message.
                if (entity.isSuccesses()) {
                    if (entity instanceof TelderoBaseBeanNoInfo) {
                        TelderoBaseBeanNoInfo bean = (TelderoBaseBeanNoInfo) entity;
                        if (bean.getData() == null || bean.getData().getCode() != 0) {
                            if (bean.getData() != null) {
                                showToast(bean.getData().getMsg());
                            }
                            return;
                        }
                        showToast("删除成功");
                        finish();
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onRequestFailed(String id) {
                // A failed request only closes the waiting dialog; no message is shown.
                closeProgressDialog();
            }
        });
    }

    /**
     * Closes this screen without any other action.
     */
    public void doBackHome(View view) {
        finish();
    }


    /**
     * 分享回调
     */
    public UMShareListener shareListener = new UMShareListener() {
        // 分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful share also reports member operation "2". The cast expects mContext to
            // be a TelderoBaseActivity.
            showToast("分享成功了");
            ((TelderoBaseActivity) mContext).postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message to the failure text; this assumes the library passes
            // a non-null throwable.
            showToast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only shows a toast, and no member operation is reported.
            showToast("分享取消了");
        }
    };
}
