/*
 * Header view for the payment-success list: it inflates its layout into itself, stacks the
 * children vertically and sends its two buttons to app navigation.
 */
package com.renrevex.order_module.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;

public class PaySuccessHeadView extends LinearLayout implements View.OnClickListener {
    public PaySuccessHeadView(Context context) {
        super(context);
        init();
    }

    public PaySuccessHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaySuccessHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_pay_success_head, this);
        setOrientation(VERTICAL);
        // Both buttons share this view as their listener and are told apart by id in onClick.
        findViewById(R.id.btnFirst).setOnClickListener(this);
        findViewById(R.id.btnSecond).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnFirst) {
            // The first button opens the main router page "waitSend" with index 4, and the second
            // returns home; any other id is ignored.
            AppJumpUtil.jumpMainRouterPage(getContext(), "waitSend", 4);
        } else if (id == R.id.btnSecond) {
            AppJumpUtil.jumpHome(getContext());
        }
    }
}
