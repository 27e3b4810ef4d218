/*
 * Lists the entries of one tracking result vertically on a white background, one LogisticsItemView
 * per entry, and flags the first and last entries so each row can style itself. LogisticsActivity
 * uses it inline, and LogisticsPackageView places it in a bottom sheet.
 */
package com.renrevex.order_module.logistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renrevex.order_module.logistics.bean.LogisticsResultBean;

import java.util.List;

public class LogisticsView extends LinearLayout {

    public LogisticsView(Context context) {
        super(context);
        init();
    }

    public LogisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void initData(LogisticsResultBean logisticsBean){
        // A null result or a null entry list adds no rows.
        if(logisticsBean==null||logisticsBean.getData()==null){
            return;
        }
        List<LogisticsResultBean.DataBean> dataBeans=logisticsBean.getData();
        // An empty list gets a placeholder entry added to the bean's own list, so one row appears
        // with both first and last styling.
        if(dataBeans==null||dataBeans.size()==0){
            LogisticsResultBean.DataBean dataBean=new LogisticsResultBean.DataBean();
            dataBean.setContext("暂无物流信息");
            dataBeans.add(dataBean);
        }
        for (int i=0;i<dataBeans.size();i++){
            LogisticsItemView logisticsItemView=new LogisticsItemView(getContext());
            // With a single entry, i == 0 and i == size - 1 are both true.
            logisticsItemView.setData(i==0,i==dataBeans.size()-1,logisticsBean,dataBeans.get(i));
            addView(logisticsItemView);
        }
    }
}
