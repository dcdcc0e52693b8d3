package download.coreprogress;

/**
 * Download progress, reported on the main thread: start with the total size in bytes (-1 when
 * unknown), then the percentage done (0..100), then the end; a download that fails ends with
 * the failure instead.
 */
public interface DownloadStateCallback {
    void onUIProgressStart(long max);

    void onUIProgressChanged(int progress);

    void onUIProgressFinish();

    void onUIProgressFailed(String message);
}
