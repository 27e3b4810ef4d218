/*
 * Pages a flat list of home icon entries for a ViewPager, ten entries per page. updateData stores
 * the click callback, cuts the list into pages keyed 0, 1, 2 and so on in sparseArray, and
 * notifies the pager. instantiateItem then builds one HomeIconNewItemView from each page's slice,
 * and that view also serves as the pager's key object.
 */
package com.renrevex.home_module.part.icon;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renrevex.home_module.bean.HomeConfigListBean;
import com.renrevex.home_module.callback.IHomeCallback;

import java.util.List;

public class HomeIconNewAdapter extends PagerAdapter {
    IHomeCallback iHomeCallback;

    /**
     * Maps a page index to the slice of entries shown on that page; its size is the page count.
     */
    SparseArray<List<HomeConfigListBean>> sparseArray = new SparseArray<>();
    Context context;

    public HomeIconNewAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return sparseArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeIconNewItemView iconNewItemView = new HomeIconNewItemView(context);
        iconNewItemView.initData(position,sparseArray.get(position),iHomeCallback);
        container.addView(iconNewItemView);
        return iconNewItemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object instanceof  HomeIconNewItemView){
            container.removeView(((HomeIconNewItemView) object));
        }
    }

    /**
     * Must run before pages are built, since instantiateItem reads both the callback and
     * sparseArray. A null list leaves zero pages.
     */
    public void updateData(List<HomeConfigListBean> relList, IHomeCallback iHomeCallback) {
        this.iHomeCallback=iHomeCallback;

        //整理数据
        sparseArray.clear();
        if(relList==null){
            notifyDataSetChanged();
            return;
        }
        //把list拆分成10个一份的sparseArray
        if(relList.size()%10==0){
            for (int i=0;i<relList.size()/10;i++){
                int start=i*10;
                int end=start+10;
                if(end>relList.size()){
                    end=relList.size();
                    sparseArray.put(i,relList.subList(start,end));
                }else {
                    sparseArray.put(i,relList.subList(start,end));
                }

            }
        }else {
            for (int i=0;i<relList.size()/10+1;i++){
                int start=i*10;
                int end=start+10;
                if(end>relList.size()){
                    end=relList.size();
                    sparseArray.put(i,relList.subList(start,end));
                }else {
                    sparseArray.put(i,relList.subList(start,end));
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager discard every existing page on notifyDataSetChanged and
     * rebuild it, so no page keeps a slice from earlier data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
