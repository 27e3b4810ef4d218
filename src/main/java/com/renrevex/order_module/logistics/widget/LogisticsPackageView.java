/*
 * Summarises one package of a multi-package order: a status line numbered by package index, the
 * courier name and number, and an icon with a one-line message chosen from the tracking result.
 * Tapping the details text opens a bottom sheet holding a full LogisticsView timeline in a scroll
 * view. The sheet is built on the first tap and reused afterwards. The bean and index are fixed at
 * construction, and LogisticsActivity creates one view per package.
 */
package com.renrevex.order_module.logistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrevex.order_module.R;
import com.renrevex.order_module.logistics.bean.LogisticsBean;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;

public class LogisticsPackageView extends LinearLayout {

    private LogisticsBean.DataBeanX.OrderLogisticsListBean logisticsListBeans;
    /**
     * 1-based position passed in by the activity, shown in the status line and the sheet title.
     */
    private int packageIndex = 1;

    private TextView tvCheckDetails;
    private TextView tvCourierNumber;
    private TextView tvCourierInfo;
    private TextView tvStatus;    //包裹状态
    private ImageView ivStatusIcon;
    private MMHBottomSheet mmhBottomSheet;

    public LogisticsPackageView(Context context, int index, LogisticsBean.DataBeanX.OrderLogisticsListBean listBeans) {
        super(context);
        logisticsListBeans = listBeans;
        packageIndex = index;
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_logistics_package, this);

        ivStatusIcon = (ImageView) findViewById(R.id.ivStatusIcon);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvCheckDetails = (TextView) findViewById(R.id.tvCheckDetails);
        tvCourierNumber = (TextView) findViewById(R.id.tvCourierNumber);
        tvCourierInfo = (TextView) findViewById(R.id.tvCourierInfo);

        // With a null bean the texts and icon stay as inflated and only the click listener is set.
        if (logisticsListBeans != null) {
            tvCourierNumber.setText(logisticsListBeans.getLogisticsTypeName() + ":" + logisticsListBeans.getLogisticsNo());
            // Order matters: refused (4 or 6) is checked first, then error (2), and only other
            // states show an entry. A state-2 package with entries therefore shows the fixed error
            // message, not its newest entry.
            if(logisticsListBeans!=null&&logisticsListBeans.getResult()!=null&&logisticsListBeans.getResult().isRefused()){
                tvCourierInfo.setText("您的订单已拒签");
                tvCourierInfo.setTextColor(Color.parseColor("#FF0000"));
                ivStatusIcon.setImageResource(R.mipmap.ic_logistics_refused);
            }else   if(logisticsListBeans!=null&&logisticsListBeans.getResult()!=null&&logisticsListBeans.getResult().isError()){
                tvCourierInfo.setText("包裹异常，我们会尽快处理。");
                tvCourierInfo.setTextColor(Color.parseColor("#FF0000"));
                ivStatusIcon.setImageResource(R.mipmap.ic_logistics_transport);
            }else {
                // Entry 0 is used as the summary message. State 3 selects the receiving icon and
                // anything else the transport icon; with no result or no entries, the "none" icon
                // and a placeholder text appear.
                if(logisticsListBeans.getResult() != null && logisticsListBeans.getResult().getData()!= null && logisticsListBeans.getResult().getData().size()>0){
                    tvCourierInfo.setText(logisticsListBeans.getResult().getData().get(0).getContext());
                    if(logisticsListBeans.getResult().isFinish()){
                        ivStatusIcon.setImageResource(R.mipmap.ic_logistics_receiving);
                    }else {
                        ivStatusIcon.setImageResource(R.mipmap.ic_logistics_transport);
                    }
                }else {
                    ivStatusIcon.setImageResource(R.mipmap.ic_logistics_none);
                    tvCourierInfo.setText("暂无物流信息");
                }
            }

            // For index 2 with state 3, this shows the package prefix, then 2, a colon and the
            // second label from getStateString.
            tvStatus.setText("包裹" + packageIndex + ":" + getStateString());

        }

        tvCheckDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once; later taps reshow the same sheet, so its timeline reflects the bean
                // as it was at the first tap.
                if(mmhBottomSheet==null){
                    LogisticsView logisticsView=new LogisticsView(getContext());
                    logisticsView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // Without a result the sheet shows an empty timeline.
                    if(logisticsListBeans!=null&&logisticsListBeans.getResult()!=null){
                        logisticsView.initData(logisticsListBeans.getResult());
                    }
                    ScrollView scrollView=new ScrollView(getContext());
                    scrollView.addView(logisticsView);
                    scrollView.setBackgroundColor(Color.WHITE);
                    mmhBottomSheet=new MMHBottomSheet.BottomContainerBuilder(getContext())
                            .addBodyView(scrollView)
                            .setHeightPercent(0.75)
                            .showCloseBtn(true)
                            .setTitle("包裹" + packageIndex + ":" + getStateString())
                            .build();
                }

                mmhBottomSheet.show();
            }
        });
    }

    // Empty when the package has no tracking result yet
    private String getStateString() {
        if (logisticsListBeans == null || logisticsListBeans.getResult() == null) {
            return "";
        }
        return logisticsListBeans.getResult().getStateString();
    }
}
