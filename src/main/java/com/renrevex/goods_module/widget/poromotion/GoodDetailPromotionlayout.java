/*
 * Shows a product's promotions as a compact strip and opens a bottom sheet with the full list on
 * tap. updateData fills the strip and stores the list, and showPromotionDialog later reads that
 * stored list to build the sheet, so nothing opens until a non-empty list has been passed in. Taps
 * on the icon container and taps on the strip itself both open the same sheet.
 */
package com.renrevex.goods_module.widget.poromotion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.util.MMHUiUtil;
import com.renrevex.uikit_library.widget.MMHFloatLayout;

import java.util.List;

/**
 * 商品促销view
 */
public class GoodDetailPromotionlayout extends FrameLayout {

    MMHFloatLayout mmhFloatLayout;
    FrameLayout ivIconMore;
    /**
     * Last non-empty list given to updateData; a null or empty update only hides the view and
     * leaves this value as it was.
     */
    List<GoodsDetailBean.DataBean.PromotionListBean> promotionListBeans;

    /**
     * Created on the first dialog open and reused afterwards, so its rows reflect the list held at
     * that first open.
     */
    MMHBottomSheet mmhBottomSheet;

    public GoodDetailPromotionlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GoodDetailPromotionlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodDetailPromotionlayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.goods_promotion_view, this);
        ivIconMore = findViewById(R.id.fl_iv_container);
        mmhFloatLayout = findViewById(R.id.mmhFloatLayout);
        ivIconMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromotionDialog();
            }
        });
        mmhFloatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromotionDialog();
            }
        });
    }

    public void updateData(List<GoodsDetailBean.DataBean.PromotionListBean> promotionListBeans) {
        // A null or empty list hides the whole view and returns before touching the strip, so the
        // old tags stay in place but out of sight.
        if (promotionListBeans == null || promotionListBeans.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.promotionListBeans = promotionListBeans;

        // Cleared first so that calling updateData again replaces the tags instead of appending to
        // them.
        mmhFloatLayout.removeAllViews();

        for (int i = 0; i < promotionListBeans.size(); i++) {
            GoodsDetailBean.DataBean.PromotionListBean promotionListBean = promotionListBeans.get(i);

            // Only the first three promotions get a label plus a description; the rest appear as
            // bare labels. For example, five promotions give three tip rows followed by two pink
            // type-name labels.
            if (i < 3) {
                PromotionTipView promotionTipView = new PromotionTipView(getContext(), promotionListBean.getTypeName(), promotionListBean.getDesc());
                mmhFloatLayout.addView(promotionTipView);
            } else {
                TextView titleView = MMHUiUtil.Companion.getPinkTextView(getContext());
                titleView.setText(promotionListBean.getTypeName());
                mmhFloatLayout.addView(titleView);
            }
        }
    }

    private void showPromotionDialog() {
        // Nothing to show before updateData has stored a list.
        if (promotionListBeans == null) {
            return;
        }
        // Built only when no sheet exists yet: the body is a white ScrollView over one
        // PromotionGiftView per promotion, shown at 65% of the height with a close button.
        if (mmhBottomSheet == null) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < promotionListBeans.size(); i++) {
                container.addView(new PromotionGiftView(getContext(), promotionListBeans.get(i)));
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(container);
            scrollView.setBackgroundColor(Color.WHITE);
            mmhBottomSheet = new MMHBottomSheet.BottomContainerBuilder(getContext())
                    .addBodyView(scrollView)
                    .setHeightPercent(0.65d)
                    .showCloseBtn(true)
                    .setTitle("促销")
                    .build();
        }
        mmhBottomSheet.show();
    }
}
