/*
 * Draws one title tab: a centred 16 sp title with a small underline below it, and the selected
 * state sets the underline's visibility and the title's colour. Colours come from the StyleBean
 * given by GoodsTitleTabLayout, with fixed palette colours used when none is set. The constructors
 * are package-private, so tabs are made through GoodsTitleTabLayout.newTab, and the layout assigns
 * the position it later compares when restyling.
 */
package com.renrevex.goods_module.widget.titlebar.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrevex.goods_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

public class GoodsTitleTabView extends FrameLayout{

    TextView tvTitle;
    /**
     * Underline shown beneath the title while the tab is selected.
     */
    MMHRadiusImageView2 viewDevide;
    private GoodsTitleTabLayout.StyleBean styleBean ;
    /**
     * Tab ordinal assigned by GoodsTitleTabLayout.addTabView.
     */
    private int position;

    GoodsTitleTabView(Context context) {
        super(context);
        initView();
    }

    GoodsTitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    GoodsTitleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    GoodsTitleTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

        tvTitle=new TextView(getContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvTitle.setTextColor(getResources().getColor(R.color.C7));
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        tvTitle.setLayoutParams(layoutParams);
        addView(tvTitle);

        viewDevide=new MMHRadiusImageView2(getContext());
        viewDevide.setRadius(1);
        viewDevide.setBackgroundColor(MMHColorConstant.getColorC21());
        addView(viewDevide);


    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setStyleBean(GoodsTitleTabLayout.StyleBean styleBean) {
        this.styleBean = styleBean;
        // Only the underline colour changes here; the text colours take effect on the next
        // setSelect call.
        if (styleBean!=null){
            viewDevide.setBackgroundColor(styleBean.getLineColor());
        }

    }


    public void setTitle(String title) {
        // A null or empty title leaves both the text and the underline's size untouched; otherwise
        // the underline is set to 28 by 2 dp at bottom centre.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            LayoutParams layoutParams=new LayoutParams(MMHDisplayHelper.dip2px(28),MMHDisplayHelper.dip2px(2));
            layoutParams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            viewDevide.setLayoutParams(layoutParams);
            if (styleBean!=null){
                viewDevide.setBackgroundColor(styleBean.getLineColor());
            }else {
                viewDevide.setBackgroundColor(MMHColorConstant.getColorC28());
            }
        }
    }



    public void setSelect(boolean isSelect){
        if (isSelect){
            viewDevide.setVisibility(VISIBLE);
            if (styleBean!=null){
                tvTitle.setTextColor(styleBean.getSelectedTextColor());
            }else {
                tvTitle.setTextColor(MMHColorConstant.getColorC28());
            }
            tvTitle.setTextSize(16f);

        }else {
            // INVISIBLE rather than GONE keeps the underline in measurement, so the tab's size
            // does not change between states.
            viewDevide.setVisibility(INVISIBLE);
            if (styleBean!=null){
                tvTitle.setTextColor(styleBean.getUnSelectedTextColde());
            }else {
                tvTitle.setTextColor(MMHColorConstant.getColorC6());
            }
            // Both branches set the same 16 sp size, so selection changes only colour and
            // underline.
            tvTitle.setTextSize(16f);
        }
    }
}
