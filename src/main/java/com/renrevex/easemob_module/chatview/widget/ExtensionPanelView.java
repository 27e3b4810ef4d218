/*
 * Horizontal row of four tappable text entries inflated from a layout. Each tap is forwarded to
 * one registered listener as an IPannelConfig code. Taps made before a listener is set do nothing.
 * The row has 30dp side padding, 20dp top padding and no bottom padding.
 */
package com.renrevex.easemob_module.chatview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.easemob_module.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ExtensionPanelView extends LinearLayout implements IPannelConfig {

    private TextView tvPic;
    private TextView tvMera;
    private TextView tvOrder;
    private TextView tvFoot;    //足迹

    public ExtensionPanelView(Context context) {
        super(context);
        initView();
    }

    public ExtensionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExtensionPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the layout is inflated once per instance whichever
     * constructor the layout inflater uses.
     */
    private void initView() {
        // Passing this as root attaches the inflated views as children, which is what lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.layout_mmh_pannel,this);

        tvPic = (TextView) findViewById(R.id.tv_pic);

        tvMera = (TextView) findViewById(R.id.tv_mera);

        tvOrder = (TextView) findViewById(R.id.tv_order);

        tvFoot = (TextView) findViewById(R.id.tv_foot);

        // Must run after the lookups above, because initEvent dereferences all four fields.
        initEvent();

        // dip2px converts dp to pixels.
        setPadding(MMHDisplayHelper.dip2px(30), MMHDisplayHelper.dip2px(20), MMHDisplayHelper.dip2px(30), 0);

        setOrientation(HORIZONTAL);
    }

    private void initEvent() {
        tvPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets taps before setPannelClickListener pass silently.
                if(iPannelClickListener!=null)
                    iPannelClickListener.onClickPannel(PIC_TYPE);
            }
        });

        tvMera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPannelClickListener!=null)
                    iPannelClickListener.onClickPannel(CANERA_TYPE);

            }
        });

        tvOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPannelClickListener!=null)
                    iPannelClickListener.onClickPannel(ORDER_TYPE);
            }
        });

        tvFoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPannelClickListener!=null)
                    iPannelClickListener.onClickPannel(FOOT_TYPE);
            }
        });
    }

    /**
     * Receives 1 for the picture entry, 2 for tv_mera, 3 for order and 4 for the footprint entry.
     */
    public interface IPannelClickListener{
        void onClickPannel(int type);
    }

    private IPannelClickListener iPannelClickListener;

    /**
     * Replaces any earlier listener. Passing null turns forwarding off.
     */
    public void setPannelClickListener(IPannelClickListener iPannelClickListener) {
        this.iPannelClickListener = iPannelClickListener;
    }
}
