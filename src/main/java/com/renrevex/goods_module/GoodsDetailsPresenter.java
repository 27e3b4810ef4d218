/*
 * Sends goods-detail, collect and cancel-collect requests through RequestManager and routes the
 * asynchronous replies back to an IGoodsDetailsView. Each request method returns at once on null
 * input. Otherwise it shows a loading indicator on the activity and tags the call with a constant
 * from IGoodsConfig, passing the presenter itself as the callback. onSuccess and onError hide the
 * loader and switch on that tag to pick which view method to call.
 */
package com.renrevex.goods_module;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.bean.goods.GoodsBarcodeRequestBean;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;

public class GoodsDetailsPresenter extends MMHBasePresenter<IGoodsDetailsView> implements IResponseCallback,IGoodsConfig {

    protected RequestManager allOrderModel;
    private  MMHBaseActivity mmhBaseActivity;
    private IGoodsDetailsView view;

    public GoodsDetailsPresenter(MMHBaseActivity activity, IGoodsDetailsView view) {
        this.mmhBaseActivity = activity;
        this.view = view;
        this.allOrderModel = RequestManager.get();
    }


    /**
     * Looks up details by barcode. It shares the GOODS_DETAILS tag with queryGoodsDetails, so both
     * replies land in the same onSuccess branch.
     */
    public void queryGoodsDetailsByCode(String code){
        if(code ==null){
            return;
        }
        LoadingUtil.showLoading(mmhBaseActivity);
        allOrderModel.async(new ReqTag(GOODS_DETAILS), GoodsDetailsApiServiceManager.get().queryGoodsDetailsByCode( new GoodsBarcodeRequestBean(code)), this);
    }


    public void queryGoodsDetails(String skuid){
        if(skuid ==null){
            return;
        }
        LoadingUtil.showLoading(mmhBaseActivity);
        allOrderModel.async(new ReqTag(GOODS_DETAILS), GoodsDetailsApiServiceManager.get().queryGoodsDetails(skuid), this);
    }

    public void collect(String productId){
        if(productId ==null){
            return;
        }
        LoadingUtil.showLoading(mmhBaseActivity);
        allOrderModel.async(new ReqTag(GOODS_COLLECT), GoodsDetailsApiServiceManager.get().collect( productId), this);
    }

    public void cancelCollect(String productId){
        if(productId ==null){
            return;
        }
        LoadingUtil.showLoading(mmhBaseActivity);
        allOrderModel.async(new ReqTag(GOODS_CANCEL_COLLECT), GoodsDetailsApiServiceManager.get().cancelCollect( productId), this);
    }


    @Override
    public void onSuccess(ReqTag reqTag, Object response) {
        // Hidden before the view check, so the loader closes even when the view is null.
        LoadingUtil.hideLoading(mmhBaseActivity);
        if(view!=null){
            // For details, the response must be a GoodsDetailBean with non-null data. Any other
            // response type, or null data, is shown as a server exception.
            switch (reqTag.getTag()){
                case GOODS_DETAILS:
                    if (response instanceof GoodsDetailBean) {
                        GoodsDetailBean data = (GoodsDetailBean) response;
                        if (data.getData() != null) {
                            view.onDetailsDataResponse(data.getData());
                        } else {
                            view.serverExption();
                        }
                    } else {
                        view.serverExption();
                    }
                    break;
                // Collect and cancel replies report success without inspecting the response body.
                case GOODS_COLLECT:
                    view.collectSuccess();
                    break;
                case GOODS_CANCEL_COLLECT:
                    view.cancelCollectSuccess();
                    break;
            }
        }
    }

    @Override
    public void onError(ReqTag reqTag, ErrorBean error) {
        LoadingUtil.hideLoading(mmhBaseActivity);
        // The error message is toasted for every tag, but only details failures change the view.
        ToastUtil.toast(error.msg);
        if (view != null&&reqTag.getTag()==GOODS_DETAILS) {
            // Error code -1 selects serverExption; any other code, such as 500, selects
            // showNetEorrorView.
            if(error.code == -1){
                view.serverExption();
            }else{
                view.showNetEorrorView();
            }
        }
    }
}
