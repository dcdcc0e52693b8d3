/*
 * Tests small video publishing from the record screen's clip list through the cover screen to the
 * publish screen, the created backend record and the personal page list, and the refusal of a clip
 * that is too short. clip() writes a temp file, makes it the only row of the Clips provider and
 * registers its length, size and first frame with Robolectric's metadata retriever shadow. clip(),
 * openRecord(), shoot() and toPublish() are static and package-visible so SmallVideoDraftTest
 * reuses them. Clips must be set up under "media" before the record screen lists clips.
 */
package com.teldero.main.ui.video.small_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldero.jiuyuanke.R;
import com.teldero.main.common.widget.smallvideo.TCVideoEditerWrapper;
import com.teldero.main.entity.common.TelderoHomePageGoodsBean;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.home.VideoListsTest;
import com.teldero.main.ui.live.TelderoLiveStartSelectGoodsActivity;
import com.teldero.main.ui.mine.TelderoPersonalFilmFragment;
import com.teldero.main.ui.mine.TelderoPersonalPageActivity;
import com.teldero.main.ui.video.small_video.editor.cover.TelderoChooseCoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A clip from the device gets a cover, text, goods and location, is uploaded, created and shows on the personal page. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPublishTest {

    /** The device's video store, holding the clips of the test. */
    public static class Clips extends ContentProvider {
        /**
         * Rows of path and duration, in the column order that query() declares; static so clip()
         * can fill them independently of a provider instance, and shared by every test in the JVM.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query returns every row with the DATA and DURATION columns, ignoring the uri,
            // projection, selection and sort order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no insert, and zero rows deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppHost host;

    @Test
    public void aClipIsCoveredUploadedCreatedAndShownOnThePersonalPage() throws Exception {
        host = new AppHost();
        String clip = clip(8000);
        TelderoSmallVideoPublishActivity publish = toPublish(openRecord(host));

        ((EditText) publish.findViewById(R.id.editTextHead)).setText("新米上市");
        ((EditText) publish.findViewById(R.id.editTextText)).setText("今年的新米");
        publish.findViewById(R.id.ll_small_video_goods).performClick();
        // The goods click must start the goods picker, which is not run; its result is delivered
        // below instead.
        Intent pick = AppHost.nextStarted();
        assertEquals(TelderoLiveStartSelectGoodsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<TelderoHomePageGoodsBean.Goods> picked = new ArrayList<>();
        // Goods 101 is read from the backend and turned by Gson into the bean type the picker's
        // result carries.
        picked.add(new Gson().fromJson(host.backend.find("goods", "id", "101"), TelderoHomePageGoodsBean.Goods.class));
        // Hands the publish screen the picker's result, as if it had finished with RESULT_OK and
        // the list under "select_list".
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("select_list", (Serializable) picked));
        AppHost.runFor(500);

        publish.findViewById(R.id.buttonConfirm).performClick();
        // Confirm leads to the personal page, allowed up to 10000 ms.
        Activity personal = AppHost.follow(TelderoPersonalPageActivity.class, 10000);
        JsonObject created = host.backend.find("smallvideos", "title", "新米上市");
        assertNotNull(created);
        assertEquals("今年的新米", created.get("description").getAsString());
        // goodsids holds the goods as JSON text, so the check looks for "id":101 with a numeric
        // id.
        assertTrue(created.get("goodsids").getAsString().contains("\"id\":101"));
        assertFalse(created.get("lat").getAsString().isEmpty());
        // the screen sends no length, category or hot mark, and none is stored
        assertEquals("", created.get("second").getAsString() + created.get("cate").getAsString() + created.get("ishot").getAsString());
        // The video and thumb URLs must point at paths the backend holds as uploaded files.
        assertTrue(host.backend.files.containsKey(Uri.parse(created.get("videourl").getAsString()).getPath()));
        assertTrue(host.backend.files.containsKey(Uri.parse(created.get("thumb").getAsString()).getPath()));
        // the personal page opens on its small video tab, whose list holds the new video
        android.support.v4.app.Fragment films = ((android.support.v4.app.FragmentActivity) personal).getSupportFragmentManager().getFragments().get(0);
        assertEquals(TelderoPersonalFilmFragment.class, films.getClass());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(films.getView().findViewById(R.id.rv_mine_list)).contains("新米上市"), 8000));
        assertTrue(host.backend.requests.stream().anyMatch(r -> "Member.MemberSmallVideoList".equals(r.get("service"))));
        new File(clip).delete();
    }

    @Test
    public void aClipShorterThanTheLeastTimeIsRefused() throws Exception {
        host = new AppHost();
        // A 2000 ms clip; tapping it gives the video_too_short toast and starts no activity.
        String clip = clip(2000);
        Activity record = openRecord(host);
        tapClip(record);
        AppHost.runFor(500);
        assertEquals(record.getString(R.string.video_too_short) + "\n", AppHost.texts(ShadowToast.getLatestToast().getView()));
        assertNull(AppHost.nextStarted());
        new File(clip).delete();
    }

    /** A clip of the given length in the device's video store, with its first frame. */
    static String clip(long millis) throws Exception {
        // A temp .mp4 of 4096 zero bytes gives the clip a real path on disk.
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[4096]);
        String path = file.getAbsolutePath();
        // The store is cleared first so it holds only this clip, as tapClip's count of 1 needs.
        Clips.rows.clear();
        Clips.rows.add(new Object[]{path, millis});
        // The retriever shadow reports the given duration and a 540x960 size for this path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        // A 54x96 yellow bitmap, the same 9:16 shape as 540x960, is registered as the frame at
        // time 0.
        Bitmap frame = Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        return path;
    }

    /** Main screen -> the live button -> shoot a small video -> the clip list. */
    static Activity openRecord(AppHost host) throws Exception {
        // Clips is registered under the "media" authority before the main screen opens.
        Robolectric.setupContentProvider(Clips.class, "media");
        return shoot(VideoListsTest.openMain(host));
    }

    /** The main screen's live button -> shoot a small video -> the clip list. */
    static Activity shoot(Activity main) throws Exception {
        Thread.sleep(600);
        main.findViewById(R.id.home_navigation_live).performClick();
        AppHost.runFor(500);
        // The live button shows a panel fragment tagged "opendialog", whose shoot-video entry
        // opens the record screen.
        android.support.v4.app.Fragment panel = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("opendialog");
        panel.getView().findViewById(R.id.l_pat_video).performClick();
        return AppHost.follow(TelderoSmallVideoRecordActivity.class, 5000);
    }

    /** The clip tapped in the list, its cover taken as the cover screen shows it: the publish screen. */
    static TelderoSmallVideoPublishActivity toPublish(Activity record) throws Exception {
        tapClip(record);
        TelderoChooseCoverActivity cover = AppHost.follow(TelderoChooseCoverActivity.class, 5000);
        // The editor singleton must report 8000 ms, so anyone calling toPublish needs an 8000 ms
        // clip.
        assertEquals(8000, TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration);
        // The looper runs 500 ms so the cover screen is ready before done is pressed.
        AppHost.runFor(500);
        cover.findViewById(R.id.editer_iv_done).performClick();
        return AppHost.follow(TelderoSmallVideoPublishActivity.class, 5000);
    }

    private static void tapClip(Activity record) throws InterruptedException {
        RecyclerView clips = record.findViewById(R.id.recyclerViewFilm);
        // Waits up to 3000 ms for exactly one clip in the list, the single row that clip() left.
        assertTrue(AppHost.runUntil(() -> clips.getChildCount() == 1, 3000));
        while (AppHost.nextStarted() != null) ;
        Thread.sleep(600);
        clips.getChildAt(0).performClick();
    }
}
