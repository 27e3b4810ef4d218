/*
 * A clickable card showing one goods item: its image, description and price. The card is inflated
 * from a child layout. ServerGoodsView and UserGoodsView hold it as chat_goods_view and set their
 * own long-click listener on it. It gets its content only through initGoodsView, which stores the
 * info object and its item URL for the click handler to read later.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.ChatGoodsInfo;
import com.renrevex.easemob_module.config.IChatGoodsType;
import com.renrevex.image_library.main.ImageCacheManager;

/**
 * Description : 聊天商品样式
 */
public class ChatGoodsView extends LinearLayout implements IChatGoodsType {

    private TextView goodsTitle;
    private TextView goodsPrice;
    private ImageView imageView;
    private String item_url;

    public ChatGoodsView(Context context) {
        super(context);
        initView();
    }

    public ChatGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Stays null until initGoodsView runs. The click handler returns at once while it is null, so
     * a card that was never filled ignores taps.
     */
    private ChatGoodsInfo chatGoodsInfo;

    public ChatGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views exist before initGoodsView can run.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_mmh_chat_goods_child, this);
        imageView = (ImageView) findViewById(R.id.image_view);
        goodsTitle = (TextView) findViewById(R.id.goods_title);
        goodsPrice = findViewById(R.id.goods_price);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatGoodsInfo == null) {
                    return;
                }
                switch (chatGoodsInfo.type) {
                    case NOTMAL_GOODS_TYPE:
                    case MBEAN_GOODS_TYPE:
                        break;
                    case IMAGE_TEXT_TYPE:
                    case MEMBER_SHOP_TYPE:
                        if (TextUtils.isEmpty(item_url)) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * chatGoodsInfo must not be null, because getDesc is called on it directly. The description
     * goes into the title TextView, and the price is shown as returned by getPrice.
     * ImageCacheManager loads the image URL into the ImageView. Calling this again on a reused
     * card replaces all four values.
     */
    public void initGoodsView(ChatGoodsInfo chatGoodsInfo) {
        this.chatGoodsInfo = chatGoodsInfo;
        goodsTitle.setText(chatGoodsInfo.getDesc());
        goodsPrice.setText(chatGoodsInfo.getPrice());
        ImageCacheManager.showImage(getContext(), chatGoodsInfo.getImg_url(), imageView);
        item_url = chatGoodsInfo.getItem_url();
    }
}
