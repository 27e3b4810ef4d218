/*
 * A quantity stepper made of a minus button, an editable number field and a plus button inside a
 * bordered layout. The count field follows the number shown. Clicks and setters change the count
 * by writing the field's text, and the TextWatcher then reparses it, clamps it to the maximum,
 * refreshes the button icons and may notify the change listener. Typing is marked by isInput when
 * the field gains focus, and while it is set the watcher stays silent. When the keyboard hides,
 * onVisibilityChanged raises the count to the minimum, reports once and clears the flag.
 * needCountChangeCallback lets setCount keep the watcher from notifying.
 */
package com.renrevex.uikit_library.widget.addcount;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.layout.MMHLinearLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;

/**
 * @description:商品加减控件
 */

public class MMHAddCountView extends MMHLinearLayout implements
        MMHKeyboardHelper.KeyboardVisibilityEventListener, View.OnClickListener {

    /**
     * Padding in pixels used by setSmallStyle, computed once per class.
     */
    private static final int dp7 = MMHDisplayHelper.dip2px(7);
    private static final int dp9 = MMHDisplayHelper.dip2px(9);
    ImageView btAddNum;
    ImageView btReduceNum;
    EditText tvSelNum;
    /**
     * True from the moment the text field gains focus until the keyboard hides; while true,
     * afterTextChanged skips the callback so typed edits are reported once, in
     * onVisibilityChanged.
     */
    boolean isInput = false;
    /**
     * 减加是否回调count
     * ，默认是，但是edittext输入改变不执行
     */
    boolean needCountChangeCallback = true;

    /**
     * Negative values passed to setMaxCount become Integer.MAX_VALUE, so the upper bound is
     * unbounded by default.
     */
    private int limitMaxCount = Integer.MAX_VALUE;
    /**
     * setMinCount floors negative values to 0, so the lower bound never goes below 0.
     */
    private int limitMinCount = 1;

    /**
     * Mirrors the parsed field text; empty or non-numeric text makes it 0, and while typing it may
     * sit below limitMinCount until the keyboard hides.
     */
    private int count = 1;

    private String reduceMsg = "商品不能再减少了哦";
    private String addMsg = "商品不能再增加了哦";
    /**
     * When non-empty, the add toast becomes addMsg + limitMaxCount + addMsgRight; for example "max
     * " + 5 + " items" gives "max 5 items".
     */
    private String addMsgRight = null;

    private ICountViewCountChangeListener mICountViewCountChangeListener;

    public MMHAddCountView(Context context) {
        super(context);
        initView();
    }

    public MMHAddCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MMHAddCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MMHAddCountView(Context context, ICountViewCountChangeListener iCountViewCountChangeListener) {
        super(context);
        this.mICountViewCountChangeListener = iCountViewCountChangeListener;
        initView();
    }

    /**
     * The minimum is only enforced here: empty input parses to 0, and with a minimum of 1 the
     * count becomes 1. The setText call re-enters the watcher, but isInput is still true, so no
     * callback fires there; the single report comes from the next step. isInput is cleared last
     * for that reason.
     */
    @Override
    public boolean onVisibilityChanged(boolean visible, int keyboardHeight) {
        if (!visible) {
            if (isInput && count < limitMinCount) {
                count = limitMinCount;
                tvSelNum.setText(String.valueOf(count));
                tvSelNum.setSelection(String.valueOf(count).length());
            }
            if (isInput && mICountViewCountChangeListener != null) {
                mICountViewCountChangeListener.countChangeListener(count);
            }
            // Dropping focus means the next tap on the field fires the focus listener again and
            // sets isInput anew.
            tvSelNum.clearFocus();
            isInput = false;
        }
        return false;
    }

    /**
     * 设置小图标样式
     */
    public void setSmallStyle() {
        if (btReduceNum != null) {
            btReduceNum.setPadding(dp7, dp7, dp7, dp7);
        }
        if (btAddNum != null) {
            btAddNum.setPadding(dp7, dp7, dp7, dp7);
        }
        if (tvSelNum != null) {
            tvSelNum.setTextSize(12);
        }
    }

    private void initView() {

        inflate(getContext(), R.layout.uikit_add_count, this);
        setFocusableInTouchMode(true);
        btAddNum = (ImageView) findViewById(R.id.bt_add_num);
        tvSelNum = (EditText) findViewById(R.id.tv_sel_num);
        btReduceNum = (ImageView) findViewById(R.id.bt_reduce_num);
        btAddNum.setOnClickListener(this);
        tvSelNum.setOnClickListener(this);
        btReduceNum.setOnClickListener(this);

        setRadius(MMHDisplayHelper.dip2px(getContext(), 4));
        setBorderWidth(1);
        setBorderColor(getResources().getColor(R.color.uikit_C3));

        // Registers this view for keyboard show/hide events, which drive onVisibilityChanged.
        MMHKeyboardHelper.setVisibilityEventListener(getContext(), this);
        tvSelNum.clearFocus();

        // setSelection(1) throws when the text is shorter than one character; the exception is
        // only logged.
        try {
            tvSelNum.setSelection(1);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        tvSelNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvSelNum == null) {
                    return;
                }

                // Integer.valueOf throws on empty text, non-digits or values beyond int range, and
                // each of these falls back to 0.
                try {
                    MMHAddCountView.this.count = Integer.valueOf(s.toString());
                } catch (Exception e) {
                    MMHAddCountView.this.count = 0;
                }

                // Only the maximum is clamped while text changes. Writing the clamped text
                // re-enters this watcher with the new value, which then passes the check; for
                // example "120" with max 99 is rewritten to "99".
                if (MMHAddCountView.this.count > limitMaxCount) {
                    MMHAddCountView.this.count = limitMaxCount;
                    tvSelNum.setText(String.valueOf(count));
                    tvSelNum.setSelection(String.valueOf(count).length());
                }
                checkReduceViewBgColor();

                // Fires only when a listener is set, callbacks are enabled, and the change did not
                // come from typing.
                if (mICountViewCountChangeListener != null && needCountChangeCallback && !isInput) {
                    mICountViewCountChangeListener.countChangeListener(count);
                }
            }
        });


        // Gaining focus starts a typing session and re-enables callbacks; losing focus does
        // nothing here, because completion is handled on keyboard hide.
        tvSelNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    needCountChangeCallback = true;
                    isInput = true;
                }
            }
        });
    }

    public int getCount() {
        return count;
    }

    /**
     * Turns callbacks off and leaves them off until a button click, a focus gain or setCount with
     * true. The value is not clamped to the minimum; the watcher still caps it at the maximum.
     */
    public void setCount(int count) {
        this.needCountChangeCallback = false;
        this.count = count;
        tvSelNum.setText(String.valueOf(count));
    }

    /**
     * 控制数量变化是否callback改变
     *
     * @param count
     * @param needCountChangeCallback false 不执行回调，一般为赋初始值用，true执行回调
     */
    public void setCount(int count, boolean needCountChangeCallback) {
        this.needCountChangeCallback = needCountChangeCallback;
        this.count = count;
        tvSelNum.setText(String.valueOf(count));
    }

    /**
     * Example: count 1 and setMinCount(3) raise the count to 3 through the text (and the watcher)
     * before the new limit is stored.
     */
    public void setMinCount(int minCount) {
        if (minCount <= 0) {
            minCount = 0;
        }
        if (tvSelNum != null && minCount > count) {
            count = minCount;
            tvSelNum.setText(String.valueOf(count));
            tvSelNum.setSelection(String.valueOf(count).length());
        }
        limitMinCount = minCount;
        checkReduceViewBgColor();
    }

    /**
     * 设置最大数量
     *
     * @param maxCount Integer.MAX_VALUE(默认取最大值) 或者 >= 0的整数，负数按最大值处理
     */
    public void setMaxCount(int maxCount) {
        // Example: count 5 and setMaxCount(3) lower the count to 3, and the plus icon turns
        // disabled.
        if (maxCount < 0) {
            maxCount = Integer.MAX_VALUE;
        }
        if (tvSelNum != null && maxCount < count) {
            count = maxCount;
            tvSelNum.setText(String.valueOf(count));
            tvSelNum.setSelection(String.valueOf(count).length());
        }
        limitMaxCount = maxCount;
        checkReduceViewBgColor();
    }

    /**
     * Caps the maximum at the current count, so the plus icon shows disabled and further adds only
     * toast.
     */
    public void setMaxCount() {
        this.setMaxCount(count);
    }

    public void setOnCountChangeListener(ICountViewCountChangeListener iCountViewCountChangeListener) {
        this.mICountViewCountChangeListener = iCountViewCountChangeListener;
    }

    /**
     * Both buttons re-enable callbacks, and the text they write makes the watcher notify the
     * listener. A click at a limit leaves the count alone and shows a toast. Clicks on the text
     * field match neither id and are ignored here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_reduce_num) {
            needCountChangeCallback = true;
            if (count > limitMinCount) {
                count = count - 1;
                checkReduceViewBgColor();
                tvSelNum.setText(String.valueOf(count));
                tvSelNum.setSelection(String.valueOf(count).length());
            } else {
                ToastUtil.toast(reduceMsg);
            }
        } else if (id == R.id.bt_add_num) {
            needCountChangeCallback = true;
            if (count < limitMaxCount) {
                count = count + 1;
                tvSelNum.setText(String.valueOf(count));
                tvSelNum.setSelection(String.valueOf(count).length());
                checkReduceViewBgColor();
            } else {
                StringBuilder stringBuilder = new StringBuilder(addMsg);
                if (!TextUtils.isEmpty(addMsgRight)) {
                    stringBuilder.append(limitMaxCount);
                    stringBuilder.append(addMsgRight);
                }
                ToastUtil.toast(stringBuilder.toString());
            }
        }
    }

    public void setInoperateReduceMsg(String reduceMsg) {
        this.reduceMsg = reduceMsg;
    }

    /**
     * Clears any suffix, so the toast at the maximum shows addMsg alone.
     */
    public void setInoperateAddMsg(String addMsg) {
        this.addMsg = addMsg;
        addMsgRight = null;
    }

    public void setInoperateAddMsg(String addMsg, String addMsgRight) {
        this.addMsg = addMsg;
        this.addMsgRight = addMsgRight;
    }

    /**
     * Leaves addMsgRight as it was.
     */
    public void setInoperateMsg(String reduceMsg, String addMsg) {
        this.reduceMsg = reduceMsg;
        this.addMsg = addMsg;
    }

    /**
     * The minus icon is disabled when count <= limitMinCount, and the plus icon when count >=
     * limitMaxCount; when min equals max, both show disabled.
     */
    private void checkReduceViewBgColor() {
        if (count <= limitMinCount) {
            btReduceNum.setImageResource(R.drawable.sku_ic_subtract_disabled);
        } else {
            btReduceNum.setImageResource(R.drawable.sku_ic_subtract_normal);
        }
        if (count >= limitMaxCount) {
            btAddNum.setImageResource(R.drawable.sku_ic_add_disabled);
        } else {
            btAddNum.setImageResource(R.drawable.sku_ic_add_normal);
        }
    }
}
