/*
 * ArrayAdapter that shows each item string as a drawable, looked up by name among this package's
 * resources. It inflates a chat_row_expression row only when no recycled view is offered.
 */
package com.renrevex.easemob_module.chatui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renrevex.easemob_module.R;

import java.util.List;

/**
 * 表情格子：每项是drawable名（"null"为空格）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.chat_row_expression, null);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        // getIdentifier returns 0 when no drawable has that name, as with the "null" placeholder.
        // setImageResource(0) then leaves the ImageView empty, which also clears any image left on
        // a recycled row.
        imageView.setImageResource(getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName()));
        return convertView;
    }
}
