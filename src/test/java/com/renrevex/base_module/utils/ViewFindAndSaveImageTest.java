/*
 * Checks two helpers. ViewFindUtil.jump turns a link type of 1 to 6 into the page it starts, with
 * the bean's id as the page's extra, and starts nothing for other types. SaveImagesUtil.saveImage
 * writes a bitmap as a JPEG only once storage permission is granted.
 */
package com.renrevex.base_module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_module.scan.QrCodeActivity;
import com.renrevex.base_module.utils.viewfind.ViewFindBean;
import com.renrevex.base_module.utils.viewfind.ViewFindUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewFindAndSaveImageTest {

    @Test
    public void linkTypesOneToSixOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Row i holds the expected host plus path for type i+1, and the extra that should carry
        // the id 42. A null extra name means only the page is checked, as for type 2.
        String[][] expected = {
                {"search_module/list", "EXTRA_CATE_ID"}, {"webview_module/webview", null},
                {"search_module/list", "EXTRA_BRAND_ID"}, {"goods_module/goods", "EXTRA_ITEM_ID"},
                {"order_module/order_detail", "PARAMS_ORDER_NO"}, {"order_module/refund_detail", "PARAMS_REFUND_ORDER_ID"}};
        for (int type = 1; type <= 6; type++) {
            ViewFindUtil.jump(activity, new ViewFindBean(type, 42, "https://h5.example/a", "Formula"));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String[] want = expected[type - 1];
            // Host and path are rebuilt from the intent's data URI; for type 1 that is
            // "search_module" + "/list".
            assertEquals(want[0], intent.getData().getHost() + intent.getData().getPath());
            // String.valueOf makes the check pass whether the extra holds the id as a number or as
            // a string.
            if (want[1] != null) assertEquals("42", String.valueOf(intent.getExtras().get(want[1])));
        }
        // Type 0 is outside 1..6, so no activity is started and getNextStartedActivity returns
        // null.
        ViewFindUtil.jump(activity, new ViewFindBean(0, 42, null, null));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveImageWritesAJpegOnlyWithStoragePermission() {
        // Points the global context at this run's application before saving.
        AppGlobal.appContext = RuntimeEnvironment.getApplication();
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Without the permission, saveImage returns an empty string instead of a path.
        assertEquals("", SaveImagesUtil.saveImage(activity, bitmap));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the return value is used as the file's path; the file must
        // be a non-empty .jpg.
        File saved = new File(SaveImagesUtil.saveImage(activity, bitmap));
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }
}
