/*
 * A vertical dropdown: a body frame holds a list of DropDownItemView rows built from DropDownBean
 * items. Selection lives in the beans' select flags, and each row reflects its bean through
 * initData. initList builds rows and updateList reconciles them to a new list. resetBodyData
 * selects the first item, and openBody shows or hides the body. Tapping a row goes through
 * dealItemClick, which marks that position selected, rebinds the rows, hides the body and notifies
 * the listener. Tapping the body outside a row just hides it.
 */
package com.renrevex.uikit_library.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrevex.uikit_library.R;

import java.util.List;

public class DropDownView extends LinearLayout {

    private FrameLayout dropdownBody;
    private LinearLayout dropdownList;

    private OnItemClickListener onItemClickListener;
    /**
     * Holds the list last passed to initList; updateList and resetBodyData do not replace it.
     */
    private List<DropDownBean> sortBeanList;

    public DropDownView(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropDownView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.dropdown_view, this);

        dropdownBody = (FrameLayout) findViewById(R.id.dropdown_body);
        dropdownList = (LinearLayout) findViewById(R.id.dropdown_list);

        // Closes without touching selection, since openBody(false) passes no list.
        dropdownBody.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBody(false);
            }
        });
    }

    /**
     * Existing rows are kept and new ones are appended after them; only a null or empty list
     * clears the rows.
     */
    public void initList(final List<DropDownBean> list) {
        sortBeanList = list;
        if (list == null || list.size() == 0) {
            dropdownList.removeAllViews();
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final DropDownBean data = list.get(i);

            DropDownItemView dropDownItemView = new DropDownItemView(getContext());
            dropDownItemView.initData(data);
            // Copies the loop index into a final local so the click callback can capture it.
            final int finalI = i;
            dropDownItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealItemClick(list, data, finalI);
                }
            });

            dropdownList.addView(dropDownItemView);
        }
    }

    public List<DropDownBean> getSortBeanList() {
        return sortBeanList;
    }

    /**
     * Reuses rows instead of rebuilding them. Example: 5 rows and a list of 3 give childCount -2,
     * so two rows are removed from the front; 2 rows and a list of 4 add two blank rows at the
     * end. Every row is then rebound and its click handler points at the new list.
     */
    public void updateList(final List<DropDownBean> list) {
        if (dropdownList == null) {
            return;
        }

        if (list == null || list.size() == 0) {
            dropdownList.removeAllViews();
            return;
        }

        // 补齐或移除子布局，使数量与列表一致
        int childCount = list.size() - dropdownList.getChildCount();
        // Math.abs makes the loop run once per missing or surplus row, whichever direction
        // applies.
        for (int i = 0; i < Math.abs(childCount); i++) {
            if (childCount > 0) {
                dropdownList.addView(new DropDownItemView(getContext()));
            } else {
                dropdownList.removeViewAt(0);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (i < dropdownList.getChildCount()) {
                DropDownItemView dropDownItemView = (DropDownItemView) dropdownList.getChildAt(i);
                if (dropDownItemView == null) {
                    continue;
                }

                final DropDownBean data = list.get(i);
                dropDownItemView.initData(data);
                final int finalI = i;
                dropDownItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealItemClick(list, data, finalI);
                    }
                });
            }
        }
    }

    /**
     * Selects the first bean, clears the rest and redraws the rows. It changes no click handlers
     * or visibility, and a null or empty list is ignored.
     */
    public void resetBodyData(List<DropDownBean> list) {
        if (dropdownList == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (i < dropdownList.getChildCount()) {
                DropDownItemView dropDownItemView = (DropDownItemView) dropdownList.getChildAt(i);
                if (dropDownItemView == null) {
                    continue;
                }

                DropDownBean data = list.get(i);
                if (data != null) {
                    if (i == 0) {
                        data.setSelect(true);
                    } else {
                        data.setSelect(false);
                    }
                }

                dropDownItemView.initData(data);
            }
        }
    }

    /**
     * Passes no list, so only visibility changes and selection stays as it is.
     */
    public void openBody(boolean isOpen) {
        openBody(isOpen, null, 0);
    }

    private void openBody(boolean isOpen, final List<DropDownBean> list,
                          int selectedPos) {
        if (dropdownBody == null || dropdownList == null) {
            return;
        }

        // The body is shown only when opening with at least one row; closing, or opening an empty
        // list, hides it. When a list is given, the bean at selectedPos is selected and all others
        // are cleared before hiding, and each row is rebound with a fresh click handler.
        if (!isOpen || dropdownList.getChildCount() <= 0) {
            // 先更新选中状态
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < dropdownList.getChildCount()) {
                        DropDownItemView dropDownItemView =
                                (DropDownItemView) dropdownList.getChildAt(i);
                        if (dropDownItemView == null) {
                            continue;
                        }

                        final DropDownBean data = list.get(i);
                        if (data != null) {
                            if (i == selectedPos) {
                                data.setSelect(true);
                            } else {
                                data.setSelect(false);
                            }
                        }

                        dropDownItemView.initData(data);
                        final int finalI = i;
                        dropDownItemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealItemClick(list, data, finalI);
                            }
                        });
                    }
                }
            }

            dropdownBody.setVisibility(View.GONE);
        } else {
            dropdownBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes first so the rows already show the new selection when the listener receives the bean
     * and its index.
     */
    private void dealItemClick(List<DropDownBean> list, DropDownBean data, int pos) {

        openBody(false, list, pos);

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(data, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(DropDownBean data, int pos);
    }
}
