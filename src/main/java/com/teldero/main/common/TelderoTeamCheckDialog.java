/*
 * Shows one shared dialog listing the members of a group-order team, with a status line and, while
 * the team is still forming, a per-second countdown. showGroupOrderTeamDialog inflates a fresh
 * layout on each show, binds its views into the instance fields and then fills them from the bean.
 * When the countdown ends or the list is pulled down, requestGroupOrderTeam posts a request whose
 * callback refills the same fields, but only while the dialog is showing. Dismissing the dialog
 * cancels the countdown, and recycleGroupOrderTeamDialog drops the dialog so the next show builds
 * a new one.
 */
package com.teldero.main.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.group.TelderoGroupOrderTeamAdapter;
import com.teldero.main.entity.group.TelderoGroupOrderTeamBean;
import com.teldero.main.util.TeldeRoSwipeRefreshLayoutCompat;
import com.teldero.main.view.TelderoDirectionRecyclerView;
import com.http.engine.BaseEntity;
import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看拼单组队
 */
public class TelderoTeamCheckDialog {

    /**
     * Created on the first show after construction or after recycleGroupOrderTeamDialog, with that
     * call's context; later shows reuse it while their own context only reaches the inflater and
     * adapter.
     */
    private Dialog dialogGroupOrderCheck;

    /**
     * These view fields are rebound to a newly inflated layout on every show, so the timer and the
     * request callback always write into the views of the latest show.
     */
    private TextView textViewCheckState;
    private TextView textViewCheckDetail;
    private LinearLayout linearLayoutCheckTime;
    private TextView textViewCheckHour;
    private TextView textViewCheckMinute;
    private TextView textViewCheckSecond;
    private TelderoDirectionRecyclerView recyclerViewCheckContent;
    private TeldeRoSwipeRefreshLayoutCompat swipeRefreshLayoutCompatCheckContent;
    /**
     * Set only when the status is "0"; any earlier instance is cancelled before it is replaced, so
     * at most one timer writes into the time row.
     */
    private GroupCountDownTimer groupCountDownTimer;

    /**
     * Held statically, so the dialog, view fields and timer are shared by every caller of
     * getInstance.
     */
    private static TelderoTeamCheckDialog instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TelderoTeamCheckDialog getInstance() {
        if (instance == null) {
            instance = new TelderoTeamCheckDialog();
        }
        return instance;
    }

    /**
     * If the dialog is already showing, this does nothing and the new bean is ignored; views must
     * be bound before data because initGroupOrderCheckData writes into the fields set by
     * initGroupOrderCheckView.
     */
    public void showGroupOrderTeamDialog(Context context, TelderoGroupOrderTeamBean groupOrderTeamBean) {
        if (dialogGroupOrderCheck == null) {
            dialogGroupOrderCheck = new Dialog(context, R.style.common_dialog);
            // Cancelling here keeps a closed dialog's timer from reaching onFinish and starting a
            // request.
            dialogGroupOrderCheck.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != groupCountDownTimer) {
                        groupCountDownTimer.cancel();
                    }
                }
            });
        }

        // 群拼弹窗
        if (!dialogGroupOrderCheck.isShowing()) {
            // Inflating a new layout on each show is why the view fields have to be looked up
            // again before any data is set.
            View viewGroupOrder = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_group_order_check, null);
            // 初始化群拼弹窗控件
            initGroupOrderCheckView(context, viewGroupOrder);
            // 设置群拼弹窗数据
            initGroupOrderCheckData(context, groupOrderTeamBean);

            // The content is attached only after it is filled, so the dialog first appears with
            // its data in place.
            dialogGroupOrderCheck.setContentView(viewGroupOrder);
            dialogGroupOrderCheck.show();
        }
    }

    /**
     * Drops the reference so the next show builds a Dialog for the context passed then, and
     * cancels the countdown; it does not dismiss the current dialog.
     */
    public void recycleGroupOrderTeamDialog() {
        if (null != groupCountDownTimer) {
            groupCountDownTimer.cancel();
        }
        dialogGroupOrderCheck = null;
    }

    /**
     * Needs a layout containing every id looked up here, because the later steps call methods on
     * these views directly.
     */
    private void initGroupOrderCheckView(Context context, View viewGroupOrder) {
        textViewCheckState = viewGroupOrder.findViewById(R.id.tv_check_state);
        textViewCheckDetail = viewGroupOrder.findViewById(R.id.tv_check_detail);
        linearLayoutCheckTime = viewGroupOrder.findViewById(R.id.ll_check_time);
        textViewCheckHour = viewGroupOrder.findViewById(R.id.tv_check_hour);
        textViewCheckMinute = viewGroupOrder.findViewById(R.id.tv_check_minute);
        textViewCheckSecond = viewGroupOrder.findViewById(R.id.tv_check_second);
        recyclerViewCheckContent = viewGroupOrder.findViewById(R.id.rv_check_content);
        swipeRefreshLayoutCompatCheckContent = viewGroupOrder.findViewById(R.id.srl_check_content);
        recyclerViewCheckContent.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewCheckContent.setItemAnimator(new DefaultItemAnimator());
        // 设置固定大小
        recyclerViewCheckContent.setHasFixedSize(true);
        recyclerViewCheckContent.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) recyclerViewCheckContent.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewCheckContent.getItemAnimator().setChangeDuration(0);
    }

    /**
     * Expects getData() and getInfo() to be non-null. A null member list becomes an empty list, so
     * the adapter and the size check still work. Each call builds a new adapter and refresh
     * listener. A status other than "0", "1" or "2" leaves the detail text and time row as they
     * were.
     */
    private void initGroupOrderCheckData(Context context, TelderoGroupOrderTeamBean groupOrderTeamBean) {
        List<TelderoGroupOrderTeamBean.Member> groupOrderTeamInfoList;
        if (null == groupOrderTeamBean.getData().getInfo().getGroupmember()) {
            groupOrderTeamInfoList = new ArrayList<>();
        } else {
            groupOrderTeamInfoList = groupOrderTeamBean.getData().getInfo().getGroupmember();
        }
        TelderoGroupOrderTeamAdapter groupOrderTeamAdapter = new TelderoGroupOrderTeamAdapter(context, groupOrderTeamInfoList);
        groupOrderTeamAdapter.setOnListClickListener(new ListClickListener());
        recyclerViewCheckContent.setAdapter(groupOrderTeamAdapter);
        textViewCheckState.setText(groupOrderTeamBean.getData().getInfo().getStatustitle());
        // The listener captures the team id, so a pull refreshes this same team.
        swipeRefreshLayoutCompatCheckContent.setOnRefreshListener(new RefreshListener(context, groupOrderTeamBean.getData().getInfo().getId()));
        // 显示或隐藏内容
        if (groupOrderTeamInfoList.size() == 0) {
            recyclerViewCheckContent.setVisibility(View.GONE);
        } else {
            recyclerViewCheckContent.setVisibility(View.VISIBLE);
        }
        switch (groupOrderTeamBean.getData().getInfo().getStatus()) {
            case "0":
                // 拼单中
                StringBuilder builderStatus0 = new StringBuilder();
                builderStatus0.append(groupOrderTeamBean.getData().getInfo().getNumber()).append("人拼单，还差")
                        .append(groupOrderTeamBean.getData().getInfo().getNeednumber()).append("人");
                SpannableString spannableStatus0 = new SpannableString(builderStatus0.toString());
                ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff2e4c));
                // The span covers just the missing count. "人拼单，还差" is 6 characters, so it starts
                // at number.length() + 6. For number "5" and neednumber "2", the text is
                // "5人拼单，还差2人" and the span is [7, 8), the "2".
                spannableStatus0.setSpan(colorSpan0, groupOrderTeamBean.getData().getInfo().getNumber().length() + 6,
                        groupOrderTeamBean.getData().getInfo().getNumber().length() + 6 + groupOrderTeamBean.getData().getInfo().getNeednumber().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewCheckDetail.setText(spannableStatus0);
                linearLayoutCheckTime.setVisibility(View.VISIBLE);
                // 初始化时间-开始
                textViewCheckHour.setText(TelderoTools.convertMilliSecondToTimeZone(Integer.valueOf(groupOrderTeamBean.getData().getInfo().getRemaintime()) * 1000, "HH"));
                textViewCheckMinute.setText(TelderoTools.convertMilliSecondToTimeZone(Integer.valueOf(groupOrderTeamBean.getData().getInfo().getRemaintime()) * 1000, "mm"));
                textViewCheckSecond.setText(TelderoTools.convertMilliSecondToTimeZone(Integer.valueOf(groupOrderTeamBean.getData().getInfo().getRemaintime()) * 1000, "ss"));
                // 初始化时间-结束
                if (null != groupCountDownTimer) {
                    groupCountDownTimer.cancel();
                }
                // 设置倒计时
                groupCountDownTimer = new GroupCountDownTimer(Integer.valueOf(groupOrderTeamBean.getData().getInfo().getRemaintime()) * 1000, 1000);
                // initData must run before start so that onFinish has the context and id for its
                // request.
                groupCountDownTimer.initData(context, groupOrderTeamBean.getData().getInfo().getId());
                groupCountDownTimer.start();
                break;
            // Status "1" shows only the member count, with no highlight and no countdown.
            case "1":
                StringBuilder builderStatus1 = new StringBuilder();
                builderStatus1.append(groupOrderTeamBean.getData().getInfo().getNumber()).append("人拼单");
                textViewCheckDetail.setText(builderStatus1.toString());
                linearLayoutCheckTime.setVisibility(View.GONE);
                break;
            // Status "2" shows the same text as "0", but without the coloured count and with the
            // time row hidden.
            case "2":
                StringBuilder builderStatus2 = new StringBuilder();
                builderStatus2.append(groupOrderTeamBean.getData().getInfo().getNumber()).append("人拼单，还差")
                        .append(groupOrderTeamBean.getData().getInfo().getNeednumber()).append("人");
                textViewCheckDetail.setText(builderStatus2.toString());
                linearLayoutCheckTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The response goes to a GroupOrderTeamCallBack holding the same context, which uses it for
     * toasts and for redrawing.
     */
    private void requestGroupOrderTeam(Context context, String id) {
        HttpRequestEngine.getInstance().postRequest(context, TelderoParams.getGroupOrderTeamParams(id), TelderoGroupOrderTeamBean.class, new GroupOrderTeamCallBack(context));
    }

    private class ListClickListener implements TelderoGroupOrderTeamAdapter.ListClickListener {

        @Override
        public void onViewClick(int position, View view) {

        }

        @Override
        public void onItemClick(int position) {

        }
    }

    /**
     * A pull-to-refresh requests the team again, using the id captured when the data was last
     * bound.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        private String id;
        private Context context;

        public RefreshListener(Context context, String id) {
            this.id = id;
            this.context = context;
        }

        @Override
        public void onRefresh() {
            requestGroupOrderTeam(context, id);
        }
    }

    /**
     * Redraws only when data code is 0, both info and its member list are non-null and the dialog
     * is showing; when data code is not 0, any message present is shown as a toast.
     */
    private class GroupOrderTeamCallBack implements RequestCallback {

        private Context context;

        public GroupOrderTeamCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onRequestSuccess(BaseEntity entity, String code) {
            if (entity.isSuccesses()) {
                if (entity instanceof TelderoGroupOrderTeamBean) {
                    TelderoGroupOrderTeamBean headBean = (TelderoGroupOrderTeamBean) entity;
                    if (null != headBean && headBean.getData() != null && 0 == headBean.getData().getCode()) {
                        if (null != headBean.getData().getInfo() && null != headBean.getData().getInfo().getGroupmember()
                                && null != dialogGroupOrderCheck && dialogGroupOrderCheck.isShowing()) {
                            // Redrawing rebuilds the adapter and, if the status is still "0",
                            // replaces the countdown with one based on the new remaining time.
                            initGroupOrderCheckData(context, headBean);
                        }
                    } else {
                        if (null != headBean && null != headBean.getData() && (null != headBean.getData().getMsg())) {
                            TelderoTools.showToast(context, headBean.getData().getMsg());
                        }
                    }
                }
            } else {
                if (entity.getMsg() != null) {
                    TelderoTools.showToast(context, entity.getMsg());
                }
            }
            // Reached on every success path, so the spinner stops even when nothing was redrawn or
            // the dialog has closed.
            swipeRefreshLayoutCompatCheckContent.setRefreshing(false);
        }

        @Override
        public void onRequestFailed(String errorMsg) {
            // A failed request also stops the spinner, so neither a pull nor onFinish leaves it
            // spinning.
            swipeRefreshLayoutCompatCheckContent.setRefreshing(false);
            // 请求失败提示
            TelderoTools.showToast(context, errorMsg);
        }
    }

    /**
     * Each tick rewrites the hour, minute and second views with the time left. At the end it
     * requests the team's current state instead of leaving the row at zero.
     */
    private class GroupCountDownTimer extends CountDownTimer {

        private String id;
        private Context context;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {#start()} until the countdown is done and {#onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {#onTick(long)} callbacks.
         */
        public GroupCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Keeps the context and team id for the request that onFinish makes.
         */
        public void initData(Context context, String id) {
            this.id = id;
            this.context = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textViewCheckHour.setText(TelderoTools.convertMilliSecondToTimeZone(millisUntilFinished, "HH"));
            textViewCheckMinute.setText(TelderoTools.convertMilliSecondToTimeZone(millisUntilFinished, "mm"));
            textViewCheckSecond.setText(TelderoTools.convertMilliSecondToTimeZone(millisUntilFinished, "ss"));
        }

        @Override
        public void onFinish() {
            // The spinner is turned on here because this request was not started by a pull; the
            // callback turns it off.
            swipeRefreshLayoutCompatCheckContent.setRefreshing(true);
            requestGroupOrderTeam(context, id);
        }
    }
}
