/*
 * Saves the QR image shown on the WeChat page to the public Pictures folder. Unlike the other
 * person_module tests, it has no setUp or tearDown. It grants WRITE_EXTERNAL_STORAGE, taps
 * save_we_chat_img and waits for the "保存成功" toast. It then expects exactly one non-empty file, and
 * a media-scanner broadcast for that file as the latest broadcast.
 */
package com.renrevex.person_module.wechatcommom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WeChatCommonActivityTest {

    @Test
    public void savesTheQrCodeToTheAlbum() throws Exception {
        WeChatCommonActivity page = PersonTestHelper.open("baobaowang://person_module/weChatCommon", null);
        // The permission is granted after the page opens but before the tap, so it is already held
        // when the save checks it.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.save_we_chat_img).performClick();
        PersonTestHelper.waitUntil(() -> ShadowToast.showedToast("保存成功"));

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file: a second save or a leftover file in the folder fails this.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Takes the last recorded broadcast, which must be the scan request for the saved file's
        // path.
        Intent scan = shadowOf(page.getApplication()).getBroadcastIntents().get(shadowOf(page.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getAbsolutePath(), scan.getData().getPath());
    }
}
