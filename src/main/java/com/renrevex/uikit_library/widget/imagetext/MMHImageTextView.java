/*
 * A compound view that inflates the uikit_imagetext layout into itself. The layout holds an image,
 * a name text, a tag and a point marker. init reads the XML attributes once into fields, and
 * initData then pushes those fields onto the child views. The public setters change the children
 * directly and leave the fields untouched, so calling initData again restores the XML values.
 * Sizes read from XML are in pixels, while setRadius takes dp and setNameSize uses TextView's
 * default unit.
 */
package com.renrevex.uikit_library.widget.imagetext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHUiUtil;
import com.renrevex.uikit_library.widget.MMHRadiusImageView2;

public class MMHImageTextView extends RelativeLayout {

    private MMHRadiusImageView2 uikitImageTextImg;
    private TextView uikitImageTextName;
    private TextView uikitImageTextTag;
    private View uikitImageTextPoint;

    private int image;
    private int imageWidth;
    private int imageBottom;
    private String text;
    private int textColor;
    private int textSize;
    private int tagNum;
    private boolean pointShow;

    public MMHImageTextView(Context context) {
        super(context);
        init(context,null);
    }

    public MMHImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MMHImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.uikit_imagetext, this);
        uikitImageTextImg = findViewById(R.id.uikitImageTextImg);
        uikitImageTextTag = findViewById(R.id.uikitImageTextTag);
        uikitImageTextPoint = findViewById(R.id.uikitImageTextPoint);
        uikitImageTextName = findViewById(R.id.uikitImageTextName);

        // With the one-argument constructor, attrs is null, so every default below applies: a 32dp
        // image, a 4dp bottom margin, colour uikit_C5, 13sp text, no tag number and a hidden
        // point.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.MMHImageTextView);
        image = a.getResourceId(R.styleable.MMHImageTextView_uikit_image,0);
        imageWidth = (int) a.getDimension(R.styleable.MMHImageTextView_uikit_image_width,MMHDisplayHelper.dip2px(32));
        imageBottom = (int) a.getDimension(R.styleable.MMHImageTextView_uikit_image_bottom,MMHDisplayHelper.dip2px(4));
        text = a.getString(R.styleable.MMHImageTextView_uikit_text);
        textColor = a.getColor(R.styleable.MMHImageTextView_uikit_text_color,context.getResources().getColor(R.color.uikit_C5));
        // getDimension returns pixels, so the 13sp default is converted to pixels here and the
        // (int) cast drops any fraction.
        textSize = (int) a.getDimension(R.styleable.MMHImageTextView_uikit_text_size,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,13,context.getResources().getDisplayMetrics()));
        tagNum = a.getInt(R.styleable.MMHImageTextView_uikit_tag_num,0);
        pointShow = a.getBoolean(R.styleable.MMHImageTextView_uikit_point_show,false);
        // Values have already been copied into fields, so the TypedArray can be recycled before
        // initData runs.
        a.recycle();
        initData();

    }

    public void initData(){
        // A resource id of 0 means no image attribute was given, so the image from the layout is
        // kept.
        if (image!=0){
            uikitImageTextImg.setImageResource(image);
        }
        // This cast only works if the image's params are RelativeLayout.LayoutParams; any other
        // type throws ClassCastException. Width and height both take imageWidth, so the image is
        // square.
        RelativeLayout.LayoutParams params = (LayoutParams) uikitImageTextImg.getLayoutParams();
        params.width=imageWidth;
        params.height=imageWidth;
        params.bottomMargin=imageBottom;
        uikitImageTextImg.setLayoutParams(params);
        uikitImageTextName.setText(text);
        uikitImageTextName.setTextColor(textColor);
        // textSize is already in pixels, so the PX unit keeps it from being scaled a second time.
        uikitImageTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        setTagNum(tagNum);
        showPoint(pointShow);
    }

    public MMHRadiusImageView2 getImage() {
        return uikitImageTextImg;
    }

    public void setImage(int image) {
        uikitImageTextImg.setImageResource(image);
    }

    /**
     * Expects pixels and keeps the image square. The bottom margin is left unchanged.
     */
    public void setImageWidth(int imageWidth) {
        RelativeLayout.LayoutParams params = (LayoutParams) uikitImageTextImg.getLayoutParams();
        params.width=imageWidth;
        params.height=imageWidth;
        uikitImageTextImg.setLayoutParams(params);
    }

    public void setImageBottom(int imageBottom){
        RelativeLayout.LayoutParams params = (LayoutParams) uikitImageTextImg.getLayoutParams();
        params.bottomMargin=imageBottom;
        uikitImageTextImg.setLayoutParams(params);
    }

    /**
     * radius is given in dp and converted to pixels before being passed on.
     */
    public void setRadius(int radius){
        uikitImageTextImg.setRadius(MMHDisplayHelper.dip2px(radius));
    }

    public void setName(String name) {
        uikitImageTextName.setText(name);
    }

    public void setSingleLine() {
        uikitImageTextName.setSingleLine();
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        uikitImageTextName.setEllipsize(ellipsize);
    }

    public void setNameColor(int textColor) {
        uikitImageTextName.setTextColor(textColor);
    }

    /**
     * The single-argument setTextSize treats the value as sp. initData, by contrast, sets the size
     * in pixels.
     */
    public void setNameSize(int textSize) {
        uikitImageTextName.setTextSize(textSize);
    }

    /**
     * GONE also frees the point's space in the layout, which INVISIBLE would keep.
     */
    public void showPoint(boolean show){
        if (show){
            uikitImageTextPoint.setVisibility(View.VISIBLE);
        }else {
            uikitImageTextPoint.setVisibility(View.GONE);
        }
    }

    /**
     * initData calls this with the XML value, which is 0 if the attribute is absent. Later calls
     * update only the child view and do not change the tagNum field.
     */
    public void setTagNum(int tag){
        MMHUiUtil.Companion.setTagNum(uikitImageTextTag,tag);
    }
}
