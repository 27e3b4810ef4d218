/*
 * Takes a numeric password of at most six digits and hides its own text and cursor. In their place
 * it draws a bordered row of six cells with one dot per entered digit. onDraw does not call super,
 * so none of the EditText's own drawing appears. A TextWatcher compares each new length with the
 * previous one and reports changes, deletions and a full entry to one listener.
 */
package com.renrevex.uikit_library.widget.edit.pwd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;

/**
 * 6 位数字密码输入框：画成 6 个相连的格子，已输入的位显示圆点。
 */
public class PwdSetView extends AppCompatEditText {
    private static final int MAX_LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnPasswordChangedListener listener;
    private int lastLength;

    public PwdSetView(Context context) {
        this(context, null);
    }

    public PwdSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set in XML. This length filter is what caps the text at
        // six characters, so onDraw draws at most six dots.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        // With transparent text and background, and onDraw not calling super, the digits never
        // show; only the cells and dots do.
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                if (listener != null) {
                    // Deletion is detected by length alone. Going from "1234" to "123" calls
                    // delete, then onChanged("123"); removing two digits in one edit still calls
                    // delete once.
                    if (psw.length() < lastLength) listener.delete();
                    listener.onChanged(psw);
                    // Fires on every change that leaves six digits, not only the first, so
                    // replacing six digits with another six fires it again.
                    if (psw.length() == MAX_LENGTH) listener.onMaxLength(psw);
                }
                // Updated even when there is no listener, so a listener set later compares against
                // the real previous length.
                lastLength = psw.length();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** 获取焦点并弹出键盘 */
    public void forceInputViewGetFocus() {
        // Making the view focusable comes first, because requestFocus does nothing on a view that
        // cannot take focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        MMHKeyboardHelper.showKeyboard(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 600px gives 100px cells, dividers at x = 100 to 500, and the third
        // dot centred at x = 250.
        float cell = (float) getWidth() / MAX_LENGTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(MMHColorConstant.getColorC3());
        // The rectangle is inset by 1px so that half of the 2px stroke is not cut off at the view
        // edges.
        rect.set(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRect(rect, paint);
        for (int i = 1; i < MAX_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MMHColorConstant.getColorC6());
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < length; i++) {
            // The dot radius is an eighth of the smaller of the cell width and the height; 100px
            // cells at an 80px height give a 10px radius.
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, paint);
        }
    }

    public interface OnPasswordChangedListener {
        /** 内容变化 */
        void onChanged(String psw);

        /** 输满 6 位 */
        void onMaxLength(String psw);

        /** 删除了一位 */
        void delete();
    }
}
