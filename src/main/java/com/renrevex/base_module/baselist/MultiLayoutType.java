package com.renrevex.base_module.baselist;

/**
 * The result serves as view type and layout: CUSTOM_VIEW, 0 to hide, or a layout id.
 */
public interface MultiLayoutType<T> {
    /**
     * @param itemData 当前条目数据源
     * @param position 当前条目位置索引
     * @return 返回当前布局类型
     */
    public int getLayoutResType(T itemData, int position);
}
