/*
 * Robolectric tests of QrCodeActivity's two inputs other than the camera: a picture from the album
 * picker and a typed code. ImageIO writes two PNGs: a blank 120×120 image and a ZXing-encoded QR
 * of a pay payload. Each is handed back as the picker's result, and the Intent the page then
 * starts, if any, shows what decoding led to.
 */
package com.renrevex.base_module.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {

    private QrCodeActivity open() {
        // AppGlobal.appContext is set before the page is built, as the manager test also does
        // before the cases where it expects a toast.
        AppGlobal.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    }

    /** Picks the picture in the album picker as the picker hands it back to the scan page. */
    private Intent pickFromAlbum(QrCodeActivity activity, File picture) {
        activity.findViewById(R.id.sel_from_photos).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is opened by a route whose host names base_module, flagged as a QR-code pick.
        assertEquals("base_module", picker.getData().getHost());
        assertTrue(picker.getBooleanExtra("isQRCode", false));
        // Drops one more queued started activity, so the final getNextStartedActivity reflects
        // only what the result triggered.
        shadowOf(activity).getNextStartedActivity();
        // The picked path comes back under "qr_code" with RESULT_OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("qr_code", picture.getPath()));
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void albumPictureIsDecodedAndAnUnreadableOneOpensNothing() throws Exception {
        QrCodeActivity activity = open();
        File blank = File.createTempFile("blank", ".png");
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", blank);
        // A blank picture holds no code, so nothing is started and the page shows the same toast
        // that an empty code gives in the manager test.
        assertNull(pickFromAlbum(activity, blank));
        assertEquals("请输入条形码", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1600); // the scan page takes one result per 1.5 s
        BitMatrix m = new QRCodeWriter().encode("{\"type\":1,\"orderId\":\"7001\"}", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Dark modules become black pixels and light modules white; m.get takes the column first,
        // then the row.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File qr = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", qr);
        Intent pay = pickFromAlbum(activity, qr);
        assertEquals("order_module", pay.getData().getHost());
        // The orderId from the JSON payload arrives on the pay page as an extra.
        assertEquals("7001", pay.getStringExtra("orderId"));
        Files.delete(qr.toPath());
        Files.delete(blank.toPath());
    }

    @Test
    public void manualEntryOpensTheGoodsOfTheCode() {
        QrCodeActivity activity = open();
        activity.findViewById(R.id.input_qr_code).performClick();
        ((EditText) activity.findViewById(R.id.et_input_qr_code)).setText(" 6900000001011 ");
        // The code was typed with spaces around it, and the goods Intent carries it trimmed.
        activity.findViewById(R.id.btn_yes).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals("goods_module", goods.getData().getHost());
        assertEquals("6900000001011", goods.getStringExtra("EXTRA_BARCODE_ID"));
    }
}
