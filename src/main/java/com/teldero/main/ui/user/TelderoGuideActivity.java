/*
 * Shows a swipeable guide of three full-screen images with one dot indicator per page, and opens
 * the login screen when the last image is tapped. initData builds the page views first and then
 * creates the dots from that same list, so the number of dots always matches the number of pages.
 */
package com.teldero.main.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.TelderoGuidePageAdapter;
import com.teldero.main.ui.base.TelderoBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TelderoGuideActivity extends TelderoBaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager vp;
    private ViewGroup vg;//小圆点容器
    /**
     * Page views. initViewPager fills this list, and initPoint reads it to size the dot array.
     */
    private List<View> viewList;
    private ImageView[] ivPointArray;//声明小圆点图片数组
    private ImageView iv_point;//要动态加入的小圆点图片
    private int[] imageIdArray;//装载图片的数组


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_guide);
    }


    @Override
    public void initView() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
    }

    @Override
    public void initData() {
        // Order matters: initPoint sizes its arrays from viewList, which is null until
        // initViewPager runs. initViewPager also needs vp to have been found in initView.
        initViewPager();
        initPoint();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRequest() {

    }

    private void initPoint() {
        vg = (ViewGroup) findViewById(R.id.guide_ll_point);
        List<ImageView> imageList = new ArrayList<>();
        ivPointArray = new ImageView[viewList.size()];

        for(int i=0;i<viewList.size();i++) {
            iv_point = new ImageView(TelderoGuideActivity.this);
            // ViewGroup.LayoutParams sizes are in raw pixels, so each dot is 20x20 px with 30 px
            // of padding on each side, whatever the screen density.
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            iv_point.setPadding(30, 0, 30, 0);
            ivPointArray[i] = iv_point;
            if(i == 0) {
                //默认选中第一张图片
                iv_point.setImageResource(R.drawable.teldero_filled_circle);
            } else {
                iv_point.setImageResource(R.drawable.teldero_circle_css);
            }
            // Dots are appended in page order, so dot i corresponds to page i.
            vg.addView(ivPointArray[i]);
        }
    }

    private void initViewPager() {
        imageIdArray = new int[] {R.mipmap.guide1,R.mipmap.guide2,R.mipmap.guide3};
        viewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int len = imageIdArray.length;
        for(int i=0;i<len;i++) {
            ImageView imageView = new ImageView(TelderoGuideActivity.this);
            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(imageIdArray[i]);
            // Only the last page (index 2 of the 3 here) gets a click listener. Earlier pages can
            // only be swiped.
            if(i == len - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TelderoGuideActivity.this, TelderoLoginActivity.class));
                        // Finishing removes the guide from the back stack, so pressing back on the
                        // login screen does not return here.
                        finish();
                    }
                });
            }
            viewList.add(imageView);
        }

        // The adapter receives the same list, so the pager shows exactly one page per image id.
        vp.setAdapter(new TelderoGuidePageAdapter(viewList));
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
