/*
 * Builds a grouped, vertically stacked settings-style list out of plain child views. A caller
 * creates a Section, fills it with item views, split views, header and footer text and separator
 * settings, then calls addTo. addTo appends the header, the items and the footer to this
 * LinearLayout in that order, then registers the section under the next index. addTo reads the
 * list's separator style at that moment to pick each item's background, so the style must be set
 * before sections are added. removeFrom takes a section's views back out and renumbers the
 * remaining sections, so getSection keeps using indexes 0 to n-1.
 */
package com.renrevex.uikit_library.widget.section;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHViewHelper;
import com.renrevex.uikit_library.widget.MMHSectionHeaderFooterView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于替代分组列表的 ListView
 */
public class MMHGroupListView extends LinearLayout {

    /**
     * Checked only by Section.addTo. NORMAL gives each item a top, middle, bottom or single border
     * background by position, and NONE gives every item the borderless background.
     */
    public static final int SEPARATOR_STYLE_NORMAL = 0; // 分隔线：普通
    public static final int SEPARATOR_STYLE_NONE = 1; //分隔线：无

    @Retention(RetentionPolicy.SOURCE)
    public @interface SeparatorStyle{

    }

    private int mSeparatorStyle;
    private SparseArray<Section> mSections;

    public MMHGroupListView(Context context) {
        // Passes no attributes, so the separator style comes only from the theme style behind the
        // default style attribute, or from the NORMAL fallback.
        this(context, null, R.attr.UikitMMHGroupListViewStyle);
    }

    public MMHGroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.UikitMMHGroupListViewStyle);
    }

    public MMHGroupListView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only to read this view's own attributes below and is not passed to the
        // LinearLayout constructor.
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMHGroupListView, defStyle, 0);
        mSeparatorStyle = a.getInt(R.styleable.MMHGroupListView_uikit_separatorStyle, SEPARATOR_STYLE_NORMAL);
        // The TypedArray is released as soon as its single value has been read.
        a.recycle();
        mSections = new SparseArray<>();
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public int getSeparatorStyle() {
        return mSeparatorStyle;
    }

    /**
     * Changes nothing already on screen; only sections added afterwards through addTo see the new
     * style.
     */
    public void setSeparatorStyle(int mSeparatorStyle) {
        this.mSeparatorStyle = mSeparatorStyle;
    }

    public int getSectionCount() {
        return mSections.size();
    }

    /**
     * 创建一个通用风格的 ListItemView
     *
     */
    public MMHSectionItemView createItemView(int showRedPoint, CharSequence text, String detailText, int accessoryType,int height) {
        // Builds a row whose layout height is the given value (the shorter overload passes
        // LayoutParams.WRAP_CONTENT) and whose red point visibility is the first argument, so GONE
        // hides it.
        MMHSectionItemView view = new MMHSectionItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
        view.setTitleText(text);
        view.setDetailText(detailText);
        view.showRedPoint(showRedPoint);
        view.setAccessoryType(accessoryType);
        // Top and bottom padding are forced to 16dp while left and right keep whatever the item's
        // style set. Section.addTo may later replace the first item's top padding or the last
        // item's bottom padding.
        int paddingVertical = MMHDisplayHelper.dip2px(16);
        view.setPadding(view.getPaddingLeft(), paddingVertical, view.getPaddingRight(), paddingVertical);
        return view;
    }

    /**
     * 创建一个通用风格的 ListItemView
     *
     */
    public MMHSectionItemView createItemView(int showRedPoint, CharSequence text, String detailText, int accessoryType) {
        return createItemView(showRedPoint, text, detailText, accessoryType,LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建一个通用风格的 ListItemView
     * @param text 主标题
     */
    public MMHSectionItemView createItemView(CharSequence text) {
        // Passes GONE as the red point visibility and null as the detail text; setDetailText still
        // makes the detail view visible, just empty.
        return createItemView(GONE, text, null, MMHSectionItemView.ACCESSORY_TYPE_NONE);
    }

    public MMHSectionItemView createItemView(CharSequence text, int height) {
        return createItemView(GONE, text, null, MMHSectionItemView.ACCESSORY_TYPE_NONE,height);
    }

    /**
     * The key is the current count, and removeSection renumbers the rest, so keys run 0..n-1.
     * getSection(index) relies on that.
     */
    private void addSection(Section section) {
        mSections.append(mSections.size(), section);
    }

    private void removeSection(Section section) {
        // Matches by reference, so only this exact Section object is dropped.
        for (int i = 0; i < mSections.size(); i++) {
            Section sec = mSections.valueAt(i);
            if (sec == section) {
                mSections.removeAt(i);
            }
        }
        // Copies the remaining sections under keys 0, 1, 2 and so on. For example, removing the
        // section at key 1 of keys 0, 1, 2 moves the section that was at key 2 to key 1.
        SparseArray<Section> sections = new SparseArray<>();
        for (int i = 0; i < mSections.size(); i++) {
            sections.append(i, mSections.valueAt(i));
        }
        mSections = sections;
    }

    public Section getSection(int index){
        // Returns null when no section is registered at that index, such as before any addTo call.
        return mSections.get(index);
    }

    public static class Section {

        /**
         * Header view, null until setHeader, or the default header in addTo, creates it.
         */
        private MMHSectionHeaderFooterView mTitleView;
        private MMHSectionHeaderFooterView mDescriptionView;
        /**
         * Items and split views keyed from 0 in insertion order; addTo walks them with get(i) to
         * decide which entry is first, middle or last.
         */
        private SparseArray<View> mItemViews;
        private boolean mShowDefaultHeader = true;
        private boolean mShowDefaultFooter = false;
        private Context mContext;
        /**
         * Zero means not chosen. When the list uses the NORMAL style, addTo replaces each zero
         * with a default border drawable and writes it back into these fields.
         */
        private int mSeparatorDrawableForSingle = 0;
        private int mSeparatorDrawableForTop = 0;
        private int mSeparatorDrawableForBottom = 0;
        private int mSeparatorDrawableForMiddle = 0;

        /**
         * -1 leaves the first item's top padding as it is; any other value replaces it in addTo.
         */
        private int firstItemTopPadding = -1;

        /**
         * -1 leaves the last item's bottom padding as it is; any other value replaces it in addTo,
         * unless that item is also the first.
         */
        private int lastItemBottomPadding = -1;

        public Section(Context context) {
            mContext = context;
            mItemViews = new SparseArray<>();
        }

        public Section addItemView(View itemView) {
            return addItemView(itemView, null, null);
        }

        public Section addItemView(View itemView, OnClickListener listener) {
            return addItemView(itemView, listener, null);
        }

        public Section addItemView(final View itemView, OnClickListener listener, OnLongClickListener longListener) {
            // A switch row always gets a listener that flips its switch, and the listener passed
            // in is not used for it. Other rows take the passed listener only when it is non-null,
            // so passing null keeps any listener set earlier.
            if(itemView instanceof MMHSectionItemView){
                if(((MMHSectionItemView) itemView).getAccessoryType() == MMHSectionItemView.ACCESSORY_TYPE_SWITCH){
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MMHSectionItemView) itemView).getSwitch().toggle();
                        }
                    });
                }else{
                    if(listener != null){
                        itemView.setOnClickListener(listener);
                    }
                }
            }else{
                if (listener != null) {
                    itemView.setOnClickListener(listener);
                }
            }

            if (longListener != null) {
                itemView.setOnLongClickListener(longListener);
            }
            // Keyed by the current size, so keys stay 0..n-1 in the order the items were added.
            mItemViews.append(mItemViews.size(), itemView);
            return this;
        }

        /**
         * 添加分割线
         *
         * @param splitHeight 期望高度|px
         */
        public Section addSplitView(int splitHeight) {
            // Split views count as entries in the section. With items [A, split], A is not the
            // single or last entry, so it gets the top drawable.
            mItemViews.append(mItemViews.size(), new MMHSectionHeaderFooterView(mContext, splitHeight));
            return this;
        }

        public Section setHeader(CharSequence text) {
            // Replaces any earlier header. Once a header exists, addTo skips both the default
            // header check and the default footer check.
            mTitleView = createSectionHeader(text);
            return this;
        }

        public Section setFooter(CharSequence text) {
            mDescriptionView = createSectionFooter(text);
            return this;
        }

        public Section setShowDefaultHeader(boolean showDefaultHeader) {
            mShowDefaultHeader = showDefaultHeader;
            return this;
        }

        public Section setShowDefaultFooter(boolean showDefaultFooter) {
            mShowDefaultFooter = showDefaultFooter;
            return this;
        }

        public Section setSeparatorDrawableRes(int drawableForSingle, int drawableForTop, int drawableForBottom, int drawableForMiddle) {
            mSeparatorDrawableForSingle = drawableForSingle;
            mSeparatorDrawableForTop = drawableForTop;
            mSeparatorDrawableForBottom = drawableForBottom;
            mSeparatorDrawableForMiddle = drawableForMiddle;
            return this;
        }

        public Section setSeparatorDrawableRes(int drawableRes) {
            // Sets only the middle drawable. The single, top and bottom slots keep their values
            // and fall back to defaults in addTo if they are still zero.
            mSeparatorDrawableForMiddle = drawableRes;
            return this;
        }

        public Section setFirstItemTopPadding(int value) {
            this.firstItemTopPadding = value;
            return this;
        }

        public Section setLastItemBottomPadding(int value) {
            this.lastItemBottomPadding = value;
            return this;
        }

        public Section addTo(MMHGroupListView parent) {
            // The default footer is considered only when no header exists yet. After setHeader the
            // footer flag has no effect, and only setFooter adds a footer. Both defaults use empty
            // text.
            if(mTitleView == null){ //如果未创建表头
                if(mShowDefaultHeader){ //判定是否需要默认表头
                    setHeader("");
                }
                if (mShowDefaultFooter) { //判定是否需要默认表尾
                    setFooter("");
                }
            }
            if (mTitleView != null) { //添加默认表头或者自定义表头
                parent.addView(mTitleView);
            }

            // Reads the parent's style now, so the drawables chosen here stay on this section's
            // views even if the style changes later.
            if (parent.getSeparatorStyle() == SEPARATOR_STYLE_NORMAL) {
                if (mSeparatorDrawableForSingle == 0) {
                    mSeparatorDrawableForSingle = R.drawable.uikit_s_list_item_bg_with_border_double;
                }
                if (mSeparatorDrawableForTop == 0) {
                    mSeparatorDrawableForTop = R.drawable.uikit_s_list_item_bg_with_border_double;
                }
                if (mSeparatorDrawableForBottom == 0) {
                    mSeparatorDrawableForBottom = R.drawable.uikit_s_list_item_bg_with_border_bottom;
                }
                if (mSeparatorDrawableForMiddle == 0) {
                    mSeparatorDrawableForMiddle = R.drawable.uikit_s_list_item_bg_with_border_bottom;
                }
            }

            // childCount includes split views, so the first and last position checks count them as
            // entries.
            int childCount = mItemViews.size();
            for (int i = 0; i < childCount; i++) {
                View itemView = mItemViews.get(i);
                // Split views are added as they are, with no change to their background or
                // padding.
                if (itemView instanceof MMHSectionHeaderFooterView) { //如果是分割视图
                    parent.addView(itemView);
                } else { //普通项
                    int drawableRes = 0;
                    if (parent.getSeparatorStyle() == SEPARATOR_STYLE_NORMAL) {
                        // With 3 entries, key 0 gets the top drawable, key 1 the middle one and key 2
                        // the bottom one. With 1 entry it gets the single drawable.
                        if (childCount == 1) { // 分割线：仅一个
                            drawableRes = mSeparatorDrawableForSingle;
                        } else if (i == 0) { // 分割线：顶部
                            drawableRes = mSeparatorDrawableForTop;
                        } else if (i == childCount - 1) { // 分割线：底部
                            drawableRes = mSeparatorDrawableForBottom;
                        } else { // 分割线：中间
                            drawableRes = mSeparatorDrawableForMiddle;
                        }
                    } else {
                        // Under NONE every item gets the borderless background whatever its
                        // position, and any custom drawables are ignored.
                        drawableRes = R.drawable.uikit_s_list_item_bg_with_border_none;
                    }

                    // Because of the else-if, a single-item section (where i is both 0 and
                    // childCount - 1) gets only the top padding override, and the bottom override
                    // is skipped.
                    if (i == 0 && firstItemTopPadding != -1) {
                        itemView.setPadding(itemView.getPaddingLeft(), firstItemTopPadding, itemView.getPaddingRight(), itemView.getPaddingBottom());
                    } else if (i == childCount - 1 && lastItemBottomPadding != -1) {
                        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), lastItemBottomPadding);
                    }

                    MMHViewHelper.setBackgroundKeepingPadding(itemView, drawableRes);

                    parent.addView(itemView);
                }
            }

            if (mDescriptionView != null) {
                parent.addView(mDescriptionView);
            }

            // Registers the section only after all its views are in the parent; its index is the
            // number of sections registered before it.
            parent.addSection(this);
            return this;
        }

        /**
         * Hides or shows the header, every item including split views, and the footer together;
         * the views keep their places in the parent.
         */
        public void setVisibility(int visibility) {
            if (mTitleView != null) {
                mTitleView.setVisibility(visibility);
            }

            for (int i = 0; i < mItemViews.size(); i++) {
                mItemViews.get(i).setVisibility(visibility);
            }

            if (mDescriptionView != null) {
                mDescriptionView.setVisibility(visibility);
            }
        }

        public void removeFrom(MMHGroupListView parent) {
            // The header and footer are removed only while they are still children of this parent;
            // item views are passed to removeView without that check.
            if (mTitleView != null && mTitleView.getParent() == parent) {
                parent.removeView(mTitleView);
            }

            for (int i = 0; i < mItemViews.size(); i++) {
                parent.removeView(mItemViews.get(i));
            }

            if (mDescriptionView != null && mDescriptionView.getParent() == parent) {
                parent.removeView(mDescriptionView);
            }
            // Renumbers the remaining sections, so an index taken from an earlier getSection call
            // may now point to a different section.
            parent.removeSection(this);
        }

        /**
         * Header and footer are built the same way; only the field they are stored in tells them
         * apart.
         */
        public MMHSectionHeaderFooterView createSectionHeader(CharSequence text) {
            return new MMHSectionHeaderFooterView(mContext, text);
        }

        public MMHSectionHeaderFooterView createSectionFooter(CharSequence text) {
            return new MMHSectionHeaderFooterView(mContext, text);
        }

    }
}
