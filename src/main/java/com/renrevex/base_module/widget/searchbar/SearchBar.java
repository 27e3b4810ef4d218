/*
 * A search bar widget that inflates its layout, tints the rounded background, and behaves in one
 * of two ways depending on whether the Context passed in implements ISearchActivity. On a search
 * screen, the field is focusable and shows the search IME action. The clear button tracks whether
 * there is text, and pressing search trims and validates the text before handing it to the
 * Listener. On any other screen, the field cannot take focus, so a tap opens the search screen
 * through AppJumpUtil instead of starting an edit.
 */
package com.renrevex.base_module.widget.searchbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;

public class SearchBar extends FrameLayout {

    private LinearLayout searchBarRoot;
    private FrameLayout searchBarClear;
    private EditText searchBarEdit;

    /**
     * Stays null until setListener is called; a valid search then only hides the keyboard and
     * skips the callback.
     */
    private Listener listener = null;

    public SearchBar(Context context) {
        super(context);
        init(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: inflate must run before the findViewById calls, and the style and listener
     * setup below read searchBarEdit, so they come after it is found.
     */
    private void init(final Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.searchbar_layout, this);
        searchBarRoot = findViewById(R.id.searchBarRoot);
        searchBarEdit = findViewById(R.id.searchBarEdit);
        searchBarClear = findViewById(R.id.searchBarClear);

        // The default color applies only when the inflated root background is a GradientDrawable.
        setSearchBg(context.getResources().getColor(R.color.C1));

        initEditStyle(context);
        initEditListener(context);

        searchBarClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a search screen this fires afterTextChanged with an empty text, which hides
                // the clear button again.
                searchBarEdit.setText("");
            }
        });
    }

    /**
     * 控制搜索提示
     *
     * @param text 提示文字
     */
    public void setSearchHint(CharSequence text) {
        if (searchBarEdit == null) {
            return;
        }
        searchBarEdit.setHint(text);
    }


    /**
     * 获取去除首尾空格后的搜索内容，内容为空时提示并返回 null
     *
     * @return 搜索内容，可能为 null
     */
    public String getCorrectSearchText() {
        // Trims surrounding spaces, e.g. "  abc " gives "abc"; input of only spaces trims to "",
        // shows the toast and returns null.
        String searchText = !TextUtils.isEmpty(searchBarEdit.getText()) ? searchBarEdit.getText().toString() : null;
        if (searchText != null) {
            searchText = searchText.trim();
        }
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.toast("搜索内容不能为空");
            return null;
        }
        return searchText;
    }

    /**
     * Unlike getCorrectSearchText, this returns the raw text with no trimming or toast, and ""
     * when the field was not found.
     */
    public String getSearchText() {
        if (searchBarEdit == null) {
            return "";
        }
        return searchBarEdit.getText().toString();
    }

    /**
     * 设置被搜索的内容
     *
     * @param text 搜索内容
     */
    public void setSearchText(String text) {
        if (searchBarEdit == null) {
            return;
        }
        searchBarEdit.setText(text);
        // Puts the cursor after the last character, e.g. "abc" sets the selection to 3.
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            searchBarEdit.setSelection(text.length());
        }
    }

    /**
     * 动态设置背景颜色
     *
     * @param color 颜色值
     */
    public void setSearchBg(int color) {
        // Any other background type leaves the color unchanged without an error.
        if (searchBarRoot == null || !(searchBarRoot.getBackground() instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) searchBarRoot.getBackground();
        gradientDrawable.setColor(color);
    }

    /**
     * 控制编辑框属性
     *
     * @param ctx 上下文
     */
    private void initEditStyle(final Context ctx) {
        searchBarEdit.setHintTextColor(ctx.getResources().getColor(R.color.C3));
        // Editing is enabled only when the context is a search screen.
        enableEdit(ctx instanceof ISearchActivity);
    }

    /**
     * 禁用编辑状态，仅仅只能触发点击事件
     * 使用在非搜索页面
     *
     * @param enable true 可用，false 不可用
     */
    private void enableEdit(boolean enable) {
        if (enable) {
            searchBarEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchBarEdit.setFocusable(true);
            searchBarEdit.setFocusableInTouchMode(true);
            // Focusing here lets the user type on a search screen without tapping first.
            searchBarEdit.requestFocus();
        } else {
            // When not focusable, a tap does not raise the keyboard but still reaches the click
            // listener that jumps to search.
            searchBarEdit.setFocusable(false);
            searchBarEdit.setFocusableInTouchMode(false);
        }
    }

    /**
     * 控制编辑框事件
     *
     * @param ctx 上下文
     */
    private void initEditListener(final Context ctx) {

        // 用于非搜索页面的跳转
        searchBarEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a search screen a tap only edits, so the jump is skipped.
                if (ctx instanceof ISearchActivity) {
                    return;
                }
                AppJumpUtil.jumpSearch(ctx);
            }
        });

        // The text watcher and search action are attached only on search screens; elsewhere the
        // field never receives input.
        if (ctx instanceof ISearchActivity) {
            // 搜索页面需要做搜索业务
            searchBarEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        return;
                    }
                    if (s.length() > 0) {
                        searchBarClear.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the button's space, so the field width does not shift as
                        // text appears.
                        searchBarClear.setVisibility(View.INVISIBLE);
                    }
                }
            });

            searchBarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returning false for other actions leaves them to the default handling.
                    if (searchBarEdit == null || actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    String searchStr = getCorrectSearchText();
                    if (TextUtils.isEmpty(searchStr)) {
                        // The empty case still consumes the action, leaving the keyboard open
                        // after the toast.
                        return true;
                    }

                    // The keyboard is hidden before the callback runs, whether or not a listener
                    // is set.
                    MMHKeyboardHelper.hideKeyboard(searchBarEdit);
                    if (listener != null) {
                        listener.jumpSearchList(searchStr);
                    }
                    return true;
                }
            });

        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives trimmed, non-empty text from the IME search action on search screens.
     */
    public interface Listener {
        public void jumpSearchList(String searchStr);
    }
}
