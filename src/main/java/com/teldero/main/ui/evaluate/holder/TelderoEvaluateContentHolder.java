/*
 * Binds one review entry to a list row. The row shows the author's avatar and name, the creation
 * time, the spec, the comment text and an image grid, an optional follow-up review with its own
 * time, text and grid, and a reply. The creation time and the follow-up time each have two views:
 * one is used when the hosting Context reports detail mode through Listener, the other in every
 * other case, and getIn chooses between them on each bind. The two grids get their adapters once
 * per holder and are filled only by bindData. Tapping a grid image opens ImagePreViewActivity at
 * that index. Each new holder also installs a Glide-based loader as the image picker's static
 * loader.
 */
package com.teldero.main.ui.evaluate.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.adapter.common.TelderoImageGridViewAdapter;
import com.teldero.main.entity.evaluate.TelderoEvaluateContent;
import com.teldero.main.util.TelderoNoScrollGridView;
import com.teldero.main.util.TelderoResUtil;
import com.bumptech.glide.Glide;
import com.glide.engine.ImageEngine;

import java.util.List;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;
import me.wangyi.imagepicker.ui.ImagePreViewActivity;

public class TelderoEvaluateContentHolder extends TelderoBaseRvViewHolder<TelderoEvaluateContent> {
    
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;// 时间
    private TextView tvTime1;// 时间（详情页）
    private TextView tvComment;// 评论
    private TelderoNoScrollGridView gvComment;// 评论图片网格
    private TextView tvSpec;// 点评规格
    private TextView tvAppend;// 已追评
    private TextView tvTimeAppend;// 追评时间
    private TextView tvTimeAppend1;// 追评时间（详情页）
    private TextView tvCommentAppend;// 追评内容
    private TelderoNoScrollGridView gvCommentAppend;// 追评图片网格
    private TextView tvReply;// 回复
    private TelderoImageGridViewAdapter commentAdapter;
    private TelderoImageGridViewAdapter commentAppendAdapter;
    
    {
        initView(itemView);
        
        // Both grid adapters start with no URLs and square cells. bindData supplies URLs later,
        // and a row whose list is empty keeps its grid hidden instead of cleared.
        commentAdapter = new TelderoImageGridViewAdapter(context, null);
        commentAdapter.setWidthHeightRatio("1:1");
        commentAdapter.setNoRoundImage(true);
        gvComment.setAdapter(commentAdapter);
        
        commentAppendAdapter = new TelderoImageGridViewAdapter(context, null);
        commentAppendAdapter.setWidthHeightRatio("1:1");
        commentAppendAdapter.setNoRoundImage(true);
        gvCommentAppend.setAdapter(commentAppendAdapter);
        
        // This assigns a static field, so each holder that is created replaces the loader used by
        // all ImagePicker callers.
        ImagePicker.imageLoader = new MyImageLoader();
    }
    
    public TelderoEvaluateContentHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_evaluate_content, parent);
    }
    
    @Override
    public void bindData(int position, final TelderoEvaluateContent data) {
        super.bindData(position, data);
        
        ImageEngine.displayCircleImage(context, ivAvatar, data.getHeadimgurl(), R.mipmap.teldero_icon_touxiang_man);
        tvName.setText(data.getNickname());
        
        // The mode is checked on each bind, so one holder class can serve both the list and the
        // detail screen, depending on the Context that created it.
        boolean isDetail = getIn() == In.EVALUATE_DETAIL;
        
        tvTime.setText(data.getCreatetime());
        // When a creation time exists, exactly one of tvTime and tvTime1 shows. In detail mode
        // with a time, tvTime is GONE and tvTime1 is VISIBLE; with an empty time both are GONE.
        tvTime.setVisibility(isDetail || TextUtils.isEmpty(data.getCreatetime()) ? View.GONE : View.VISIBLE);
        tvTime1.setText(data.getCreatetime());
        tvTime1.setVisibility(isDetail && !TextUtils.isEmpty(data.getCreatetime()) ? View.VISIBLE : View.GONE);
        
        boolean lEmpty = TextUtils.isEmpty(data.getSpec());
        tvSpec.setVisibility(lEmpty ? View.GONE : View.VISIBLE);
        tvSpec.setText(data.getSpec());
        
        boolean replyEmpty = TextUtils.isEmpty(data.getReply());
        boolean appendEmpty = TextUtils.isEmpty(data.getAppend_content());
        
        List<String> images = data.getImages();
        boolean imagesEmpty = images == null || images.isEmpty();
        
        List<String> appendImages = data.getAppend_images();
        boolean appendImagesEmpty = appendImages == null || appendImages.isEmpty();
        
        tvReply.setVisibility(replyEmpty ? View.GONE : View.VISIBLE);
        // The text is set even when the reply is empty; in that case the view is only hidden.
        tvReply.setText(TelderoResUtil.getString(R.string.string_response_tag) + data.getReply());
        tvAppend.setVisibility(appendEmpty ? View.GONE : View.VISIBLE);
        // The follow-up time views repeat the list/detail split, but they also hide when there is
        // no follow-up content, even if a follow-up time is present.
        tvTimeAppend.setVisibility(isDetail || appendEmpty || TextUtils.isEmpty(data.getAppend_time())
            ? View.GONE : View.VISIBLE);
        tvTimeAppend1.setVisibility(!isDetail || appendEmpty || TextUtils.isEmpty(data.getAppend_time())
            ? View.GONE : View.VISIBLE);
        // This must follow the tvAppend line, because it copies the visibility chosen there.
        tvCommentAppend.setVisibility(tvAppend.getVisibility());
        
        gvComment.setVisibility(imagesEmpty ? View.GONE : View.VISIBLE);
        // The adapter is touched only for non-empty lists. When the list is empty, the GONE grid
        // hides whatever URLs an earlier bind left in it.
        if (!imagesEmpty) {
            commentAdapter.setUrls(images);
            commentAdapter.notifyDataSetChanged();
        }
        
        tvTimeAppend.setText(data.getAppend_time());
        tvTimeAppend1.setText(data.getAppend_time());
        tvCommentAppend.setText(data.getAppend_content());
        
        gvCommentAppend.setVisibility(appendImagesEmpty ? View.GONE : View.VISIBLE);
        if (!appendImagesEmpty) {
            commentAppendAdapter.setUrls(appendImages);
            commentAppendAdapter.notifyDataSetChanged();
        }
        
        tvComment.setText(data.getContent());
    
        // The listeners are set again on each bind so they use the current data. The tapped
        // position indexes the same list that was given to the adapter.
        gvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePreViewActivity.startActivity(context, data.getImages(), position);
            }
        });
    
        gvCommentAppend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagePreViewActivity.startActivity(context, data.getAppend_images(), position);
            }
        });
    }
    
    private void initView(View view) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvTime1 = view.findViewById(R.id.tv_time1);
        tvComment = view.findViewById(R.id.tv_comment);
        gvComment = view.findViewById(R.id.gv_comment);
        tvSpec = view.findViewById(R.id.tv_spec);
        tvAppend = view.findViewById(R.id.tv_append);
        tvTimeAppend = view.findViewById(R.id.tv_time_append);
        tvTimeAppend1 = view.findViewById(R.id.tv_time_append1);
        tvCommentAppend = view.findViewById(R.id.tv_comment_append);
        gvCommentAppend = view.findViewById(R.id.gv_comment_append);
        tvReply = view.findViewById(R.id.tv_reply);
    }
    
    /**
     * Returns OTHER when the Context does not implement Listener, so the list-style time views are
     * the default.
     */
    private In getIn() {
        if (context != null && context instanceof Listener) {
            return ((Listener) context).onGetIn();
        }
        return In.OTHER;
    }
    
    public enum In {
        OTHER,
        EVALUATE_DETAIL
    }
    
    public interface Listener {
        In onGetIn();
    }
    
    /**
     * Loads the picked image's path with Glide, using the ImageView's own Context, with no
     * placeholder or transformation.
     */
    private static class MyImageLoader implements ImagePicker.ImageLoader {
        @Override
        public void displayImage(ImageView mImageView, Image mImage) {
            Glide.with(mImageView.getContext())
                .load(mImage.getPath())
                .into(mImageView);
        }
    }
}
