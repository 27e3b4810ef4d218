/*
 * Drives the account application form from an empty screen to a created account, using the
 * helper's backend. The test fills the phone number and requests an SMS code, then types that code
 * back. It fills the name, the shop name, the region and the street line, and accepts the terms. A
 * first submit without pictures must be refused with a toast. The test then writes a small JPEG
 * and feeds it to each upload slot through the picker's result, waiting for each upload to end
 * without failure. It submits again and expects the confirmation screen, and finally logs in with
 * the new number.
 */
package com.renrevex.person_module.apply;

import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static com.renrevex.person_module.address.AddressTest.item;
import static com.renrevex.person_module.address.AddressTest.pickRegion;
import static com.renrevex.person_module.address.AddressTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.register.SubmitInfoSucceedActivity;
import com.renrevex.router_library.activityforresult.manager.RouterActivityForResultManager;
import com.renrevex.uikit_library.widget.MMHCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplyAccountTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void registersWithSmsCodeAddressAndUploadedPictures() throws Exception {
        ApplyAccountActivity form = PersonTestHelper.open("baobaowang://person_module/apply", null);
        View root = form.getWindow().getDecorView();
        String phone = "13800000009";
        item(root, "手机号码").getDetailTextView().setText(phone);
        // The count is read before the tap so the wait below can tell that exactly one new SMS was
        // sent by this click.
        int sent = PersonTestHelper.smsSent();
        tap(root, "获取验证码");
        waitUntil(() -> PersonTestHelper.smsSent() == sent + 1);
        // lastCode is read only after the wait, so it is the code issued for the send just seen.
        item(root, "验证码").getDetailTextView().setText(PersonTestHelper.lastCode());
        item(root, "真实姓名").getDetailTextView().setText("Li Na");
        item(root, "门店名称").getDetailTextView().setText("Little Star");
        pickRegion(item(root, "门店地址"), "Zhejiang", "Hangzhou", "Xihu");
        // The street line's row is found by its single-space label.
        item(root, " ").getDetailTextView().setText("9 Baochu Road");
        ((MMHCheckBox) form.findViewById(R.id.cbAlreadyAccept)).setChecked(true);
        form.findViewById(R.id.btnSubmit).performClick();
        // Every other field is filled here, so the pictures check is the one that refuses the
        // submit.
        assertEquals("请上传门店门面照片", ShadowToast.getTextOfLatestToast());

        // A real 20x20 JPEG is written into the cache dir so the upload has a readable image file.
        File picture = new File(form.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        ViewGroup pictures = form.findViewById(R.id.applyUploadView);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View slot = pictures.getChildAt(i);
            Thread.sleep(600); // SingleClickAspect: one route per 0.5 s
            slot.performClick();
            Intent picker = shadowOf(form).getNextStartedActivity();
            assertEquals(PickNativePicsActivity.class.getName(), picker.resolveActivity(form.getPackageManager()).getClassName());
            // The reply is result code 100 with the file path under "photos", tagged by
            // setReceiveMethod with the callback name the picker intent carried under
            // ONACTIVITYFORRESULTMETHON.
            shadowOf(form).receiveResult(picker, 100, RouterActivityForResultManager.setReceiveMethod(
                    new Intent().putStringArrayListExtra("photos", photos), picker.getStringExtra(RouterActivityForResultManager.ONACTIVITYFORRESULTMETHON)));
            // The progress bar hiding marks the end of this slot's upload; the fail label staying
            // hidden then shows it succeeded.
            waitUntil(() -> slot.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.GONE, slot.findViewById(R.id.tvUploadFail).getVisibility());
        }

        // The same spacing is kept before the submit click, which follows the last slot's click.
        Thread.sleep(600);
        form.findViewById(R.id.btnSubmit).performClick();
        // waitForStart waits for the form to start its next activity and returns that intent.
        Intent done = PersonTestHelper.waitForStart(form);
        assertEquals(SubmitInfoSucceedActivity.class.getName(), done.resolveActivity(form.getPackageManager()).getClassName());
        // The account exists now: it can sign in.
        PersonTestHelper.login(phone);
    }
}
