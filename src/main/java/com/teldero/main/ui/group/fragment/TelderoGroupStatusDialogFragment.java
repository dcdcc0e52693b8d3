/*
 * Shows a popup with the status of one group-buy team. createInstance stores the team id in the
 * arguments, and onCreateView reads it back. onViewCreated asks the presenter for the team info,
 * and the answer arrives in onGetGroupOrderTeamInfoFinished, which fills in the status, the member
 * count text and the member list. While the view exists, the fragment is registered with the
 * shared countdown manager. Each tick of type 1 updates the countdown, and once the remaining time
 * reaches zero it hides both the countdown and the reminder text. InnerDecoration draws thin
 * separator lines between the member rows.
 */
package com.teldero.main.ui.group.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.group.TelderoGroupAdapter;
import com.teldero.main.entity.group.TelderoGroupTeam;
import com.teldero.main.manager.TelderoCountTimeListenerManager;
import com.teldero.main.ui.base.TelderoBaseDialogFragment;
import com.teldero.main.ui.group.presenter.TelderoGroupPresenter;
import com.teldero.main.ui.group.view.TelderoCountTimeView;
import com.teldero.main.util.TelderoResUtil;
import com.teldero.main.util.TelderoStringUtil;

public class TelderoGroupStatusDialogFragment extends TelderoBaseDialogFragment implements TelderoCountTimeListenerManager.Listener {

    private TextView tvGroupNum;
    private TextView tvRemind;
    private RecyclerView rcv;
    private TelderoGroupAdapter adapter;
    private TextView tvStatus;


    private TelderoCountTimeView ctv;

    private String teamId;

    /**
     * The argument key that createInstance writes and onCreateView reads; both sides must use the
     * same key.
     */
    private static final String KEY_TEAM_ID = "key_team_id";

    private TelderoGroupPresenter presenter;

    /**
     * Build the dialog only through this factory, because onCreateView reads the arguments without
     * a null check.
     */
    public static TelderoGroupStatusDialogFragment createInstance(String teamId) {
        TelderoGroupStatusDialogFragment shopDetailsDialogFragment = new TelderoGroupStatusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEAM_ID, teamId);
        shopDetailsDialogFragment.setArguments(bundle);
        return shopDetailsDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the key is absent, the id falls back to an empty string. A fragment created with no
        // arguments at all throws here, because getArguments() returns null.
        teamId = getArguments().getString(KEY_TEAM_ID, "");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_dialog_group_status;
    }

    @Override
    protected void onFindView(View view) {
        initView(view);
        // The adapter is kept in a field so that the later team-info callback can pass members to
        // it. That callback therefore needs this setup to have run first.
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv.addItemDecoration(new InnerDecoration());
        rcv.setAdapter(adapter = new TelderoGroupAdapter(getActivity()));
    }

    @Override
    protected void onInit() {
        // The presenter created here is used in onViewCreated, so it must exist before that call
        // or the request fails on a null presenter.
        presenter = new TelderoGroupPresenter(this);
    }

    private void initView(View view) {
        tvGroupNum = view.findViewById(R.id.tv_group_num);
        tvRemind = view.findViewById(R.id.tv_remind);
        ctv = view.findViewById(R.id.ctv);
        ctv.setDotColor(R.color.color_4a4a4a);
        rcv = view.findViewById(R.id.rcv);
        tvStatus = view.findViewById(R.id.tv_status);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the team-info request. The result comes back through
        // onGetGroupOrderTeamInfoFinished.
        presenter.getGroupOrderTeamInfo(teamId);
        // Registers for countdown ticks. onDestroyView removes the registration, so the manager
        // stops calling a view that is gone.
        TelderoCountTimeListenerManager.getInstance().addListener(TelderoGroupStatusDialogFragment.this);
    }

    /**
     * A null bean leaves every view as it is.
     */
    public void onGetGroupOrderTeamInfoFinished(TelderoGroupTeam bean, String msg) {
        if (bean != null) {
            tvStatus.setText(bean.getStatustitle());
            // The format is chosen by how many members are still needed. For example, number "3"
            // with neednumber "2" uses the two-argument format, which is rendered as HTML. A
            // neednumber of "0" uses the plain format that shows only the number.
            if (TelderoStringUtil.intValue(bean.getNeednumber()) > 0) {
                tvGroupNum.setText(Html.fromHtml(String.format(TelderoResUtil.getString(R.string.string_group_info_format), bean.getNumber(), bean.getNeednumber())));
            } else {
                tvGroupNum.setText(String.format(TelderoResUtil.getString(R.string.string_group_info_format1), bean.getNumber()));
            }
            adapter.addChild(bean.getGroupmember());
        }
    }

    @Override
    public void onCountTime(int type, int remainTime) {
        // Only type 1 ticks count here. The ongoing-team list holder in this document reacts to
        // type 2 instead.
        if (type == 1) {
            // The null check covers a tick that arrives before onFindView has looked up the
            // countdown view.
            if (ctv != null) {
                ctv.updateTime(remainTime);
                // A remainTime of 0 or less hides the countdown and the reminder. Any positive
                // value shows them again.
                updateCountTimeUi(remainTime > 0);
            }
        }
    }

    private void updateCountTimeUi(boolean visibility) {
        // INVISIBLE rather than GONE keeps the space the views take, so the layout does not shift
        // when time runs out.
        ctv.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        tvRemind.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no further ticks reach views that are being
        // destroyed.
        TelderoCountTimeListenerManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Draws a 1-pixel line in the background colour under each visible row except the last. The
     * line starts spaceL from the left and ends spaceR short of the row's right edge.
     */
    private static class InnerDecoration extends RecyclerView.ItemDecoration {

        private Paint paint;

        private int spaceL;
        private int spaceR;

        public InnerDecoration() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(TelderoResUtil.getColor(R.color.color_f6f6f6));
            // Both insets are read once from dimension resources when the decoration is created.
            spaceL = TelderoResUtil.getDimension(R.dimen.px37dp);
            spaceR = TelderoResUtil.getDimension(R.dimen.px31dp);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int count = parent.getChildCount();
            View child;
            // The loop stops at count - 1 so the last row gets no line. With zero or one visible
            // row, nothing is drawn.
            for (int i = 0; i < count - 1; i++) {
                child = parent.getChildAt(i);
                // The rectangle spans from the row's bottom to bottom + 1, so the line is exactly
                // one pixel tall. It is drawn in onDrawOver, which paints over the rows.
                c.drawRect(spaceL, child.getBottom(), child.getRight() - spaceR, child.getBottom() + 1, paint);
            }
        }
    }
}
