/*
 * Shows one drawable resource full screen in a zoomable image view over a black background, with
 * fade animations on entry and exit. The static starter puts the resource id into the "res" extra.
 * onCreate inflates the item layout, applies zoom limits from the ImagePreview singleton, loads
 * the resource and adds the view to the container. Tapping the image closes the screen, and a
 * vertical finger drag fades the background and shrinks the image in step with the drag distance.
 */
package com.renrevex.image_library.pager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevex.image_library.R;
import com.renrevex.image_library.pager.ImagePreview;
import com.renrevex.image_library.pager.tool.ui.PhoneUtil;
import com.renrevex.image_library.pager.view.helper.FingerDragHelper;
import com.renrevex.image_library.pager.view.helper.ImageSource;
import com.renrevex.image_library.pager.view.helper.SubsamplingScaleImageViewDragClose;

public class ImageSingleResActivity extends AppCompatActivity {

    private FrameLayout flContainer;
    private View rootView;

    /**
     * The context is cast to Activity after the launch, so a caller passing any other Context gets
     * a ClassCastException once the intent has been started.
     */
    public static void startSingleResActivity(Context mContext, int resID) {
        Intent skipIntent = new Intent(mContext, ImageSingleResActivity.class);
        skipIntent.putExtra("res", resID);
        mContext.startActivity(skipIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmh_layout_singleres);
        rootView = findViewById(R.id.rootView);
        flContainer = findViewById(R.id.flContainer);
        final View subcontainer = View.inflate(this, R.layout.mmh_item_photoview, null);
        final ProgressBar mPbView = subcontainer.findViewById(R.id.progress_view);
        // The drag helper wraps the photo view in the inflated layout and reports vertical drag
        // offsets to the listener set below.
        FingerDragHelper mFingerDragHelper = subcontainer.findViewById(R.id.fingerDragHelper);
        final SubsamplingScaleImageViewDragClose photoView = subcontainer.findViewById(R.id.photo_view);
        mPbView.setVisibility(View.GONE);
        photoView.setMinimumScaleType(1);
        photoView.setDoubleTapZoomStyle(2);
        photoView.setDoubleTapZoomDuration(ImagePreview.getInstance().getZoomTransitionDuration());
        photoView.setMinScale(ImagePreview.getInstance().getMinScale());
        photoView.setMaxScale(ImagePreview.getInstance().getMaxScale());
        photoView.setDoubleTapZoomScale(ImagePreview.getInstance().getMediumScale());
        // Every image event callback is empty, so load failures leave the screen blank with the
        // progress bar already hidden.
        photoView.setOnImageEventListener(new SubsamplingScaleImageViewDragClose.OnImageEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onImageLoadError(Exception e) {
            }

            @Override
            public void onTileLoadError(Exception e) {
            }

            @Override
            public void onPreviewReleased() {
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSingleResActivity.this.finish();
            }
        });

        mFingerDragHelper.setOnAlphaChangeListener(new FingerDragHelper.onAlphaChangedListener() {
            @Override
            public void onTranslationYChanged(MotionEvent event, float dy) {
                // The drag distance is taken relative to screen height. For example, dy of 400 on
                // a 2000 px tall screen gives 1 - 0.2 = 0.8 for both the background alpha and the
                // image scale.
                float alpha = 1 - Math.abs(dy) / PhoneUtil.getPhoneHei(getApplicationContext());
                setAlpha(alpha);
                if (photoView.getVisibility() == View.VISIBLE) {
                    photoView.setScaleY(alpha);
                    photoView.setScaleX(alpha);
                }
            }
        });

        Intent regetIntent = getIntent();
        if (regetIntent != null) {
            // If the extra is missing, -1 is passed as the resource id.
            photoView.setImage(ImageSource.resource(regetIntent.getIntExtra("res", -1)));
        }

        flContainer.addView(subcontainer);
    }

    public void setAlpha(float alpha) {
        int blackAlphaColor = convertPercentToBlackAlphaColor(alpha);
        rootView.setBackgroundColor(blackAlphaColor);
    }

    /**
     * The value is clamped to 0..1 and scaled to 0..255, then written as two hex digits in front
     * of black. For example, 0.5 gives 127, "7f" and "#7f000000", while 0.02 gives 5, which is
     * padded to "05".
     */
    public int convertPercentToBlackAlphaColor(float percentage) {
        int realPercentage = (int) (Math.min(1, Math.max(0, percentage)) * 255);
        String alphaHex = Integer.toHexString(realPercentage).toLowerCase();
        String alphaHexStr = "#"
                + (alphaHex.length() < 2 ? "0" : "")
                + alphaHex
                + "000000";
        return Color.parseColor(alphaHexStr);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the tap on the image, gets the same fade animation as the launch.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
