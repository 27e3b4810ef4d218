/*
 * An edit text that takes over the paste action. It reads the clipboard, appends the text to the
 * end of the current content, runs the result through SmileUtils, and falls back to the default
 * paste when no image was added. It also keeps the previous text so that, in group mode (chatType
 * 2), deleting the space after "@name" removes the whole mention when that name is in members.
 * Hosts set chatType and members, and can set isWatch to false to make the next text change only
 * be recorded.
 */
package com.renrevex.easemob_module.chatui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.utils.SmileUtils;

import java.util.List;

/**
 * 粘贴时把内容中的表情符号转换为表情图
 *
 */
public class PasteEditText extends AppCompatEditText {
    /**
     * Used to build the Intent and cast to Activity in the image-marker branch, so that branch
     * needs the view to be created with an Activity context.
     */
    private Context context;
    /**
     * A one-shot switch. When it is false, the next onTextChanged only records the text and sets
     * it back to true.
     */
    public boolean isWatch = true;
    /**
     * The text before the current change. It is used to tell which character was just deleted.
     */
    String lastText;
    public int chatType = 0;
    /**
     * Names compared with the text after '@'. It is read only in group mode, so it must be set
     * before chatType is 2.
     */
    public List<String> members;

    public PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the paste id is handled here. Every other menu id goes to the default handling.
        if (id == android.R.id.paste) {
            // deal with all clipboard content here
            String content = ClipboardUtil.getContent();
            // An empty clipboard consumes nothing and returns false.
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // 以图片标记开头的内容，先跳转至确认发送图片的页面
            if (content.startsWith("EASEMOBIMG")) {
                // The marker is removed, and the rest still goes on to the text insertion below,
                // after the activity is started with request code 11.
                content = content.replace("EASEMOBIMG", "");
                Intent intent = new Intent(context, AlertDialog.class);
                intent.putExtra("title", context.getResources().getString(R.string.Send_the_following_pictures));
                intent.putExtra("forwardImage", content);
                intent.putExtra("cancel", true);
                ((Activity) context).startActivityForResult(intent, 11);
            }
            try {

                if (!TextUtils.isEmpty(content)) {
                    // The pasted text is appended to the end of the existing text, not at the
                    // cursor. For example, "hi" with "ok" pasted becomes "hiok".
                    StringBuilder builder = new StringBuilder("");
                    if (!TextUtils.isEmpty(getText())) {
                        builder.append(getText().toString());
                    }

                    builder.append(content.toString());
                    Spannable span = SmileUtils.getSmiledSpannable(builder.toString());

                    // The text is replaced, and true returned, only when addSmiles reports that it
                    // added an image. Otherwise control falls through to the default paste, and
                    // any exception in this block is swallowed the same way.
                    if (SmileUtils.addSmiles(getContext(), span)) {
                        setText(span);
                        LogUtil.e("wo shi shen " + span);
                        // Moves the cursor to the end of the new text.
                        setSelection(getText().toString().length());//重定位光标
                        return true;
                    }
                }
            } catch (Exception e) {
            }

        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 监听输入内容
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Text that starts with the image marker is cleared. setText re-enters this method with
        // the empty text.
        if(!TextUtils.isEmpty(text)&&text.toString().startsWith("EASEMOBIMG")){
            setText("");
        }
        if (!isWatch) {
            lastText = text.toString();
            isWatch = true;
            return;
        }

        // Needs a deletion (the text got shorter) in group mode where the character removed from
        // the old text, at start, was a space. For example, with lastText "hi @Tom " and the space
        // at index 7 deleted, joiner is "hi @Tom", nameBegin is 3 and nick is "Tom".
        if (!TextUtils.isEmpty(text) && chatType == 2) {
            if (lengthAfter<lengthBefore && lastText.substring(start, start+1).equals(" ")){
                //仅在群聊中使用
                String joiner = lastText.substring(0, start);
                int nameBegin = joiner.lastIndexOf("@");
                if(nameBegin > -1){
                    String nick = joiner.substring(nameBegin+1);
                    if(members.contains(nick)){
                        StringBuilder stringBuilder = new StringBuilder(lastText);
                        // Deletes from the '@' through the space. In the example, removing indexes
                        // 3 to 7 leaves "hi ", and the cursor is placed at 3.
                        stringBuilder.delete(nameBegin, start+1);
                        lastText = stringBuilder.toString();
                        setText(lastText);
                        setSelection(nameBegin);
                        // Returns without calling super. The setText above has already triggered a
                        // nested onTextChanged for the new text.
                        return;
                    }
                }
            }
        }
        // Records the text after this change so the next deletion can be compared against it.
        lastText = text.toString();
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }


}
