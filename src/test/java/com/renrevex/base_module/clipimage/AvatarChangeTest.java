/*
 * Robolectric tests of the avatar change, run with native graphics so that bitmaps really encode
 * and decode. ShopTestEnv starts a backend before each test, and it is stopped after. The first
 * test saves an 800×600 PNG into MediaStore and clicks the avatar in PersonFragment inside
 * TabHostActivity. It builds the picker and crop screens from the Intents the host started, hands
 * each result back with returnTo, and polls the backend until the member's image URL names the
 * cropped file. The second test checks the picker's selection limit and that the crop screen
 * closes on a path it cannot read.
 */
package com.renrevex.base_module.clipimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.R;
import com.renrevex.base_module.clipimage.activity.ClipingActivity;
import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.mmh_ui_module.TabHostActivity;
import com.renrevex.person_module.person.PersonFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;

/** Avatar change as the personal centre runs it: album picker, crop screen, upload, saved as the member's picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarChangeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Saves a picture into the device's album as a camera app does; its file path. */
    private static String albumPicture(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the new row's content URI, and the bitmap is written through it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The DATA column gives the file path. The crop Intent's "path" extra is later compared
        // against it.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    private static String avatarAtBackend() {
        try {
            // String.valueOf keeps the JSON value's quotes, so they are stripped. Any failure of
            // the request becomes an AssertionError so it can be used inside the polling lambda.
            return String.valueOf(ShopTestEnv.post("v1/api/order/user/center", null).get("imageSrc")).replace("\"", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands what a screen finished with back to the page that opened it. */
    private static void returnTo(Activity caller, Intent opened, Activity screen) {
        // Robolectric does not deliver results on its own. The result code and Intent the screen
        // set are handed to the caller, then the main looper runs the caller's handling.
        shadowOf(caller).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheMembersAvatar() throws Exception {
        String album = albumPicture("album.png");
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        PersonFragment person = host.show(new PersonFragment());
        person.requireView().findViewById(R.id.personLevelAvatar).performClick();

        Intent toPicker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("baobaowang://base_module/picker", toPicker.getData().toString().split("\\?")[0]);
        PickNativePicsActivity picker = Robolectric.buildActivity(PickNativePicsActivity.class, new Intent(toPicker)).setup().get();
        ((GridView) picker.findViewById(R.id.pick_native_pics_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.pick_native_pics_done).performClick();
        ShopTestEnv.routeGap();
        returnTo(host, toPicker, picker);

        // Handing back the picker's result makes the host open the crop screen with the picked
        // path.
        Intent toClip = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(album, toClip.getStringExtra("path"));
        ClipingActivity clip = Robolectric.buildActivity(ClipingActivity.class, new Intent(toClip)).setup().get();
        clip.findViewById(R.id.cliping_ok).performClick();
        returnTo(host, toClip, clip);

        // The upload finishes after the click, so the backend is polled until the saved avatar
        // names the crop output.
        ShopTestEnv.until(() -> avatarAtBackend().contains("clipingPic.jpg"));
        String avatar = avatarAtBackend();
        assertTrue(avatar, avatar.endsWith("clipingPic.jpg"));
        // The crop output is written to the host's cache directory before upload.
        assertTrue(new File(host.getCacheDir(), "clipingPic.jpg").isFile());
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // Equal sides show the crop produced a square from the 800×600 source.
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }
    }

    @Test
    public void thePickerKeepsToItsLimitAndTheCropScreenRefusesAnUnreadablePicture() throws Exception {
        albumPicture("first.png");
        albumPicture("second.png");
        // picsLimit 1 allows only one picture to be selected.
        PickNativePicsActivity picker = Robolectric.buildActivity(PickNativePicsActivity.class, new Intent().putExtra("picsLimit", 1)).setup().get();
        GridView grid = picker.findViewById(R.id.pick_native_pics_grid);
        // Both pictures saved above are listed, in two cells.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // The second pick goes over the limit and is refused with a toast, so only the first stays
        // selected.
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.pick_native_pics_done).performClick();
        assertEquals(PickNativePicsActivity.RESULT_PICS, shadowOf(picker).getResultCode());
        // The result's "photos" list holds exactly the item of the first cell.
        assertEquals(Collections.singletonList(grid.getItemAtPosition(0)), shadowOf(picker).getResultIntent().getStringArrayListExtra("photos"));

        // This path in the cache directory was never written, so the crop screen shows a toast and
        // finishes itself during setup.
        ClipingActivity clip = Robolectric.buildActivity(ClipingActivity.class,
                new Intent().putExtra("path", new File(picker.getCacheDir(), "missing.png").getPath())).setup().get();
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.isFinishing());
    }
}
