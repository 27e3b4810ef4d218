/*
 * Callbacks the details presenter invokes for detail data, collect results, and the two
 * detail-loading failure displays.
 */
package com.renrevex.goods_module;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;

public interface IGoodsDetailsView extends IMMHBaseView {
    void onDetailsDataResponse(GoodsDetailBean.DataBean data);
    void collectSuccess();
    void cancelCollectSuccess();
    void serverExption();
    void showNetEorrorView();
}
