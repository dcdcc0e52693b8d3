/*
 * Collects a title, text, audience choice, share target, save-to-gallery flag and a goods
 * selection for a locally recorded short video, then publishes it. Publishing is a chain of
 * callbacks. The confirm click requests an upload signature, SignatureCallBack shows a progress
 * dialog and hands the local film and cover paths to TXUGCPublish, and VideoPublishListener posts
 * the create request with the returned URLs, file id, location and goods. EstablishCallBack then
 * saves or deletes the local files, removes the draft and starts sharing. The form can also be
 * kept as a row through TelderoSmallVideoDraftDao, where draftId 0 means no row exists yet. Most
 * share outcomes end by opening the personal page and finishing this screen.
 */
package com.teldero.main.ui.video.small_video;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.teldero.jiuyuanke.R;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.dao.crud.TelderoSmallVideoDraftDao;
import com.teldero.main.dao.entity.TelderoSmallVideoDraftBean;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.entity.live.TelderoGoodsToServer;
import com.teldero.main.entity.video.TelderoShareCallBack;
import com.teldero.main.entity.video.TelderoSignatureBean;
import com.teldero.main.entity.video.smallvideo.TelderoCreateSmallVideo;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.live.TelderoLiveStartSelectGoodsActivity;
import com.teldero.main.ui.live.TelderoShowSelectedGoodsActivity;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.util.TelderoConfirmDialog;
import com.teldero.main.videoupload.TXUGCPublish;
import com.teldero.main.videoupload.TXUGCPublishTypeDef;
import com.teldero.main.view.TelderoCircleProgressBar;
import com.teldero.main.view.TelderoShareView;
import com.glide.engine.ImageEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TelderoSmallVideoPublishActivity extends TelderoBaseActivity {

    private EditText editTextHead, editTextText;
    private ImageView imageViewThumb;
    private TextView textViewAudience, textViewPermission, textViewGoods, textViewShow, textViewCheck, textViewUpdate;
    private TelderoShareView shareViewMode;
    private TextView textViewDraft;
    private CheckBox checkboxSave;
    private Button buttonConfirm;
    private LinearLayout linearLayoutGoods, linearLayoutInfo;
    private RelativeLayout relativeLayoutGoodsInfo;
    /**
     * videoUrl and coverUrl come from a finished upload. filmUrl and thumbUrl are the local paths
     * from the intent, and signature comes from the signature request.
     */
    private String videoUrl;
    private String coverUrl;
    private String signature;
    private String filmUrl;
    private String thumbUrl;
    private String musicId;
    /**
     * 0 means this screen has no draft row yet. It is set from a draft the screen was opened with,
     * or from insertDraft on the first save.
     */
    private long draftId = 0;
    private TelderoSmallVideoDraftBean draft;
    /**
     * True from the moment a share is handed off until ShareResultListener.onResult clears it;
     * onResume reads it.
     */
    private boolean isShare = false;
    /**
     * Package name checked in the share error callback; it keeps its previous value, "" at first,
     * for media that choose none.
     */
    private String shareType = "";
    /**
     * Server id of the created video, taken in dealShareWork and sent with the share request.
     */
    private String id;
    /**
     * Selected goods in the order the picker returned them; drafts store them as JSON and the
     * create request sends them reversed.
     */
    private List<TelderoHomePageGoodsBean.Goods> goodsSelectList;
    /**
     * Request code used by both goods-picker launches, so onActivityResult treats them the same.
     */
    private final static int SELECT_GOODS = 0;
    private Dialog dialogPublish;
    private TelderoCircleProgressBar circleProgressBar;
    /**
     * goodsCount and isCityMerch are read from TelderoShareData as strings; the goods row is shown
     * only when both are non-zero.
     */
    private int goodsCount = 0;
    private int isCityMerch = 0; // 判断用户是否有运营城市

    /**
     * Starts a fresh publish with no draft extra, so draftId stays 0 and the first save inserts a
     * new row.
     */
    public static void startSmallVideoPublishActivity(Context context, String musicId, String filmUrl, String thumbUrl) {
        Intent intent = new Intent(context, TelderoSmallVideoPublishActivity.class);
        intent.putExtra("music_id", musicId);
        intent.putExtra("film_url", filmUrl);
        intent.putExtra("thumb_url", thumbUrl);
        context.startActivity(intent);
    }

    /**
     * Reopens a stored draft. The paths are copied out as extras, and the whole bean is passed as
     * a serializable extra so initData can refill the form.
     */
    public static void startSmallVideoPublishActivity(Context context, TelderoSmallVideoDraftBean draft) {
        Intent intent = new Intent(context, TelderoSmallVideoPublishActivity.class);
        intent.putExtra("music_id", draft.getMusicId());
        intent.putExtra("film_url", draft.getFilmUrl());
        intent.putExtra("thumb_url", draft.getThumbUrl());
        intent.putExtra("draft", draft);
        context.startActivity(intent);
    }

    /**
     * Answers true to the base activity's location hook; VideoPublishListener later reads the last
     * known location from the application's location client.
     */
    @Override
    protected boolean isNeedRequestLocation() {
        return true;
    }

    /**
     * Only the layout and title are set here; view lookup, field setup and listeners live in the
     * init overrides.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_small_video_publish);
        setCommonTitle(getString(R.string.string_small_video_publish_title));
    }

    /**
     * If a share was handed off but onResult has not cleared isShare, returning here sends the
     * share request; its callback then opens the personal page and finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isShare) {
            requestShareData(id);
        }
    }

    /**
     * A picker result replaces the whole selection, while a cancelled picker leaves the selection
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECT_GOODS) {
            List<TelderoHomePageGoodsBean.Goods> goodsList = (List<TelderoHomePageGoodsBean.Goods>) data.getSerializableExtra("select_list");
            dealGoodsData(goodsList);
        }
    }

    @Override
    public void initView() {
        editTextHead = findViewById(R.id.editTextHead);
        editTextText = findViewById(R.id.editTextText);
        imageViewThumb = findViewById(R.id.imageViewThumb);
        textViewAudience = findViewById(R.id.textViewAudience);
        textViewPermission = findViewById(R.id.textViewPermission);
        shareViewMode = findViewById(R.id.shareViewMode);
        textViewDraft = findViewById(R.id.textViewDraft);
        checkboxSave = findViewById(R.id.checkboxSave);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        textViewGoods = findViewById(R.id.tv_small_video_goods);
        linearLayoutGoods = findViewById(R.id.ll_small_video_goods);
        textViewShow = findViewById(R.id.tv_small_video_show);
        textViewCheck = findViewById(R.id.tv_small_video_check);
        textViewUpdate = findViewById(R.id.tv_small_video_update);// 修改
        linearLayoutInfo = findViewById(R.id.ll_small_video_info);//嵌套布局
        relativeLayoutGoodsInfo = findViewById(R.id.rl_small_video_goods_info);
    }

    /**
     * Example: goods_count "3" with is_city_merch "1" shows the goods row with a limit of 3, while
     * a "0" in either hides it.
     */
    @Override
    public void initData() {
        goodsSelectList = new ArrayList<>();
        musicId = getIntent().getStringExtra("music_id");
        filmUrl = getIntent().getStringExtra("film_url");
        thumbUrl = getIntent().getStringExtra("thumb_url");
        goodsCount = Integer.valueOf(TelderoShareData.getString("goods_count", "0"));
        isCityMerch = Integer.valueOf(TelderoShareData.getString("is_city_merch", "0"));
        TelderoLogger.i(TAG, "mCoverImagePath" + thumbUrl);
        // Null for a fresh recording. A draft passed by the second starter overrides the form
        // fields below.
        draft = (TelderoSmallVideoDraftBean) getIntent().getSerializableExtra("draft");
        ImageEngine.displayRoundImage(this, thumbUrl, imageViewThumb);
        textViewGoods.setText("添加小视频售卖商品(最多添加" + goodsCount + "个)");
        if (goodsCount == 0 || isCityMerch == 0) {
            relativeLayoutGoodsInfo.setVisibility(View.GONE);
        } else {
            relativeLayoutGoodsInfo.setVisibility(View.VISIBLE);
        }
        if (draft != null) {
            draftId = draft.getId();
            editTextHead.setText(draft.getHead());
            editTextText.setText(draft.getText());
            // Permission 2 selects textViewAudience. That selected state is the only place the
            // audience choice is kept, and initDraftData and the publish listener both read it.
            textViewAudience.setSelected(draft.getPermission() == 2);
            textViewPermission.setText(draft.getPermission() == 1 ? R.string.string_small_video_permission_public : R.string.string_small_video_permission_private);
            checkboxSave.setChecked(draft.getSave());
            shareViewMode.setShareMedia(TelderoTools.convertDraftShare(draft.getShareMedia()));
            shareViewMode.setShareName(draft.getShareName());
            shareViewMode.updateShareView();
            // Applies the same rule as TextWatcherListener: confirm is enabled only when the
            // restored title has non-whitespace text.
            if (editTextHead.getText().toString().trim().length() == 0) {
                buttonConfirm.setEnabled(false);
                buttonConfirm.setSelected(false);
            } else {
                buttonConfirm.setEnabled(true);
                buttonConfirm.setSelected(true);
            }
            // Stored goods JSON is parsed back into the list, and the summary layout replaces the
            // add row.
            if (!TelderoTools.isEmpty(draft.getGoodsJson())) {
                goodsSelectList.addAll(formatJsonToGoods(draft.getGoodsJson()));
                textViewShow.setText("已选 " + goodsSelectList.size() + " 个商品");
                linearLayoutInfo.setVisibility(View.VISIBLE);
                linearLayoutGoods.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {
        // One ClickListener serves every clickable view and dispatches on the view id.
        ClickListener clickListener = new ClickListener();
        textViewPermission.setOnClickListener(clickListener);
        textViewDraft.setOnClickListener(clickListener);
        buttonConfirm.setOnClickListener(clickListener);
        editTextHead.addTextChangedListener(new TextWatcherListener());
        linearLayoutGoods.setOnClickListener(clickListener);
        textViewCheck.setOnClickListener(clickListener);
        textViewUpdate.setOnClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key, with repeat count 0, goes to dealBackWork and
        // is consumed. Whether the screen closes is decided there.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dealBackWork();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCommonBackClicked() {
        // The title-bar back button takes the same path as the hardware back key.
        dealBackWork();
        return false;
    }

    /**
     * Nothing is requested when the screen opens; the signature is fetched only on confirm.
     */
    @Override
    public void initRequest() {

    }

    /**
     * First step of publishing; SignatureCallBack continues the chain.
     */
    private void requestSignatureData() {
        postRequest(TelderoParams.getSmallVideoSignatureParams(), TelderoSignatureBean.class, new SignatureCallBack());
    }

    private void requestEstablishData(String coverUrl, String videoUrl, String head, String text, String musicId,
                                      String permission, String latitude, String longitude, String fileId) {
        // The goods selection is always added through formatSelectGoods, so an empty selection
        // sends "[]".
        postRequest(TelderoParams.getSmallVideoEstablishParams(coverUrl, videoUrl, head, text,
                musicId, permission, latitude, longitude, fileId, formatSelectGoods()), TelderoCreateSmallVideo.class, new EstablishCallBack());
    }

    /**
     * Tells the server the video with this id was shared; ShareRequestCallback ignores the
     * response body.
     */
    private void requestShareData(String id) {
        postRequest(TelderoParams.getWChatLoginParams(id), TelderoShareCallBack.class, new ShareRequestCallback());
    }

    /**
     * Copies the current form into the given bean. Saving and the unsaved-changes check in
     * dealBackWork both build the bean this way, so equals compares the same fields. Permission is
     * stored as 2 when textViewAudience is selected, otherwise 1. The share media goes through
     * convertDraftShare, which initData also applies when restoring.
     */
    private TelderoSmallVideoDraftBean initDraftData(TelderoSmallVideoDraftBean draft, long index) {
        draft.setId(index);
        draft.setHead(editTextHead.getText().toString().trim());
        draft.setText(editTextText.getText().toString().trim());
        draft.setMusicId(musicId);
        draft.setFilmUrl(filmUrl);
        draft.setThumbUrl(thumbUrl);
        draft.setPermission(textViewAudience.isSelected() ? 2 : 1);
        draft.setGoodsJson(formatGoodsToJson(goodsSelectList));
        draft.setShareName(shareViewMode.getShareName());
        draft.setShareMedia(TelderoTools.convertDraftShare(shareViewMode.getShareMedia()));
        draft.setSave(checkboxSave.isChecked());
        return draft;
    }

    /**
     * Clears and then refills the selection. A null list leaves it empty without changing the
     * views, and an empty list shows the add row again.
     */
    private void dealGoodsData(List<TelderoHomePageGoodsBean.Goods> list) {
        if (goodsSelectList != null) {
            goodsSelectList.clear();
        }
        if (list != null) {
            goodsSelectList.addAll(list);
            if (goodsSelectList.size() > 0) {
                textViewShow.setText("已选 " + goodsSelectList.size() + " 个商品");
                linearLayoutGoods.setVisibility(View.GONE);
                linearLayoutInfo.setVisibility(View.VISIBLE);
            } else {
                linearLayoutGoods.setVisibility(View.VISIBLE);
                linearLayoutInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each entry's order field is its picker index, and then the list is reversed. Example: [A id
     * "5", B id "9"] becomes [{9,…,1},{5,…,0}]. Goods ids must parse as int.
     */
    private String formatSelectGoods() {
        List<TelderoGoodsToServer> listServer = new ArrayList<>();
        for (int i = 0; i < goodsSelectList.size(); i++) {
            TelderoGoodsToServer serverGoods = new TelderoGoodsToServer();
            TelderoHomePageGoodsBean.Goods goods = goodsSelectList.get(i);
            serverGoods.setId(Integer.parseInt(goods.getId()));
            serverGoods.setT(goods.getWaretype());
            serverGoods.setO(i);
            listServer.add(serverGoods);
        }
        Collections.reverse(listServer);
        return new Gson().toJson(listServer);
    }

    /**
     * Whole Goods objects are serialized so a draft can restore the same selection, unlike the
     * reduced server form.
     */
    private String formatGoodsToJson(List<TelderoHomePageGoodsBean.Goods> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    private List<TelderoHomePageGoodsBean.Goods> formatJsonToGoods(String json) {
        Gson gson = new Gson();
        // The TypeToken makes Gson build a LinkedList of Goods rather than a list of generic maps.
        List<TelderoHomePageGoodsBean.Goods> list = gson.fromJson(json, new TypeToken<LinkedList<TelderoHomePageGoodsBean.Goods>>() {
        }.getType());
        return list;
    }

    /**
     * Not cancelable, so the upload cannot be dismissed by back or an outside touch. It also
     * assigns circleProgressBar, which VideoPublishListener writes to, so it must run before
     * dealPublishWork; both callers keep that order.
     */
    public void showCircleProgressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_progress_bar_percent, null);
        dialogPublish = new Dialog(context, R.style.CommonNoTitle);
        circleProgressBar = view.findViewById(R.id.circleProgressBar);
        dialogPublish.setContentView(view);
        dialogPublish.setCancelable(false);
        dialogPublish.setCanceledOnTouchOutside(false);
        dialogPublish.show();
    }

    private void showDraftConfirmDialog() {
        // The same listener class handles both buttons and tells them apart by the button id.
        new TelderoConfirmDialog(this).showConfirmDialog(this, "是否保存到草稿?",
                "", "是", "否", new DraftDialogClickListener(), new DraftDialogClickListener());
    }

    private void showRePublishConfirmDialog() {
        // Returns early while the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }
        new TelderoConfirmDialog(this).showConfirmDialog(this, "视频上传失败，是否重新上传？",
                "", "确定", "取消", new RePublishDialogClickListener(), null);
    }

    private void draftSmallVideo() {
        TelderoSmallVideoDraftBean draftBean = new TelderoSmallVideoDraftBean();
        if (draftId == 0) {
            // A new draft gets an id of the highest stored draft id plus one. The id returned by
            // insertDraft is kept, so later saves from this screen update the same row instead of
            // inserting again.
            draftId = TelderoSmallVideoDraftDao.insertDraft(initDraftData(draftBean, nextDraftId()));
        } else {
            // An update writes a new bean built from the form under the same id, so every stored
            // field is replaced.
            TelderoSmallVideoDraftDao.updateDraft(initDraftData(draftBean, draftId));
        }
    }

    /**
     * Scans all stored drafts. An empty table gives 1, and ids {1, 4} give 5.
     */
    private long nextDraftId() {
        long maxId = 0;
        for (TelderoSmallVideoDraftBean bean : TelderoSmallVideoDraftDao.queryDraftAll()) {
            maxId = Math.max(maxId, bean.getId());
        }
        return maxId + 1;
    }

    // 签名获取成功后上传视频与封面
    private void dealPublishWork() {
        // A new uploader is built on every call, so a retry starts fresh; signature must already
        // be set by SignatureCallBack.
        TXUGCPublish mTXUGCPublish = new TXUGCPublish(getApplicationContext());
        mTXUGCPublish.setListener(new VideoPublishListener());
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = filmUrl;
        param.coverPath = thumbUrl;
        mTXUGCPublish.publishVideo(param);
    }

    /**
     * Runs only after the server accepts the video. Kept files go through updateMediaFile, and
     * otherwise the local cover and film are deleted.
     */
    private void dealSaveWork() {
        // 保存至相册，否则删除本地文件
        if (checkboxSave.isChecked()) {
            TelderoTools.updateMediaFile(this, thumbUrl);
            TelderoTools.updateMediaFile(this, filmUrl);
        } else {
            // The cover screen hands on no cover when it could not write one.
            if (thumbUrl != null) {
                TelderoTools.deleteFile(new File(thumbUrl));
            }
            TelderoTools.deleteFile(new File(filmUrl));
        }
    }

    private void dealDraftWork() {
        // The published video's draft row is removed so it no longer shows among drafts.
        TelderoSmallVideoDraftDao.deleteDraft(draftId);
    }

    private void dealShareWork(TelderoCreateSmallVideo videoBean) {
        // A null info leaves the screen open after the success toast.
        TelderoCreateSmallVideo.DataBean.InfoBean data = videoBean.getData().getInfo();
        if (data == null) {
            return;
        }
        id = data.getId();
        // With no share target chosen, it goes straight to the personal page and closes.
        if (shareViewMode.getShareMedia() == null || TelderoTools.isEmpty(shareViewMode.getShareName())) {
            TelderoPersonalPageActivity.startPersonalPageActivity(this, getUserInfo().getMerchid(), 2);
            finish();
            return;
        }
        // Any missing share field stops here with the screen still open and isShare still false.
        if (TelderoTools.isEmpty(data.getShare_title()) || TelderoTools.isEmpty(data.getShare_des()) ||
                TelderoTools.isEmpty(data.getShare_url()) || TelderoTools.isEmpty(data.getShare_icon())) {
            return;
        }
        // Set before the hand-off so onResume can send the share request if the share comes back
        // without calling onResult.
        isShare = true;
        TelderoTools.doShareWork(this, data.getShare_title(), data.getShare_des(), data.getShare_icon(),
                data.getShare_url(), shareViewMode.getShareMedia(), new ShareResultListener(), shareViewMode.getShareName());
    }

    private void dealBackWork() {
        // With no row yet the user is always asked.
        if (draftId == 0) {
            showDraftConfirmDialog();
            return;
        }
        TelderoSmallVideoDraftBean dbDraft = TelderoSmallVideoDraftDao.queryDraft(draftId);
        TelderoSmallVideoDraftBean uploadDraft = initDraftData(new TelderoSmallVideoDraftBean(), draftId);
        // Otherwise the form is rebuilt under the same id and compared with the stored row. If
        // they are equal the screen closes without asking, and any difference asks to save.
        if (!uploadDraft.equals(dbDraft)) {
            showDraftConfirmDialog();
        } else {
            finish();
        }
    }

    private class PermissionConfirmListener implements TelderoSmallVideoPermissionDialogFragment.PermissionConfirmCallback {
        @Override
        public void onPermissionConfirm(int permissionType) {
            // Values other than 1 and 2 leave the choice unchanged.
            switch (permissionType) {
                case 1:
                    textViewAudience.setSelected(false);
                    textViewPermission.setText(R.string.string_small_video_permission_public);
                    break;
                case 2:
                    textViewAudience.setSelected(true);
                    textViewPermission.setText(R.string.string_small_video_permission_private);
                    break;
                default:
                    break;
            }
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textViewPermission:
                    // The current type and callback are set after show() is called on the
                    // fragment.
                    TelderoSmallVideoPermissionDialogFragment dialogFragment = new TelderoSmallVideoPermissionDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), "");
                    dialogFragment.setCurrentPermissionType(textViewAudience.isSelected() ? 2 : 1);
                    dialogFragment.setOnPermissionConfirmCallback(new PermissionConfirmListener());
                    break;
                case R.id.buttonConfirm:
                    // Disabled until the signature request answers; SignatureCallBack enables it
                    // again in every branch, which prevents duplicate requests.
                    buttonConfirm.setEnabled(false);
                    requestSignatureData();
                    break;
                case R.id.textViewDraft:
                    // Saves and stays on the screen, unlike the dialog's save, which also
                    // finishes.
                    draftSmallVideo();
                    showToast("保存草稿成功");
                    break;
                case R.id.ll_small_video_goods:
                    // Passes the current selection and the limit as a string so the picker starts
                    // from what is already chosen; the result arrives in onActivityResult.
                    Intent intent = new Intent(TelderoSmallVideoPublishActivity.this, TelderoLiveStartSelectGoodsActivity.class);
                    intent.putExtra("goodscount", String.valueOf(goodsCount));
                    intent.putExtra("select_list", (Serializable) goodsSelectList);
                    intent.putExtra("is_small_video", true);
                    startActivityForResult(intent, SELECT_GOODS);
                    break;
                case R.id.tv_small_video_check:
                    // Display-only view of the selection; no result is expected.
                    Intent shows = new Intent(TelderoSmallVideoPublishActivity.this, TelderoShowSelectedGoodsActivity.class);
                    shows.putExtra("is_small_video", true);
                    shows.putExtra("select_list", (Serializable) goodsSelectList);
                    startActivity(shows);
                    break;
                case R.id.tv_small_video_update:
                    // Same picker launch as the add row, opened from the edit link in the summary
                    // layout.
                    Intent intents = new Intent(TelderoSmallVideoPublishActivity.this, TelderoLiveStartSelectGoodsActivity.class);
                    intents.putExtra("goodscount", String.valueOf(goodsCount));
                    intents.putExtra("select_list", (Serializable) goodsSelectList);
                    intents.putExtra("is_small_video", true);
                    startActivityForResult(intents, SELECT_GOODS);
                    break;
            }
        }
    }

    private class TextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: a title of "  " trims to empty and disables confirm; any visible character
            // enables it.
            if (editTextHead.getText().toString().trim().length() == 0) {
                buttonConfirm.setEnabled(false);
                buttonConfirm.setSelected(false);
                return;
            }
            buttonConfirm.setEnabled(true);
            buttonConfirm.setSelected(true);
        }
    }

    // 草稿确认弹框点击监听
    private class DraftDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Positive saves and finishes, negative finishes without saving, and neutral leaves
            // the dialog's effect to the dialog itself.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    draftSmallVideo();
                    showToast("保存草稿成功");
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
            }
        }
    }

    // 重新上传确认弹框点击监听
    private class RePublishDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Retries the upload with the stored signature instead of requesting a new one. The
            // dialog is shown first because the listener writes to circleProgressBar.
            showCircleProgressDialog(TelderoSmallVideoPublishActivity.this);
            dealPublishWork();
        }
    }

    // 视频发布监听
    private class VideoPublishListener implements TXUGCPublishTypeDef.ITXVideoPublishListener {

        @Override
        public void onPublishProgress(long uploadBytes, long totalBytes) {
            // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The float division means a
            // totalBytes of 0 gives NaN or Infinity before the int cast.
            circleProgressBar.setProgress((int) (((float) uploadBytes / (float) totalBytes) * 100));
        }

        @Override
        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
            // retCode 0 is success. The last known location is passed through bd09_To_Gps84; with
            // no fix, latitude and longitude are sent as empty strings.
            if (result.retCode == 0) {
                dialogPublish.dismiss();
                coverUrl = result.coverURL;
                videoUrl = result.videoURL;
                //调百度地图获取经纬度，用于创建小视频时提交
                BDLocation lastLocation = TelderoMyApplication.getApplication().getLocationClient().getLastKnownLocation();
                BDLocation location = lastLocation == null ? null : TelderoTools.bd09_To_Gps84(lastLocation);
                String latitude = location == null ? "" : String.valueOf(location.getLatitude());
                String longitude = location == null ? "" : String.valueOf(location.getLongitude());
                // The permission sent is "0" when textViewAudience is selected, otherwise "1",
                // unlike the 2/1 values stored in drafts.
                requestEstablishData(coverUrl, videoUrl, editTextHead.getText().toString().trim(),
                        editTextText.getText().toString().trim(), musicId, textViewAudience.isSelected() ?
                                "0" : "1", latitude, longitude, result.videoId);
            } else {
                //失败 ：返回错误码和错误信息
                dialogPublish.dismiss();
                // The upload's own message is shown before the retry question.
                showToast(result.descMsg);
                //失败重新发布
                showRePublishConfirmDialog();
            }
        }
    }

    // 小视频创建
    private class EstablishCallBack implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String message) {
            // Order on success: local files, then the draft row, then sharing. dealShareWork may
            // finish the activity before the toast.
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoCreateSmallVideo) {
                    TelderoCreateSmallVideo videoBean = (TelderoCreateSmallVideo) baseEntity;
                    if (videoBean == null || videoBean.getData() == null) {
                        return;
                    }
                    if (videoBean.getData().getCode() == 0) {
                        dealSaveWork();
                        dealDraftWork();
                        dealShareWork(videoBean);
                        showToast("视频发布成功");
                    } else if (videoBean.getData().getMsgX() != null) {
                        showToast(videoBean.getData().getMsgX());
                    }
                    // A successful entity of another type shows nothing.
                    return;
                }
            } else if (baseEntity.getMsg() != null) {
                showToast(baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String message) {
            showToast(message);
        }
    }

    // 腾讯云签名获取
    private class SignatureCallBack implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String message) {
            // On code 0 the signature is stored, and the progress dialog appears before the upload
            // starts.
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoSignatureBean) {
                    TelderoSignatureBean signatureBean = (TelderoSignatureBean) baseEntity;
                    if (signatureBean != null && signatureBean.getData() != null &&
                            signatureBean.getData().getCode() == 0) {
                        signature = signatureBean.getData().getInfo().getSignature();
                        showCircleProgressDialog(TelderoSmallVideoPublishActivity.this);
                        dealPublishWork();
                    } else if (signatureBean != null && signatureBean.getData() != null &&
                            signatureBean.getData().getMsg() != null) {
                        showToast(signatureBean.getData().getMsg());
                    }
                }
            } else if (baseEntity.getMsg() != null) {
                showToast(baseEntity.getMsg());
            }
            // Re-enabled even when the upload has started; the non-cancelable progress dialog
            // covers the screen meanwhile.
            buttonConfirm.setEnabled(true);
        }

        @Override
        public void onRequestFailed(String message) {
            // A network failure re-enables confirm so the user can try again.
            showToast(message);
            buttonConfirm.setEnabled(true);
        }
    }

    // 分享结果回调
    private class ShareResultListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Clears isShare so onResume does not send the share request a second time, then sends
            // it directly; its callback opens the personal page.
            showToast("分享成功了");
            isShare = false;
            requestShareData(id);
            // mContext is cast to the base activity to report the operation with "2".
            TelderoBaseActivity mContext = (TelderoBaseActivity) TelderoSmallVideoPublishActivity.this.mContext;
            mContext.postUserCreatMemberOperation("2");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // WeChat and Moments pick the first entry and QQ/Qzone the second. The installed check
            // skips SINA, and other media reuse whatever shareType holds.
            String[] shareTypes = new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = shareTypes[0];
            } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                shareType = shareTypes[1];
            }
            if (share_media != SHARE_MEDIA.SINA && (!TelderoTools.checkApkExist(mContext, shareType))) {
                showToast("您还没有安装该应用哦");
            }
            // Whatever the error, it moves to the personal page and closes.
            TelderoPersonalPageActivity.startPersonalPageActivity(TelderoSmallVideoPublishActivity.this, getUserInfo().getMerchid(), 2);
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancelled share moves to the personal page without sending the share request.
            showToast("分享取消了");
            TelderoPersonalPageActivity.startPersonalPageActivity(TelderoSmallVideoPublishActivity.this, getUserInfo().getMerchid(), 2);
            finish();
        }
    }

    private class ShareRequestCallback implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String message) {
            // Success and failure lead to the same page and close the screen.
            TelderoPersonalPageActivity.startPersonalPageActivity(TelderoSmallVideoPublishActivity.this, getUserInfo().getMerchid(), 2);
            finish();
        }

        @Override
        public void onRequestFailed(String message) {
            TelderoPersonalPageActivity.startPersonalPageActivity(TelderoSmallVideoPublishActivity.this, getUserInfo().getMerchid(), 2);
            finish();
        }
    }
}
