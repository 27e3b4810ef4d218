/*
 * A single header cell: a FrameLayout holding a text label with a trailing arrow drawable and an
 * underline, drawn from one CommonSortBean. The parent header creates it and pushes text size,
 * colors and drawables in, then calls initData. initData applies gravity, padding offset, text,
 * max width, underline, text color and arrow, in that order. When initData runs with fromClick
 * true, setArrowStyle also advances the bean's arrow status, so the bean passed in is mutated and
 * getLastArrowStatus reports the new value.
 */
package com.renrevex.uikit_library.widget.sort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class CommonSortHeadItemView extends FrameLayout{

    private TextView commonSortHeadText;
    private View commonSortHeadLine;

    /**
     * The bean last passed to initData, possibly null; getLastArrowStatus reads the state set
     * during a click from here.
     */
    private CommonSortBean data;

    // colors
    private int textColorNormal;
    /**
     * Both colors start at 0 and change only through setTxtColorNormal and setTxtColorSelect;
     * initData reads them, so they must be set before binding for the chosen colors to show.
     */
    private int textColorSelect;

    // drawables
    private Drawable drawableRightDoubleDown;
    /**
     * Five of these arrows are loaded from resources in init; any of them can be replaced through
     * setArrowDrawable, and the funnel drawable is assigned only there.
     */
    private Drawable drawableRightDoubleNormal;
    private Drawable drawableRightDoubleTop;
    private Drawable drawableRightSingleDown;
    private Drawable drawableRightSingleNormal;
    private Drawable drawableRightFilterNormal;            // 漏斗


    public CommonSortHeadItemView(Context context) {
        super(context);
        init(context,null);
    }

    public CommonSortHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CommonSortHeadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * init
     */
    private void init(Context context,AttributeSet attrs){
        inflate(context, R.layout.common_sort_head_item_view,this);
        commonSortHeadText = (TextView) findViewById(R.id.common_sort_head_text);
        commonSortHeadLine = findViewById(R.id.common_sort_head_line);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // Defaults for the double and single arrows; the parent overrides any of them with
        // non-null drawables right after construction.
        drawableRightDoubleDown = getResources().getDrawable(R.drawable.common_sort_arrow_double_down);
        drawableRightDoubleNormal = getResources().getDrawable(R.drawable.common_sort_arrow_double_normal);
        drawableRightDoubleTop = getResources().getDrawable(R.drawable.common_sort_arrow_double_top);
        drawableRightSingleDown = getResources().getDrawable(R.drawable.common_sort_arrow_single_down);
        drawableRightSingleNormal = getResources().getDrawable(R.drawable.common_sort_arrow_single_normal);
    }

    /**
     * 初始化数据
     */
    public void initData(CommonSortBean data1){
        // Used when a bean is first bound: the arrow shows the bean's stored state without
        // advancing it.
        initData(data1,false);
    }
    public void initData(CommonSortBean data1,boolean fromClick){

        // The bean is stored before the null check, so passing null clears it and
        // getLastArrowStatus then returns NORMAL, while the visible text and arrow keep their
        // previous look.
        data = data1;
        if (data==null){
            return;
        }

        // 设置布局的gravity
        setGravity(data.getGravity());

        // 设置偏移量
        setOffset(data.getGravity(),data.getOffset());

        // 设置文本
        commonSortHeadText.setText(data.getText());
        commonSortHeadText.setSingleLine(data.isTxtSingleLine());

        // 设置文本最大宽度
        setTxtMaxWidth(data);

        // 设置下划线
        setLineStyle(data);

        // 改变文本颜色
        setTxtColorStyle(data);

        // 设置箭头
        setArrowStyle(data,fromClick);
    }

    // 设置文本的最大宽度
    private void setTxtMaxWidth(CommonSortBean bean){
        if(commonSortHeadText == null){
            return;
        }

        // Zero skips the call and leaves the label's current max width as it is; the stored value
        // is in dp.
        if(bean.getTxtMaxWidth() != 0){
            commonSortHeadText.setMaxWidth(DensityUtil.dp2px(getContext(),bean.getTxtMaxWidth()));
        }
    }

    // 设置下划线
    private void setLineStyle(CommonSortBean bean){
        // The underline shows only when the item is selected and the bean asks for it. INVISIBLE
        // rather than GONE keeps the line's space in the layout.
        if(bean.isSelect() && bean.isShowLine()){
            commonSortHeadLine.setVisibility(VISIBLE);
        }else{
            commonSortHeadLine.setVisibility(INVISIBLE);
        }
    }

    // 如果是被选择的 则改变其文本颜色
    private void setTxtColorStyle(CommonSortBean bean){
        // Even a selected item uses the normal color when changeTxtColor is false.
        if(bean.isSelect() && bean.isChangeTxtColor()){
            commonSortHeadText.setTextColor(textColorSelect);
        }else{
            commonSortHeadText.setTextColor(textColorNormal);
        }
    }

    /**
     * 设置箭头
     */
    private void setArrowStyle(CommonSortBean bean,boolean fromClick){
        // Picks the right-hand drawable by mode. In double mode with fromClick true, it also
        // writes the next status into the bean, which forms the click state machine.
        int arrowModel = bean.getArrowModel();

        // A mode outside the four constants matches no branch and leaves the previous drawable in
        // place.
        if (arrowModel==CommonSortArrowModel.ARROW_MODEL_NO){
            commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else if (arrowModel==CommonSortArrowModel.ARROW_MODEL_DOUBLE){     // 升降序

            // 未被选择或不允许箭头变化时显示默认箭头
            if(!bean.isSelect() || !bean.isChangeArrowColor()){
                // Unselected or color-locked items show the neutral double arrow, and their stored
                // status is not advanced, even on a click.
                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightDoubleNormal,null);
            }else{
                // NORMAL falls into the down drawable here, so a selected item bound with status 0
                // looks descending.
                if (!fromClick){    //不是由点击引发的修改不需要变化箭头状态
                    if (bean.getArrowStatus()==CommonSortArrowStatus.ARROW_STATUS_TOP){   //当前是升序  ↑
                        commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightDoubleTop,null);
                    }else {                                         //当前是降序或者正常情况  ↓
                        commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightDoubleDown,null);
                    }
                }else {
                    // Two-state cycle: TOP goes to DOWN, and anything else (DOWN or NORMAL) goes
                    // to TOP, so a first click from NORMAL sorts ascending.
                    if (!bean.isClickThree2Normal()) {  //点击的时只切换两种状态  升序和降序

                        if (bean.getArrowStatus() == CommonSortArrowStatus.ARROW_STATUS_TOP) {   //之前是升序 那么现在变成降序  ↓
                            bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_DOWN);
                            commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleDown, null);
                        } else {                                            //之前是降序或者正常情况，那么现在变成升序 ↑
                            bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_TOP);
                            commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleTop, null);
                        }

                    } else {      // 点击时可以在升序 降序 正常之间切换

                        // The three-state order depends on the starting direction. Any init value
                        // other than DOWN, including the default 0, follows the up-first order.
                        // Example with init DOWN: three clicks go from NORMAL to DOWN, then TOP,
                        // then back to NORMAL.
                        if (bean.getArrowInitStatus() == CommonSortArrowInitStatus.ARROW_STATUS_DOWN) {     // 如果初始化是下状态  正常——>下——>上——>正常

                            if (bean.getArrowStatus() == CommonSortArrowStatus.ARROW_STATUS_NORMAL) {          // 之前是正常
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_DOWN);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleDown, null);

                            } else if (bean.getArrowStatus() == CommonSortArrowStatus.ARROW_STATUS_DOWN) {      // 之前是下
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_TOP);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleTop, null);
                            } else {                                                    // 之前是上
                                // Reached for TOP and for any value outside the three states,
                                // which resets to NORMAL.
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_NORMAL);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleNormal, null);
                            }
                        } else {        // 如果初始化是上状态  正常——>上——>下——>正常

                            if (bean.getArrowStatus() == CommonSortArrowStatus.ARROW_STATUS_NORMAL) {             // 之前是正常
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_TOP);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleTop, null);
                            } else if (bean.getArrowStatus() == CommonSortArrowStatus.ARROW_STATUS_TOP) {         // 之前是上
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_DOWN);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleDown, null);
                            } else {                                                         // 之前是下
                                // Reached for DOWN and for any value outside the three states,
                                // which resets to NORMAL.
                                bean.setArrowStatus(CommonSortArrowStatus.ARROW_STATUS_NORMAL);
                                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightDoubleNormal, null);
                            }
                        }
                    }
                }
            }

        }else if (arrowModel==CommonSortArrowModel.ARROW_MODEL_SINGLE){
            // Single mode has no status cycle. A selected, color-enabled item shows the single
            // down drawable; otherwise it shows the neutral one, and the bean's status is left
            // alone.
            if (!bean.isSelect() || !bean.isChangeArrowColor()){
                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightSingleNormal,null);
            }else{
                commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightSingleDown,null);
            }

        }else if (arrowModel==CommonSortArrowModel.ARROW_MODEL_FILTER){

            // Funnel mode shows the same drawable whatever the selection. When none was given
            // through setArrowDrawable, the slot is null and no drawable shows.
            commonSortHeadText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRightFilterNormal,null);
        }
    }

    /**
     * Read by the parent right after initData(data, true) to copy the advanced status back;
     * returns NORMAL when no bean is bound.
     */
    public int getLastArrowStatus(){
        if (data==null){
            return CommonSortArrowStatus.ARROW_STATUS_NORMAL;
        }
        return data.getArrowStatus();
    }

    /**
     * api
     */
    public void setTxtSize(int size){
        if(commonSortHeadText == null){
            return;
        }
        // Size is taken as raw pixels, so callers pass an already converted value such as the
        // parent's dimension pixel size.
        commonSortHeadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTxtColorNormal(int color){
        textColorNormal = color;
    }

    public void setTxtColorSelect(int color){
        textColorSelect = color;
    }

    public void setArrowDrawable(Drawable arrowDoubleDown,Drawable arrowDoubleNormal,Drawable arrowDoubleTop,Drawable arrowSingleNormal,Drawable arrowSingleDown,Drawable arrowFilterNormal){
        // A null argument keeps the current drawable, so callers can override only some arrows.
        // The change shows on the next initData, not immediately.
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


    /****************************LayoutParamsOperate************************************/


    // 设置文本的位置
    private void setGravity(int gravity){
        if(commonSortHeadText == null){
            return;
        }
        FrameLayout.LayoutParams textPa = (FrameLayout.LayoutParams) commonSortHeadText.getLayoutParams();
        // CENTER_VERTICAL is OR-ed in so only the horizontal part comes from the bean; for
        // example, LEFT becomes LEFT|CENTER_VERTICAL.
        textPa.gravity = gravity | Gravity.CENTER_VERTICAL;
        commonSortHeadText.setLayoutParams(textPa);
    }


    // 设置左右偏移量
    private void setOffset(int gravity,int offset){
        // Only the exact values LEFT, START, RIGHT or END add padding. Combined gravities and the
        // default CENTER_HORIZONTAL match no case and leave the current padding untouched. When a
        // case matches, the offset goes through MMHDisplayHelper.dip2px and the other three sides
        // are set to 0.
        switch (gravity){
            case Gravity.LEFT:
            case Gravity.START:
                setPadding(MMHDisplayHelper.dip2px(offset),0,0,0);
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                setPadding(0,0,MMHDisplayHelper.dip2px(offset),0);
                break;
        }
    }

}
