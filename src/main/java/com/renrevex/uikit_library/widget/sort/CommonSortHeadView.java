/*
 * A horizontal strip of equal-width sort header cells. init reads text size, colors and side
 * padding from attributes. initData matches the number of child cells to the bean list, configures
 * new cells, binds each bean and installs click handlers. A click selects only the tapped bean and
 * rebinds every cell with fromClick, so the tapped cell advances its arrow, then notifies the
 * listener. The bean list is shared by reference with the caller and is modified in place on each
 * click.
 */
package com.renrevex.uikit_library.widget.sort;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHResHelper;

import java.util.List;

/**
 * 描    述：排序控件
 */
public class CommonSortHeadView extends LinearLayout{

    // colors
    private int textColorNormal;
    private int textColorSelect;
    private int textPaddingLeft;
    private int textPaddingRight;
    /**
     * These values are pushed into each new cell. The setters below change them only for cells
     * created afterwards; existing cells are not updated.
     */
    private int textSize;

    // drawables
    private Drawable drawableRightDoubleDown;
    /**
     * Null until setArrowDrawable is called; a null passed on to a cell keeps that cell's own
     * resource default.
     */
    private Drawable drawableRightDoubleNormal;
    private Drawable drawableRightDoubleTop;
    private Drawable drawableRightSingleDown;
    private Drawable drawableRightSingleNormal;
    private Drawable drawableRightFilterNormal;            // 漏斗

    /**
     * Zero unless given to the two-argument constructor; init replaces 0 with
     * MMHResHelper.getTitleBarHeight().
     */
    private int height;
    private OnItemClickListener onItemClickListener;

    public CommonSortHeadView(Context context,int height) {
        super(context);
        // Must be assigned before init, which reads it to size the strip.
        this.height = height;
        init(context,null);
    }

    public CommonSortHeadView(Context context) {
        super(context);
        init(context,null);
    }

    public CommonSortHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CommonSortHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /****************************模版方法************************************/

    /**
     * init
     */
    private void init(Context context, AttributeSet attrs){

        setOrientation(HORIZONTAL);

        if (height==0){
            height = MMHResHelper.getTitleBarHeight();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        setLayoutParams(layoutParams);

        // Both TypedArrays are recycled after reading. With null attrs, as in code-built views,
        // the fallback values given here apply.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonSortHeadView);  /* 自定义属性 */
        textSize = array.getDimensionPixelSize(R.styleable.CommonSortHeadView_sort_text_size,DensityUtil.sp2px(context,14));
        textColorNormal = array.getColor(R.styleable.CommonSortHeadView_sort_text_color_normal, MMHColorConstant.getColorC6());
        textColorSelect = array.getColor(R.styleable.CommonSortHeadView_sort_text_color_select, MMHColorConstant.getColorC28());
        TypedArray paddingArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSortView);
        // getDimension returns a float pixel value, which the cast truncates.
        textPaddingLeft = (int)paddingArray.getDimension(R.styleable.CommonSortView_sort_head_paddingLeft, 0);
        textPaddingRight = (int)paddingArray.getDimension(R.styleable.CommonSortView_sort_head_paddingRight, 0);
        paddingArray.recycle();

        array.recycle();

        // The side padding applies to the whole strip, so the cells share the remaining width.
        setPadding(textPaddingLeft,0,textPaddingRight,0);
    }

    /****************************初始化和点击响应************************************/

    public void initData(final List<CommonSortBean> sortBeanList){

        // sortBeanList must not be null. Cells are reused, and only the difference in count is
        // added or removed. For example, 3 existing cells and 5 beans add 2 cells, while 5 cells
        // and 3 beans remove 2 from the front.
        int size = sortBeanList.size();

        // init views
        int change = size-getChildCount();

        for (int i = 0; i < Math.abs(change); i++) {
            if(change > 0){   // 增加
                CommonSortHeadItemView childView = new CommonSortHeadItemView(getContext());
                addView(childView);
                // New cells get the strip's drawables, size and colors before any bean is bound,
                // since binding reads the colors; reused cells keep what they got at creation.
                childView.setArrowDrawable(drawableRightDoubleDown,drawableRightDoubleNormal,drawableRightDoubleTop,drawableRightSingleNormal,drawableRightSingleDown,drawableRightFilterNormal);
                childView.setTxtSize(textSize);
                childView.setTxtColorNormal(textColorNormal);
                childView.setTxtColorSelect(textColorSelect);
                // addView converts the cell's own params to LinearLayout.LayoutParams, so this
                // cast holds. Width 0 with weight 1 splits the strip's width equally.
                LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.weight = 1;
                childView.setLayoutParams(layoutParams);
            }else if (change < 0){    // 删除
                removeViewAt(0);
            }
        }

        // init data
        for (int i = 0; i < size; i++) {
            // data and position are final so the click handler captures this bean and index; each
            // rebind replaces the cell's previous listener.
            final CommonSortBean data = sortBeanList.get(i);

            final int position = i;

            CommonSortHeadItemView childItemView = (CommonSortHeadItemView) getChildAt(i);

            // Binds without advancing the arrow, so the bean's stored status shows as it is.
            childItemView.initData(data);
            childItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // cannot click
                    if(!data.isCanSort()){
                        return;
                    }

                    // Runs before the listener so onHeadClick sees the new selection and advanced
                    // arrow status; getRealRequestKey then reflects the new direction.
                    updateStyleByClick(sortBeanList,position);

                    if(onItemClickListener != null){
                        onItemClickListener.onHeadClick(data,position);
                    }
                }
            });
        }
    }

    /**
     * 点击item之后的箭头的变化
     */
    private void updateStyleByClick(List<CommonSortBean> sortBeanList,int position){

        // 改变的isSelect
        for (int i = 0; i < sortBeanList.size(); i++) {
            // Every bean and cell is rebound, not just the clicked one, so the previously selected
            // cell loses its color, underline and active arrow. Unselected beans keep their stored
            // status, so reselecting one later continues its cycle from where it stopped.
            CommonSortBean data = sortBeanList.get(i);

            if(i == position){
                data.setSelect(true);
            }else{
                data.setSelect(false);
            }

            // Assumes the child count still equals the list size set by the last initData.
            CommonSortHeadItemView childView = (CommonSortHeadItemView) getChildAt(i);
            childView.initData(data,true);    // 这里可以改变isSelect之后改变item的文本颜色，最后一个参数true 保证可以改变箭头的状态（这里不同于initData数据）
            data.setArrowStatus(childView.getLastArrowStatus());   // 获取这次更新之后的箭头状态
        }
    }


    /****************************复用接口************************************/

    public void setTxtSize(int size){
        this.textSize = size;
    }

    public void setTxtColorNormal(int color){
        textColorNormal = color;
    }

    public void setTxtColorSelect(int color){
        textColorSelect = color;
    }

    public void setArrowDrawable(Drawable arrowDoubleDown,Drawable arrowDoubleNormal,Drawable arrowDoubleTop,Drawable arrowSingleNormal,Drawable arrowSingleDown,Drawable arrowFilterNormal){
        // A null argument keeps the current value; the drawables reach cells only when initData
        // creates them.
        if (arrowDoubleDown!=null) {
            this.drawableRightDoubleDown = arrowDoubleDown;
        }

        if (arrowDoubleNormal!=null) {
            this.drawableRightDoubleNormal = arrowDoubleNormal;
        }

        if (arrowDoubleTop!=null) {
            this.drawableRightDoubleTop = arrowDoubleTop;
        }

        if (arrowSingleNormal!=null) {
            this.drawableRightSingleNormal = arrowSingleNormal;
        }

        if (arrowSingleDown!=null) {
            this.drawableRightSingleDown = arrowSingleDown;
        }

        if (arrowFilterNormal!=null) {
            this.drawableRightFilterNormal = arrowFilterNormal;
        }
    }

    /****************************接口************************************/

    public interface OnItemClickListener{
        /**
         * Called after data's selection and arrow state have been updated; position is the bean's
         * index in the list.
         */
        void onHeadClick(CommonSortBean data,int position);
    }

    /****************************设置自定义监听************************************/

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Only one listener is held: a new call replaces the old one, and null stops
        // notifications.
        this.onItemClickListener = onItemClickListener;
    }
}
