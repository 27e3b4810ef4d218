/*
 * A horizontal row of five star ImageViews used as a rating input. The constructor adds each star
 * at 28dp square, with 8dp before every star except the first. Each star gets a click listener
 * that calls setRating with its own 1-based position. setRating stores the value and marks the
 * stars below it as selected, so the star drawable's selected state decides how a lit star looks.
 * The widget starts at a rating of 5.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrevex.easemob_module.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * 客服评价星级：五颗星，点第几颗就是几分，默认满分
 */
public class ServerCustomRatingbar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int rating = STAR_COUNT;

    public ServerCustomRatingbar(Context context) {
        this(context, null);
    }

    public ServerCustomRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = MMHDisplayHelper.dip2px(28);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final local per loop pass, so each listener keeps its own score: tapping the third
            // star sets the rating to 3.
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.chat_rating_star);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : MMHDisplayHelper.dip2px(8);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(score);
                }
            });
            addView(star, params);
        }
        // Runs after all five stars are added, because setRating reads children 0 to 4 and would
        // fail on missing views.
        setRating(rating);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Index below rating means selected. Rating 3 selects indices 0, 1 and 2 and clears 3
            // and 4. A value above 5 selects all stars, a value of 0 or less selects none, and the
            // value is stored as given, with no clamping.
            getChildAt(i).setSelected(i < rating);
        }
    }
}
