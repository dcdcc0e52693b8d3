/*
 * A bottom sheet that lists the comments of the video id in its arguments and opens a comment
 * input box. It registers with TelderoCommentListenerManager in onInit and unregisters in
 * onDestroyView. A success callback for this videoId adds one to the linked page's count and
 * fetches the list again. Each reply replaces the list and the title. The empty label shows
 * whenever the list is empty, including after a failure.
 */
package com.teldero.main.ui.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.video.TelderoHomeVideoFilmAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.entity.video.TelderoFilmComment;
import com.teldero.main.manager.TelderoCommentListenerManager;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;
import com.teldero.main.ui.common.TelderoCommentInputDialogFragment;
import com.teldero.main.ui.video.viewholder.TelderoFilmCommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment sheet of a small video (SmallVideo.GetCommentList) with the entry to the comment box;
 * a sent comment reloads the list and raises the count on the video's page.
 */
public class TelderoFilmCommentFragment extends TelderoBaseBottomDialogFragment implements TelderoCommentListenerManager.Listener {

    private static final String KEY_VIDEO_ID = "key_video_id";
    /**
     * Read from the arguments in onFindView; requestComments uses it.
     */
    private long videoId;
    /**
     * Null unless setExtraArgu was called, in which case the count update is skipped.
     */
    private TelderoHomeVideoFilmAdapter.ViewHolder filmHolder;
    private final List<TelderoFilmComment> comments = new ArrayList<>();
    private RecyclerView.Adapter<TelderoFilmCommentViewHolder> adapter;
    private RecyclerView recyclerView;
    private TextView textViewTitle;
    private TextView textViewEmpty;

    /**
     * The id is stored in the arguments so it survives the fragment being recreated.
     */
    public static TelderoFilmCommentFragment createInstance(long videoId) {
        TelderoFilmCommentFragment fragment = new TelderoFilmCommentFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The video page whose comment count follows this sheet. */
    public void setExtraArgu(TelderoHomeVideoFilmAdapter.ViewHolder holder) {
        this.filmHolder = holder;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_film_comment;
    }

    @Override
    protected void onFindView(View view) {
        videoId = getArguments().getLong(KEY_VIDEO_ID);
        recyclerView = view.findViewById(R.id.recyclerViewFilmComment);
        textViewTitle = view.findViewById(R.id.textViewFilmCommentTitle);
        textViewEmpty = view.findViewById(R.id.textViewFilmCommentEmpty);
        view.findViewById(R.id.textViewFilmCommentInput).setOnClickListener(v -> {
            // Defaults to an empty draft and an id of 0 when the host is not TelderoFilmActivity.
            String draft = "";
            long lastId = 0;
            if (getActivity() instanceof TelderoFilmActivity) {
                draft = ((TelderoFilmActivity) getActivity()).FilmComment;
                lastId = ((TelderoFilmActivity) getActivity()).videoId;
            }
            // Shown through the child fragment manager, so the input box belongs to this sheet.
            TelderoCommentInputDialogFragment.createInstance(1, videoId, lastId, draft).show(getChildFragmentManager(), "comment_input");
        });
    }

    @Override
    protected void onInit() {
        adapter = new RecyclerView.Adapter<TelderoFilmCommentViewHolder>() {
            @Override
            public TelderoFilmCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TelderoFilmCommentViewHolder(parent.getContext(), parent);
            }

            @Override
            public void onBindViewHolder(TelderoFilmCommentViewHolder holder, int position) {
                holder.bindData(position, comments.get(position));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Registered before the first request so a comment sent while the sheet is open is seen.
        TelderoCommentListenerManager.getInstance().addListener(this);
        requestComments();
    }

    private void requestComments() {
        postRequest(TelderoParams.getFilmCommentListParams(videoId, "0"), TelderoFilmComment.Response.class, new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseEntity entity, String result) {
                TelderoFilmComment.Response response = (TelderoFilmComment.Response) entity;
                // The whole list is replaced on each reply, not appended to.
                comments.clear();
                // Comments are copied only when the reported size is positive; otherwise the list
                // stays empty.
                if (response.getCommentSize() > 0) {
                    comments.addAll(response.getComments());
                }
                adapter.notifyDataSetChanged();
                // The title uses the server's total count, not the list size. For example, 25
                // shows as "25条评论".
                textViewTitle.setText(response.getInfoCommentNum() + "条评论");
                textViewEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(String msg) {
                // A failure keeps the old list and only updates the empty label.
                textViewEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onCommentSuccess(int module, Object id, String content) {
        // The id must be a Long equal to videoId, and module is not checked. For example, an
        // Integer 5 fails instanceof Long and is ignored even when videoId is 5.
        if (id instanceof Long && (Long) id == videoId) {
            if (filmHolder != null) {
                // Raised by one locally instead of taking the new total from the reply.
                filmHolder.addCommentNum(1);
            }
            requestComments();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the addListener call in onInit.
        TelderoCommentListenerManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
