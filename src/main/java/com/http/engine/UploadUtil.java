/*
 * Posts one file plus non-empty form fields as multipart through the shared OkHttp client and
 * reports to the single registered listener: initUpload with the size before sending, then
 * onUploadDone, preceded by onUploadProcess on success. The listener has to be set before
 * uploadFile, since every path calls it.
 */
package com.http.engine;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart upload of one file with form fields. onUploadDone gets status 1 and the reply body on
 * success, 2 when the file is missing, 3 on a failed or rejected request.
 */
public class UploadUtil {
    private static final int UPLOAD_SUCCESS_CODE = 1;
    private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    private static final int UPLOAD_SERVER_ERROR_CODE = 3;
    private static UploadUtil instance;
    private OnUploadProcessListener onUploadProcessListener;

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public void uploadFile(String filePath, String fileKey, String requestURL, Map<String, String> params) {
        // Captured once, so a listener set later does not receive this upload's callbacks.
        final OnUploadProcessListener listener = onUploadProcessListener;
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null or empty values are left out of the form.
                if (!HttpTools.isEmpty(e.getValue())) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        // The file part goes last, named by fileKey, carrying the file's own name and a generic
        // binary type.
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Called on the caller's thread, before the request is queued.
        listener.initUpload((int) file.length());
        OkHttpUtil.enqueue(new Request.Builder().url(requestURL).post(builder.build()).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread, as does onResponse, so a listener that touches
                // views has to switch to the main thread.
                listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    // Progress is reported once, with the full size, and only after a 2xx reply.
                    listener.onUploadProcess((int) file.length());
                    listener.onUploadDone(UPLOAD_SUCCESS_CODE, body);
                } else {
                    listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + response.code());
                }
            }
        });
    }

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
