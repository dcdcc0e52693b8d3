/*
 * End-of-broadcast summary screen for a live room. initView reads the end-live info bean and room
 * id that startAnchorsEndActivity puts in the intent. It shows the current user's avatar, both
 * circular and as a blurred backdrop, with the share title and the gift, reward, order and view
 * counts. Tapping a radio button shares the broadcast through TelderoTools.doShareWork, and
 * shareListener toasts the outcome. doDeletePlayBack asks for confirmation and then calls
 * deleteRoom, which posts the delete request and closes the screen when the server returns code 0.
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

public class TelderoAnchorsEndActivity extends TelderoBaseActivity {
    private TelderoEndLive.DataBean.InfoBean data;
    private ImageView ivBlur;
    private ImageView iv_head;
    private TextView tvTitle;
    private TextView tvVideoTime;
    private TextView tvGift;
    private TextView tvReward;
    private TextView tvOrderSize;
    private RadioGroup myRadiogroup;
    /**
     * Set by the radio-group listener to match the tapped button, then handed to doShareWork. If
     * an unknown id is checked, it keeps the value from the previous selection.
     */
    private SHARE_MEDIA shareMedia;
    private TelderoStartLive.DataBean.InfoBean dataRoom;
    private int perspective;
    private String roomid;
    /**
     * Passed to every doShareWork call from the radio group, so the share result is reported here
     * as a toast whichever platform was chosen.
     */
    public UMShareListener shareListener = new UMShareListener() {
        public void onStart(SHARE_MEDIA media) {
        }

        // After a successful share this reports member operation "2". The cast assumes mContext is
        // a TelderoBaseActivity.
        public void onResult(SHARE_MEDIA media) {
            TelderoAnchorsEndActivity.this.showToast("分享成功了");
            ((TelderoBaseActivity) TelderoAnchorsEndActivity.this.mContext).postUserCreatMemberOperation("2");
        }

        public void onError(SHARE_MEDIA media, Throwable throwable) {
            // The throwable's message is appended to the failure text, so the toast is only as
            // informative as the SDK's error.
            TelderoAnchorsEndActivity.this.showToast("分享失败" + throwable.getMessage());
        }

        public void onCancel(SHARE_MEDIA media) {
            TelderoAnchorsEndActivity.this.showToast("分享取消了");
        }
    };

    public TelderoAnchorsEndActivity() {
    }

    /**
     * Does nothing when context is null. The bean goes in as a Serializable extra under "data",
     * because initView reads it back with getSerializableExtra.
     */
    public static void startAnchorsEndActivity(Context context, TelderoEndLive.DataBean.InfoBean data, String roomid) {
        if (context != null) {
            Intent intent = new Intent(context, TelderoAnchorsEndActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("roomid", roomid);
            context.startActivity(intent);
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.teldero_anchors_end_activity);
    }

    public void initView() {
        // data is null when the activity is started without the "data" extra; the null checks
        // below then leave the text fields as the layout defines them.
        this.data = (TelderoEndLive.DataBean.InfoBean) this.getIntent().getSerializableExtra("data");
        this.roomid = this.getIntent().getStringExtra("roomid");
        this.ivBlur = (ImageView) this.findViewById(R.id.iv_blur);
        this.iv_head = (ImageView) this.findViewById(R.id.iv_head);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvVideoTime = (TextView) this.findViewById(R.id.tv_video_time);
        this.tvGift = (TextView) this.findViewById(R.id.tv_gift);
        this.tvReward = (TextView) this.findViewById(R.id.tv_reward);
        this.tvOrderSize = (TextView) this.findViewById(R.id.tv_order_size);
        this.myRadiogroup = (RadioGroup) this.findViewById(R.id.my_radiogroup);
        LinearLayout ll_view = (LinearLayout) this.findViewById(R.id.l_view);
        // The avatar is loaded only when user info exists. The same head image URL feeds both the
        // circular avatar and the backdrop blurred with radius 25.
        if (this.getUserInfo() != null) {
            this.loadImageWithCircle(this.iv_head, this.getUserInfo().getHeadimgurl());
            this.loadImageWithBlur(this.ivBlur, this.getUserInfo().getHeadimgurl(), 25);
        }

        if (this.data != null) {
            this.tvTitle.setText(this.data.getShare_title());
            // cansave must be non-null here, because equals is called on it. A value of "0" hides
            // l_view; any other value leaves it shown.
            if (this.data.getCansave().equals("0")) {
                ll_view.setVisibility(View.GONE);
            }

            // String.valueOf turns each count into text, so a numeric value never reaches the
            // setText(int) overload, which treats its argument as a resource id. The video-time
            // field is filled from the view count.
            this.tvGift.setText(String.valueOf(this.data.getGiftcount()));
            this.tvReward.setText(String.valueOf(this.data.getDashangcount()));
            this.tvOrderSize.setText(String.valueOf(this.data.getOrdercount()));
            this.tvVideoTime.setText(String.valueOf(this.data.getViewcount()));
        }

        this.myRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // group.clearCheck() below fires this listener again with -1; returning here keeps
                // that second call from sharing twice.
                if (checkedId == -1) {
                    return;
                }
                String sharetype = "";
                // Sina uses sharePackage[2], both QQ targets use index 1, and both WeChat targets
                // use index 0. An id outside these cases leaves sharetype empty.
                switch (checkedId) {
                    case R.id.rb_sine:
                        TelderoAnchorsEndActivity.this.shareMedia = SHARE_MEDIA.SINA;
                        sharetype = TelderoCommonDialog.sharePackage[2];
                        break;
                    case R.id.rb_qq_zone:
                        TelderoAnchorsEndActivity.this.shareMedia = SHARE_MEDIA.QZONE;
                        sharetype = TelderoCommonDialog.sharePackage[1];
                        break;
                    case R.id.rb_qq:
                        TelderoAnchorsEndActivity.this.shareMedia = SHARE_MEDIA.QQ;
                        sharetype = TelderoCommonDialog.sharePackage[1];
                        break;
                    case R.id.rb_wx_friends:
                        sharetype = TelderoCommonDialog.sharePackage[0];
                        TelderoAnchorsEndActivity.this.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.rb_wx:
                        sharetype = TelderoCommonDialog.sharePackage[0];
                        TelderoAnchorsEndActivity.this.shareMedia = SHARE_MEDIA.WEIXIN;
                }

                // Without data there is nothing to share, so the tap only unchecks the button.
                if (TelderoAnchorsEndActivity.this.data != null) {
                    TelderoTools.doShareWork(TelderoAnchorsEndActivity.this, TelderoAnchorsEndActivity.this.data.getShare_title(), TelderoAnchorsEndActivity.this.data.getShare_des(), TelderoAnchorsEndActivity.this.data.getShare_icon(), TelderoAnchorsEndActivity.this.data.getShare_url(), TelderoAnchorsEndActivity.this.shareMedia, TelderoAnchorsEndActivity.this.shareListener, sharetype);
                }
                // Uncheck so the same option can be tapped again.
                group.clearCheck();

            }
        });
    }

    /**
     * Shows a yes/no dialog. "是" starts deleteRoom and then dismisses the dialog while the request
     * is still running; "否" only dismisses it.
     */
    public void doDeletePlayBack(View view) {
        (new TelderoConfirmDialog(this.mContext)).showConfirmDialog(this.mContext, "是否删除回放？", null, "是", "否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TelderoAnchorsEndActivity.this.deleteRoom();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the delete for roomid with the extra argument "1", behind a progress dialog that every
     * callback path closes. On code 0 it toasts and finishes. On any other code it shows the
     * server's message, and when the response itself is not successful it shows the entity's
     * message instead.
     */
    private void deleteRoom() {
        this.showProgressDialog(this.getResources().getString(R.string.waiting));
        this.postRequest(TelderoParams.getMerchDeleteMerchRoomData(this.roomid, "1"), TelderoBaseBeanNoInfo.class, new RequestCallback() {
            public void onRequestSuccess(BaseEntity baseEntity, String returnMsg) {
                TelderoAnchorsEndActivity.this.closeProgressDialog();
                if (baseEntity.isSuccesses()) {
                    if (baseEntity instanceof TelderoBaseBeanNoInfo) {
                        TelderoBaseBeanNoInfo data = (TelderoBaseBeanNoInfo) baseEntity;
                        if (data.getData() != null && data.getData().getCode() == 0) {
                            TelderoAnchorsEndActivity.this.showToast("删除成功");
                            TelderoAnchorsEndActivity.this.finish();
                        } else if (data.getData() != null) {
                            TelderoAnchorsEndActivity.this.showToast(data.getData().getMsg());
                        }
                    }
                } else {
                    TelderoAnchorsEndActivity.this.showToast(baseEntity.getMsg());
                }

            }

            // A transport failure only closes the progress dialog: no toast is shown and the
            // screen stays open.
            public void onRequestFailed(String errorMsg) {
                TelderoAnchorsEndActivity.this.closeProgressDialog();
            }
        });
    }

    /**
     * Closes the summary screen without any request.
     */
    public void doBackHome(View view) {
        this.finish();
    }

    /**
     * Left empty because all setup happens in initView.
     */
    public void initData() {
    }

    public void initListener() {
    }

    public void initRequest() {
    }
}
