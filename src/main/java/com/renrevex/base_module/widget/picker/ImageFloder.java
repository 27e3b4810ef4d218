/*
 * One picture folder for the picker: a name and the paths added to it, with the first added path
 * kept as the cover.
 */
package com.renrevex.base_module.widget.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：名称、第一张图片和其中的图片路径
 */
public class ImageFloder {
    private String name;
    private String firstImagePath;
    private final List<String> images = new ArrayList<>();

    public ImageFloder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public List<String> getImages() {
        // Returns the live list, not a copy, so changes show in the folder.
        return images;
    }

    public int getCount() {
        return images.size();
    }

    public void addImage(String path) {
        if (firstImagePath == null) firstImagePath = path;
        images.add(path);
    }
}
