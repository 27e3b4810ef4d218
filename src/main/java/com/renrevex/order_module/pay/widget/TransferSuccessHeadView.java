/*
 * Header view for a finished bank transfer. It follows the pay-success header, but uses its own
 * layout and sets an opaque white background in code.
 */
package com.renrevex.order_module.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.order_module.R;

public class TransferSuccessHeadView extends LinearLayout implements View.OnClickListener {
    public TransferSuccessHeadView(Context context) {
        super(context);
        init();
    }

    public TransferSuccessHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransferSuccessHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.order_widget_bank_transfer_success_head, this);
        setOrientation(VERTICAL);
        // Opaque white in ARGB form, set here rather than in the layout.
        setBackgroundColor(0xffffffff);
        findViewById(R.id.btnFirst).setOnClickListener(this);
        findViewById(R.id.btnSecond).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same routing as the pay-success header: the first button goes to "waitSend" with index
        // 4, the second goes home.
        if (id == R.id.btnFirst) {
            AppJumpUtil.jumpMainRouterPage(getContext(), "waitSend", 4);
        } else if (id == R.id.btnSecond) {
            AppJumpUtil.jumpHome(getContext());
        }
    }
}
