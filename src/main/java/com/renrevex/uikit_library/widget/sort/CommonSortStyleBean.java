/*
 * Display options for each sort header entry, layered on the drop-down bean's key, text and
 * selection. The item view reads them on every bind. Gravity and offset place the label, and
 * txtMaxWidth and txtSingleLine shape it. The two change flags plus showLine decide whether
 * selection alters the text color, arrow and underline.
 */
package com.renrevex.uikit_library.widget.sort;

import android.view.Gravity;

import com.renrevex.uikit_library.widget.dropdown.DropDownBean;

import java.io.Serializable;

public class CommonSortStyleBean extends DropDownBean implements Serializable{


    /**
     * 选中项颜色变化
     */
    private boolean changeTxtColor = true;

    /**
     * 箭头颜色变化
     */
    private boolean changeArrowColor = true;


    /**
     * 是否显示下划线
     */
    private boolean showLine;


    /**
     * Zero means no maximum is applied to the label.
     */
    private int txtMaxWidth;              // maxWidth  后缀是dp

    /**
     * 文本是否是单行显示的
     */
    private boolean txtSingleLine;


    /**
     * Horizontal gravity only; the item view adds CENTER_VERTICAL itself. Offset padding is
     * applied only for LEFT, START, RIGHT or END, so the offset has no effect with this default.
     */
    private int gravity = Gravity.CENTER_HORIZONTAL;           // 默认居中
    /**
     * 偏移量 ，如果左右对齐的时候，可以做偏移量
     */
    private int offset = 0;

    public CommonSortStyleBean() {
    }

    public CommonSortStyleBean(String requestKey, String text) {
        super(requestKey, text);
    }

    public CommonSortStyleBean(String requestKey, String text, boolean isSelect) {
        super(requestKey, text, isSelect);
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isChangeTxtColor() {
        return changeTxtColor;
    }

    public void setChangeTxtColor(boolean changeTxtColor) {
        this.changeTxtColor = changeTxtColor;
    }

    public boolean isChangeArrowColor() {
        return changeArrowColor;
    }

    public void setChangeArrowColor(boolean changeArrowColor) {
        this.changeArrowColor = changeArrowColor;
    }

    public int getTxtMaxWidth() {
        return txtMaxWidth;
    }

    public void setTxtMaxWidth(int txtMaxWidth) {
        this.txtMaxWidth = txtMaxWidth;
    }

    public boolean isTxtSingleLine() {
        return txtSingleLine;
    }

    public void setTxtSingleLine(boolean txtSingleLine) {
        this.txtSingleLine = txtSingleLine;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
