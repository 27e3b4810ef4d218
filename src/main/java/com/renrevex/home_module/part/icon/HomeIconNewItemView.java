/*
 * Lays out one pager page of up to ten icons in a grid of at most five columns. initData sets the
 * column count and brings the grid's LinearLayout cells to the entry count. Then, for each
 * non-null entry, it positions that entry's cell, adds an image view, loads the picture and wires
 * a tap that opens the entry's target. The dp sizes are computed once in init.
 */
package com.renrevex.home_module.part.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.renrevex.base_module.utils.viewfind.ViewFindUtil;
import com.renrevex.home_module.R;
import com.renrevex.home_module.bean.HomeConfigListBean;
import com.renrevex.home_module.callback.IHomeCallback;
import com.renrevex.home_module.utils.HomeDataUtil;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHImageView;

import java.util.List;

public class HomeIconNewItemView extends FrameLayout {
    private GridLayout homeViewIconNewItemGrid;
    private int dp64;
    private int dp16;
    private int dp75;
    /**
     * Icons per row; updateIconParam also uses it to pick each cell's row and column.
     */
    private int lineMaxLimit=5;

    public HomeIconNewItemView(Context context) {
        super(context);
        init(context);
    }

    public HomeIconNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeIconNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.home_view_icon_new_item,this);
        homeViewIconNewItemGrid=findViewById(R.id.home_view_icon_new_item_grid);

        dp64= MMHDisplayHelper.dip2px(64);
        dp16=MMHDisplayHelper.dip2px(16);
        dp75=MMHDisplayHelper.dip2px(75);
    }

    /**
     * An empty or null list leaves the grid untouched. The column count is the smaller of the
     * entry count and five, so 3 entries give 3 columns and 8 give 5.
     */
    public void initData(int index, List<HomeConfigListBean> iconsBeanList, IHomeCallback iHomeCallback) {
        if(iconsBeanList==null||iconsBeanList.size()==0){
            return;
        }
        int size = iconsBeanList.size();

        if(size<lineMaxLimit){
            homeViewIconNewItemGrid.setColumnCount(size);
        }else {
            homeViewIconNewItemGrid.setColumnCount(lineMaxLimit);
        }

        //创建homeViewIconNewItemGrid下的LinearLayout
        createIconView(size);

        //创建icon
        for (int i=0;i<size;i++){
            // createIconView has already matched the grid's child count to size, so getChildAt(i)
            // in updateIconParam finds a cell for every i. Cells for null entries keep their
            // default layout and get no image.
            if(iconsBeanList.get(i)!=null){
                MMHImageView mmhImageView = updateIconParam(i, size,index);
                // The picture is requested at the icon's 75 by 64 dp size.
                ImageCacheManager.showImage(getContext(),iconsBeanList.get(i).getImageSrc(),dp75,dp64,mmhImageView);
                initIconEvent(mmhImageView,iHomeCallback,iconsBeanList,i);
            }
        }
    }

    private void initIconEvent(MMHImageView mmhImageView, IHomeCallback iHomeCallback, List<HomeConfigListBean> iconsBeanList, int i) {
        mmhImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list when tapped, not when bound, and HomeDataUtil
                // turns it into the jump target.
                if(iconsBeanList!=null&&iconsBeanList.get(i)!=null){
                    HomeConfigListBean homeConfigListBean = iconsBeanList.get(i);
                    ViewFindUtil.jump(getContext(),HomeDataUtil.Companion.getViewFindBean(homeConfigListBean));
                }
            }
        });
    }

    private MMHImageView updateIconParam(int i,int iconSize,int index) {

        LinearLayout linearLayout = (LinearLayout) homeViewIconNewItemGrid.getChildAt(i);

        // Entries 0 to 4 go in row 0 and entries 5 onward in row 1, at column i mod 5; entry 7
        // lands at row 1, column 2.
        GridLayout.Spec rowSpec=GridLayout.spec(i<lineMaxLimit?0: 1);
        GridLayout.Spec columnSpec=GridLayout.spec(i%lineMaxLimit);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec,columnSpec);
        // Each cell gets an equal share of the screen width, a third with 3 icons and a fifth with
        // 5 or more, at a height of 64 dp with the image centred.
        params.width = MMHDisplayHelper.getScreenWidth() / (iconSize>=lineMaxLimit?lineMaxLimit:iconSize);
        params.height = dp64;
        linearLayout.setLayoutParams(params);

        MMHImageView mmhImageView = new MMHImageView(getContext());
        mmhImageView.setLayoutParams(new LinearLayout.LayoutParams(dp75, LinearLayout.LayoutParams.MATCH_PARENT));

        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(mmhImageView);
        return mmhImageView;
    }

    /**
     * Reuses existing cells, with num as the shortfall or surplus. With 10 cells and 7 entries,
     * three are removed from the front; with 2 cells and 7 entries, five are appended.
     */
    private void createIconView(int size) {
        int num = size - homeViewIconNewItemGrid.getChildCount();
        for(int i=0;i<Math.abs(num);i++){
            if(num>0){
                LinearLayout linearLayout = new LinearLayout(getContext());
                homeViewIconNewItemGrid.addView(linearLayout);
            }else if(num<0){
                homeViewIconNewItemGrid.removeViewAt(0);
            }
        }
    }
}
