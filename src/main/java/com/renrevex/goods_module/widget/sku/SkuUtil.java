/*
 * Builds a lookup table that maps every combination of a SKU's attribute values to a merged
 * AdditionalPropBean, so a partial selection can be checked for stock and price. skuCollection
 * splits each source key on the separator. combInArray then turns those values into every proper
 * non-empty subset, using the 0/1 flag arrays from getCombFlags, and add2SKUResult merges each
 * subset into the shared result map. The remaining helpers check that each SkuDataManager category
 * has a selection, drop duplicate strings and split a key string.
 */
package com.renrevex.goods_module.widget.sku;

import android.text.TextUtils;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.goods_module.bean.goods.AdditionalPropBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuUtil {
    /**
     * Used both to split source keys and to join subset keys, so a lookup key must list its values
     * with this separator and in the same order as in the source key.
     */
    public static final String SPLITE_KEY = ",";  //分隔符


    /**
     *根据所有集合
     *
     * 返回sku计算后的结果
     *
     * @return
     */
    public static Map<String, AdditionalPropBean> skuCollection(Map<String, AdditionalPropBean> allInclude) {
        //[颜色,大小,尺码]
        HashMap<String, AdditionalPropBean> result = new HashMap<>();
        Set<String> outkeys = allInclude.keySet();
        // For source keys "red,L" and "red,M" the loop merges subsets "red", "L", "red" and "M",
        // then stores "red,L" and "red,M"; "red" ends up holding the summed inventory of both.
        for (String outkey : outkeys) {
            AdditionalPropBean outValue = allInclude.get(outkey);
            String[] tagets = outkey.split(SPLITE_KEY);

            //全组合
            ArrayList<ArrayList<String>> tempList = combInArray(tagets);
            for (int i = 0; i < tempList.size(); i++) {
                add2SKUResult(result, tempList.get(i), outValue);
            }
            //一对一保底
            result.put(TextUtils.join(SPLITE_KEY, tagets), outValue);

        }
       return result;
    }
    /**
     * 将一组字符串进行排列组合，返回所有组合情况
     *
     * @param tagets
     * @return
     */
    private static ArrayList<ArrayList<String>> combInArray(String[] tagets) {

        if (tagets == null || tagets.length <= 0) {
            return null;
        }

        int len = tagets.length;
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

        // Subset sizes run from 1 to len - 1, so a single value yields an empty list and is
        // covered only by the full key; this also keeps selectNums below count, which getCombFlags
        // needs in order to stop.
        for (int i = 1; i < len; i++) {
            //拿到所有组合
            ArrayList<Integer[]> result = getCombFlags(len, i);
            for (int m = 0; m < result.size(); m++) {
                Integer[] flags = result.get(m);
                ArrayList<String> tempList = new ArrayList<String>();
                for (int n = 0; n < flags.length; n++) {
                    // Values are taken in index order, so subset keys keep the order of the source
                    // key.
                    if (flags[n] == 1) {
                        tempList.add(tagets[n]);
                    }
                }
                list.add(tempList);
            }
        }
        return list;
    }

    /**
     * 根据总数和要选择的个数，返回所有的可能的组合数<br>
     * <br>
     * 例子：比如我们从1,2,3中任意选择2个,我们会有以下的组合： {1,2}、{1,3}、{2,3},<br>
     * 我们用0表示该位置的数字没有选中，1表示选中，则会有以下的形式：<br>
     * {1,2} -> { 1, 1, 0 }<br>
     * { 1, 3 } -> { 1, 0, 1 } <br>
     * { 2, 3 } -> { 0, 1, 1 } <br>
     * 上面每一个数组的内容表示其下标对应的值是否被选中
     *
     * @param count      总的个数
     * @param selectNums 选择的个数
     *                   eg: getCombFlags(10,5) 获得10选5所有可能组合集合
     * @return 所有可能的组合
     */
    private static ArrayList<Integer[]> getCombFlags(int count, int selectNums) {
        ArrayList<Integer[]> result = new ArrayList<Integer[]>();
        if (selectNums <= 0) {
            return result;
        }

        // Starts with the first selectNums flags set; choosing 2 of 3 begins with {1,1,0}.
        Integer flag[] = new Integer[count];

        for (int i = 0; i < count; i++) {
            if (i < selectNums)
                flag[i] = 1;
            else
                flag[i] = 0;
        }
        boolean run = true;
        result.add(flag.clone());
        while (run) {

            // Each pass finds the leftmost "1,0" pair, turns it into "0,1" and moves the pos ones
            // seen before it to the front; choosing 2 of 3 gives {1,1,0}, {1,0,1}, {0,1,1}.
            int pos = 0;
            for (int i = 0; i < count - 1; i++) {
                if (flag[i] == 1 && flag[i + 1] == 0) {
                    for (int j = 0; j < i; j++) {
                        if (j < pos)
                            flag[j] = 1;
                        else
                            flag[j] = 0;
                    }
                    flag[i] = 0;
                    flag[i + 1] = 1;
                    Integer[] oneReTemp = flag.clone();
                    result.add(oneReTemp);
                    // 选中位全部移到末尾时结束
                    run = TextUtils.join("", oneReTemp).substring(count - selectNums).contains("0");
                    break;
                }
                if (flag[i] == 1)
                    pos++;
            }

        }
        return result;
    }

    private static void add2SKUResult(HashMap<String, AdditionalPropBean> map, ArrayList<String> keys, AdditionalPropBean value) {
        String key = TextUtils.join(SPLITE_KEY, keys);

        // Which bean counts as latest depends on the HashMap iteration order in skuCollection.
        if (map.keySet().contains(key)) {
            //累加库存，价格和图片取最新一条
            map.get(key).setInventoryNum(map.get(key).getInventoryNum() + value.getInventoryNum());
            map.get(key).setAdviseSellPrice(value.getAdviseSellPrice());
            map.get(key).setItemPrice(value.getItemPrice());
            map.get(key).setImageSrc(value.getImageSrc());
        } else {
            //新添加数据 深拷贝
            map.put(key, AdditionalPropBean.copy(value));
        }
    }

    /**
     * 校验是否全选
     *
     * @return
     */
    public static boolean checkAllSelected(SkuDataManager skuDataManager) {
        // Names are read from getProjecttype() at the same index as the view, so both lists must
        // be in the same order.
        List<String> msg = new ArrayList<>();
        for (int i = 0; i < skuDataManager.getSkuCategoryViews().size(); i++) {
            if (skuDataManager.getSkuCategoryViews().get(i).getCurrentSelectedItem() == null) {
                msg.add(skuDataManager.getProjecttype().get(i));
            }

        }
        // With missing categories A and B the toast reads "请选择A,B" and the method returns false.
        if (msg.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < msg.size(); i++) {
                if (i == 0) {
                    stringBuilder.append("请选择");
                }
                if (i == msg.size() - 1) {
                    stringBuilder.append(msg.get(i));
                } else {
                    stringBuilder.append(msg.get(i) + ",");
                }
            }
            ToastUtil.toast(stringBuilder.toString());
            return false;
        }
        return true;
    }


    /**
     * 删除重复元素
     *
     * @param list
     * @return
     */
    public static List<String> ifRepeat(List<String> list) {
        // HashSet.add returns false for a value already seen, so only the first occurrence is
        // kept, in its original order: [a, b, a] gives [a, b].
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * 字符串分隔
     *
     * @param pros
     * @return
     */
    public static String[] convertStrToArray(String pros) {
        // String.split drops trailing empty strings, so "a,b," gives [a, b] while ",a" gives ["",
        // a].
        return pros.split(SPLITE_KEY);
    }


}
