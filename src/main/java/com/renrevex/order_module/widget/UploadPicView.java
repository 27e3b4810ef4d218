/*
 * Lays out a titled, wrapping grid of picture tiles that always ends with the add tile, lets the
 * user pick photos through the picker route, and collects uploaded addresses for a refund request.
 * Builder creates the view: when a sample is given, it puts a sample tile first and raises the
 * limit by one, then adds any existing images. Each new picture is inserted just before the add
 * tile and its bean is appended to picsArray, so child index i and picsArray index i refer to the
 * same picture. Tiles report taps and deletes back here, and appenUploadOssUrl walks the tiles at
 * submit time.
 */
package com.renrevex.order_module.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.bean.ItemImageListBean;
import com.renrevex.image_library.pager.ImagePreview;
import com.renrevex.order_module.R;
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHFloatLayout;

import java.util.ArrayList;
import java.util.List;

public class UploadPicView extends LinearLayout implements UploadPicItemView.UploadPicItemStatusListener {
    private static final int dp28 = MMHDisplayHelper.dip2px(28);
    private static final  int dp10 = MMHDisplayHelper.dip2px(10);
    private TextView tvTitle;
    private MMHFloatLayout mmhFloatLayout;
    /**
     * Leaves 68dp of margins and gaps and fits three tiles per row: if dip2px(68) gives 204 on a
     * 1080-pixel screen, each tile is (1080-204)/3 = 292 pixels square.
     */
    private static final int PIC_WIDTH = (MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(68)) / 3;

    private boolean hasSample;
    private ArrayList<UploadPicItemView.UploadPicItemBean> picsArray = new ArrayList<>();
    private int mMaxCount = 3;//可以选择的图片最大数量
    /**
     * Each tile takes imageTypeId when it is created. The sample tile that build() adds before
     * setImageTypeId therefore gets -1, which does no harm because samples never add an address.
     */
    private int imageTypeId = -1;

    public UploadPicView(Context context,int maxCount,boolean hasSample) {
        super(context);
        this.hasSample = hasSample;
        // Zero or a negative value keeps the default limit of 3.
        if(maxCount > 0) {
            mMaxCount = maxCount;
        }
        initAdeeItem();
    }

    private void initAdeeItem() {
        View.inflate(getContext(), R.layout.order_widget_upload_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(dp10,0,dp10,dp28);


        tvTitle = findViewById(R.id.tvTitle);
        mmhFloatLayout = findViewById(R.id.mmhFloatLayout);
        mmhFloatLayout.setMaxNumber(mMaxCount);

        // The sample takes up one slot, so the label shows one less than the limit: a builder
        // limit of 3 with a sample gives mMaxCount 4 and a label of 3.
        UploadPicAddView uploadPicAddView
                = new UploadPicAddView(getContext(),hasSample?(mMaxCount-1):(mMaxCount));
        ViewGroup.LayoutParams picAddLayoutParams = new ViewGroup.LayoutParams(PIC_WIDTH,PIC_WIDTH);
        mmhFloatLayout.addView(uploadPicAddView,picAddLayoutParams);
        uploadPicAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking works only when the host context is an MMHBaseActivity; in any other
                // context the tap does nothing.
                if(getContext() == null || !(getContext() instanceof MMHBaseActivity)) {
                    return;
                }
                MMHBaseActivity mmhBaseActivity = (MMHBaseActivity)getContext();

                RouterParameter pickParamers = new RouterParameter();
                // The picker limit is the number of free slots, and the sample counts as used:
                // with mMaxCount 4, a sample and one photo leave 2.
                pickParamers.putExtra("picsLimit", mMaxCount - picsArray.size());

                RouterJumpUtils.jumpToModule(mmhBaseActivity,
                        "baobaowang://base_module/picker",
                        mmhBaseActivity.injectEventsResult(new RouterResultFuntion() {
                            @Override
                            public void onActivityForResult(Intent intent, int requestCode) {
                                onPicResult(requestCode,intent);
                            }
                        }),
                        pickParamers);
            }
        });
    }

    public void addPic(UploadPicItemView.UploadPicItemBean uploadPicItemBean){
        try {
            int childCount = mmhFloatLayout.getChildCount();
            // With no children at all, initAdeeItem runs again to recreate the add tile, and
            // childCount is raised by one to count it.
            if(childCount < 1){
                initAdeeItem();
                childCount++;
            }
            UploadPicItemView uploadPicItemView = new UploadPicItemView(getContext(),uploadPicItemBean,imageTypeId);
            uploadPicItemView.setUploadPicItemStatusListener(this);
            ViewGroup.LayoutParams picAddLayoutParams = new ViewGroup.LayoutParams(PIC_WIDTH,PIC_WIDTH);
            // Index childCount - 1 places the picture just before the add tile; with only the
            // sample and the add tile, the new picture goes at index 1.
            mmhFloatLayout.addView(uploadPicItemView,childCount - 1,picAddLayoutParams);
            picsArray.add(uploadPicItemBean);
        }catch (Exception e) {
            LogUtil.e(e);
        }

    }


    /**
     * Stops at the first tile that refuses, so the caller's list may already hold entries from the
     * tiles before it.
     */
    public boolean appenUploadOssUrl(List<SubmitRefundRequestBean.OrderAfterSaleImageListBean> list) {
        if(list == null) {
            return false;
        }
        int childCount = mmhFloatLayout.getChildCount();

        // Two children with a sample means only the sample and the add tile are present, so the
        // user has not added a picture yet.
        if(childCount <= 2 && hasSample){
            ToastUtil.toast("请根据示例要求上传图片");
            return false;
        }
        for (int i = 0; i < childCount; i++) {
            View view = mmhFloatLayout.getChildAt(i);
            // The add tile is not an UploadPicItemView and is skipped.
            if(view instanceof  UploadPicItemView){
                UploadPicItemView uploadPicItemView = (UploadPicItemView) view;
                if(!uploadPicItemView.appenUploadOssUrl(list)){
                    return  false;
                }
            }

        }
        return true;
    }

    public void setImageTypeId(int id){
        this.imageTypeId = id;
    }

    public static  class Builder {
        int imageTypeId = -1;

        String mTitle;
        String mSampleImgRes;
        String mSampleText = "查看示例";
        int mMaxImgCount;
        List<ItemImageListBean> imageList;

        public Builder imageTypeId(int imageTypeId) {
            this.imageTypeId = imageTypeId;
            return this;
        }

        public Builder title(String title) {
            this.mTitle = title;
            return this;
        }
        public Builder imageList(List<ItemImageListBean> imageList) {
            this.imageList = imageList;
            return this;
        }
        public Builder sample(String sampleImgRes) {
            this.mSampleImgRes = sampleImgRes;
            mSampleText = "查看示例";
            return this;
        }
        public Builder sample(String sampleImgRes, String sampleText) {
            this.mSampleImgRes = sampleImgRes;
            this.mSampleText = sampleText;
            return this;
        }
        public Builder maxImgCount(int maxImgCount) {
            this.mMaxImgCount = maxImgCount;
            return this;
        }

        /**
         * With a sample the limit becomes the given count plus one, or 3 + 1 = 4 if no count was
         * set; without one, an unset count of 0 falls back to the constructor's default of 3.
         */
        public UploadPicView build(Context context) {
            UploadPicView uploadPicView;
            if(!TextUtils.isEmpty(mSampleImgRes)) {
                mMaxImgCount = (mMaxImgCount > 0 ? mMaxImgCount : 3) + 1;
                uploadPicView = new UploadPicView(context,mMaxImgCount,true);
                uploadPicView.addPic(new UploadPicItemView.UploadPicItemBean(mSampleText,mSampleImgRes));
            }else{
                uploadPicView = new UploadPicView(context,mMaxImgCount,false);
            }

            if(TextUtils.isEmpty(mTitle)) {
                uploadPicView.tvTitle.setVisibility(GONE);
            }else{
                uploadPicView.tvTitle.setVisibility(VISIBLE);
                uploadPicView.tvTitle.setText(mTitle);
            }
            uploadPicView.setImageTypeId(imageTypeId);
            // Existing images with an empty source are skipped; remote addresses are shown without
            // being uploaded again.
            if(imageList != null){
                for (ItemImageListBean itemImageList : imageList) {
                    if(!TextUtils.isEmpty(itemImageList.getImageSrc())){
                        uploadPicView.addPic(new UploadPicItemView.UploadPicItemBean(itemImageList.getImageSrc()));
                    }
                }
            }


            return uploadPicView;
        }
    }

    /**
     * requestCode is ignored; only the "photos" string list is read, and each entry becomes a new
     * tile.
     */
    public void onPicResult(int requestCode, Intent intent){
        if(intent != null && intent.getStringArrayListExtra("photos") != null) {
            ArrayList<String> strings = intent.getStringArrayListExtra("photos");
            if(strings != null && strings.size() > 0) {
                for (String s : strings) {
                    addPic(new UploadPicItemView.UploadPicItemBean(s));
                }
            }

        }
    }

    @Override
    public void onClickSample(int index, UploadPicItemView.UploadPicItemBean uploadPicItemBean) {
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(0)
                .setImage(uploadPicItemBean.getPath())
                .start();
    }

    @Override
    public void onDeletePic(int index, UploadPicItemView.UploadPicItemBean uploadPicItemBean) {
        if(index >= 0) {
            mmhFloatLayout.removeViewAt(index);
            picsArray.remove(index);
        }
    }

    @Override
    public void onClickPic(int index, UploadPicItemView.UploadPicItemBean uploadPicItemBean) {
        ArrayList<String> list = new ArrayList<>();
        int containSample = 0;
        for (int i = 0; i < picsArray.size(); i++) {
            if(!picsArray.get(i).isSample()){
                list.add(picsArray.get(i).getPath());
            }else {
                containSample = 1;
            }
        }
        index = containSample == 0 ? index : (index - 1);
        index = (index < 0) ? 0 : index;
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(index)
                .setImageList(list)
                .start();
    }
}
