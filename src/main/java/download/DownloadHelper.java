/*
 * Streams an HTTP GET into a file on an OkHttp worker thread and relays each outcome to the
 * callback through a main-looper Handler. startDownload keeps the enqueued Call in a field. close
 * cancels that Call and drops the Handler's queued posts, and fail checks the cancel flag before
 * reporting. A download ends in at most one of finish or failure, and start is posted only for a
 * successful response with a body.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import download.coreprogress.DownloadStateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into a file with OkHttp, reporting progress to a DownloadStateCallback on the
 * main thread. close() cancels the download; a cancelled download reports nothing more.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the latest call is held: starting a second download replaces it, and close then cancels
     * only that one.
     */
    private Call call;

    public void startDownload(final String filePath, String url, final DownloadStateCallback callback) {
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, callback, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // A non-2xx status or a missing body is reported as "HTTP " plus the code, e.g.
                // "HTTP 404", before any start event.
                if (!response.isSuccessful() || response.body() == null) {
                    fail(c, callback, "HTTP " + response.code());
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length. That value goes to
                // onUIProgressStart and keeps the percentage below at 0.
                final long total = response.body().contentLength();
                handler.post(() -> callback.onUIProgressStart(total));
                File file = new File(filePath);
                File dir = file.getParentFile();
                // A folder that still cannot be made surfaces as the open error just below.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                InputStream is = response.body().byteStream();
                FileOutputStream os;
                try {
                    os = new FileOutputStream(file);
                } catch (IOException e) {
                    is.close();
                    response.close();
                    fail(c, callback, e.getMessage());
                    return;
                }
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        done += len;
                        // Example: a total of 20000 bytes after one 8192-byte read gives
                        // 8192*100/20000 = 40. Posting only when the whole percent changes caps
                        // the posts at 101, however small the reads.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            handler.post(() -> callback.onUIProgressChanged(percent));
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    fail(c, callback, e.getMessage());
                    return;
                } finally {
                    os.close();
                    is.close();
                    response.close();
                }
                // Posted only after the finally block has closed the file, so the file is complete
                // when finish runs.
                handler.post(callback::onUIProgressFinish);
            }
        });
    }

    private void fail(Call c, final DownloadStateCallback callback, final String message) {
        Logger.i(TAG, "download failed: " + message);
        if (!c.isCanceled()) {
            handler.post(() -> callback.onUIProgressFailed(message));
        }
    }

    public void close() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Clears every post this handler still holds, dropping progress events queued before the
        // cancel.
        handler.removeCallbacksAndMessages(null);
    }
}
