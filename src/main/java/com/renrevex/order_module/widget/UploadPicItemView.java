/*
 * Shows one square picture tile, which is a sample, a local file to upload, or an address that
 * already contains "http". Construction inflates the layout, sends delete and picture taps to an
 * optional listener, displays the image, and starts an upload for local files with this view as
 * the callback. The callbacks keep the upload state in isInUploadding and ossUrl. At submit time
 * appenUploadOssUrl reads that state to add the uploaded address and imageTypeId to the request
 * list, and refuses while an upload is pending or has failed.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.utils.upload.UploadPicUtils;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.order_module.R;
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.layout.MMHFrameLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.io.File;
import java.util.List;

public class UploadPicItemView extends MMHFrameLayout implements UploadPicUtils.UploadCallback {
    private ImageView ivDelete;
    private TextView tvTip;
    private ImageView ivPic;
    private TextView uploadingMask;

    private UploadPicItemStatusListener mListener;
    /**
     * isInUploadding is true from uploadPic until either callback runs; ossUrl stays null until
     * uploadPicSuccess.
     */
    private boolean isInUploadding = false;
    private String ossUrl;
    private int imageTypeId;

    private UploadPicItemBean uploadPicItemBean;

    public UploadPicItemView(Context context ,UploadPicItemBean uploadPicItemBean,int imageTypeId) {
        super(context);
        this.imageTypeId = imageTypeId;
        this.uploadPicItemBean = uploadPicItemBean;
        init(uploadPicItemBean);
    }


    private void init(final UploadPicItemBean uploadPicItemBean){
        View.inflate(getContext(), R.layout.order_widget_upload_pic_item, this);
        setRadius(MMHDisplayHelper.dip2px(6));
        setBackgroundColor(MMHColorConstant.getColorBg());

        ivDelete = findViewById(R.id.iv_delete);
        tvTip = findViewById(R.id.tv_tip);
        ivPic = findViewById(R.id.iv_pic);
        uploadingMask = findViewById(R.id.uploadingMask);
        // The index is looked up at tap time with getInParentIndex, so it reflects the tile's
        // current position after earlier tiles have been removed.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached through the setter after construction, so taps before
                // that do nothing.
                if(mListener != null ){
                    mListener.onDeletePic(getInParentIndex(),uploadPicItemBean);
                }
            }
        });

        ivPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null ){
                    // Sample tiles report onClickSample, and tiles with an empty path ignore the
                    // tap.
                    if(uploadPicItemBean.isSample()){
                        mListener.onClickSample(getInParentIndex(),uploadPicItemBean);
                    }else if(!TextUtils.isEmpty(uploadPicItemBean.getPath())){
                        mListener.onClickPic(getInParentIndex(),uploadPicItemBean);
                    }

                }
            }
        });


        // A sample shows its image and tip and hides delete, so it cannot be removed from here; a
        // real picture shows delete and uploads only when needUpload says so.
        if(uploadPicItemBean != null){
            if(uploadPicItemBean.isSample()){
                ImageCacheManager.showImage(getContext(),uploadPicItemBean.getPath(),ivPic);
                setTipMsg(uploadPicItemBean.getSampleStr());
                showDeleteBtn(false);
            }else if(!TextUtils.isEmpty(uploadPicItemBean.getPath())){
                ImageCacheManager.showImage(getContext(),uploadPicItemBean.getPath(),ivPic);
                showDeleteBtn(true);
                if(needUpload(uploadPicItemBean)){
                    uploadPic(uploadPicItemBean.getPath());
                }
            }
        }
    }


    private boolean needUpload(UploadPicItemBean uploadPicItemBean){
        if(uploadPicItemBean == null){
            return false;
        }
        if(uploadPicItemBean.getPath().contains("http")){
            return false;
        }
        return true;
    }

    @Override
    public void uploadPicSuccess(String url) {
        // Stores the returned address that appenUploadOssUrl later puts into the request.
        isInUploadding = false;
        uploadingMask.setVisibility(GONE);
        ossUrl = url;
    }


    @Override
    public void uploadPicFail() {
        // On failure the mask stays visible with an error text and ossUrl stays null, so
        // appenUploadOssUrl keeps refusing this tile.
        uploadingMask.setVisibility(VISIBLE);
        isInUploadding = false;
        uploadingMask.setText("上传失败,请重新上传");

    }

    /**
     * The mask and the flag are set before upload() is called, so a callback that runs during that
     * call still gets the final say on the state.
     */
    private void uploadPic(String path) {
        uploadingMask.setVisibility(VISIBLE);
        uploadingMask.setText("图片上传中...");
        isInUploadding = true;
        File file = new File(path);
        UploadPicUtils.INSTANCE.upload(file, this);
    }

    /**
     * true means submitting may continue and false means it should stop; false comes with a toast
     * for a null list or an upload that is unfinished or has failed.
     */
    public boolean appenUploadOssUrl(List<SubmitRefundRequestBean.OrderAfterSaleImageListBean> list) {
        if(list == null){
            ToastUtil.toast("数据异常，请返回重试");
            return false;
        }
        // Remote pictures and samples add nothing to the list and still pass.
        if(!needUpload(uploadPicItemBean) || uploadPicItemBean.isSample()){
            return true;
        }
        if(isInUploadding || ossUrl==null){
            ToastUtil.toast("请等待图片上传成功");
            return false;
        }
        SubmitRefundRequestBean.OrderAfterSaleImageListBean  orderAfterSaleImageListBean
                = new SubmitRefundRequestBean.OrderAfterSaleImageListBean(ossUrl,imageTypeId);
        list.add(orderAfterSaleImageListBean);
        return true;
    }

    /**
     * Needs the view to be attached to a ViewGroup parent, and returns its child position there.
     */
    public int getInParentIndex() {
        ViewGroup parent = (ViewGroup) this.getParent();
        return  parent.indexOfChild(this);
    }

    public void setTipMsg(String msg) {
        if(tvTip == null) {
            return;
        }
        if(TextUtils.isEmpty(msg)){
            tvTip.setVisibility(GONE);
        }else{
            tvTip.setVisibility(VISIBLE);
            tvTip.setText(msg);
        }

    }

    /**
     * bgId is applied directly as a colour value, not as a resource id.
     */
    public void setTipMsgBg(int bgId) {
        if(tvTip == null) {
            return;
        }
        tvTip.setBackgroundColor(bgId);
    }


    public void showDeleteBtn(boolean show) {
        if(ivDelete == null) {
            return;
        }
        if(show){
            ivDelete.setVisibility(View.VISIBLE);
        }else{
            ivDelete.setVisibility(View.GONE);
        }
    }


    public void setUploadPicItemStatusListener(UploadPicItemStatusListener listener){
        this.mListener = listener;
    }

    /**
     * UploadPicView implements this interface to receive each tile's index and bean.
     */
    interface  UploadPicItemStatusListener{

        public void onClickSample(int index,UploadPicItemBean bean);

        public void onDeletePic(int index,UploadPicItemBean bean);

        public void onClickPic(int index, UploadPicItemBean bean);
    }

    /**
     * A non-empty sampleStr marks the bean as a sample; path holds either a local file path or a
     * remote address.
     */
    public static class UploadPicItemBean{
        private String sampleStr;
        private String path;

        public UploadPicItemBean(String path) {
            this.path = path;
        }

        public UploadPicItemBean(String sampleStr, String path) {
            this.sampleStr = sampleStr;
            this.path = path;
        }


        public String getSampleStr() {
            return sampleStr;
        }

        public boolean isSample(){
            if(TextUtils.isEmpty(sampleStr)){
                return false;
            }
            return true;
        }

        public String getPath() {
            return path;
        }
    }
}
