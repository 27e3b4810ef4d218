/*
 * Builds the two emoji pages for a ViewPager and handles taps on their cells. Each page is a grid
 * whose item list is cut from the shared name list, padded where needed and ended with a delete
 * key. Tapping an emoji looks up its text by reflection on SmileUtils and appends the
 * smiley-rendered text to the input box. The delete key removes either a whole bracketed emoji
 * code or one character before the cursor.
 */
package com.renrevex.easemob_module.chatview.widget.expression;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatui.widget.ExpressionAdapter;
import com.renrevex.easemob_module.chatui.widget.ExpressionPagerAdapter;
import com.renrevex.easemob_module.chatui.widget.PasteEditText;
import com.renrevex.easemob_module.utils.SmileUtils;
import com.renrevex.uikit_library.widget.MyGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ManageExpression {

    public void initView(ViewPager viewPager, final Context context, List<String> reslist, PasteEditText mEditTextContent) {
        List<View> views = new ArrayList<View>();
        // Passing null means each page always inflates a new grid; pages are numbered 1 and 2, not
        // from 0.
        View gv1 = getView(null, 1, context, reslist, mEditTextContent);
        View gv2 = getView(null, 2, context, reslist, mEditTextContent);
        views.add(gv1);
        views.add(gv2);
        viewPager.setAdapter(new ExpressionPagerAdapter(views));
    }

    /**
     * 生成指定页的表情GridView
     */
    View getView(View convertView, int position, Context context, List<String> reslist, PasteEditText mEditTextContent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.expression_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initData(holder, position, context, reslist, mEditTextContent);
        return convertView;
    }

    void initData(ViewHolder holder, int position, Context context, List<String> reslist, PasteEditText mEditTextContent) {
        List<String> list = new ArrayList<String>();
        // Page 1 takes indices 0 to 19 and page 2 takes index 20 to the end; subList throws unless
        // the list holds at least 20 names.
        if (position == 1) {
            list.addAll(reslist.subList(0, 20));
        } else if (position == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
            int count = list.size();
            // With 35 names, page 2 holds 15, so 5 "null" placeholders are added to bring it to 20
            // cells like page 1.
            if (count < 20) {
                for (int i = 0; i < (20 - count); i++) {
                    list.add("null");
                }
            }
        }
        // Appended on every page, so each grid ends with the delete key as its 21st cell; any page
        // number other than 1 or 2 gets only this key.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, list);
        holder.gridview.setAdapter(expressionAdapter);
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped cell within the page's list and shadows the page
                // number.
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = SmileUtils.class;
                        // getField finds only a public field named exactly like the cell, e.g.
                        // ee_1; its static String value, read with a null receiver, is the text
                        // passed to getSmiledText.
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(context, (String) field.get(null)));

                    } else { // 删除文字或者表情
                        if (!filename.equals("null")) {

                            if (TextUtils.isEmpty(mEditTextContent.getText())) {

                                return;
                            }
                            // Deletion acts only before the cursor, so at position 0 nothing is
                            // removed.
                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                                // The nearest "[" before the cursor marks where a whole emoji code
                                // would start.
                                int lastBracketIndex = body.lastIndexOf("[");// 获取最后一个"["位置
                                if (lastBracketIndex != -1) {
                                    // Example: text "ab[cd" with the cursor at 5 gives
                                    // lastBracketIndex 2 and cs "[cd"; if SmileUtils knows that
                                    // key, characters 2 to 4 are removed, otherwise only "d".
                                    CharSequence cs = body.substring(lastBracketIndex, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))// 判断是否是表情
                                        mEditTextContent.getEditableText().delete(lastBracketIndex, selectionStart);
                                    else
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a name with no matching field, is logged and the tap
                    // changes nothing.
                    LogUtil.e(e);
                }

            }
        });
    }

    /**
     * Caches the grid found in an inflated page so that it is looked up only once per view.
     */
    static class ViewHolder {
        private MyGridView gridview;

        ViewHolder(View convertView) {
            gridview = (MyGridView) convertView.findViewById(R.id.gridview);
        }
    }
}
