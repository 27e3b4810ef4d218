package com.renrevex.base_library.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

public class ResUtil {

    /**
     * Any font scale other than 1.0 is reset to 1.0, keeping the other configuration fields,
     * and the same Resources object is updated in place and returned.
     */
    public static Resources getPriResources(Resources resources){
        if (resources != null && resources.getDisplayMetrics()!=null && resources.getConfiguration()!=null&& resources.getConfiguration().fontScale != 1.0f) {
            Configuration  configuration =new Configuration(resources.getConfiguration());
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration ,resources.getDisplayMetrics());
        }
        return resources;
    }

    public static void setDeleteLine(TextView textView) {
        if (textView != null && textView.getPaint() != null) {
            // setFlags adds strike-through to the paint's existing flags, rather than
            // replacing them.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 给EditText设置最大长度，使用InputFilter
     *
     * @param editText
     * @param max
     */
    public static void setMaxLength(EditText editText, int max) {
        if (editText == null) {
            return;
        }
        // Both branches replace every filter already on the EditText, so a negative max removes
        // the length limit and any other filters.
        if (max >= 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(max)};
            editText.setFilters(filters);
        } else {
            editText.setFilters(new InputFilter[]{});
        }
    }
}
