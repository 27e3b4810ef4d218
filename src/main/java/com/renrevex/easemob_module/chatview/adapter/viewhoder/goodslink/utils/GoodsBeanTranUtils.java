/*
 * Builds a chat goods card from a goods trace bean so it can be sent or shown in chat. It copies
 * the template id, title, picture and price into a ChatGoodsInfo. It then adds an item URL that
 * combines the template id with the district code of the address currently selected in
 * AddressStorageUtil. The result is wrapped in a ChatInfo, and a null bean gives null.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink.utils;

import android.content.Context;

import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.easemob_module.bean.ChatGoodsInfo;
import com.renrevex.easemob_module.bean.ChatInfo;
import com.renrevex.easemob_module.bean.GoodsTraceBeans;

import java.net.URLDecoder;

public class GoodsBeanTranUtils {
    public static ChatInfo tranChatOrderBean(Context context, GoodsTraceBeans bean) {
        if (bean != null) {
            ChatGoodsInfo chatGoodsInfo = new ChatGoodsInfo();
            chatGoodsInfo.setTemplateId(bean.getTempleteId());
            chatGoodsInfo.setDesc(bean.getGoodTitle());
            // The area id comes from the user's selected address, so a missing selection makes
            // this call chain fail before any card is built.
            String districtCode = AddressStorageUtil.INSTANCE.getSelectAddress().getDistrictCode();
            String item_url = "http://im.example/im/service/goods.do?styleNumId=" + bean.getTempleteId() + "&itemNumId=&areaId=" + districtCode;
            // URLDecoder.decode turns percent escapes and plus signs in the assembled string back
            // into plain characters.
            chatGoodsInfo.setItem_url(URLDecoder.decode(item_url));

            chatGoodsInfo.setInlet("6");
            chatGoodsInfo.setImg_url(bean.getGoodPic());
            chatGoodsInfo.setPrice(String.valueOf(bean.getPrice()));
            // A type of 1 is set directly on the field and goes into the wrapped ChatInfo.
            chatGoodsInfo.type = 1;
            return new ChatInfo(chatGoodsInfo);
        }
        return null;
    }
}
