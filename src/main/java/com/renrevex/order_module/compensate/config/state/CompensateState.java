/*
 * Base for the count-and-price part of a compensation form and its upload-proof area. The
 * constructor sums the order items' quantities into maxCount, and both subclasses use it as the
 * upper limit of their steppers. refreshCountView clears the group list, adds the subclass's count
 * section, and replays the stored after-sale count through countChangeListener so the listener
 * gets initial totals. refreshUploadView rebuilds the picture pickers for a refund type, and
 * appendOssList later gathers their uploads into a request list. Count and price changes are
 * reported only after setmTotalPriceChangeListener has set a listener.
 */
package com.renrevex.order_module.compensate.config.state;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.compensate.bean.SubmitRefundRequestBean;
import com.renrevex.order_module.widget.UploadPicView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHSectionHeaderFooterView;
import com.renrevex.uikit_library.widget.addcount.ICountViewCountChangeListener;
import com.renrevex.uikit_library.widget.addcount.MMHAddCountView;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 补偿和赔付流程中 数量、价格计算与上传凭证视图相关的状态
 */
public abstract class CompensateState implements ICountViewCountChangeListener {
    /**
     * Pixel paddings are computed once, when the class loads, and used for every picker.
     */
    private static final int dp28 = MMHDisplayHelper.dip2px(28);
    private static final int dp24 = MMHDisplayHelper.dip2px(24);
    protected Context mContext;
    MMHGroupListView groupListView;
    LinearLayout uppicsLayout;
    protected CountAndPriceChangeListener mListener;
    /**
     * Holds the pickers now on screen. It is cleared together with the layout on each rebuild, so
     * appendOssList visits only the current ones.
     */
    private List<UploadPicView> uploadPicViews = new ArrayList<>();
    protected RefundInitBean.DataBean refundDataBean;
    protected int maxCount;

    public CompensateState(Context context, MMHGroupListView listView, LinearLayout picsLayout, RefundInitBean.DataBean dataBean) {
        this.mContext = context;
        this.groupListView = listView;
        this.uppicsLayout = picsLayout;
        this.refundDataBean = dataBean;
        maxCount = 0;
        if (dataBean != null) {
            if (dataBean.getOrderItemList() != null) {
                for (OrderItemListBean bean : dataBean.getOrderItemList()) {
                    if (bean != null) {
                        // Example: items with num 2 × buyNum 3 and num 1 × buyNum 4 give maxCount
                        // 10. A null bean, null list or null item adds nothing, which leaves 0.
                        maxCount += bean.getNum() * bean.getBuyNum();
                    }
                }
            }
        }
    }

    /**
     * Builds a 96×28dp stepper that reports changes back to this state, starts at 0, and is
     * limited to the range 0..max.
     */
    protected MMHAddCountView getAddCountView(int max) {
        MMHAddCountView addCountView = new MMHAddCountView(mContext, this);
        addCountView.setLayoutParams(new LinearLayout.LayoutParams(MMHDisplayHelper.dip2px(96), MMHDisplayHelper.dip2px(28)));
        addCountView.setCount(0, true);
        addCountView.setMaxCount(max);
        addCountView.setMinCount(0);
        addCountView.setSmallStyle();
        return addCountView;
    }


    /**
     * 根据售后类型重建上传凭证视图
     */
    public void refreshUploadView(int refundType) {
        // If no refund type matches, nothing is rebuilt and the earlier pickers stay.
        RefundInitBean.DataBean.RefundTypeListBean typeListBean = refundDataBean.getRefundTypeById(refundType);
        if (typeListBean != null) {
            List<RefundInitBean.DataBean.RefundTypeListBean.ImageTypeListBeanXXX> listBeanXXXES = typeListBean.getImageTypeList();
            // Clears the layout and the list together, so the two stay in step.
            uppicsLayout.removeAllViews();
            uploadPicViews.clear();
            if (listBeanXXXES != null) {
                // For compensate type 1, no upload area is shown; with no pickers, appendOssList
                // returns true for any non-null list.
                if (refundDataBean.getCompensateType() != 1) {
                    uppicsLayout.addView(new MMHSectionHeaderFooterView(mContext));
                    // The header's flag is true only when there is exactly one image type and its
                    // sample source is empty.
                    uppicsLayout.addView(getUploadPicHeadView(listBeanXXXES.size() == 1 && TextUtils.isEmpty(listBeanXXXES.get(0).getImageSrc())));
                    if (listBeanXXXES.size() > 0) {
                        for (RefundInitBean.DataBean.RefundTypeListBean.ImageTypeListBeanXXX bean : listBeanXXXES) {
                            // Creates one picker per image type, with its name, type id, maximum
                            // count, sample and existing images.
                            UploadPicView uploadPicView = new UploadPicView.Builder().title(bean.getName()).imageTypeId(bean.getImageTypeId()).maxImgCount(bean.getNum()).sample(bean.getImageSrc()).imageList(bean.getImageList()).build(mContext);
                            uploadPicView.setPadding(dp24, 0, 0, dp28);
                            uppicsLayout.addView(uploadPicView);
                            uploadPicViews.add(uploadPicView);
                        }
                    } else {
                        // If the type lists no image kinds, one untitled picker allowing 3 images
                        // is shown.
                        UploadPicView uploadPicView = new UploadPicView.Builder().maxImgCount(3).build(mContext);
                        uploadPicView.setPadding(dp24, 0, 0, dp28);
                        uppicsLayout.addView(uploadPicView);
                        uploadPicViews.add(uploadPicView);
                    }
                }
            }
        }
    }

    /**
     * Returns false for a null list, or as soon as one picker's append fails. Later pickers are
     * then skipped, and entries already added stay in the list.
     */
    public boolean appendOssList(List<SubmitRefundRequestBean.OrderAfterSaleImageListBean> bodyBean) {
        if (bodyBean == null) return false;
        for (UploadPicView uploadPicView : uploadPicViews) {
            if (!uploadPicView.appenUploadOssUrl(bodyBean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重建数量区域的 UI
     */
    public void refreshCountView(String itemName) {
        // Without a group list, nothing is built or reported.
        if (groupListView == null) return;
        groupListView.removeAllViews();
        // Each call to the section method creates fresh views. The section added here comes from
        // the second call, and the subclass fields end up pointing to its views.
        if (getCompensateCountSection(mContext, itemName) != null) {
            getCompensateCountSection(mContext, itemName).addTo(groupListView);
        }
        if (refundDataBean != null) {
            // Replays the stored count. StateBaseSimpleCount uses this value, while
            // StateCompenNormal ignores it and reads its three steppers instead.
            countChangeListener(refundDataBean.getAfterSaleNum());
        }
    }

    protected abstract MMHGroupListView.Section getCompensateCountSection(Context context, String itemName);

    /**
     * Returns this, so it can be chained after the constructor.
     */
    public CompensateState setmTotalPriceChangeListener(CountAndPriceChangeListener l) {
        this.mListener = l;
        return this;
    }

    private MMHSectionItemView getUploadPicHeadView(boolean isShow) {
        // A title row with a 12-size red hint. The flag from refreshUploadView picks the red-point
        // argument.
        return groupListView.createItemView("上传凭证").showRedPoint(isShow ? 4 : 0).setTitlePadding(0).setDetailText("（请根据示例要求上传图片）").setDetailTextColor(Color.parseColor("#FF0000")).setDetailTextSize(12).setContainerGravity(80).setAccessoryType(0);
    }

    /**
     * onCountChangeDetails is called only by the damage-level states; the single-count state
     * reports only the total count and price.
     */
    public interface CountAndPriceChangeListener {
        void onTotalPriceChange(double totalPrice);

        void onTotalCountChange(int totalCount);

        void onCountChangeDetails(int light, int middle, int serious);
    }

}
