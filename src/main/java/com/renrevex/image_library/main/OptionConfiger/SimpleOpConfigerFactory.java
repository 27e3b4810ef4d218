package com.renrevex.image_library.main.OptionConfiger;

import com.renrevex.image_library.R;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;

/**
 * 按类型 (ISimpleImageOpConfig 中的常量) 生成图片加载配置, 每次返回新的对象
 */
public class SimpleOpConfigerFactory implements ISimpleImageOpConfig {
    private static final SimpleOpConfigerFactory INSTANCE = new SimpleOpConfigerFactory();

    public static SimpleOpConfigerFactory get() {
        return INSTANCE;
    }

    /**
     * 未知类型按默认配置
     */
    public SimpleImageOpConfiger create(int type) {
        SimpleImageOpConfiger configer = new SimpleImageOpConfiger();
        switch (type) {
            case CONFIG_GOODS:
                configer.isCencerImage = true;
                configer.loadingPic = R.drawable.widgets_image_loading;
                configer.errorPic = R.drawable.widgets_image_error;
                break;
            case CONFIG_AVATAR:
                configer.radius = 3600;
                configer.loadingPic = R.drawable.widgets_image_loading;
                configer.errorPic = R.drawable.widgets_image_error;
                break;
            case CONFIG_NO_CACHE:
                configer.isCacheInMemory = false;
                configer.isCacheOnDisk = false;
                break;
        }
        return configer;
    }

    /**
     * 指定类型并设置圆角 (3600 为圆形)
     */
    public SimpleImageOpConfiger create(int type, int radius) {
        SimpleImageOpConfiger configer = create(type);
        configer.radius = radius;
        return configer;
    }

    /**
     * 指定类型并设置加载中与失败时的图片资源
     */
    public SimpleImageOpConfiger create(int type, int loadingPic, int errorPic) {
        SimpleImageOpConfiger configer = create(type);
        configer.loadingPic = loadingPic;
        configer.errorPic = errorPic;
        return configer;
    }
}
