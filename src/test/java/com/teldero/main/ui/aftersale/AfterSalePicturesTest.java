/*
 * Checks that gallery picks reach the picture grid of the after-sale request screen. The screen is
 * opened through its add-request starter for a stored user. Its first grid cell opens a choice
 * dialog whose second item starts the image picker for a result. The test answers that result with
 * two image paths and reads them back from the grid's adapter.
 */
package com.teldero.main.ui.aftersale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.common.TelderoAddPictureAdapter;
import com.teldero.main.common.TelderoShareData;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.support.AppHost;
import com.teldero.main.ui.aftersale.activity.TelderoRequestAfterSaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import me.wangyi.imagepicker.ImagePicker;
import me.wangyi.imagepicker.model.Image;
import me.wangyi.imagepicker.ui.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class AfterSalePicturesTest {

    @Test
    public void picturesPickedFromTheGalleryJoinTheRequest() throws Exception {
        AppHost host = new AppHost();
        // Stores the backend's user with this mobile as the logged-in user directly, without
        // running the splash screen.
        TelderoShareData.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                host.backend.find("users", "mobile", "13800000001"), TelderoUserLoginEntity.DataBean.UserInfo.class));
        TelderoRequestAfterSaleActivity.startActivityForAdd(RuntimeEnvironment.getApplication(), 1, "1", "101");
        Activity a = AppHost.follow(TelderoRequestAfterSaleActivity.class, 3000);
        RecyclerView rcv = a.findViewById(R.id.rcv_pic);
        AppHost.runFor(300);
        // Child 0 opens the choice dialog; clicking item 1 of that dialog starts the picker.
        rcv.getChildAt(0).performClick();
        AppHost.runFor(300);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);

        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for at most 3 images.
        assertEquals(3, pick.intent.getIntExtra(ImagePicker.EXTRA_SELECT_LIMIT, 0));
        ArrayList<Image> picked = new ArrayList<>(Arrays.asList(new Image("/sdcard/DCIM/a.jpg"), new Image("/sdcard/DCIM/b.jpg")));
        // Delivers the picker's result as Android would, with the paths in the picker's image-list
        // extra.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_LIST, picked));
        AppHost.runFor(300);

        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                ((TelderoAddPictureAdapter) rcv.getAdapter()).getUploadImagePaths());
        // Two picked pictures give three cells, so one cell beyond the pictures stays in the grid.
        assertEquals(3, rcv.getChildCount());
    }
}
