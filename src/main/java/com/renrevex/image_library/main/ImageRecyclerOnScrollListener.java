/*
 * Pauses image requests of the source's Glide manager while a RecyclerView flings and resumes them
 * in every other scroll state. Each listener builds its own ImageLifecycleManager from the
 * constructor's source.
 */
package com.renrevex.image_library.main;

import androidx.recyclerview.widget.RecyclerView;

public class ImageRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private ImageLifecycleManager imageLifecycleManager;

    public ImageRecyclerOnScrollListener(Object source) {
        imageLifecycleManager = new ImageLifecycleManager(source);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only SETTLING pauses; both IDLE and DRAGGING resume, so a finger-held scroll still loads
        // images.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            //惯性滚动时暂停加载图片
            if (imageLifecycleManager != null) {
                imageLifecycleManager.pauseRequests();
                imageLifecycleManager.onStop();
            }
        } else {
            if (imageLifecycleManager != null) {
                imageLifecycleManager.resumeRequests();
                imageLifecycleManager.onStart();
            }
        }
    }
}
