package com.renrevex.order_module.compensate.config;

/**
 * Image type ids: normal is 0, and the named types run from 1 to 12 without gaps.
 */
public interface CompensateUploadImageType {
    int normal = 0;
    int expressOrder = 1;//物流单
    int expressBox = 2;//外箱面单
    int damagedPhoto = 3;//破损照片
    int productPositive = 4;//产品正面
    int damageProducts = 5;//破损商品
    int validityOfProduct = 6;// 产品有效期
    int productWithExpress = 7;// 产品和物流面单
    int validityImproper = 8;// 有效期不当
    int wrongGoods = 9;
    int allProducts = 10;// 全部商品
    int openBox = 11;// 开箱
    int batchNumber = 12;//批号照片

}
