/*
 * Binds one film comment into a recycled list row: the constructor inflates the comment layout
 * through the base holder and looks up the child views once, and each bindData call fills the
 * avatar, nickname, comment text and time from the item.
 */
package com.teldero.main.ui.video.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.entity.video.TelderoFilmComment;
import com.glide.engine.ImageEngine;

public class TelderoFilmCommentViewHolder extends TelderoBaseRvViewHolder<TelderoFilmComment> {
    protected ImageView imgPortrait;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvTime;
    protected View vLine;

    public TelderoFilmCommentViewHolder(Context context, ViewGroup viewGroup) {
        super(context, R.layout.teldero_holder_film_comment, viewGroup);
        initView(itemView);
    }

    @Override
    public void bindData(int position, TelderoFilmComment item) {
        super.bindData(position, item);
        // The avatar URL is passed to the image engine as given, without the formatImageUrl step
        // the video holders apply to their thumbnails.
        ImageEngine.displayCircleImage(context, imgPortrait, item.getHeadimgurl());
        tvTitle.setText(item.getNickname());
        tvContent.setText(item.getContent());
        tvTime.setText(item.getCreatetime());
    }

    /**
     * Called from the constructor, so every field is set before the first bindData.
     */
    private void initView(View view) {
        imgPortrait = view.findViewById(R.id.img_portrait);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvTime = view.findViewById(R.id.tv_time);
        vLine = view.findViewById(R.id.v_line);
    }
}
