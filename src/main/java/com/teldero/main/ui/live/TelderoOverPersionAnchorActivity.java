/*
 * Shows the anchor's end-of-broadcast summary and handles sharing and the choice to keep the
 * recording. initData reads the room id, score, audience count, share text and a save flag from
 * the launching Intent and writes them into the views that initView looks up, so initView must run
 * first. The five share images all use one click listener that picks a platform and hands the
 * stored share fields to TelderoTools.doShareWork. When the save flag is 1, a dialog posts the
 * anchor's choice, and allowChecksave stops the dialog buttons and the request callbacks from
 * sending a second request while one is pending.
 */
package com.teldero.main.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoCommonDialog;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.live.TelderoSaveMerchRoom;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class TelderoOverPersionAnchorActivity extends TelderoBaseActivity
{
    /**
     * Unit label beside the score; initData always sets it to the fixed text "播豆".
     */
    private TextView tv_bodou_company;
    private TextView t_over_anchor_amb; //总得播豆
    private ImageView over_share_sina_image;
    private ImageView over_share_qq_image;
    private ImageView over_share_weixin_image;
    private TextView t_over_anchor_num; //人数
    private ImageView over_share_friend_image;
    private ImageView over_share_qzone_image;
    private Button button_over_anchor_back;
    private TextView t_over_anchor_save;

    //分享参数
    private String share_des = "";
    private String share_url = "";
    private String share_icon = "";
    private String share_title = "";

    /**
     * Shown only when the Intent carries it; a missing extra leaves null and the label keeps its
     * layout text.
     */
    private String viewscore = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_over_anchor);
    }

    @Override
    public void initView()
    {
        tv_bodou_company = (TextView) findViewById(R.id.tv_bodou_company);
        t_over_anchor_amb = (TextView) findViewById(R.id.t_over_anchor_bd);
        over_share_sina_image = (ImageView) findViewById(R.id.over_share_sina_image);
        over_share_qq_image = (ImageView) findViewById(R.id.over_share_qq_image);
        over_share_weixin_image = (ImageView) findViewById(R.id.over_share_weixin_image);
        t_over_anchor_num = (TextView) findViewById(R.id.t_over_anchor_num);
        over_share_friend_image = (ImageView) findViewById(R.id.over_share_friend_image);
        over_share_qzone_image = (ImageView) findViewById(R.id.over_share_qzone_image);
        button_over_anchor_back = (Button) findViewById(R.id.button_over_anchor_back);
        t_over_anchor_save = (TextView) findViewById(R.id.t_over_anchor_save);
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        // Room id sent with the save request; getStringExtra gives null when the extra is absent,
        // and the int extras fall back to 0.
        Roomid = intent.getStringExtra("Roomid");
        cansave = intent.getIntExtra("cansave", 0);
        viewscore = intent.getStringExtra("viewscore");
        watch_num = intent.getIntExtra("watch_num", 0);
        // These overwrite the "" defaults, so a missing extra becomes null and is passed to
        // doShareWork as null.
        share_title = intent.getStringExtra("share_title");
        share_des = intent.getStringExtra("share_des");
        share_icon = intent.getStringExtra("share_icon");
        share_url = intent.getStringExtra("share_url");
        if(viewscore!=null)
        {
            t_over_anchor_amb.setText(viewscore);
        }
        tv_bodou_company.setText("播豆");
        // The count is turned into text by concatenation, e.g. 25 becomes "25".
        t_over_anchor_num.setText(watch_num+"");
        // Only exactly 1 opens the save prompt; any other value, including the default 0 when the
        // extra is absent, shows the not_save text instead.
        if(cansave==1)
             showsavedialog();
        else
            t_over_anchor_save.setText(getResources().getString(R.string.not_save));

    }

    @Override
    public void initListener()
    {
        over_share_sina_image.setOnClickListener(onClickListener);
        over_share_qq_image.setOnClickListener(onClickListener);
        over_share_weixin_image.setOnClickListener(onClickListener);
        over_share_friend_image.setOnClickListener(onClickListener);
        over_share_qzone_image.setOnClickListener(onClickListener);
        button_over_anchor_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes the screen directly without setting a result.
                TelderoOverPersionAnchorActivity.this.finish();
            }
        });
    }

    @Override
    public void initRequest()
    {}

    /**
     * Attached only to the five share images in initListener, so each click matches one case.
     * WeChat and Moments share sharePackage[0], QQ and Qzone share [1], and Sina uses [2].
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SHARE_MEDIA type = null;
            String sharePackageType = "";

            switch(v.getId())
            {
                case R.id.over_share_weixin_image:
                    type = SHARE_MEDIA.WEIXIN;
                    sharePackageType = TelderoCommonDialog.sharePackage[0];
                    break;
                case R.id.over_share_friend_image:
                    type = SHARE_MEDIA.WEIXIN_CIRCLE;
                    sharePackageType = TelderoCommonDialog.sharePackage[0];
                    break;
                case R.id.over_share_qq_image:
                    type = SHARE_MEDIA.QQ;
                    sharePackageType = TelderoCommonDialog.sharePackage[1];
                    break;
                case R.id.over_share_qzone_image:
                    type = SHARE_MEDIA.QZONE;
                    sharePackageType = TelderoCommonDialog.sharePackage[1];
                    break;
                case R.id.over_share_sina_image:
                    type = SHARE_MEDIA.SINA;
                    sharePackageType = TelderoCommonDialog.sharePackage[2];
                    break;
            }

            TelderoTools.doShareWork(
                    TelderoOverPersionAnchorActivity.this,
                    share_title,
                    share_des,
                    share_icon,
                    share_url,
                    type,
                    TelderoCommonDialog.shareListener,
                    sharePackageType);

        }
    };

    private String Roomid="";
    private int cansave = 0;
    private int watch_num = 0;
    /**
     * True while no save request is pending. A dialog button sets it to false before posting,
     * either callback sets it back to true, and a confirmed server result sets it to false again
     * so that no later click posts.
     */
    private boolean allowChecksave = true;
    private void showsavedialog()
    {
        // Either button sends a request: "是" posts "1" to keep the recording and "否" posts "0" to
        // decline. A press is ignored while allowChecksave is false.
        new TelderoConfirmDialog(mContext).showConfirmDialog(this, "是否保存本次直播?", null, "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //执行保存操作
                if(allowChecksave)
                {
                    allowChecksave = false;
                    postSaveVideo("1");
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //就是暂不保存取消
                if(allowChecksave)
                {
                    allowChecksave = false;
                    postSaveVideo("0");
                }
            }
        });
    }

    /**
     * roombool is "1" or "0" and is combined with Roomid into the request parameters. The waiting
     * dialog stays up until one of the two callbacks closes it.
     */
    private void postSaveVideo(String roombool)
    {
        showProgressDialog(getResources().getString(R.string.waiting));
        Map<String, String> params = TelderoParams.getMerchSaveMerchRoomData(roombool,Roomid);
        postRequest(params,
                TelderoSaveMerchRoom.class,
                new RequestCallback()
                {
                    @Override
                    public void onRequestSuccess(BaseEntity entity, String tag)
                    {
                        closeProgressDialog();
                        // Re-opens posting before the response is checked, so a rejected or
                        // unrecognised reply does not lock the choice.
                        allowChecksave = true;
                        if(entity.isSuccesses())
                        {
                            if(entity instanceof TelderoSaveMerchRoom)
                            {
                                TelderoSaveMerchRoom telderoSaveMerchRoom = (TelderoSaveMerchRoom)entity;
                                // The result is applied only when data and info are both present
                                // and code is 0. Any other code with data present shows the
                                // server's getMsgX text.
                                if(telderoSaveMerchRoom.getData()!=null && telderoSaveMerchRoom.getData().getCode()==0 && telderoSaveMerchRoom.getData().getInfo()!=null)
                                {
                                    String currencys = "";
                                    String is_save = telderoSaveMerchRoom.getData().getInfo().getIs_save();
                                    // "0" shows the cancelled text and toasts "未保存", "1" shows
                                    // save_success and toasts "已保存", and any other value leaves
                                    // the label unchanged and toasts an empty string.
                                    if("0".equals(is_save))
                                    {
                                        currencys = "未保存";
                                        t_over_anchor_save.setText(getResources().getString(R.string.cancle_save));
                                    }else if("1".equals(is_save))
                                    {
                                        currencys = "已保存";
                                        t_over_anchor_save.setText(getResources().getString(R.string.save_success));
                                    }
                                    // After a confirmed result, no further save request can be
                                    // posted while this activity lives.
                                    allowChecksave = false;
                                    TelderoTools.showToast(mContext, currencys);
                                }else if(telderoSaveMerchRoom.getData()!=null)
                                {
                                    showToast(telderoSaveMerchRoom.getData().getMsgX());
                                }
                            }
                        }else
                        {
                            // Failure at the entity level shows its message, and allowChecksave
                            // stays true.
                            showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onRequestFailed(String tag)
                    {
                        // On a failed request the progress dialog closes and posting is
                        // re-enabled, with no message shown to the user.
                        closeProgressDialog();
                        allowChecksave = true;
                    }
                });
    }

    private void getInfoReturnData(String user_id)
    {
    }

}
