/*
 * Bottom action bar of a goods detail page, with add-to-cart, buy-now, favourite and cart entries,
 * plus one status button that can replace the two purchase buttons. onClick routes clicks to a
 * BottomActionListener set from outside, except the cart entry, which opens the cart screen
 * itself. setData switches to the status button for statuses 1 to 3, then syncs the favourite icon
 * through setCollect. The flag that setCollect stores later decides whether a favourite click asks
 * the listener to collect or to cancel.
 */
package com.renrevex.goods_module.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.goods_module.BottomActionListener;
import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.uikit_library.util.MMHDrawableHelper;

public class GoodsDetailsBottomView extends LinearLayout implements View.OnClickListener {
    private TextView bt_join_cart;
    private TextView bt_buy_now, btnConfirm;
    private BottomActionListener bottomActionListener;
    private TextView tv_collect;
    private FrameLayout fra_collect, fra_cart;
    /**
     * Changes only through setCollect, never on a click. The owner has to call setCollect once the
     * listener's collect or cancel action takes effect, or the next click repeats the same action.
     */
    private boolean isCollect = false;//是否收藏

    public GoodsDetailsBottomView(Context context) {
        super(context);
        init();
    }

    public GoodsDetailsBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsDetailsBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every clickable child, including the status button, reports to this view's onClick.
     */
    private void init() {
        View.inflate(getContext(), R.layout.goods_layout_detail_bottom, this);
        bt_join_cart = (TextView) findViewById(R.id.bt_join_cart);
        bt_buy_now = (TextView) findViewById(R.id.bt_buy_now);
        this.btnConfirm = (TextView) findViewById(R.id.bt_invailed);
        this.tv_collect = (TextView) findViewById(R.id.tv_collect);
        this.fra_collect = (FrameLayout) findViewById(R.id.fra_collect);
        this.fra_cart = (FrameLayout) findViewById(R.id.fra_cart);
        bt_join_cart.setOnClickListener(this);
        bt_buy_now.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        fra_collect.setOnClickListener(this);
        fra_cart.setOnClickListener(this);
    }

    /**
     * Without a listener, the cart, buy and favourite clicks do nothing. The status button's id
     * matches no branch, so its clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_join_cart) {
            if (bottomActionListener != null) {
                bottomActionListener.joinCart();
            }
        } else if (v.getId() == R.id.bt_buy_now) {
            if (bottomActionListener != null) {
                bottomActionListener.buyNow();
            }
        } else if (v.getId() == R.id.fra_collect) {
            if (bottomActionListener != null) {
                if (isCollect) {
                    bottomActionListener.cancelCollection();
                } else {
                    bottomActionListener.collection();
                }
            }
        } else if (v.getId() == R.id.fra_cart) {
            // Needs no listener and works even before setBottomActionListener is called.
            AppJumpUtil.jumpCartActivity(getContext());
        }
    }

    public BottomActionListener getBottomActionListener() {
        return bottomActionListener;
    }

    public void setBottomActionListener(BottomActionListener bottomActionListener) {
        this.bottomActionListener = bottomActionListener;
    }

    /**
     * Status codes from the detail data. setData compares against 1, 2 and 3 as literals, so these
     * values must stay in step with it.
     */
    public final static int STATUS_NO_GOODS = 1;//已抢光
    public final static int STATUS_TAKE_OFF = 2;//已下架
    public final static int STATUS_LIMIT = 3;//本月限购

    public void setData(GoodsDetailBean.DataBean data) {
        if (data == null) {
            return;
        }
        // Any other status leaves the three buttons as they are, so the view does not switch back
        // to the purchase buttons by itself.
        if (data.getStatus() == 1 || data.getStatus() == 2 || data.getStatus() == 3) {
            btnConfirm.setVisibility(VISIBLE);
            bt_join_cart.setVisibility(GONE);
            bt_buy_now.setVisibility(GONE);
            if (data.getStatus() == STATUS_NO_GOODS) {
                btnConfirm.setText("已抢光");
            } else if (data.getStatus() == STATUS_LIMIT) {
                btnConfirm.setText("本月已限购");
            } else {
                // Only status 2 (STATUS_TAKE_OFF) reaches this branch.
                btnConfirm.setText("已下架");
            }
        }
        // Runs for every non-null bean, whatever its status.
        setCollect(data.isCollectFlag());
    }

    /*设置收藏按钮背景*/
    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            tv_collect.setCompoundDrawables(null, MMHDrawableHelper.getDrawable(getContext(), R.mipmap.ic_collect_yes), null, null);
        } else {
            tv_collect.setCompoundDrawables(null, MMHDrawableHelper.getDrawable(getContext(), R.mipmap.ic_collect_no), null, null);
        }
    }
}
