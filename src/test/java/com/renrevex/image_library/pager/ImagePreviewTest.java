/*
 * Checks that the ImagePreview builder, given an activity, a three-path list and index 2, starts
 * ImagePreviewActivity, and that the started screen opens on that picture. The intent is read from
 * the activity's shadow, not launched, and is then built into a real activity so its index and
 * indicator text can be read.
 */
package com.renrevex.image_library.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renrevex.image_library.R;
import com.renrevex.image_library.pager.view.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void thePreviewOpensOnTheTappedPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImagePreview.getInstance().setContext(activity).setIndex(2)
                .setImageList(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        assertEquals(2, preview.getCurrentIndex());
        // The indicator shows a one-based position over the count: index 2 of 3 paths reads 3/3.
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.previewIndicator)).getText().toString());
    }
}
