/*
 * Reads its module, video id, last video id and saved comment from the arguments set by
 * createInstance, or from saved state after recreation, and writes the same four keys back in
 * onSaveInstanceState. onFindView wires the views: the send button is enabled only while the
 * trimmed text is non-empty, and a saved comment is restored only when videoId equals lastVideoId.
 * Sending posts the comment for the film module, clears the box and dismisses. SendCommentCallBack
 * then notifies TelderoCommentListenerManager when the server answers with code 0. A global layout
 * listener dismisses the dialog once the keyboard goes from open to closed.
 */
package com.teldero.main.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoRequestCallback;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.manager.TelderoCommentListenerManager;
import com.teldero.main.manager.TelderoToast;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;
import com.teldero.main.ui.video.TelderoFilmActivity;
import com.teldero.main.util.TelderoKeyboardUtil;
import com.http.engine.BaseEntity;

/**
 * Full-screen, transparent dialog holding the comment box. It posts film comments, and on dismiss
 * it hands any unsent text back to TelderoFilmActivity as a draft.
 */
public class TelderoCommentInputDialogFragment extends TelderoBaseDialogFragment {
    /**
     * These keys serve both the arguments bundle and the saved-state bundle, so parseArgs can read
     * either one.
     */
    private static final String KEY_MODULE = "key_module";
    private static final String KEY_VIDEO_ID = "key_video_id";
    private static final String KEY_VIDEO_LASTID = "key_video_lastid";
    private static final String KEY_VIDEO_COMMENT = "key_video_comment";
    /**
     * Only CommentModule.M_FILM (1) makes onClickSendComment send a request.
     */
    private int moudle;
    private long videoId, lastVideoId;
    private String commemt;

    public static TelderoCommentInputDialogFragment createInstance(int moudle, long videoId, long lastVideoId, String commemt) {
        TelderoCommentInputDialogFragment dialog = new TelderoCommentInputDialogFragment();
        Bundle argument = new Bundle();
        argument.putInt(KEY_MODULE, moudle);
        argument.putLong(KEY_VIDEO_ID, videoId);
        argument.putLong(KEY_VIDEO_LASTID, lastVideoId);
        argument.putString(KEY_VIDEO_COMMENT, commemt);
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments after recreation. Missing keys fall back to module
        // 1, ids 0 and an empty comment.
        parseArgs(savedInstanceState == null ? getArguments() : savedInstanceState);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommentInputDialog);
    }

    private void parseArgs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        moudle = bundle.getInt(KEY_MODULE, 1);
        videoId = bundle.getLong(KEY_VIDEO_ID, 0L);
        lastVideoId = bundle.getLong(KEY_VIDEO_LASTID, 0L);
        commemt = bundle.getString(KEY_VIDEO_COMMENT, "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Installs the keyboard watcher on the dialog's content view before the window is sized.
        setListenerToRootView(dialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE shrinks the content view while the keyboard is up, which is the height
        // change setListenerToRootView measures. STATE_VISIBLE asks for the keyboard when the
        // dialog shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The text is trimmed, so blank input stores "" and clears the activity's draft. It is
        // written only when the host is a TelderoFilmActivity that is not finishing.
        String content = "";
        if (!TelderoTools.isEmpty(etComment.getText().toString().trim())) {
            content = etComment.getText().toString().trim();
        }
        Activity activity = getActivity();
        // Both the video id and the draft are written onto the activity's fields, so it knows
        // which video the draft belongs to.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof TelderoFilmActivity) {
                TelderoFilmActivity activityTemp = (TelderoFilmActivity) activity;
                activityTemp.videoId = videoId;
                activityTemp.FilmComment = content;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MODULE, moudle);
        outState.putLong(KEY_VIDEO_ID, videoId);
        outState.putLong(KEY_VIDEO_LASTID, lastVideoId);
        // The comment saved here is the one passed in, not the text currently typed into
        // etComment.
        outState.putString(KEY_VIDEO_COMMENT, commemt);
    }

    /**
     * Try to find out the soft input open or not
     */
    private boolean isOpened = false;

    public void setListenerToRootView(final Dialog dialog) {
        final View activityRootView = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root height minus content height. For example, root 1920 px and content 1100 px
                // give 820, above 300, so the keyboard counts as open. When the content grows back
                // to 1850 px the difference is 70, and the dialog dismisses because it was open
                // before.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                Log.w("aa", "" + heightDiff);
                if (heightDiff > 300) { // 阀值设置为300左右
                    boolean isOpenBef = isOpened;
                    isOpened = true;
                } else {
                    // The early layout passes before the keyboard appears find isOpened still
                    // false, so they do not close the dialog.
                    if (isOpened) {
                        dialog.dismiss();
                    }
                    isOpened = false;
                }
            }
        });
    }

    @Override
    protected void onSetWindowFlag() {
    }

    @Override
    protected void onInit() {
    }

    private View rootView;
    private EditText etComment;
    private ImageView imgSend;

    @Override
    protected void onFindView(View rootView) {
        this.rootView = rootView;
        // Any touch that reaches the root view itself, without a child consuming it, dismisses the
        // dialog. Returning false leaves the event unconsumed.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        etComment = (EditText) rootView.findViewById(R.id.et_comment);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // imgSend is assigned only after this watcher is added. That causes no problem,
                // because the first text change is the restore further down, which runs after the
                // assignment.
                imgSend.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });
        etComment.requestFocus();
        imgSend = (ImageView) rootView.findViewById(R.id.img_send);
        imgSend.setEnabled(false);
        imgSend.setOnClickListener(v -> onClickSendComment(etComment.getText().toString().trim()));
        // The draft is restored only when the dialog reopens for the same video it was written
        // for. The setText fires the watcher, which already enables send.
        if (videoId == lastVideoId && !TelderoTools.isEmpty(commemt)) {
            etComment.setText(commemt);
            imgSend.setEnabled(true);
        }
    }

    /**
     * Non-film modules send nothing but still clear the box and dismiss. Clearing first means
     * onDismiss reads empty text, so the activity's draft becomes "" after every send.
     */
    private void onClickSendComment(String commentContent) {
        if (moudle == CommentModule.M_FILM) {
            postRequest(TelderoParams.getFilmSendCommentParam(videoId, commentContent),
                    TelderoBaseResponse.class, new SendCommentCallBack(this, moudle, videoId, commentContent));
        }
        etComment.setText("");
        TelderoKeyboardUtil.showKeyboard(etComment, false);
        dismiss();
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_comment_input;
    }

    /**
     * Carries the module, id and text so that listeners learn exactly which comment was posted.
     */
    private static class SendCommentCallBack extends TelderoRequestCallback<TelderoCommentInputDialogFragment> {
        private int moudle;
        private Object videoId;
        private String commentContent;

        public SendCommentCallBack(TelderoCommentInputDialogFragment fragment, int moudle, Object videoId, String commentContent) {
            super(fragment);
            this.moudle = moudle;
            this.videoId = videoId;
            this.commentContent = commentContent;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String msg) {
            super.onRequestSuccess(entity, msg);
            // Every check must pass: entity success flag, a TelderoBaseResponse, non-null data.
            // Then code 0 notifies listeners and any other code toasts the server message. A
            // failed check drops the result with no feedback.
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoBaseResponse) {
                    TelderoBaseResponse response = (TelderoBaseResponse) entity;
                    if (response.getData() != null) {
                        if (response.getData().getCode() == 0) {
                            TelderoCommentListenerManager.getInstance().notifyCommentSuccess(moudle, videoId, commentContent);
                        } else {
                            TelderoToast.showText(response.getData().getMsg());
                        }
                    }
                }
            }
        }
    }

    /**
     * Module ids compared against the moudle value passed to createInstance.
     */
    public static class CommentModule {
        public static final int M_FILM = 1;
    }
}
