/*
 * Camera scanning screen built on ZXingView that hands each decoded string to
 * QrCodeManager.parseCode. It also offers manual code entry, an image picker and a flashlight
 * toggle. initView wires the views and starts spotting, and onStart and onStop open and close the
 * camera preview. onStop also resets the flashlight state kept in the ZXingView tag. Tapping the
 * input toggle runs the AnimUtils height animation. When the frame collapses, the camera stops and
 * the entry field and confirm button fade in. Tapping again fades them out, grows the frame and
 * restarts spotting. A picker result arrives in onActivityResult under the qr_code extra and is
 * handed to decodeQRCode on the scanning view.
 */
package com.renrevex.base_module.scan;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.renrevex.base_library.utils.OnClickContiNuousUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class QrCodeActivity extends MMHBaseActivity implements QRCodeView.Delegate,View.OnClickListener {


    LinearLayout lilFlashview;
    ImageView ivFlash;
    TextView inputQrCode;
    LinearLayout lilInput;
    ScanningView viewfinderView;
    Button btnYes;
    /**
     * Camera preview and decoder; its tag doubles as the flashlight on/off state.
     */
    ZXingView mZXingView;
    EditText etinputqrCode;
    ImageButton bt_back;
    TextView sel_from_photos;
    private AnimUtils mAnimUtils;

    /**
     * Route of the image picker opened by the gallery button.
     */
    private static final String PICKURL = "baobaowang://base_module/picker";
    @Override
    protected void initView() {
        setContentView(R.layout.activity_qr_code);
        mZXingView = findViewById(R.id.zxingview);
        lilFlashview = (LinearLayout) findViewById(R.id.lil_flashview);
        ivFlash = findViewById(R.id.iv_flash);
        inputQrCode = findViewById(R.id.input_qr_code);
        lilInput = findViewById(R.id.lil_input);
        viewfinderView = findViewById(R.id.viewfinder_view);
        btnYes = findViewById(R.id.btn_yes);
        etinputqrCode = findViewById(R.id.et_input_qr_code);
        bt_back = (ImageButton) findViewById(R.id.bt_back);
        sel_from_photos = (TextView) findViewById(R.id.sel_from_photos);
        inputQrCode.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        sel_from_photos.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        // Guarded so a repeated initView keeps the existing AnimUtils and its animator.
        if(mAnimUtils == null){
            mAnimUtils = new AnimUtils();
        }
        mZXingView.setDelegate(this);

        // Deferred with post until layout is done, since the scan box rectangle is only known
        // then; the flash row gets top padding equal to the box's bottom edge.
        mZXingView.post(new Runnable() {
            @Override
            public void run() {
                if(mZXingView == null)
                    return;
                Rect scanRect = mZXingView.getScanBoxView().getScanBoxAreaRect(MMHDisplayHelper.getScreenHeight());
                if(scanRect != null){
                    if(lilFlashview != null)
                        lilFlashview.setPadding(0,scanRect.bottom,0,0);
                }
                // Hidden only after its rect has been measured, so the measurement above must come
                // first.
                mZXingView.hiddenScanRect();
            }
        });
        mZXingView.startSpot(); // 开始识别

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mZXingView != null) {
            mZXingView.startCamera(); // 打开摄像头开始预览

            // Spotting restarts only when the viewfinder is shown; in entry mode the viewfinder is
            // GONE and the preview opens without decoding.
            if(viewfinderView != null && viewfinderView.getVisibility() == View.VISIBLE){
                mZXingView.startSpot(); // 开始识别
            }
        }
    }

    @Override
    protected void onStop() {
        if(mZXingView != null) {
            mZXingView.stopCamera(); // 关闭摄像头预览
            // Resetting the tag to false and the icon to the first flashlight image means the next
            // flash tap opens the light again.
            mZXingView.setTag(false);
        }
        if(ivFlash != null)
            ivFlash.setImageResource(R.drawable.scan_code_btn_flashlight1);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mZXingView != null) {
            mZXingView.onDestroy(); // 销毁二维码扫描控件
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * Short 200 ms buzz as scan feedback; any exception is swallowed so the result is still
     * parsed.
     */
    private void vibrate() {
        try{
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }catch (Exception e){

        }
    }
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Dropped when isFastClick reports a call within the last 1500 ms, so repeated reports in
        // quick succession lead to one target.
        if(OnClickContiNuousUtil.isFastClick(1500))
            return;

        vibrate();
        // parseCode decides whether to route, open a web page, pay or show goods.
        QrCodeManager.parseCode(activity,result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // The darkness hint is appended once; when light returns, it and anything after it are cut
        // off, so repeated dark reports never stack it.
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Called when the camera can't be opened; only a toast is shown and the screen stays open.
        ToastUtil.toast(getString(R.string.scan_img_failed));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_yes) {
            // Typed text is trimmed and parsed the same way as a scanned code; an empty entry gets
            // a toast from parseCode.
            String qrcode = etinputqrCode.getText().toString().trim();

            QrCodeManager.parseCode(activity,qrcode);

        } else if (id == R.id.input_qr_code) {
            // Spotting stops before the animation so no scan fires while the frame changes height.
            mZXingView.stopSpot();
            // The callback is replaced on every tap; it runs when the height animation reaches its
            // target.
            mAnimUtils.setInputViewAnimCall(new AnimUtils.AnimInputViewCall() {
                @Override
                public void onFinish(boolean isInput) {


                    // Skipped when isFastClick reports a call within 1000 ms, leaving the label
                    // and layout as they were.
                    if(OnClickContiNuousUtil.isFastClick(1000)){
                        return ;
                    }
                    if(inputQrCode == null)
                        return;

                    // Collapsed: the camera stops, the entry controls replace the viewfinder and
                    // the label switches to the back-to-scan text.
                    if(!isInput){
                        mZXingView.stopCamera();
                        // Checking for GONE keeps the fade-in from replaying if the layout is
                        // already in entry mode.
                        if(lilInput != null && lilInput.getVisibility() == View.GONE){
                            lilInput.setVisibility(View.VISIBLE);
                            viewfinderView.setVisibility(View.GONE);
                            inputViewVisibleAnim();
                          }

                        inputQrCode.setText(getString(R.string.change_to_scan));

                    }else{
                        // Expanded: the label returns to the input prompt and spotting restarts.
                        inputQrCode.setText(getString(R.string.input_qr_code));

                        mZXingView.stopCamera();
                        mZXingView.startSpot();
                    }
                }
            });

            // The current mode sets the direction. From entry mode, the viewfinder is shown, the
            // entry controls fade out and the frame grows. From scan mode, the frame shrinks and
            // the entry controls appear only in the callback.
            if (lilInput != null && lilInput.getVisibility() == View.VISIBLE) {
                lilInput.setVisibility(View.GONE);
                viewfinderView.setVisibility(View.VISIBLE);
                inputGoneAnim();
                mAnimUtils.changeScanViewHeigh(viewfinderView, true);
            } else {
                mAnimUtils.changeScanViewHeigh(viewfinderView, false);
            }

        } else if (id == R.id.sel_from_photos) {

            RouterParameter routerParameter  = new RouterParameter();
            // The isQRCode flag is passed along to the picker route.
            routerParameter.putExtra("isQRCode",true);
            RouterJumpUtils.jumpToModule(this,PICKURL,routerParameter);
            // Slide transition applied right after launching the picker.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (id == R.id.bt_back) {
            finish();

        } else if (id == R.id.iv_flash) {
            // Ignored while the button is hidden, which lasts through entry mode and until the
            // fade-in back to scan mode ends.
            if (ivFlash.getVisibility() == View.INVISIBLE)
                return;

            if(mZXingView != null){

                boolean isOpenFlash = false;

                // A missing or non-Boolean tag counts as off, so the first tap opens the light.
                if(mZXingView.getTag() != null && mZXingView.getTag() instanceof Boolean){
                    isOpenFlash = (boolean) mZXingView.getTag();
                }

                if(isOpenFlash) {
                    mZXingView.closeFlashlight();
                }else {
                    mZXingView.openFlashlight();
                }
                mZXingView.setTag(!isOpenFlash);

                // The icon follows the new state: turning the light on shows the second image, and
                // turning it off restores the first.
                ivFlash.setImageResource(isOpenFlash ? R.drawable.scan_code_btn_flashlight1 : R.drawable.scan_code_btn_flashlight);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data the result is ignored silently; with data but no qr_code extra, a failure
        // toast is shown.
        if(data == null)
            return;
        if (data != null && data.hasExtra("qr_code")) {
            mZXingView.decodeQRCode(data.getStringExtra("qr_code")); // 开始识别

        }else {
            ToastUtil.toast(getString(R.string.scan_img_failed));
        }

    }

   
    /**
     * Switches to entry mode: the flash button fades out and becomes INVISIBLE at the end. The
     * confirm button and field are made VISIBLE as their 100 ms fade-in starts, so they show
     * during the fade.
     */
    private void inputViewVisibleAnim() {
        Animation anim = mAnimUtils.getEndAnim(this);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivFlash != null)
                    ivFlash.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivFlash.startAnimation(anim);

        Animation startBtnAnim = mAnimUtils.getStartAnim(this);
        startBtnAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (btnYes != null)
                    btnYes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (btnYes != null)
                    btnYes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btnYes.startAnimation(startBtnAnim);

        Animation startetAnim = mAnimUtils.getStartAnim(this);
        startetAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (etinputqrCode != null)
                    etinputqrCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (etinputqrCode != null)
                    etinputqrCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        etinputqrCode.startAnimation(startetAnim);

    }

    /**
     * Reverses inputViewVisibleAnim. The confirm button and field fade out and become INVISIBLE at
     * the end, keeping their layout space. The flash button becomes VISIBLE only when its fade-in
     * ends, and until then the flash tap handler ignores taps.
     */
    private void inputGoneAnim() {
        Animation animBtn = mAnimUtils.getEndAnim(this);
        animBtn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (btnYes != null)
                    btnYes.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btnYes.startAnimation(animBtn);

        Animation animEt = mAnimUtils.getEndAnim(this);
        animEt.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (etinputqrCode != null)
                    etinputqrCode.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        etinputqrCode.startAnimation(animEt);

        Animation startFlashAnim = mAnimUtils.getStartAnim(this);
        startFlashAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivFlash != null)
                    ivFlash.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivFlash.startAnimation(startFlashAnim);
    }
}
