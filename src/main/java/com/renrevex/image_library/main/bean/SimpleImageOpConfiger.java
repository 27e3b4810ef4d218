package com.renrevex.image_library.main.bean;

import android.graphics.drawable.Drawable;

import com.renrevex.image_library.main.transform.GlideRoundTransform;

/**
 * 一次图片加载的配置; -1 表示未设置
 */
public class SimpleImageOpConfiger {
    /** 加载中显示的图片, 优先于 loadingPic */
    public Drawable loadingDrawable;
    public int loadingPic = -1;
    /** 失败 (及地址为空) 时显示的图片, 优先于 errorPic */
    public Drawable errorDrawable;
    public int errorPic = -1;
    /** 指定加载尺寸, 两边都大于 0 时生效 */
    public int width = -1;
    public int heigt = -1;
    /** 圆角半径 (px), 3600 表示圆形 */
    public int radius = -1;
    /** 圆角的位置, 为 null 时四个角都圆 */
    public GlideRoundTransform.CornerType cornerType;
    /** 圆角前先居中裁剪 */
    public boolean needCenterCrop;
    /** 居中裁剪 */
    public boolean isCencerImage;
    public boolean isCacheInMemory = true;
    public boolean isCacheOnDisk = true;
    /** 缩略图比例, 0 到 1 之间时先加载缩略图 */
    public float thumbnail = -1;
}
