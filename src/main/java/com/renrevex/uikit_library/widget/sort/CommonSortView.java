/*
 * Shows a vertical sort bar: a header row of sort items and, below it, an overlay body holding a
 * list of DropDownItemView options. initHead builds the header, and each header click records its
 * position and shows or hides the body through openBody. Clicking an option goes through
 * dealItemClick, which marks that option selected, hides the body and reports the option and
 * header positions to the OnItemClickListener. Options come from a string-keyed map that
 * getListData stores in sortBodyData, so updateList and resetBodyData reuse the map last passed to
 * initList. With no map stored, updateList clears the list and resetBodyData does nothing.
 * Selection state lives in the caller's bean lists, which are changed in place.
 */
package com.renrevex.uikit_library.widget.sort;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHResHelper;
import com.renrevex.uikit_library.widget.dropdown.DropDownItemView;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : 通用排序view
 * </pre>
 */
public class CommonSortView extends LinearLayout {

    /**
     * Overlay frame around the option list. Its visibility is the open or closed state that header
     * clicks check, and tapping it closes the body.
     */
    private FrameLayout commonSortBody;
    /**
     * Holds one DropDownItemView per option of the current key. openBody(true) shows the body only
     * when this has children.
     */
    private LinearLayout commonSortList;
    /**
     * Built lazily by the first initHead call and inserted as child 0, so it sits above the
     * inflated body.
     */
    private CommonSortHeadView headView;
    /**
     * The header style fields below are read once in init and applied only when the header is
     * first created, so changing them later has no visible effect.
     */
    private int sortHeadHeight;
    private int sortHeadBgColor;
    private int sortHeadPaddingLeft;
    private int sortHeadPaddingRight;
    private int sortHeadTextSize;
    private int sortHeadTextColorNormal;
    private int sortHeadTextColorSelect;
    private Drawable drawableRightDoubleDown;//向下双箭头图标
    private Drawable drawableRightDoubleNormal;//双箭头默认图标
    private Drawable drawableRightDoubleTop;//向上双箭头图标
    private Drawable drawableRightSingleNormal;//单箭头默认图标
    private Drawable drawableRightSingleDown;//向下单箭头图标
    private Drawable drawableRightFilterNormal;//筛选默认图标
    /**
     * May be null; every callback site checks it before use.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Kept by reference from initHead; both updateHead variants change its beans directly.
     */
    private List<CommonSortBean> sortHeadData;//头部数据
    /**
     * Reassigned on every getListData call, including the ones that pass this same field back in.
     */
    private HashMap<String, List<CommonSortBean>> sortBodyData;//body数据
    /**
     * Set by header clicks and by updateHead(int), then reported as headPosition in onItemClick.
     */
    private int currentSelectHeadPosition = 0;

    //接口
    public interface OnItemClickListener {

        void onHeadClick(CommonSortBean commonSortBean, int headPosition);

        /**
         * bodyPosition is the index in the current option list; headPosition is the last recorded
         * header position.
         */
        void onItemClick(CommonSortBean commonSortBean, int bodyPosition, int headPosition);
    }

    public CommonSortView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化view
     */
    private void init(Context context, AttributeSet attributeSet) {
        setOrientation(VERTICAL);//纵向
        sortHeadBgColor = Color.WHITE;
        // Inflates the layout into this view; it must run before the findViewById calls below.
        inflate(context, R.layout.common_sort_view, this);

        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.CommonSortView);
        // Falls back to the title bar height. getDimension returns a float, which is truncated
        // here.
        sortHeadHeight = (int) attr.getDimension(R.styleable.CommonSortView_sort_head_height, MMHResHelper.getTitleBarHeight());
        sortHeadBgColor = attr.getColor(R.styleable.CommonSortView_sort_head_bg_color, Color.WHITE);
        sortHeadPaddingLeft = (int) attr.getDimension(R.styleable.CommonSortView_sort_head_paddingLeft, 0);
        sortHeadPaddingRight = (int) attr.getDimension(R.styleable.CommonSortView_sort_head_paddingRight, 0);
        // The default of 14sp is converted to pixels; the attribute value is already returned in
        // pixels.
        sortHeadTextSize = attr.getDimensionPixelSize(R.styleable.CommonSortView_sort_head_text_size, DensityUtil.sp2px(context, 14));
        sortHeadTextColorNormal = attr.getColor(R.styleable.CommonSortView_sort_head_text_color_normal, MMHColorConstant.getColorC6());
        sortHeadTextColorSelect = attr.getColor(R.styleable.CommonSortView_sort_head_text_color_select, MMHColorConstant.getColorC28());
        // Each drawable is null when its attribute is unset and is passed to the header as is.
        drawableRightDoubleDown = attr.getDrawable(R.styleable.CommonSortView_drawableRightDoubleDown);
        drawableRightDoubleNormal = attr.getDrawable(R.styleable.CommonSortView_drawableRightDoubleNormal);
        drawableRightDoubleTop = attr.getDrawable(R.styleable.CommonSortView_drawableRightDoubleTop);
        drawableRightSingleNormal = attr.getDrawable(R.styleable.CommonSortView_drawableRightSingleNormal);
        drawableRightSingleDown = attr.getDrawable(R.styleable.CommonSortView_drawableRightSingleDown);
        drawableRightFilterNormal = attr.getDrawable(R.styleable.CommonSortView_drawableRightFilterNormal);
        attr.recycle();

        commonSortBody = findViewById(R.id.common_sort_body);
        commonSortList = findViewById(R.id.common_sort_list);

        //点击遮罩关闭
        commonSortBody.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no list, so it hides the body without changing which option is selected.
                openBody(false);
            }
        });
    }

    /**
     * 设置筛选头
     */
    public void initHead(List<CommonSortBean> bean) {
        sortHeadData = bean;
        // The header is built and styled only once; later calls only rebind the data at the end.
        if (headView == null) {
            headView = new CommonSortHeadView(getContext(),sortHeadHeight);
            headView.setArrowDrawable(drawableRightDoubleDown,drawableRightDoubleNormal, drawableRightDoubleTop, drawableRightSingleNormal,drawableRightSingleDown,drawableRightFilterNormal);
            headView.setTxtSize(sortHeadTextSize);
            headView.setTxtColorNormal(sortHeadTextColorNormal);
            headView.setTxtColorSelect(sortHeadTextColorSelect);
            headView.setPadding(sortHeadPaddingLeft, 0, sortHeadPaddingRight,0);
            headView.setBackgroundColor(sortHeadBgColor);
            headView.setOnItemClickListener(new CommonSortHeadView.OnItemClickListener() {
                @Override
                public void onHeadClick(CommonSortBean commonSortBean, int position) {
                    if (commonSortBody == null) {
                        return;
                    }
                    //记录点击的位置
                    currentSelectHeadPosition = position;
                    // Closes when the body is already open, even if a different header was
                    // clicked, or when the bean's arrow model is 3. For example, with the body
                    // hidden and arrow model 1, it opens, but only if the option list has
                    // children.
                    if (commonSortBody.getVisibility() == View.VISIBLE
                     || commonSortBean != null && commonSortBean.getArrowModel() == 3) {//已展开或箭头模式为3时关闭
                        openBody(false);
                    } else {
                        openBody(true);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeadClick(commonSortBean, position);
                    }
                }
            });
            addView(headView,0);//头部加在最前面
        }
        headView.initData(bean);
    }

    /**
     * Needs initHead to have run and a valid position; otherwise get throws NullPointerException
     * or IndexOutOfBoundsException.
     */
    public void updateHead(String title, int position) {
        sortHeadData.get(position).setText(title);
        headView.initData(sortHeadData);
    }

    /**
     * 记录当前选择位置, 关闭遮罩并刷新头部选中状态
     */
    public void updateHead(int position) {
        // The position is recorded and the body closed even when there is no header data to
        // refresh.
        currentSelectHeadPosition = position;
        openBody(false);
        if (sortHeadData == null || sortHeadData.size() == 0) {
            return;
        }
        if (headView == null) {
            return;
        }
        for (int i = 0; i < sortHeadData.size(); i++) {
            // Header child i is treated as the view for bean i; indexes past the header's children
            // are skipped.
            if (i >= headView.getChildCount()) {
                continue;
            }
            CommonSortHeadItemView itemView = (CommonSortHeadItemView) headView.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            // Exactly one bean ends up selected. For example, position 1 of 3 selects index 1 and
            // clears 0 and 2.
            if (i == position) {
                sortHeadData.get(i).setSelect(true);
            } else {
                sortHeadData.get(i).setSelect(false);
            }
            itemView.initData(sortHeadData.get(i));
        }

    }

    /**
     * In the non-empty branch, new views are appended after any existing children and none are
     * removed.
     */
    public void initList(HashMap<String, List<CommonSortBean>> bean, String key) {
        final List<CommonSortBean> sortBeanList = getListData(bean, key);
        // An empty map, an empty key or a key with no list all lead here.
        if (sortBeanList == null || sortBeanList.size() == 0) {
            commonSortList.removeAllViews();//清空内容
        } else {
            for (int i = 0; i < sortBeanList.size(); i++) {
                final CommonSortBean data = sortBeanList.get(i);
                final int position = i;
                DropDownItemView itemView = new DropDownItemView(getContext());
                itemView.initData(data);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealItemClick(sortBeanList, data, position);// 处理item点击
                    }
                });
                commonSortList.addView(itemView);
            }
        }
    }

    //根据数据更新内容
    public void updateList(String key) {
        if (commonSortList == null) {
            return;
        }
        final List<CommonSortBean> sortBeanList = getListData(sortBodyData, key);
        if (sortBeanList == null || sortBeanList.size() == 0) {
            commonSortList.removeAllViews();//清空内容
        } else {
            int currentCount = commonSortList.getChildCount();//当前内容size
            int newCount = sortBeanList.size();//新数据内容size
            // With 5 children and 3 options, difference is -2, so two views are removed from the
            // front and the remaining 3 are rebound. With 2 children and 4 options, two blank
            // views are added at the end.
            int difference = newCount - currentCount;//两size差值
            int differenceAbs = Math.abs(difference);//差值绝对值
            for (int i = 0; i < differenceAbs; i++) {
                if (difference > 0) {
                    commonSortList.addView(new DropDownItemView(getContext()));//最后面新增
                } else {
                    commonSortList.removeViewAt(0);//从前面减少
                }
            }
            // Each reused view gets new data and a new listener that captures this list and index,
            // replacing the earlier binding.
            for (int i = 0; i < sortBeanList.size(); i++) {
                if (i >= commonSortList.getChildCount()) {
                    continue;
                }
                DropDownItemView itemView = (DropDownItemView) commonSortList.getChildAt(i);
                if (itemView == null) {
                    continue;
                }
                final CommonSortBean data = sortBeanList.get(i);
                final int position = i;
                itemView.initData(data);//刷新内容
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealItemClick(sortBeanList, data, position);// 处理item点击
                    }
                });
            }
        }

    }

    /**
     * 重置默认位置
     */
    public void resetBodyData(String key) {
        if (commonSortList == null) {
            return;
        }
        // Reuses the stored map, so a key that was never loaded returns early.
        final List<CommonSortBean> sortBeanList = getListData(sortBodyData, key);
        if (sortBeanList == null || sortBeanList.size() == 0) {
            return;
        } else {
            for (int i = 0; i < sortBeanList.size(); i++) {
                if (i >= commonSortList.getChildCount()) {
                    continue;
                }
                DropDownItemView itemView = (DropDownItemView) commonSortList.getChildAt(i);
                if (itemView == null) {
                    continue;
                }
                final CommonSortBean data = sortBeanList.get(i);
                if (data != null) {
                    // Selects the first option and clears the others. The body stays as it is and
                    // no listener is notified.
                    if (i == 0) {
                        data.setSelect(true);//改变状态
                    } else {
                        data.setSelect(false);//改变状态
                    }
                }
                itemView.initData(data);//刷新内容

            }
        }

    }




    //-----------------------------------------private 处理点击事件内部逻辑-----------------------------------------//
    private List<CommonSortBean> getListData(HashMap<String, List<CommonSortBean>> bean, String key) {
        // A side effect: any map passed in becomes the stored one, even if null or empty.
        sortBodyData = bean;
        if (sortBodyData == null || sortBodyData.size() == 0) {
            return null;
        }
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return sortBodyData.get(key);
    }

    /**
     * Closing without a list leaves option selection untouched.
     */
    private void openBody(boolean isOpen) {
        openBody(isOpen, null, 0);
    }

    private void openBody(boolean isOpen, List<CommonSortBean> sortBeanList, int position) {
        if (commonSortBody == null || commonSortList == null){
            return;
        }
        // An open request on an empty list falls into the else branch, so the body is hidden
        // instead.
        if (isOpen && commonSortList.getChildCount() > 0) {
            commonSortBody.setVisibility(View.VISIBLE);
        } else {
            // When a list is given, it marks the option at position as selected and rebinds each
            // view and its click listener before hiding.
            if (sortBeanList != null && sortBeanList.size() > 0) {
                for (int i = 0; i < sortBeanList.size(); i++) {
                    if (i < commonSortList.getChildCount()) {
                        DropDownItemView itemView = (DropDownItemView) commonSortList.getChildAt(i);
                        if (itemView == null) {
                            continue;
                        }
                        final CommonSortBean data = sortBeanList.get(i);
                        if (data != null) {
                            if (i == position) {
                                data.setSelect(true);//改变状态
                            } else {
                                data.setSelect(false);//改变状态
                            }
                        }
                        itemView.initData(data);

                        final int finalPosition = i;
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealItemClick(sortBeanList, data, finalPosition);// 处理item点击
                            }
                        });
                    }
                }
            }
            commonSortBody.setVisibility(View.GONE);
        }
    }

    private void dealItemClick(List<CommonSortBean> sortBeanList, CommonSortBean data, int position) {
        // Selection is updated and the body hidden before the listener runs, so the callback sees
        // the changed bean state.
        openBody(false, sortBeanList, position);// 处理item点击 关闭遮罩
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(data, position, currentSelectHeadPosition);
        }
    }

    //-----------------------------------------public api-----------------------------------------//
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
