package com.renrevex.image_library.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrevex.image_library.R;
import com.renrevex.image_library.pager.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览的入口: ImagePreview.getInstance().setContext(ctx).setIndex(i).setImageList(urls).start()
 * 打开 ImagePreviewActivity, 从第 index 张开始显示. 也保存预览页共用的缩放参数.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private final List<String> imageList = new ArrayList<>();
    private int index;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 只预览一张图
     */
    public ImagePreview setImage(String image) {
        imageList.clear();
        imageList.add(image);
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        imageList.clear();
        imageList.addAll(images);
        return this;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIndex() {
        return index;
    }

    /** 双击缩放动画时长 (ms) */
    public int getZoomTransitionDuration() {
        return 200;
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMediumScale() {
        return 3f;
    }

    public float getMaxScale() {
        return 5f;
    }

    /**
     * 打开预览页; 没有 context 或图片时不打开. 打开后释放 context.
     */
    public void start() {
        if (context == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        context = null;
    }
}
