/*
 * Loads pages of the user's order list for the chat order picker and passes each result to an
 * IChatOrderListView. A call with true restarts at page 1. A call with false asks for the page
 * after the last one the server reported, so pageNo is the state linking each response to the next
 * request. Results and errors come back in an asynchronous callback. They are forwarded to the
 * view with the same first-load flag the call was made with.
 */
package com.renrevex.easemob_module.chatui.choiceorderlist.presenter;

import android.app.Activity;

import com.renrevex.easemob_module.EasemobModuleApiService;
import com.renrevex.easemob_module.bean.MyOrderListData;
import com.renrevex.easemob_module.chatui.choiceorderlist.contract.IChatOrderListView;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;

import java.util.HashMap;
import java.util.Map;

public class ChatOrderPresenter {
    private IChatOrderListView iChatOrderListView;
    private Activity activity;
    private boolean isFirst;
    /**
     * The last page number the server returned; it is reset to 1 only by a first load.
     */
    private int pageNo = 1;
    public ChatOrderPresenter(Activity activity, IChatOrderListView iChatOrderListView) {
        this.activity=activity;
        this.iChatOrderListView = iChatOrderListView;
    }

    public void loadOrderList(boolean isFirst){
        this.isFirst=isFirst;
        Map<String, String> map =new HashMap<>();
        // For example, the first load sends page "1"; if the reply says page 1, a later call with
        // false sends "2", and so on.
        if(isFirst){
            pageNo=1;
            map.put("page" , pageNo+"");
        }else{
            map.put("page",(pageNo+1)+"");
        }
        // Each request also carries the current time in milliseconds and asks for 20 orders per
        // page.
        map.put("ts",System.currentTimeMillis()+"");
        map.put("count","20");
        RequestManager.get().async(RequestManager.get().create(EasemobModuleApiService.class).getOrderList(map), new IResponseCallback<MyOrderListData>() {
            @Override
            public void onSuccess(ReqTag reqTag, MyOrderListData orderListData) {
                if(iChatOrderListView!=null){
                    // The page is taken from the reply rather than counted locally, so the next
                    // call with false follows whatever the server reports.
                    pageNo=orderListData.getPage();
                    iChatOrderListView.updataOrderList(orderListData,isFirst);
                }
            }

            @Override
            public void onError(ReqTag reqTag, ErrorBean errorBean) {
                if(iChatOrderListView!=null){
                    // A code of -1 is reported to the view as true and any other code as false,
                    // together with the first-load flag.
                    iChatOrderListView.onError(errorBean.code==-1,isFirst);
                }
            }
        });
    }
}
