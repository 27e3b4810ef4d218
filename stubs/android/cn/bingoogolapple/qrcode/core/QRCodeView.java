/*
 * Stand-in for BGAQRCode's scanner view (the library isn't served here). The camera is a device
 * that can't be had: starting it opens no preview and no frame ever arrives from it. Decoding a
 * picture is real: decodeQRCode hands the picture to the subclass's decoder and reports the text
 * (null when nothing was found) to the delegate. The flashlight is part of the device: a no-op.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
    }

    public void startSpot() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
    }

    public void hiddenScanRect() {
        scanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
        String result = bitmap == null ? null : processBitmapData(bitmap);
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
