/*
 * Shows the ImagePreview singleton's image list in a pager, starting at its clamped index.
 * onCreate copies the list and builds an adapter whose pages come from createPage. Each page pairs
 * a zoomable image with a FingerDragHelper container and keeps its Glide target in the view tag,
 * so destroyItem can clear it. The page listener keeps the position label current. Single taps and
 * long vertical drags both close the screen through finish, and the drag distance fades the black
 * root background.
 */
package com.renrevex.image_library.pager.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevex.image_library.R;
import com.renrevex.image_library.pager.ImagePreview;
import com.renrevex.image_library.pager.tool.ui.PhoneUtil;
import com.renrevex.image_library.pager.view.helper.FingerDragHelper;
import com.renrevex.image_library.pager.view.helper.ImageSource;
import com.renrevex.image_library.pager.view.helper.SubsamplingScaleImageViewDragClose;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览页: 左右翻看 ImagePreview 的图片 (从其 index 开始), 顶部显示 "当前/总数";
 * 单击或上下拖动关闭, 拖动时背景随距离变淡.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Its background colour is rewritten on every drag offset, so the fade covers the whole screen
     * and not just one page.
     */
    private View rootView;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_image_preview);
        rootView = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.previewPager);
        final TextView indicator = findViewById(R.id.previewIndicator);
        // Copied so the adapter's count and items stay fixed for this screen even if the
        // singleton's list changes later; ViewPager expects getCount not to change without
        // notifyDataSetChanged.
        final List<String> images = new ArrayList<>(ImagePreview.getInstance().getImageList());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own root view, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built on demand, and ViewPager keeps only the current page and its
                // neighbours, so images outside that window are not loaded.
                View page = createPage(images.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                // The tag is the Glide target set in createPage; clearing it stops a load still
                // running and lets Glide release the request of a page that left the window.
                Object target = ((View) object).getTag();
                if (target instanceof CustomTarget) {
                    Glide.with(ImagePreviewActivity.this).clear((CustomTarget<?>) target);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 0 of 5 images reads 1/5.
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the start into the list: with 5 images, 7 becomes 4 and -2 becomes 0; with an
        // empty list size minus one is -1, so the result is 0.
        int index = Math.max(0, Math.min(ImagePreview.getInstance().getIndex(), images.size() - 1));
        viewPager.setCurrentItem(index, false);
        // Set here directly so the label is right for the starting page without relying on the
        // listener firing for a non-scrolled selection.
        indicator.setText((index + 1) + "/" + images.size());
        // One image or none hides the label, which also hides the 1/0 an empty list would show.
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private View createPage(String url) {
        // Inflated with the activity as context, so FingerDragHelper's finish call reaches this
        // activity's finish and its fade transition.
        View page = View.inflate(this, R.layout.mmh_item_photoview, null);
        final ProgressBar progressView = page.findViewById(R.id.progress_view);
        final SubsamplingScaleImageViewDragClose photoView = page.findViewById(R.id.photo_view);
        FingerDragHelper fingerDragHelper = page.findViewById(R.id.fingerDragHelper);
        ImagePreview preview = ImagePreview.getInstance();
        // The zoom limits must be set before the image arrives, because setImage starts the
        // picture at the minimum scale.
        photoView.setDoubleTapZoomDuration(preview.getZoomTransitionDuration());
        photoView.setMinScale(preview.getMinScale());
        photoView.setMaxScale(preview.getMaxScale());
        // Double tap switches between the minimum scale and ImagePreview's medium scale.
        photoView.setDoubleTapZoomScale(preview.getMediumScale());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // zooms without closing.
                finish();
            }
        });
        fingerDragHelper.setOnAlphaChangeListener(new FingerDragHelper.onAlphaChangedListener() {
            @Override
            public void onTranslationYChanged(MotionEvent event, float dy) {
                // Example: on a 2000 px tall screen a 500 px drag gives 1 - 500/2000 = 0.75, an
                // alpha of 191. The clamp holds drags longer than the screen at 0, and bouncing
                // back to 0 restores full black.
                float alpha = 1 - Math.abs(dy) / PhoneUtil.getPhoneHei(getApplicationContext());
                rootView.setBackgroundColor(Color.argb((int) (Math.min(1, Math.max(0, alpha)) * 255), 0, 0, 0));
            }
        });
        // Loads the whole image as one bitmap. The progress bar stays until success or failure,
        // and a failed load leaves the page empty.
        CustomTarget<Bitmap> target = Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                progressView.setVisibility(View.GONE);
                photoView.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // Kept for destroyItem, which clears the request when the page is dropped.
        page.setTag(target);
        return page;
    }

    public int getCurrentIndex() {
        // Zero-based position of the page now shown.
        return viewPager.getCurrentItem();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, including tap and drag release, and swaps the default exit
        // animation for fades.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
