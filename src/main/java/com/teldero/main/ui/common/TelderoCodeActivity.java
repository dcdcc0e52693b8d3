/*
 * Shows a share screen with a nickname, an avatar and a code image, and lets the user save the
 * code image or go back. startTelderoCodeActivity packs the three values into intent extras,
 * initData reads them back and setView loads them into the views through ImageEngine. Saving
 * queues a DownloadImageService on one background thread shared by every instance. A success is
 * relayed as a message to the main-thread handler, which toasts the saved path, while a failure
 * posts its toast through runOnUiThread.
 */
package com.teldero.main.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldero.jiuyuanke.R;
import com.teldero.main.download.downloadImage.DownloadImageService;
import com.teldero.main.download.downloadImage.ImageDownLoadCallBack;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.glide.engine.ImageEngine;
import com.m7.imkfsdk.chat.RoundImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TelderoCodeActivity extends TelderoBaseActivity implements View.OnClickListener {
    String code_url;
    String head_img_url;
    String nickName_txt;
    private RoundImageView icon_head_img;
    private ImageView code_img;
    private TextView wechat_img,wechat_circle,qq_code_img,code_save_img,nick_name;

    private ImageView teldero_common_back;
    private TextView teldero_common_title;

    /**
     * The extra keys must match the ones read in initData; the second argument is the code image
     * URL and travels under "img_url", not under a name of its own.
     */
    public static void startTelderoCodeActivity(Context context, String nickName, String img_url, String head_img_url) {
        Intent intent = new Intent(context, TelderoCodeActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("img_url", img_url);
        intent.putExtra("head_img_url", head_img_url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_code);
    }

    @Override
    public void initView() {
        icon_head_img = (RoundImageView) findViewById(R.id.icon_head_img);
        code_img = (ImageView) findViewById(R.id.code_img);
        wechat_img = (TextView) findViewById(R.id.wechat_img);
        wechat_circle = (TextView) findViewById(R.id.wechat_circle);
        qq_code_img = (TextView) findViewById(R.id.qq_code_img);
        code_save_img = (TextView) findViewById(R.id.code_save_img);
        nick_name = (TextView) findViewById(R.id.nick_name);

        teldero_common_back = (ImageView) findViewById(R.id.teldero_common_back);
        teldero_common_title = (TextView) findViewById(R.id.teldero_common_title);



    }

    @Override
    public void initData() {
        teldero_common_title.setText("分享二维码");
        // A missing extra comes back as null and is passed unchanged to setText and ImageEngine.
        if (getIntent() != null){
            code_url = getIntent().getStringExtra("img_url");
            head_img_url = getIntent().getStringExtra("head_img_url");
            nickName_txt = getIntent().getStringExtra("nickName");


            setView();
        }

    }
    private void setView(){
        nick_name.setText(nickName_txt);
        ImageEngine.display(this,icon_head_img,head_img_url);
        ImageEngine.display(this,code_img,code_url);
    }
    @Override
    public void initListener() {
        wechat_img.setOnClickListener(this);
        wechat_circle.setOnClickListener(this);
        qq_code_img.setOnClickListener(this);
        code_save_img.setOnClickListener(this);
        teldero_common_back.setOnClickListener(this);
    }

    @Override
    public void initRequest() {

    }

    /**
     * Dispatches by view id: save starts the background download and back closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_save_img:
                onDownLoad();
                break;
            case R.id.teldero_common_back:
                finish();
                break;
        }
    }

    private void onDownLoad() {

        // The callbacks below may run off the main thread, so both outcomes hop back before
        // touching the UI: success through the handler, failure through runOnUiThread.
        runOnQueue(new DownloadImageService(this, code_url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // what 1 is the only code handleMessage acts on, and obj carries the saved file's
                // absolute path as a String.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }

            @Override
            public void onDownLoadFailed() {

                runOnUiThread(() -> showToast("图片保存失败！"));
            }
        }));
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing the
     * activity. It toasts with the application context rather than the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path= (String) msg.obj;
            if (msg.what == 1){

                Toast.makeText(getApplicationContext(),"图片保存在:"+path,Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Static and created lazily on first use, so every instance shares one single-thread executor.
     * Downloads therefore run one at a time in submission order, and nothing here shuts the thread
     * down.
     */
    private static ExecutorService singleExecutor;
    public void runOnQueue(Runnable runnable) {
        if (singleExecutor == null)
            singleExecutor = Executors.newSingleThreadExecutor();
        singleExecutor.submit(runnable);
    }
}
