/*
 * Shows a merchant's personal page: a header with profile data, three video counters, a follow
 * button, and a three-tab ViewPager of portrait, horizontal and small-video fragments. initData
 * reads the merch id from the launching Intent and decides whether the viewer is an audience
 * member or the owner. It builds the fragments and calls getMerchInfo, whose response
 * dealMearchInfo uses to fill the header and the counters. Fragments report deletions back through
 * onVideoDelete, and switchAttention toggles the follow state and records it with setResult. A
 * TelderoVideoUpdateManager listener, registered in onCreate and removed in onDestroy, keeps the
 * follow state in step with videos changed elsewhere; initData relies on views that initView looks
 * up, so initView must run first.
 */
package com.teldero.main.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageVideoBean;
import com.teldero.main.entity.mine.TelderoCancelAttentionEntity;
import com.teldero.main.entity.mine.TelderoMerchEntity;
import com.teldero.main.iface.TelderoUpdateVideoListener;
import com.teldero.main.manager.TelderoVideoUpdateManager;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.video.small_video.TelderoSmallVideoDraftActivity;
import com.teldero.main.util.TelderoCircleImageView;
import com.glide.engine.ImageEngine;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for clicks, tab changes, app bar offsets, fragment delete
 * callbacks and video update broadcasts, so each of those arrives at a method below.
 */
public class TelderoPersonalPageActivity extends TelderoBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener,
        TelderoPersonalVerticalVideosFragment.OnVideoDeleteCallback, TelderoUpdateVideoListener {
    private ImageView ivBack;
    private LinearLayout lin_parent_nickname;
    private TelderoCircleImageView ivHeader;
    private TextView tvUser, tvNickname, tvBsId, tvAttention, tvFans, tvBoKeVIP, tvPortraitCount, tvHorizontalCount, tvFilmCount,tvDraft;
    private ImageView ivVip;
    private View viewPortraitIndicator, viewHorizontalIndicator, viewFilmIndicator;
    private ViewPager vpContent;
    private AppBarLayout appBarLayout;
    /**
     * Last profile received from the server; it stays null until getMerchInfo succeeds, and
     * switchAttention refuses to run while it is null.
     */
    private TelderoMerchEntity.DataBean.InfoBean marchInfo;
    /**
     * Tab to open first, read from the "item" extra and defaulting to 0.
     */
    private int item;
    /**
     * Optional video passed in by the third starter; when the follow state changes, its isfocus is
     * rewritten and broadcast through TelderoVideoUpdateManager.
     */
    private TelderoHomePageVideoBean.Video video;

    /**
     * Mirror the numbers shown in the three counters: they are set from the server's strings in
     * dealMearchInfo and decremented by onVideoDelete, and int fields start at 0 anyway.
     */
    private int videoHorizontalCount, videoPortraitCount, videoSmallCount = 0;

    /**
     * Opens the page for the given merch id on the first tab.
     */
    public static void startPersonalPageActivity(Context context, String merchId) {
        Intent intent = new Intent(context, TelderoPersonalPageActivity.class);
        intent.putExtra("march_id", merchId);
        context.startActivity(intent);
    }
    /**
     * Tab indices follow the fragment order in initData: 0 portrait, 1 horizontal, 2 small video.
     */
    public static void startPersonalPageActivity(Context context, String merchId,int item) {
        Intent intent = new Intent(context, TelderoPersonalPageActivity.class);
        intent.putExtra("march_id", merchId);
        intent.putExtra("item",item);
        context.startActivity(intent);
    }
    /**
     * The video is read back in initData with getSerializableExtra and cast, so it must arrive as
     * that Serializable type.
     */
    public static void startPersonalPageActivity(Context context, String merchId, TelderoHomePageVideoBean.Video video) {
        Intent intent = new Intent(context, TelderoPersonalPageActivity.class);
        intent.putExtra("march_id", merchId);
        intent.putExtra("video",video);
        context.startActivity(intent);
    }

    @Override
    public void onVideoDelete(String type) {
        switch (type) {
            case "portrait":
                if (videoPortraitCount > 0) {
                    --videoPortraitCount;
                    setVideoCount(tvPortraitCount, String.valueOf(videoPortraitCount));
                }
                break;
            case "horizontal":
                if (videoHorizontalCount > 0) {
                    --videoHorizontalCount;
                    setVideoCount(tvHorizontalCount, String.valueOf(videoHorizontalCount));
                }
                break;
            case "small":
                if (videoSmallCount > 0) {
                    --videoSmallCount;
                    setVideoCount(tvFilmCount, String.valueOf(videoSmallCount));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_personal_page_activity);
        // Paired with the removal in onDestroy so the manager stops calling this activity once it
        // is gone.
        TelderoVideoUpdateManager.addUpdateVideoListener(this);
    }

    @Override
    public void initRequest() {
    }

    /**
     * Bottom bar that is shown only when viewing someone else's page.
     */
    private LinearLayout l_bottom;

    @Override
    public void initView() {
        l_bottom = (LinearLayout) findViewById(R.id.l_bottom);
        lin_parent_nickname = (LinearLayout) findViewById(R.id.lin_parent_nickname);
        tvUser = (TextView) findViewById(R.id.tv_user);
        tvDraft = (TextView) findViewById(R.id.tv_draft);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvBsId = (TextView) findViewById(R.id.tv_bs_id);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        ivBack = (ImageView) findViewById(R.id.teldero_common_back);
        ivHeader = (TelderoCircleImageView) findViewById(R.id.iv_header);
        ivHeader.setBorderWidth(8);
        ivHeader.setBorderColor(ContextCompat.getColor(TelderoPersonalPageActivity.this, R.color.color_ebebeb));
        tvBoKeVIP = (TextView) findViewById(R.id.tv_boke_vip);
        ivVip = (ImageView) findViewById(R.id.iv_vip);

        viewPortraitIndicator = findViewById(R.id.view_portrait_indicator);
        viewHorizontalIndicator = findViewById(R.id.view_horizontal_indicator);
        viewFilmIndicator = findViewById(R.id.view_film_indicator);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        // Tab changes drive the indicator views in onPageSelected, and app bar offsets toggle the
        // toolbar name in onOffsetChanged.
        vpContent.addOnPageChangeListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);

        tvPortraitCount = (TextView) findViewById(R.id.tv_portrait_count);
        tvHorizontalCount = (TextView) findViewById(R.id.tv_horizontal_count);
        tvFilmCount = (TextView) findViewById(R.id.tv_film_count);
        btnAttention = (Button) findViewById(R.id.btn_attention);
    }

    private List<Fragment> fragmentList;
    /**
     * True when the page belongs to someone other than the logged-in user; it picks the request in
     * getMerchInfo, the visibility of the follow button and drafts entry, and is passed to each
     * fragment.
     */
    private boolean fromAudience = false;
    private TelderoPersonalVerticalVideosFragment verticalVideosFragment;
    private TelderoPersonalHorizontalVideosFragment horizontalVideosFragment;
    private TelderoPersonalFilmFragment filmFragment;

    @Override
    public void initData() {
        if (getIntent() != null) {
            merchId = getIntent().getStringExtra("march_id");
            item = getIntent().getIntExtra("item",0);
            video = (TelderoHomePageVideoBean.Video) getIntent().getSerializableExtra("video");
            // Example: an Intent id "A" with a logged-in id "B" gives an audience view. Equal ids,
            // or either id empty, give the owner's view with merchId replaced by the logged-in id,
            // so a missing id opens the user's own page.
            if (!TelderoTools.isEmpty(merchId) && !TelderoTools.isEmpty(getUserInfo().getMerchid())) {
                if (!merchId.equals(getUserInfo().getMerchid())) {
                    fromAudience = true;
                } else {
                    fromAudience = false;
                    merchId = getUserInfo().getMerchid();
                }
            } else {
                fromAudience = false;
                merchId = getUserInfo().getMerchid();
            }
        }
        // Both callbacks in getMerchInfo close this dialog.
        showProgressDialog(getString(R.string.waiting));
        getMerchInfo();

        if (fromAudience) {
            l_bottom.setVisibility(View.VISIBLE);
            btnAttention.setVisibility(View.VISIBLE);
        } else {
            l_bottom.setVisibility(View.GONE);
            btnAttention.setVisibility(View.GONE);
        }

        // The order of adds fixes the tab indices that onClick, onPageSelected and the "item"
        // extra rely on: 0 vertical, 1 horizontal, 2 film.
        fragmentList = new ArrayList<>();
        verticalVideosFragment = TelderoPersonalVerticalVideosFragment.newInstance(merchId, fromAudience);
        horizontalVideosFragment = TelderoPersonalHorizontalVideosFragment.newInstance(merchId, fromAudience);
        filmFragment = TelderoPersonalFilmFragment.newInstance(merchId, fromAudience);
        verticalVideosFragment.setVideoDeleteCallback(this);
        horizontalVideosFragment.setVideoDeleteCallback(this);
        filmFragment.setVideoDeleteCallback(this);
        fragmentList.add(verticalVideosFragment);
        fragmentList.add(horizontalVideosFragment);
        fragmentList.add(filmFragment);
        TelderoFragmentAdapter fragmentAdapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(fragmentAdapter);
        vpContent.setCurrentItem(item);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvDraft.setOnClickListener(this);
        tvPortraitCount.setOnClickListener(this);
        tvHorizontalCount.setOnClickListener(this);
        tvFilmCount.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        // These rows navigate only on the owner's page; see onClick.
        findViewById(R.id.rlv_attention).setOnClickListener(this);
        findViewById(R.id.rlv_fans).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app bar and the manager both hold this activity as a listener, so both are detached
        // here.
        appBarLayout.removeOnOffsetChangedListener(this);
        TelderoVideoUpdateManager.removeUpdateVideoListener(this);
    }

    /**
     * Starts empty and is settled in initData, either from the Intent or from the logged-in user.
     */
    private String merchId = "";

    /**
     * An audience view requests basic data for merchId; the owner's view requests the logged-in
     * merchant's info without an id. Both replies are parsed into TelderoMerchEntity and handed to
     * dealMearchInfo.
     */
    public void getMerchInfo() {
        Map<String, String> params = null;
        if (fromAudience) {
            // From initData this cannot trigger, because fromAudience is set only when merchId is
            // non-empty.
            if (TextUtils.isEmpty(merchId)) {
                showToast(getString(R.string.string_empty_march_id));
                return;
            }
            params = TelderoParams.getUserBasicMessageData(merchId);
        } else {
            params = TelderoParams.getMerchGetMerchinfoData();
        }
        postRequest(params, TelderoMerchEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String string) {
                closeProgressDialog();
                TelderoLogger.i("个人主页获取用户信息返回:", string);
                // A null entity only closes the dialog, with no toast and no change to the page.
                if (entity != null) {
                    if (entity.isSuccesses()) {
                        dealMearchInfo(entity, string);
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String string) {
                closeProgressDialog();
                showToast(string);
            }
        });
    }


    /**
     * A reply must pass two checks: the entity's isSuccesses in the caller, then a data code of 0
     * here. A non-zero code shows msgX, and null data or info is silently ignored, leaving
     * marchInfo as it was.
     */
    private void dealMearchInfo(BaseEntity entity, String string) {
        TelderoMerchEntity telderoMerchEntity = (TelderoMerchEntity) entity;
        if (telderoMerchEntity.getData() != null) {
            TelderoMerchEntity.DataBean data = telderoMerchEntity.getData();
            if (data.getCode() == 0) {
                if (data.getInfo() != null) {
                    marchInfo = data.getInfo();
                    if (marchInfo != null) {
                        // Visitors see the real name, while the owner sees the merchant name, both
                        // in the header and in the collapsed toolbar title.
                        if (fromAudience) {
                            tvNickname.setText(marchInfo.getRealname());
                            tvUser.setText(marchInfo.getRealname());
                        } else {
                            tvNickname.setText(marchInfo.getMerchname());
                            tvUser.setText(marchInfo.getMerchname());
                        }
                        tvFans.setText(marchInfo.getFans());
                        tvAttention.setText(marchInfo.getFavorites());
                        tvBsId.setText(marchInfo.getUserid());
                        tvBoKeVIP.setText(marchInfo.getGroupname());
                        // Only the value "1" shows the VIP icon, centers the nickname row
                        // vertically and drops the badge padding. Any other value, or an empty
                        // one, hides the icon, centers the row in its parent and adds 4dp right
                        // padding.
                        String isCertifiedHost = marchInfo.getCertified_host();
                        if (!TextUtils.isEmpty(isCertifiedHost)) {
                            if (isCertifiedHost.equals("1")) {
                                ivVip.setVisibility(View.VISIBLE);
                                setParentNickname(RelativeLayout.CENTER_VERTICAL);
                                tvBoKeVIP.setPadding(0, 0, 0, 0);
                            } else {
                                ivVip.setVisibility(View.GONE);
                                setParentNickname(RelativeLayout.CENTER_IN_PARENT);
                                tvBoKeVIP.setPadding(0, 0, dip2px(mContext, 4), 0);
                            }
                        } else {
                            ivVip.setVisibility(View.GONE);
                            setParentNickname(RelativeLayout.CENTER_IN_PARENT);
                            tvBoKeVIP.setPadding(0, 0, dip2px(mContext, 4), 0);
                        }

                        // setVideoCount shows "0" for a null count, matching the 0 stored below.
                        setVideoCount(tvPortraitCount, marchInfo.getVideo_shu_num());
                        setVideoCount(tvHorizontalCount, marchInfo.getVideo_heng_num());
                        setVideoCount(tvFilmCount, marchInfo.getVideo_small_num());

                        // A null count is stored as 0; for example, "12" becomes 12, which
                        // onVideoDelete can then lower to 11.
                        videoPortraitCount = Integer.parseInt(marchInfo.getVideo_shu_num() == null ? "0" : marchInfo.getVideo_shu_num());
                        videoHorizontalCount = Integer.parseInt(marchInfo.getVideo_heng_num() == null ? "0" : marchInfo.getVideo_heng_num());
                        videoSmallCount = Integer.parseInt(marchInfo.getVideo_small_num() == null ? "0" : marchInfo.getVideo_small_num());

                        String logo = marchInfo.getLogo();
                        if (!TextUtils.isEmpty(logo)) {
                            ImageEngine.displayCircleImage(mContext, ivHeader, logo);
                        } else {
                            ImageEngine.displayCircleImage(mContext, ivHeader, R.mipmap.teldero_icon_touxiang_man);
                        }

                        // Repeats the visibility chosen in initData, so the button stays
                        // consistent once data arrives.
                        if (fromAudience) {
                            btnAttention.setVisibility(View.VISIBLE);
                        } else {
                            btnAttention.setVisibility(View.GONE);
                        }
                        if (fromAudience) {
                            tvDraft.setVisibility(View.GONE);
                        } else {
                            tvDraft.setVisibility(View.VISIBLE);
                        }

                        // The follow button's label comes from is_favorites, and switchAttention
                        // later reads the same field to choose the opposite action.
                        if (fromAudience) {
                            tvFans.setText(marchInfo.getFans());
                            setBtnAttentionContent(marchInfo.getIs_favorites());
                        }
                    }
                }
            } else {
                showToast(data.getMsgX());
            }
        }
    }

    /**
     * Adds the given RelativeLayout rule to the nickname row's existing params and sets them back
     * so the row is laid out again.
     */
    private void setParentNickname(int rule) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin_parent_nickname.getLayoutParams();
        layoutParams.addRule(rule);
        lin_parent_nickname.setLayoutParams(layoutParams);
    }

    /**
     * Builds "label count" with the label in black and the count in gray. For example,
     * tvPortraitCount with "5" gives the portrait label, a space, then a gray "5". A view with
     * another id gets only " " followed by the count.
     */
    private void setVideoCount(TextView tv, String videoCount) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (tv.getId() == R.id.tv_portrait_count) {
            ssb.append(getText(R.string.user_home_page_p));
        } else if (tv.getId() == R.id.tv_horizontal_count) {
            ssb.append(getText(R.string.user_home_page_h));
        } else if (tv.getId() == R.id.tv_film_count) {
            ssb.append(getText(R.string.string_film));
        }
        ssb.append(" ");
        // The black span covers the label and its trailing space, and start is taken afterwards so
        // the gray span begins exactly at the count.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = ssb.length();
        if (videoCount == null) {
            ssb.append("0");
        } else {
            ssb.append(videoCount);
        }
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        // This Intent is used only by the attention and fans branches, which give it a target
        // class before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.teldero_common_back:
                finish();
                break;
            case R.id.rlv_attention:
                //关注
                if (!fromAudience) {
                    intent.setClass(mContext, TelderoMyAttentionActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rlv_fans:
                //粉丝
                if (!fromAudience) {
                    intent.setClass(mContext, TelderoFansActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_portrait_count:
                //竖屏个数
                vpContent.setCurrentItem(0);

                break;
            case R.id.tv_horizontal_count:
                //横屏个数
                vpContent.setCurrentItem(1);

                break;
            case R.id.tv_film_count:
                //小视频个数
                vpContent.setCurrentItem(2);
                break;
            case R.id.btn_attention:

                switchAttention();
                break;
            case R.id.tv_draft:
                //进入草稿箱
                TelderoSmallVideoDraftActivity.startSmallVideoDraftActivity(TelderoPersonalPageActivity.this);
                break;
        }
    }

    /**
     * Sends the opposite of the current state: is_favorites 1 asks for "0" (unfollow), and
     * anything else asks for "1". The id comes from the launching Intent, which equals merchId
     * whenever the button is visible, since it is shown only in audience views.
     */
    private void switchAttention() {
        if (marchInfo == null) {
            showToast(getString(R.string.string_empty_get_march_info));
            return;
        }
        final String id = getIntent().getStringExtra("march_id");
        showProgressDialog(getString(R.string.waiting));
        final Map<String, String> params;
        if (marchInfo.getIs_favorites() == 1) {
            params = TelderoParams.getMerchTogglemerchData(id, "0");
        } else {
            params = TelderoParams.getMerchTogglemerchData(id, "1");
        }
        postRequest(params, TelderoCancelAttentionEntity.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String string) {
                TelderoLogger.i("取消关注返回：", string);
                closeProgressDialog();
                if (entity != null) {
                    // A result is set for any non-null response, and set again once the outcome
                    // below is applied.
                    setAttentionStatus();
                    if (entity.isSuccesses()) {
                        TelderoCancelAttentionEntity telderoCancelAttentionEntity = (TelderoCancelAttentionEntity) entity;
                        if (telderoCancelAttentionEntity.getData() != null) {
                            TelderoCancelAttentionEntity.DataBean data = telderoCancelAttentionEntity.getData();
                            if (data.getCode() == 0) {
                                TelderoCancelAttentionEntity.DataBean.InfoBean info = data.getInfo();
                                if (info != null) {
                                    // An isfavorite of 0 means the merchant is now unfollowed. The
                                    // passed-in video is updated and broadcast, and because this
                                    // activity is registered with the manager, onUpdateFilmVideo
                                    // runs here too.
                                    if (info.getIsfavorite() == 0) {
                                        showToast(R.string.cancel_attention_success);
                                        isAttention = false;
                                        if (video != null) {
                                            video.setIsfocus("0");
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    } else {
                                        showToast(R.string.string_attention_success);
                                        isAttention = true;
                                        if (video != null) {
                                            video.setIsfocus("1");
                                            TelderoVideoUpdateManager.onUpdateFilmVideo(video);
                                        }
                                    }
                                    // Storing the server's answer makes the next tap request the
                                    // opposite action.
                                    marchInfo.setIs_favorites(info.getIsfavorite());
                                    setBtnAttentionContent(info.getIsfavorite());
                                    // Refreshes the result so the caller receives the isAttention
                                    // value just set.
                                    setAttentionStatus();
                                }
                            } else {
                                showToast(TextUtils.isEmpty(data.getMsgX()) ? getString(R.string.no_network_and_replease) : data.getMsgX());
                            }
                        }
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(String string) {
                closeProgressDialog();
                showToast(string);
            }
        });
    }

    private Button btnAttention;

    /**
     * Value 0 shows the add label in color_ffc000, and value 1 shows the cancel label in
     * color_6d6d6d. Any other value leaves the button unchanged.
     */
    private void setBtnAttentionContent(int isFavorites) {
        if (isFavorites == 0) {
            btnAttention.setText(getString(R.string.string_shop_detail_attention_add));
            btnAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffc000));

        } else if (isFavorites == 1) {
            btnAttention.setText(getString(R.string.string_shop_detail_attention_cancel));
            btnAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_6d6d6d));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                viewPortraitIndicator.setVisibility(View.VISIBLE);
                viewHorizontalIndicator.setVisibility(View.GONE);
                viewFilmIndicator.setVisibility(View.GONE);
                break;
            case 1:
                viewPortraitIndicator.setVisibility(View.GONE);
                viewHorizontalIndicator.setVisibility(View.VISIBLE);
                viewFilmIndicator.setVisibility(View.GONE);
                break;
            case 2:
                viewFilmIndicator.setVisibility(View.VISIBLE);
                viewPortraitIndicator.setVisibility(View.GONE);
                viewHorizontalIndicator.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the bar is fully expanded, so the toolbar name is hidden. Once the
        // absolute offset reaches the total scroll range, the bar is fully collapsed and the name
        // is shown. Offsets in between keep the last state.
        if (verticalOffset == 0) {
            tvUser.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            tvUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts false and is reported to the caller through setAttentionStatus.
     */
    private boolean isAttention = false;

    /**
     * A result code of -1 is Activity.RESULT_OK. The caller receives whichever result was set
     * last, carrying isAttention and merchId.
     */
    private void setAttentionStatus() {
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("merchId", merchId);
        setResult(-1, intent);
    }

    @Override
    public void onUpdateFilmVideo(TelderoHomePageVideoBean.Video video) {
        // Only a video of this page's merch carries this page's follow state.
        if (TextUtils.equals(merchId, video.getMerchid())) {
            isAttention = "1".equals(video.getIsfocus());
            if (marchInfo != null) {
                marchInfo.setIs_favorites(isAttention ? 1 : 0);
            }
            setBtnAttentionContent(isAttention ? 1 : 0);
        }
        if (filmFragment != null) {
            filmFragment.onUpdateFilmVideo(video);
        }
    }
}
