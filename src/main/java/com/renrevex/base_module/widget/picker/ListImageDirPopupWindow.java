/*
 * Popup that lists image folders. Each row shows the folder name, a thumbnail of its first image
 * loaded from local storage, and its image count. Tapping a row passes that folder to the
 * OnImageDirSelected listener if one is set. Tapping the v_top view dismisses the popup.
 */
package com.renrevex.base_module.widget.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrevex.base_module.R;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;

import java.util.List;

public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {

    private ListView mListDir;
    private View v_top;

    public ListImageDirPopupWindow(int width, int height,
                                   List<ImageFloder> datas, View convertView) {

        super(convertView, width, height, true, datas);
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        mListDir = (ListView) findViewById(R.id.pick_native_pics_list_dir);
        v_top = findViewById(R.id.v_top);
        // The adapter reads the same mDatas list, so a row position is directly an index into it,
        // which the click handler in initEvents relies on.
        mListDir.setAdapter(new CommonAdapter<ImageFloder>(context, mDatas,
                R.layout.pick_native_pics_list_dir_item) {
            @Override
            public void convert(BaseViewHolder helper, ImageFloder item, int position, ViewGroup parent) {
                helper.setText(R.id.pick_native_pics_dir_item_name, item.getName());

                ImageView imageView = helper.getView(R.id.pick_native_pics_dir_item_image);
                SimpleImageOpConfiger config = new SimpleImageOpConfiger();
                config.errorPic = R.color.C3;
                ImageCacheManager.showImageBySDcard(mContext, item.getFirstImagePath(), imageView, config);

                // The count is followed by 张; for example, 12 images shows as 12张.
                helper.setText(R.id.pick_native_pics_dir_item_count, item.getCount() + "张");
            }

        });
        v_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void initEvents() {
        // Uses mListDir, so it assumes initViews has already run.
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, taps are ignored and the popup stays open.
                if(mImageDirSelected != null){
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    /**
     * Set through setOnImageDirSelected; it may stay null.
     */
    private OnImageDirSelected mImageDirSelected;

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

}
