/*
 * Builds the tip as a horizontal row with a translucent background from a layout resource, and
 * opens the system settings screen when it is tapped. All three constructors run the same initView
 * setup.
 */
package com.renrevex.uikit_library.widget.nonet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.uikit_library.R;

public class NonetTipView extends LinearLayout {
    public NonetTipView(Context context) {
        super(context);
        initView(context);
    }

    public NonetTipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public NonetTipView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(final Context context) {
        // Attaches the inflated layout to this view rather than returning a separate tree.
        inflate(getContext(), R.layout.uikit_nonet_tip, this);
        setBackgroundResource(R.color.uikit_translucent_65);
        setOrientation(HORIZONTAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // The settings intent is started only when the view was built with an Activity
                // context; with any other context a tap does nothing.
                if (context instanceof Activity)
                    context.startActivity(intent);
            }
        });
    }
}
