/*
 * Implements one row of a grouped list, made of a red point, a title TextView, a detail EditText
 * and an accessory container, all inflated from a layout in init. The detail field serves as
 * either read-only text or an input, as set by enableEdit. setOnClickListener sends row clicks
 * through the detail field only while it is read-only. setAccessoryType clears the accessory
 * container and then adds a chevron or a switch, or leaves it empty for a custom view added later.
 * The switch is toggled by the row rather than by touching it. Most setters return the view itself
 * so calls can be chained.
 */
package com.renrevex.uikit_library.widget.section;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.layout.MMHRelativeLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHResHelper;
import com.renrevex.uikit_library.util.MMHViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MMHSectionItemView extends MMHRelativeLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface QMUICommonListItemAccessoryType {

    }

    /**
     * 不显示任何 accessory
     */
    public static final int ACCESSORY_TYPE_NONE = 0;

    /**
     * 显示向右指向的小箭头，自带 accessoryImageView 的 scaleType 为居中缩放
     */
    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    /**
     * 显示开关，自带 accessoryView 的 layout_width 为 WRAP_CONTENT
     */
    public static final int ACCESSORY_TYPE_SWITCH = 2;

    /**
     * 用于辅助 {@link #addAccessoryCustomView(View)} 来展示 {@link #mAccessoryView}
     */
    public static final int ACCESSORY_TYPE_CUSTOM = 3;


    public interface LayoutParamConfig {

        RelativeLayout.LayoutParams onConfig(RelativeLayout.LayoutParams layoutParams);
    }

    /**
     * init runs after the MMHRelativeLayout constructor, so the child views exist only once this
     * returns; the other two constructors both end up here.
     */
    public MMHSectionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public MMHSectionItemView(Context context) {
        this(context, null);
    }

    public MMHSectionItemView(Context context, AttributeSet attrs) {
        // Without an explicit style, the default style attribute supplies the attribute values
        // that init reads.
        this(context, attrs, R.attr.UikitMMHCommonListItemViewStyle);
    }

    /**
     * Filled in by init from the inflated layout. mSwitch stays null until the switch accessory is
     * first chosen, so getSwitch can return null.
     */
    protected TextView mRedPoint;
    protected EditText mDetailTextView;
    protected TextView mTextView;
    protected CheckBox mSwitch;
    private ViewGroup mAccessoryView;
    protected LinearLayout mTextContainer;
    /**
     * Read by setOnClickListener at the moment a listener is set, and not checked again
     * afterwards.
     */
    private boolean detailTextEditEable = false;

    /**
     * Holds the last value passed to setAccessoryType. addAccessoryCustomView checks it, and so
     * does MMHGroupListView.Section.addItemView.
     */
    private int mAccessoryType;

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.uikit_common_list_item, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MMHCommonListItemView, defStyle, 0);
        int accessoryType = ta.getInt(R.styleable.MMHCommonListItemView_uikit_accessory_type, ACCESSORY_TYPE_NONE);
        boolean editable = ta.getBoolean(R.styleable.MMHCommonListItemView_uikit_editable,false);
        // Colors set in the attributes win; otherwise the theme's gray_1 and gray_5 attribute
        // colors are used.
        int titleColor = ta.getColor(R.styleable.MMHCommonListItemView_uikit_commonList_titleColor,
                MMHResHelper.getAttrColor(getContext(),R.attr.uikit_config_color_gray_1));
        int detailColor = ta.getColor(R.styleable.MMHCommonListItemView_uikit_commonList_detailColor,
                MMHResHelper.getAttrColor(getContext(),R.attr.uikit_config_color_gray_5));
        ta.recycle();

        mRedPoint = (TextView)findViewById(R.id.tvRedPoint);

        mTextContainer = (LinearLayout) findViewById(R.id.group_list_item_textContainer);
        mTextView = (TextView) findViewById(R.id.group_list_item_textView);
        mTextView.setTextColor(titleColor);

        mDetailTextView = (EditText) findViewById(R.id.group_list_item_detailTextView);
        mDetailTextView.setTextColor(detailColor);
        mDetailTextView.setSelected(false);
        enableEdit(editable);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDetailTextView.getLayoutParams();
        // When the helper reports its line spacing error, the detail text's bottom margin becomes
        // the negative of the theme's line space dimension. For example, a 4px space gives a -4px
        // margin. The layout params are changed in place.
        if (MMHViewHelper.getIsLastLineSpacingExtraError()) {
            layoutParams.bottomMargin = -MMHResHelper.getAttrDimen(context, R.attr.uikit_common_list_item_detail_line_space);
        }

        mAccessoryView = (ViewGroup) findViewById(R.id.group_list_item_accessoryView);

        // Comes last because it needs the mAccessoryView found just above.
        setAccessoryType(accessoryType);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // A read-only detail field would otherwise take taps itself, so it gets the row listener
        // too, while an editable field gets none and keeps taps for editing. Because the flag is
        // read only here, call setEditAble before setting the listener; for section rows that
        // means before addItemView.
        if (!detailTextEditEable){
            mDetailTextView.setOnClickListener(l);
        }else{
            mDetailTextView.setOnClickListener(null);
        }
    }

    /**
     * 获取主标题 TextView 的内容
     */
    public CharSequence getText() {
        return mTextView.getText();
    }

    /**
     * 设置主标题
     */
    public MMHSectionItemView setTitleText(CharSequence text) {
        mTextView.setText(text);
        // Null or empty text hides the title with GONE so it takes no space; any other text shows
        // it again.
        if(MMHLangHelper.isNullOrEmpty(text)){
            mTextView.setVisibility(GONE);
        }else{
            mTextView.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * 设置主标题宽度
     */
    public MMHSectionItemView setTitleWidth(int width) {
        // Replaces the title's layout params with new ones, dropping any margins or weight the
        // layout gave it.
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 设置主标题 padding
     */
    public MMHSectionItemView setTitlePadding(int padding) {
        mTextView.setPadding(padding, padding, padding, padding);
        return this;
    }

    /**
     * 对指定的方向设置主标题 padding
     */
    public MMHSectionItemView setTitlePadding(int padding, int gravity) {
        if (mTextView == null) {
            return this;
        }
        // Filled in left, right, top, bottom order, which is why setPadding below reads indexes 0,
        // 2, 1, 3.
        int[] paddings = {mTextView.getPaddingLeft(), mTextView.getPaddingRight(), mTextView.getPaddingTop(), mTextView.getPaddingBottom()};
        // Only an exact LEFT, RIGHT, TOP or BOTTOM changes a value. Combined gravities such as
        // LEFT | TOP, or START and END, fall to default and leave the padding as it was.
        switch (gravity) {
            case Gravity.LEFT:
                paddings[0] = padding;
                break;
            case Gravity.RIGHT:
                paddings[1] = padding;
                break;
            case Gravity.TOP:
                paddings[2] = padding;
                break;
            case Gravity.BOTTOM:
                paddings[3] = padding;
                break;
            default:
                break;
        }
        mTextView.setPadding(paddings[0], paddings[2], paddings[1], paddings[3]);
        return this;
    }

    public MMHSectionItemView setTitleDrawableLeft(Drawable leftDrawable){
        mTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        return this;
    }

    public MMHSectionItemView setTitleBlod(boolean blodText){
        if (blodText){
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return this;
    }

    public MMHSectionItemView setTitleTextColor(int color){
        mTextView.setTextColor(color);
        return this;
    }

    public MMHSectionItemView setContainerGravity(int gravity){
        mTextContainer.setGravity(gravity);
        return this;
    }

    public MMHSectionItemView setDetailTextColor(int color){
        mDetailTextView.setTextColor(color);
        return this;
    }


    /**
     * 激活/只读详细信息
     * @param able
     */
    private void enableEdit(boolean able){
        // Switches only focus and long-click; a click listener set earlier on the detail field is
        // left as it was.
        detailTextEditEable = able;
        //设置EditText的显示方式
        if(detailTextEditEable){
            mDetailTextView.setFocusable(true);
            mDetailTextView.setFocusableInTouchMode(true);
            mDetailTextView.setLongClickable(true);
        }else{
            mDetailTextView.setFocusable(false);
            mDetailTextView.setFocusableInTouchMode(false);
            mDetailTextView.setLongClickable(false);
        }
    }

    /**
     * 获取副标题 TextView 的内容
     */
    public CharSequence getDetailText() {
        return mDetailTextView.getText();
    }

    /**
     * 设置副标题
     */
    public MMHSectionItemView setDetailText(CharSequence text) {
        // Unlike setTitleText, this shows the detail view even for null or empty text.
        mDetailTextView.setVisibility(VISIBLE);
        mDetailTextView.setText(text);
        return this;
    }

    /**
     * 获取副标题的控件
     */
    public EditText getDetailsTextView(){
        return mDetailTextView;
    }

    /**
     * 设置副标题的占位符文本
     */
    public MMHSectionItemView setDetailHintText(CharSequence text){
        mDetailTextView.setHint(text);
        return this;
    }

    /**
     * 设置副标题的占位符文本颜色
     */
    public MMHSectionItemView setDetailHintTextColor(int color){
        mDetailTextView.setHintTextColor(color);
        return this;
    }

    /**
     * 激活/只读详细信息
     */
    public MMHSectionItemView setEditAble(boolean editEnable){
        enableEdit(editEnable);
        return this;
    }

    /**
     * 设置详细信息的输入类型
     */
    public MMHSectionItemView setEditType(int detailsInputType){
        mDetailTextView.setInputType(detailsInputType);
        return this;
    }

    /**
     * 设置详细信息的gravity对齐方式
     */
    public MMHSectionItemView setDetailTextGravity(int gravity){
        mDetailTextView.setGravity(gravity);
        return this;
    }

    /**
     * 设置详细信息的输入类型
     */
    public MMHSectionItemView setDetailTextInputType(int inputType){
        mDetailTextView.setInputType(inputType);
        return this;
    }

    public MMHSectionItemView setDetailTextSize(int size){
        // TextView.setTextSize with a single argument takes the size in sp.
        mDetailTextView.setTextSize(size);
        return this;
    }

    public MMHSectionItemView setTitleTextSize(int size){
        mTextView.setTextSize(size);
        return this;
    }

    public int getAccessoryType() {
        return mAccessoryType;
    }

    /**
     * 是否显示红点
     */
    public MMHSectionItemView showRedPoint(int visibility){
        // Takes a View visibility constant such as VISIBLE or GONE.
        if(mRedPoint != null){
            mRedPoint.setVisibility(visibility);
        }

        return this;
    }

    /**
     * 设置控件
     */
    public MMHSectionItemView setAccessoryType(@QMUICommonListItemAccessoryType int type) {

        ViewGroup.LayoutParams layoutParams = null;
        // Clears whatever the previous type put in the container, including a custom view, so
        // addAccessoryCustomView has to come after setAccessoryType(ACCESSORY_TYPE_CUSTOM). A type
        // outside the four cases clears the container and leaves its visibility unchanged.
        mAccessoryView.removeAllViews();
        mAccessoryType = type;
        switch (type) {
            case ACCESSORY_TYPE_NONE:
                mAccessoryView.setVisibility(GONE);
                break;
            case ACCESSORY_TYPE_CHEVRON: // 显示“>”图标
                // The helper's CENTER scale type and wrap-content params are replaced just below
                // by CENTER_INSIDE and a 7 by 12 dp size.
                ImageView imageView = getAccessoryImageView();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageDrawable(MMHResHelper.getAttrDrawable(getContext(), R.attr.uikit_common_list_item_chevron));
                layoutParams = new LinearLayout.LayoutParams(MMHDisplayHelper.dip2px(7), MMHDisplayHelper.dip2px(12));
                mAccessoryView.addView(imageView, layoutParams);
                mAccessoryView.setVisibility(VISIBLE);
                break;
            case ACCESSORY_TYPE_SWITCH: // 显示开关 Check Box
                // The switch is created once and reused, so its checked state survives changing
                // the type away and back.
                if (mSwitch == null) {
                    mSwitch = new CheckBox(getContext());
                    mSwitch.setButtonDrawable(MMHResHelper.getAttrDrawable(getContext(), R.attr.uikit_common_list_item_switch));
                    mSwitch.setLayoutParams(getAccessoryLayoutParams());
                    // Being not clickable and disabled, the switch takes no touches itself.
                    // MMHGroupListView.Section.addItemView instead gives switch rows a row
                    // listener that calls toggle.
                    mSwitch.setClickable(false);
                    mSwitch.setEnabled(false);
                }
                mAccessoryView.addView(mSwitch);
                mAccessoryView.setVisibility(VISIBLE);

                break;
            case ACCESSORY_TYPE_CUSTOM:
                // Shows an empty container; its content comes from addAccessoryCustomView.
                mAccessoryView.setVisibility(VISIBLE);
                break;
        }
        return this;
    }

    private ViewGroup.LayoutParams getAccessoryLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ImageView getAccessoryImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(getAccessoryLayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }

    /**
     * 获取主标题 TextView 的引用
     */
    public TextView getTextView() {
        return mTextView;
    }

    /**
     * 获取副标题 TextView 的引用
     */
    public EditText getDetailTextView() {
        // Returns the same field as getDetailsTextView.
        return mDetailTextView;
    }

    public CheckBox getSwitch() {
        return mSwitch;
    }

    /**
     * 获取辅助视图的引用
     */
    public ViewGroup getAccessoryContainerView() {
        return mAccessoryView;
    }

    /**
     * @param accessoryCustomView 需要后期处理的 View
     * @return MMHSectionItemView 的实例本身
     */
    public MMHSectionItemView addAccessoryCustomView(View accessoryCustomView) {
        // Does nothing unless the type is CUSTOM and the view is non-null; in that case it
        // replaces any custom view added before.
        if (mAccessoryType != ACCESSORY_TYPE_CUSTOM) {
            return this;
        }
        if (accessoryCustomView == null) {
            return this;
        }
        mAccessoryView.removeAllViews();
        mAccessoryView.addView(accessoryCustomView);
        return this;
    }

}
