/*
 * Holds one sort header entry: the key, text and selection inherited through the style bean, plus
 * the arrow mode, the current and starting arrow state, and flags that decide how clicks cycle
 * that state. The header views read and write the arrow state as the user clicks.
 * getRealRequestKey or getRealRequestKeyNum then combine the base key with the ascending or
 * descending part chosen by that state. transform builds entries from plain drop-down beans so
 * drop-down lists can feed the sort header.
 */
package com.renrevex.uikit_library.widget.sort;

import com.renrevex.uikit_library.widget.dropdown.DropDownBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonSortBean extends CommonSortStyleBean implements Serializable {

    /** 升 降序模式,在传给服务器时候的key降序 */
    private String requestKeyDes;
    /** 升 降序模式,在传给服务器时候的key升序 */
    private String requestKeyAsc;

    /** 箭头模式 */
    private int arrowModel;

    /** 箭头当前状态 */
    private int arrowStatus;

    /** 箭头初始状态 下，上*/
    private int arrowInitStatus;

    /** 是否可以点击排序的Item */
    private boolean canSort = true;

    /** 排序的时候，如果升 降敏感的话，是否有三个状态，点击的时候可以恢复到初始状态，即无需区分升降  默认false*/
    private boolean clickThree2Normal = false;

    public CommonSortBean() {

    }

    public CommonSortBean(String requestKey, String text) {
        super(requestKey, text);
    }

    public CommonSortBean(String requestKey, String text, boolean isSelect) {
        super(requestKey, text, isSelect);
    }

    public int getArrowModel() {
        return arrowModel;
    }

    public void setArrowModel(int arrowModel) {
        this.arrowModel = arrowModel;
    }

    public int getArrowStatus() {
        return arrowStatus;
    }

    public void setArrowStatus(int arrowStatus) {
        this.arrowStatus = arrowStatus;
    }

    public int getArrowInitStatus() {
        return arrowInitStatus;
    }

    public void setArrowInitStatus(int arrowInitStatus) {
        this.arrowInitStatus = arrowInitStatus;
    }

    public void setRequestKeyDes(String requestKeyDes) {
        this.requestKeyDes = requestKeyDes;
    }

    public void setRequestKeyAsc(String requestKeyAsc) {
        this.requestKeyAsc = requestKeyAsc;
    }

    private int position;   // 在View内的位置

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCanSort() {
        return canSort;
    }

    public void setCanSort(boolean canSort) {
        this.canSort = canSort;
    }

    public boolean isClickThree2Normal() {
        return clickThree2Normal;
    }

    public void setClickThree2Normal(boolean clickThree2Normal) {
        this.clickThree2Normal = clickThree2Normal;
    }

    /**
     * 针对不同的排序模式拼接关键词
     */
    public String getRealRequestKey(){

        // Example: key "price", des "_d", asc "_a" gives "price_d" when the double arrow points
        // down and "price_a" when it points up. A NORMAL status, or the single or funnel mode,
        // returns the base key alone. Mode NO always takes the descending suffix.
        String realRequestKey = requestKey;

        if (arrowModel==CommonSortArrowModel.ARROW_MODEL_NO){
            realRequestKey = realRequestKey + requestKeyDes;
        }else if (arrowModel==CommonSortArrowModel.ARROW_MODEL_DOUBLE){
            if (arrowStatus==CommonSortArrowStatus.ARROW_STATUS_DOWN){
                realRequestKey = realRequestKey + requestKeyDes;
            }else if (arrowStatus==CommonSortArrowStatus.ARROW_STATUS_TOP){
                realRequestKey = realRequestKey + requestKeyAsc;
            }
        }
        return realRequestKey;
    }

    public int getRealRequestKeyNum(){
        // Numeric form: the keys are parsed as integers and added. For example, requestKey "10",
        // des "1" and asc "2" give 11 for down and 12 for up. Every key used must parse as an int,
        // and mode NO leaves the base number unchanged.
        int realRequestKeyNum = Integer.valueOf(requestKey);

        if (arrowModel==CommonSortArrowModel.ARROW_MODEL_NO){

        }else if (arrowModel==CommonSortArrowModel.ARROW_MODEL_DOUBLE){
            if (arrowStatus==CommonSortArrowStatus.ARROW_STATUS_DOWN){
                realRequestKeyNum = realRequestKeyNum + Integer.valueOf(requestKeyDes);
            }else if (arrowStatus==CommonSortArrowStatus.ARROW_STATUS_TOP){
                realRequestKeyNum = realRequestKeyNum + Integer.valueOf(requestKeyAsc);
            }
        }
        return realRequestKeyNum;
    }

    /**
     * 实现一个兼容的方法， dropDown 拷贝信息到 commonSort
     */
    public static List<CommonSortBean> transform(List<DropDownBean> dropDownBeans){

        // Always returns a list, empty when the input is null or empty. Null elements are skipped,
        // so the result can be shorter than the input. Only key, text and selection are copied;
        // the arrow fields keep their zero defaults, which are mode NO and status NORMAL.
        List<CommonSortBean> commonSortBeans = new ArrayList<CommonSortBean>();
        if (dropDownBeans!=null&&dropDownBeans.size()>0){
            for (DropDownBean dropDownBean:dropDownBeans) {
                if (dropDownBean==null){
                    continue;
                }
                CommonSortBean commonSortBean = new CommonSortBean();
                commonSortBean.setRequestKey(dropDownBean.getRequestKey());
                commonSortBean.setText(dropDownBean.getText());
                commonSortBean.setSelect(dropDownBean.isSelect());

                commonSortBeans.add(commonSortBean);
            }
        }
        return commonSortBeans;
    }
}
