/*
 * Fetches the member's recently browsed goods through RequestManager and passes the parsed
 * GoodsTraceListBeans to an IGoodsTraceView. The two public methods send the same request with
 * caller-built params. They differ only in where a success goes: the first-page call reaches
 * goodStraceData, the next-page call reaches nextGoodStraceData. A failure from either call goes
 * to onError.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.presenter;

import android.app.Activity;

import com.renrevex.easemob_module.EasemobModuleApiService;
import com.renrevex.easemob_module.bean.GoodsTraceListBeans;
import com.renrevex.easemob_module.chatui.goodstracelist.contract.IGoodsTraceView;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.library.bean.ErrorBean;

import java.util.Map;

/**
 * 会员最近浏览的商品：第一页与加载更多
 */
public class GoodsTracePresenter {
    private Activity activity;
    private IGoodsTraceView iGoodsTraceView;

    public GoodsTracePresenter(Activity activity, IGoodsTraceView iGoodsTraceView) {
        this.activity = activity;
        this.iGoodsTraceView = iGoodsTraceView;
    }

    public void requestGoodStraceData(Map<String, String> params) {
        request(params, true);
    }

    public void requestNextGoodStraceData(Map<String, String> params) {
        request(params, false);
    }

    /**
     * isFirst is captured by the anonymous callback, so each response goes to the callback of the
     * call that started it, even when a first-page request and a next-page request are in flight
     * together.
     */
    private void request(Map<String, String> params, final boolean isFirst) {
        RequestManager.get().async(RequestManager.get().create(EasemobModuleApiService.class).queryMemberBrowseRecentGoods(params), new IResponseCallback<GoodsTraceListBeans>() {
            @Override
            public void onSuccess(ReqTag reqTag, GoodsTraceListBeans beans) {
                // The view is set only in the constructor. If it was passed in as null, every
                // success and error is dropped here without effect.
                if (iGoodsTraceView == null) {
                    return;
                }
                if (isFirst) {
                    iGoodsTraceView.goodStraceData(beans);
                } else {
                    iGoodsTraceView.nextGoodStraceData(beans);
                }
            }

            @Override
            public void onError(ReqTag reqTag, ErrorBean errorBean) {
                if (iGoodsTraceView != null) {
                    iGoodsTraceView.onError(errorBean);
                }
            }
        });
    }
}
