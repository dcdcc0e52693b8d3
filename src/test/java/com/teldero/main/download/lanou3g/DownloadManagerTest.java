/*
 * Checks the app's downloader against files that the backend started by AppHost serves. Each test
 * stores random bytes under a path and builds that file's URL from the backend's API URL. It then
 * starts a download with an observer that writes into small arrays, and waits with
 * AppHost.runUntil, which runs the main looper until an outcome arrives. The first test downloads
 * twice so the second copy gets a numbered name next to the first. The second test saves the same
 * name twice and then asks for a file the server lacks.
 */
package com.teldero.main.download.lanou3g;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.teldero.main.support.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The downloader of the update APK: progress reaches the served file's size, and a file already there is kept (the new one gets "(1)"). */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void progressRisesToTheFileSizeAndAnEarlierDownloadIsKept() throws Exception {
        AppHost host = new AppHost();
        byte[] apk = new byte[50_000];
        // A fixed seed gives the same 50,000 bytes on every run, so the byte comparisons at the
        // end are exact.
        new Random(3).nextBytes(apk);
        host.backend.files.put("/apk/teldero-8.0.apk", apk);
        // Only the path changes from the API URL, so the download goes to the same server that the
        // app's requests use.
        String url = host.backend.url().replace("/api/index.php", "/apk/teldero-8.0.apk");
        List<Long> progress = new ArrayList<>();
        // One-element arrays let the anonymous observer set values that the test reads, because
        // captured locals must be effectively final.
        boolean[] done = new boolean[1];
        for (int round = 0; round < 2; round++) {
            // Reset each round so the wait and the last-progress check see only that round's
            // events.
            done[0] = false;
            progress.clear();
            DownloadManager.getInstance().download(url, new DownLoadObserver() {
                @Override
                public void onNext(DownLoadInfo info) {
                    progress.add(info.getProgress());
                    // Every progress event must already carry the full length of 50,000.
                    assertEquals(apk.length, info.getTotal());
                }

                @Override
                public void onError(Throwable e) {
                    // Turns a download error into a failed assertion instead of a silent timeout.
                    throw new AssertionError(e);
                }

                @Override
                public void onComplete() {
                    done[0] = true;
                }
            });
            assertTrue(AppHost.runUntil(() -> done[0], 10000));
            // the events carry the download's one info, read as it stands when each reaches the main thread
            assertEquals(apk.length, (long) progress.get(progress.size() - 1));
        }
        // After two rounds both names hold identical bytes: the plain name from round one and the
        // name with "(1)" before the extension from round two.
        assertArrayEquals(apk, Files.readAllBytes(new File(DownloadManager.FILE_PATH, "teldero-8.0.apk").toPath()));
        assertArrayEquals(apk, Files.readAllBytes(new File(DownloadManager.FILE_PATH, "teldero-8.0(1).apk").toPath()));
        // The downloader is a singleton shared by both tests, so each test stops its timer at the
        // end.
        DownloadManager.getInstance().stopTimer();
    }

    /** Saving the same video again leaves exactly the video in the gallery folder, and one the server lacks fails without touching it. */
    @Test
    public void savingAFileAgainLeavesExactlyItsBytes() throws Exception {
        AppHost host = new AppHost();
        byte[] video = new byte[30_000];
        new Random(5).nextBytes(video);
        host.backend.files.put("/video/7.mp4", video);
        String url = host.backend.url().replace("/api/index.php", "/video/7.mp4");
        // mkdirs makes the public Movies folder exist before the first save writes into it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        String[] outcome = new String[1];
        // Three rounds: the served file twice, then a path with no entry in the backend (7.mp4
        // becomes 8.mp4).
        for (String from : new String[]{url, url, url.replace("7.mp4", "8.mp4")}) {
            outcome[0] = null;
            DownloadManager.getInstance().downloadFile(dir.getAbsolutePath(), "teldero_video_7.mp4", from, new DownLoadObserver() {
                @Override
                public void onError(Throwable e) {
                    outcome[0] = "failed";
                }

                @Override
                public void onComplete() {
                    outcome[0] = "saved";
                }
            });
            assertTrue(AppHost.runUntil(() -> outcome[0] != null, 10000));
            // Rounds one and two must report saved, and round three must report failed.
            assertEquals(from.equals(url) ? "saved" : "failed", outcome[0]);
            // Checked after every round, the failed one included, so a repeated save must leave
            // exactly the bytes and a failed one must leave the earlier file as it was.
            assertArrayEquals(video, Files.readAllBytes(new File(dir, "teldero_video_7.mp4").toPath()));
        }
        DownloadManager.getInstance().stopTimer();
    }
}
