/*
 * Draws one row of a tracking timeline: a dot, connecting lines above and below, the entry text
 * and its time. LogisticsView creates one row per entry and calls setData with first/last flags.
 * The first row gets a state-coloured dot, loses its top line and uses stronger text colours, and
 * the last row loses its bottom line. Tel links inside the text either dial or copy.
 */
package com.renrevex.order_module.logistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.order_module.R;
import com.renrevex.order_module.logistics.bean.LogisticsResultBean;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.textview.MMHLinkTextView;

public class LogisticsItemView extends FrameLayout {


    private View topLine;
    private View bottomLine;
    private ImageView point;
    private MMHLinkTextView tvDesc;
    private TextView tvTime;

    public LogisticsItemView(Context context) {
        super(context);
        init();
    }

    public LogisticsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_logistics_item, this);
        topLine=findViewById(R.id.topLine);
        bottomLine=findViewById(R.id.bottomLine);
        point=(ImageView)findViewById(R.id.point);
        tvDesc=(MMHLinkTextView)findViewById(R.id.tvDesc);
        tvTime=(TextView)findViewById(R.id.tvTime);

        // Only tel links act; web, mail and bracket link clicks are ignored.
        tvDesc.setOnLinkClickListener(new MMHLinkTextView.OnLinkClickListener() {
            @Override
            public void onWebUrlLinkClick(String text) {

            }

            @Override
            public void onMailLinkClick(String text) {

            }

            @Override
            public void onTelLinkClick(String text) {
                if(TextUtils.isEmpty(text)){
                    return;
                }
                // An 11-character value goes to DeviceUtil.readyCall, and any other non-empty
                // value is copied with ClipboardUtil.
                if(text.length()==11){
                    DeviceUtil.readyCall(getContext(),text);
                }else {
                    ClipboardUtil.setContent(text,"已复制");
                }
            }

            @Override
            public void onBracketsLinkClick(String text) {

            }
        });
    }

    /**
     * logisticsBean is read only when isFirst is true, so it must be non-null for the first row. A
     * null dataBean leaves the text and time untouched. A one-entry list passes true for both
     * flags, so both styles apply.
     */
    public void setData(boolean isFirst, boolean isLast, LogisticsResultBean logisticsBean, LogisticsResultBean.DataBean dataBean){

        if(isFirst){
            setTopStyle(logisticsBean.isFinish());
            // Error state (code 2) turns the newest entry red; other states use C6.
            if(logisticsBean.isError()){
                tvDesc.setTextColor(Color.parseColor("#FF0000"));
            }else {
                tvDesc.setTextColor(getResources().getColor(R.color.C6));
            }
            tvTime.setTextColor(getResources().getColor(R.color.C6));
        }else {
            // Older entries use C3 for both text and time.
            tvDesc.setTextColor(getResources().getColor(R.color.C3));
            tvTime.setTextColor(getResources().getColor(R.color.C3));
        }

        if(isLast){
            setBottomStyle();
        }

        if(dataBean!=null){
            tvDesc.setText(dataBean.getContext());
            // A null or empty time hides the time view instead of leaving a blank line.
            if(TextUtils.isEmpty(dataBean.getTime())){
                tvTime.setVisibility(GONE);
            }else {
                tvTime.setVisibility(VISIBLE);
                tvTime.setText(dataBean.getTime());
            }
        }

    }

    /**
     * Finished state (code 3) picks the green dot and any other state the red one. The row gets
     * 20dp of top padding and the top line is hidden, since no entry comes before the first.
     */
    private void setTopStyle(boolean isFinish) {
        if(isFinish){
            point.setImageResource(R.mipmap.ic_logistics_green_point);
        }else {
            point.setImageResource(R.mipmap.ic_logistics_red_point);
        }
        if(tvDesc!=null){
            this.setPadding(0,MMHDisplayHelper.dip2px(20),0,0);
        }
        if(topLine!=null){
            topLine.setVisibility(GONE);
        }
    }

    /**
     * Adds 20dp of bottom padding under the text and hides the line below the final entry.
     */
    private void setBottomStyle() {
        if(tvDesc!=null){
            tvDesc.setPadding(0,0,0,MMHDisplayHelper.dip2px(20));
        }
        if(bottomLine!=null){
            bottomLine.setVisibility(GONE);
        }
    }
}
