/*
 * Runs the head-picture flow for a host activity. A one-photo picker opens, the first chosen path
 * goes to a clipping route, and the clipped bitmap bytes that come back are decoded, saved to a
 * file and uploaded on a new background thread. Both router jumps register their result handlers
 * through the activity's injectEventsResult, so their results reach onActivityResults or the
 * nested handler directly. The upload outcome goes only to an UpLoadHeadpicCall set through
 * setUpLoadHeadpicCall; with none set, it is dropped.
 */
package com.renrevex.base_module.clipimage.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.clipimage.activity.ClipingActivity;
import com.renrevex.base_module.utils.oss.UploadOSSFile;
import com.renrevex.base_module.utils.upload.UploadPicUtils;
import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpLoadHeadPicManager {

    /**
     * Set to the same fixed name before every save, so each clip is saved under one name.
     */
    private String headPicName;
    private UploadOSSFile upload;
    /**
     * Host activity used for router jumps, result registration, file saving and posting back to
     * the UI thread, held for the manager's lifetime.
     */
    private MMHBaseActivity activity;

    public UpLoadHeadPicManager(MMHBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picker route with a one-picture limit. The registered handler replays the result
     * into onActivityResults under REQ_CODE_EDIT_PIC_MA, so both picker entry points share one
     * handling path.
     */
    public void goToPhotoAlbumAndClip() {
        RouterParameter routerParameter = new RouterParameter();
        routerParameter.putExtra("picsLimit", 1);
        RouterJumpUtils.jumpToModule(activity, "baobaowang://base_module/picker", activity.injectEventsResult(new RouterResultFuntion() {
            @Override
            public void onActivityForResult(Intent intent, int resultCode) {
                onActivityResults(REQ_CODE_EDIT_PIC_MA, resultCode, intent);
            }
        }), routerParameter);
    }

    /**
     * Starts the picker activity directly with a one-picture limit and hideTake set, then applies
     * a slide transition. Its result comes through the host activity's own result callback, which
     * must pass it to onActivityResults for the clip step to run.
     */
    public void goToPhotoAlbum2() {
        activity.startActivityForResult(new Intent(activity, PickNativePicsActivity.class).
                putExtra("picsLimit", 1)
                .putExtra("hideTake", true), REQ_CODE_EDIT_PIC_MA);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Request code shared by both picker entry points; onActivityResults ignores any other code.
     */
    private static final int REQ_CODE_EDIT_PIC_MA = 120;
    private LocalPathListener listener;
    /**
     * Goes on only for this request code, a non-null intent, result code 100 and a non-empty
     * "photos" list; any other input does nothing and reports nothing. Only the first photo goes
     * to the clipping route, under the "path" extra.
     */
    public void onActivityResults(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQ_CODE_EDIT_PIC_MA) {
            if (data != null && resultCode == 100){
                if (data.getStringArrayListExtra("photos") != null &&
                        data.getStringArrayListExtra("photos").size() > 0){

                    RouterParameter routerParameter = new RouterParameter();
                    routerParameter.putExtra("path", data.getStringArrayListExtra("photos").get(0));
                    RouterJumpUtils.jumpToModule(activity, "baobaowang://base_module/cliping", activity.injectEventsResult(new RouterResultFuntion() {
                        @Override
                        public void onActivityForResult(Intent data,int resultCode) {
                            // On 123 the handler reads bitmap bytes from the "bitmap" extra, on
                            // 321 it reopens the picker through goToPhotoAlbumAndClip, and on any
                            // other code the flow ends without a callback.
                            if(resultCode== 123){

                                // Decoding, saving and starting the upload run off the main
                                // thread; the thread is started and not kept.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        //后台线程优先级
                                        try {
                                            // Lowering the priority is best effort: a failure is
                                            // only logged and the work still goes ahead.
                                            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                        } catch (Exception e) {
                                            LogUtil.e(e);
                                        }
                                        byte[] bis = data.getByteArrayExtra("bitmap");
                                        // If the bytes cannot be decoded, bitmap is null and the
                                        // flow ends without calling upLoadHeadpicCall.
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                                        if (bitmap != null) {

                                            try {
                                                headPicName = "clipingPic" + ".jpg";
                                                // An exception from saving, or from anything up to
                                                // starting the upload, lands in the catch below.
                                                File clipFile = ClipingActivity.saveFile(headPicName, bitmap, activity);

                                                String clipPath = clipFile.getAbsolutePath();
                                                List<String> photos = new ArrayList<>();
                                                photos.add(clipPath);


                                                //上传
                                                UploadPicUtils.INSTANCE.upload(clipFile, new UploadPicUtils.UploadCallback() {
                                                    @Override
                                                    public void uploadPicSuccess(String imgUrl) {
                                                        // Success passes the returned image URL on; unlike
                                                        // the catch path below, this call is not moved to
                                                        // the UI thread here.
                                                        if (upLoadHeadpicCall!=null){
                                                            upLoadHeadpicCall.upLoadCall(true,imgUrl);
                                                        }

                                                    }

                                                    @Override
                                                    public void uploadPicFail() {
                                                        // Failure is reported as false with an empty URL,
                                                        // the same shape the catch path uses.
                                                        if (upLoadHeadpicCall!=null){
                                                            upLoadHeadpicCall.upLoadCall(false,"");
                                                        }
                                                    }
                                                });


                                            } catch (Exception e) {
                                               // An error while saving or uploading is logged and
                                               // reported as false with an empty URL, on the main thread.
                                               LogUtil.e(e);
                                               activity.runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (upLoadHeadpicCall!=null){
                                                           upLoadHeadpicCall.upLoadCall(false,"");
                                                       }
                                                   }
                                               });
                                            }
                                        }

                                    }
                                }).start();

                            }else if(resultCode == 321) {
                                goToPhotoAlbumAndClip();
                            }
                        }
                    }),routerParameter);

                }
            }
        }
    }

    /**
     * Read when the result arrives, so setting it after the flow starts still takes effect, and
     * null suppresses reporting.
     */
    private UpLoadHeadpicCall upLoadHeadpicCall;

    public void setUpLoadHeadpicCall( UpLoadHeadpicCall upLoadHeadpicCall) {
        this.upLoadHeadpicCall = upLoadHeadpicCall;
    }

    /**
     * Reports true with the uploaded image URL, or false with an empty string on any failure.
     */
    public interface UpLoadHeadpicCall {
        void upLoadCall(boolean success, String imgUrl);
    }


    public interface LocalPathListener{
        void  localPath(String imgPath,Bitmap bmap);
    }

    public void setLocalPathListener(LocalPathListener locallistener){
        listener=locallistener;
    }

}
