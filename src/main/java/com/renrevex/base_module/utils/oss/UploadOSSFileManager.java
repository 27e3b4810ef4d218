/*
 * Uploads a list of local images one at a time and shows each upload on a matching child of a
 * LinearLayout. A label view inside the child first shows an uploading text, then shrinks as a
 * progress mask, and shows a failure text on error. A success writes the generated name into the
 * child's InputPicViewTag and posts it to the caller's Handler as SIGLE_S, or as ALL_S once every
 * image has succeeded; a failure posts FAILE. mCount counts finished uploads and isAllCount counts
 * successes, and both are reset on each call. When all uploads have finished with fewer successes
 * than images, a toast asks the user to publish again.
 */
package com.renrevex.base_module.utils.oss;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.List;

public class UploadOSSFileManager {

    private static UploadOSSFileManager instance;
    /**
     * Counts uploads finished either way in the current uploadPic run; it is compared with
     * headList.size() to tell when all are done.
     */
    private int mCount = 0;

    public static UploadOSSFileManager getInstance() {
        synchronized (UploadOSSFileManager.class) {
            if (instance == null) {
                instance = new UploadOSSFileManager();
            }
        }
        return instance;
    }

    private UploadOSSFileManager() {
    }

    /**
     * 已上传成功的图片数量
     */
    private int isAllCount = 0;

    /**
     * layoutRes is the id of the label view found inside each child, and a child's tag must be an
     * InputPicViewTag for its success to be recorded.
     */
    public void uploadPic(final Activity activity, List<String> headList, final LinearLayout lilPics, final Handler handler, String ossFolderPath, String ossBucket, int layoutRes) {
        isAllCount = 0;
        mCount = 0;
        int lilPicsIndex = 0;
        // Extra leading children are skipped. Example: 5 children and 2 paths give a start of 3,
        // so children 3 and 4 take paths 0 and 1.
        if (lilPics.getChildCount() > headList.size()) {
            lilPicsIndex = lilPics.getChildCount() - headList.size();
        }
        // With fewer children than paths, only the first getChildCount paths are uploaded.
        for (int i = lilPicsIndex; i < lilPics.getChildCount(); i++) {
            try {
                View viewGoodsPic = lilPics.getChildAt(i);
                // A missing child or label is logged, and the upload still starts.
                TextView txtSize = (TextView) viewGoodsPic.findViewById(layoutRes);
                txtSize.setVisibility(View.VISIBLE);
                txtSize.setText("正在上传");
            } catch (Exception ex) {
                LogUtil.e(ex);
            }
            final int finalIndex = i;
            //待上传图片在headList中对应的下标
            int finalI = i - lilPicsIndex;
            // Each image is its own one-file batch on the shared uploader, started with isRetry
            // false, so each call clears that uploader's names and counters. Completion here is
            // tracked by mCount and isAllCount, and allSuccess is left empty.
            UploadOSSFile.getInstance(activity).uploadFileAsync(ossBucket, ossFolderPath, headList.get(finalI), false, new UploadOSSFile.UploadFileCallback() {
                @Override
                public void progress(final long currentSize, final long totalSize) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A zero total would give a non-finite ratio, so such updates are
                                // skipped.
                                if (totalSize <= 0) return;
                                float count = (float) currentSize / totalSize;
                                //按上传进度计算剩余遮罩的高度
                                float height = (1 - count) * MMHDisplayHelper.dip2px(80);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                                TextView txtSize = (TextView) lilPics.getChildAt(finalIndex).findViewById(layoutRes);
                                txtSize.setText("");
                                txtSize.setLayoutParams(layoutParams);
                            } catch (Exception ex) {
                                LogUtil.e(ex);
                            }
                        }
                    });
                }

                @Override
                public void success(final String successImgName) {
                    // A success is counted in both counters on the UI thread, so a success still
                    // waiting there is not yet taken as finished.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCount++;
                            // The success that brings the count up to the list size sends ALL_S
                            // instead of SIGLE_S, yet its message still carries only its own tag
                            // and its child index in arg1.
                            if (++isAllCount == headList.size()) {
                                View viewView = lilPics.getChildAt(finalIndex);
                                if (null == viewView || !(viewView.getTag() instanceof InputPicViewTag))
                                    return;
                                final InputPicViewTag sourceBean = (InputPicViewTag) viewView.getTag();
                                if (null == sourceBean) return;
                                sourceBean.imageName = successImgName;
                                sourceBean.isSucced = true;
                                Message msg = new Message();
                                msg.what = UpLoadViewConfig.ALL_S;
                                msg.obj = sourceBean;
                                msg.arg1 = finalIndex;
                                handler.sendMessage(msg);
                            } else {
                                View viewView = lilPics.getChildAt(finalIndex);
                                if (null == viewView || !(viewView.getTag() instanceof InputPicViewTag))
                                    return;
                                final InputPicViewTag sourceBean = (InputPicViewTag) viewView.getTag();
                                if (null == sourceBean) return;
                                sourceBean.imageName = successImgName;
                                sourceBean.isSucced = true;
                                Message msg = new Message();
                                msg.what = UpLoadViewConfig.SIGLE_S;
                                msg.obj = sourceBean;
                                msg.arg1 = finalIndex;
                                handler.sendMessage(msg);
                                // Example: 3 images with one earlier failure; the last success
                                // gives mCount 3 but isAllCount 2, so the toast shows.
                                if (mCount == headList.size()) {
                                    checkAllPostIsS(headList);
                                }
                            }
                        }
                    });
                }

                @Override
                public void failure(final String failureImgNames, int failureCount, final String error) {
                    // This runs on whatever thread the uploader calls back on, not on the UI
                    // thread, and it sends FAILE with no tag or index before the label update is
                    // queued.
                    mCount++;
                    if (mCount == headList.size()) {
                        checkAllPostIsS(headList);
                    }
                    Message msg = new Message();
                    msg.what = UpLoadViewConfig.FAILE;
                    handler.sendMessage(msg);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The mask is reset to full size so that the failure text covers
                                // the whole tile.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView txtSize = (TextView) lilPics.getChildAt(finalIndex).findViewById(layoutRes);
                                txtSize.setLayoutParams(layoutParams);
                                txtSize.setText("上传失败");
                            } catch (Exception ex) {
                                LogUtil.e(ex);
                            }
                        }
                    });
                }

                @Override
                public void allSuccess(String successImgNames, List<UploadOSSImgNameBean> uploadOSSImgNameBeans) {

                }
            });
        }
    }

    /**
     * It only warns: it neither retries nor tells the handler.
     */
    private void checkAllPostIsS(List<String> headList) {
        if (isAllCount != headList.size()) {
            ToastUtil.toast("当前网络不佳，请重新发布");
        }
    }
}
