/*
 * Photo picker. After storage permission is granted, loadImages reads all image paths, groups them
 * by folder and shows the whole set. Tapping a cell toggles it in selected, up to picsLimit, and
 * the folder popup switches which list the grid shows. The grid adapter and the popup read lists
 * the activity mutates, so changes are followed by notifyDataSetChanged. Selections are kept by
 * path, so they survive switching folders.
 */
package com.renrevex.base_module.widget.picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.image_library.main.ImageCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册选图（route base_module/picker）。extra picsLimit为最多张数（默认9）；
 * 完成时以结果码100返回，"photos"为选中图片的路径（isQRCode时另有"qr_code"，第一张的路径）
 */
public class PickNativePicsActivity extends MMHBaseActivity {

    public static final int RESULT_PICS = 100;

    private int picsLimit;
    private final List<ImageFloder> floders = new ArrayList<>();
    private final List<String> shownImages = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private CommonAdapter<String> gridAdapter;
    private TextView dirView;
    private TextView doneView;
    private ListImageDirPopupWindow dirPopupWindow;

    @Override
    protected void initView() {
        setContentView(R.layout.pick_native_pics_activity);
        dirView = findViewById(R.id.pick_native_pics_dir);
        doneView = findViewById(R.id.pick_native_pics_done);
        findViewById(R.id.pick_native_pics_back).setOnClickListener(v -> finish());
        doneView.setOnClickListener(v -> {
            // Nothing is returned while empty, matching the disabled state set in updateDone.
            if (selected.isEmpty()) return;
            Intent result = new Intent().putStringArrayListExtra("photos", selected);
            // The scan page (isQRCode) decodes the first picked picture, which it reads as "qr_code"
            if (getIntent().getBooleanExtra("isQRCode", false)) result.putExtra("qr_code", selected.get(0));
            setRouterResult(result, RESULT_PICS);
            finish();
        });
        dirView.setOnClickListener(v -> showDirPopupWindow());
        GridView gridView = findViewById(R.id.pick_native_pics_grid);
        // The adapter holds shownImages itself, so showFloder refills that list instead of
        // replacing it.
        gridAdapter = new CommonAdapter<String>(this, shownImages, R.layout.pick_native_pics_grid_item) {
            @Override
            public void convert(BaseViewHolder helper, String item, int position, ViewGroup parent) {
                ImageCacheManager.showImageBySDcard(mContext, item, (ImageView) helper.getView(R.id.pick_native_pics_item_image));
                // The mark is derived from selected on each bind, so a notify is enough to redraw
                // selections.
                helper.setImageResource(R.id.pick_native_pics_item_select,
                        selected.contains(item) ? R.drawable.base_select_press : R.drawable.base_select_normal);
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> toggle(shownImages.get(position)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra the limit is 9; updateDone then shows 0/9 and disables done before any
        // image loads.
        picsLimit = getIntent().getIntExtra("picsLimit", 9);
        updateDone();
        PermissionUtil.requestStoragePermission(this, new PermissionUtil.PermissionCallback() {
            @Override
            public void permissionGranted() {
                loadImages();
            }

            @Override
            public void permissionDenied() {
                // Denied storage access closes the picker with no result.
                finish();
            }
        });
    }

    /**
     * 读相册中的图片（新的在前），按所在目录分组；第一组"所有图片"包含全部
     */
    private void loadImages() {
        ImageFloder all = new ImageFloder("所有图片");
        // Insertion order keeps groups ordered by their newest picture.
        Map<String, ImageFloder> dirs = new LinkedHashMap<>();
        // Only the file path column is read, newest modified first, so each folder's cover is its
        // newest picture.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) continue;
                File parent = new File(path).getParentFile();
                // Grouping uses only the last folder name, so equally named folders in different
                // places share one group, and paths without a parent fall under an empty name.
                String dirName = parent == null ? "" : parent.getName();
                ImageFloder floder = dirs.get(dirName);
                if (floder == null) {
                    floder = new ImageFloder(dirName);
                    dirs.put(dirName, floder);
                }
                floder.addImage(path);
                all.addImage(path);
            }
            cursor.close();
        }
        // Cleared first so loading again does not duplicate groups; all is always at index 0.
        floders.clear();
        floders.add(all);
        floders.addAll(dirs.values());
        showFloder(all);
    }

    private void showFloder(ImageFloder floder) {
        shownImages.clear();
        shownImages.addAll(floder.getImages());
        dirView.setText(floder.getName());
        gridAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= picsLimit) {
            ToastUtil.toast("最多选择" + picsLimit + "张图片");
            return;
        } else {
            selected.add(path);
        }
        updateDone();
        gridAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + picsLimit + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void showDirPopupWindow() {
        // Built once on first use with the same floders list object, then only shown again,
        // anchored below the title.
        if (dirPopupWindow == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.pick_native_pics_list_dir, null);
            dirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, floders, content);
            dirPopupWindow.setOnImageDirSelected(floder -> {
                showFloder(floder);
                dirPopupWindow.dismiss();
            });
        }
        dirPopupWindow.showAsDropDown(findViewById(R.id.pick_native_pics_title));
    }
}
