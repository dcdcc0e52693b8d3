/*
 * Shows announcements in a VScrollView and opens a dialog with the full announcement list when one
 * is tapped. bindData stores the list in announcementDatas, which FlipListener reads at tap time,
 * so a tap always uses the list from the latest bind. The dialog is built, filled and shown, and
 * only then sized by initAnnouncementLayout; tapping its root view dismisses it.
 */
package com.teldero.main.ui.home.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoBaseRvViewHolder;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.common.TelderoHomePageAnnouncementBean;
import com.teldero.main.entity.common.TelderoViewType;
import com.teldero.main.view.TelderoHomePageAnnouncementShow;
import com.teldero.main.view.viewflipper.VScrollView;

import java.util.List;

public class TelderoHomePageAnnouncementHolder extends TelderoBaseRvViewHolder<TelderoViewType> {
    private final VScrollView scrollviewAnnouncement;
    TelderoHomePageAnnouncementShow homePageAnnouncementShow;
    /**
     * Points to the dialog opened most recently; each tap builds a new one, and
     * AnnouncementClickListener dismisses whichever one this holds.
     */
    private Dialog announcementContentDialog;
    private List<TelderoHomePageAnnouncementBean.Announcement> announcementDatas;
    private ListClickCallback listClickCallback;
    public TelderoHomePageAnnouncementHolder(Context context, ViewGroup parent) {
        super(context, R.layout.teldero_holder_home_announcenment, parent);
        scrollviewAnnouncement = itemView.findViewById(R.id.scrollviewAnnouncement);
    }

    @Override
    public void bindData(int position, TelderoViewType data) {
        super.bindData(position,data);
        scrollviewAnnouncement.setOnFlipListener(new FlipListener());
        Object object = data.getData();
        // Null data hides the whole item; the VISIBLE branch undoes that when a hidden holder is
        // reused for real data.
        if (object==null){
            itemView.setVisibility(View.GONE);
            return;
        }else {
            itemView.setVisibility(View.VISIBLE);
        }
        int size = 0;
        // Cleared first so that a payload that is not a List leaves no list from an earlier bind.
        // The cast is unchecked, so elements of another type fail only when they are read.
        announcementDatas = null;
        if(object instanceof List) {
            announcementDatas = (List<TelderoHomePageAnnouncementBean.Announcement>) object;
            size = announcementDatas.size();
        }
        // An empty list skips setDataList, so the flipper keeps whatever it held before.
        if(size>0){
            scrollviewAnnouncement.setDataList(announcementDatas);
        }

    }

    private class FlipListener implements VScrollView.OnFlipListener {
        @Override
        public void onFlipperItemClickedListener(TelderoHomePageAnnouncementBean.Announcement announcement,int position) {
            showAnnouncementContentDialog(announcementDatas,position);
        }
    }

    private void showAnnouncementContentDialog(List<TelderoHomePageAnnouncementBean.Announcement> datas, int initPosition){
        announcementContentDialog = new Dialog(getContext(),R.style.common_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_dialog_home_page_announcement_show,null);
        initAnnouncementView(view,datas,initPosition);
        announcementContentDialog.setContentView(view);
        announcementContentDialog.show();
        initAnnouncementLayout();
    }
    private void initAnnouncementView(View view,List<TelderoHomePageAnnouncementBean.Announcement> datas, int initPosition){
        homePageAnnouncementShow = view.findViewById(R.id.homePageAnnouncementShow);
        homePageAnnouncementShow.updateView(datas);
        // Opens the dialog on the announcement that was tapped, using the position the flipper
        // reported.
        homePageAnnouncementShow.setCurrentPosition(initPosition);
        RelativeLayout relativeLayoutRoot = view.findViewById(R.id.relativeLayoutRoot);

        AnnouncementClickListener announcementClickListener = new AnnouncementClickListener();

        relativeLayoutRoot.setOnClickListener(announcementClickListener);

    }
    private void initAnnouncementLayout(){
        Window window = announcementContentDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Both casts need the holder's context to be an Activity, or they throw
        // ClassCastException. The height is the screen height minus the px128dp dimension,
        // truncated to int; for example, a 1920 px screen and a 256 px dimension give 1664.
        layoutParams.width = TelderoTools.getScreenWidth((Activity) context);
        layoutParams.height = (int) (TelderoTools.getScreenHeight((Activity) context)-getContext().getResources().getDimension(R.dimen.px128dp));
        window.setAttributes(layoutParams);
    }

    private class AnnouncementClickListener implements  View.OnClickListener{


        @Override
        public void onClick(View view) {
            // Only a click on the root view dismisses the dialog.
            if(view.getId()== R.id.relativeLayoutRoot){
                announcementContentDialog.dismiss();
            }
        }
    }
    public void setListClickCallback(ListClickCallback listClickCallback){
        this.listClickCallback=listClickCallback;
    }
    public interface ListClickCallback{
        void onItemClick(int position,TelderoHomePageAnnouncementBean.Announcement announcement);
    }
}
