/*
 * Pairs a pay-type number with the title shown for it, and parcels both so the pair can pass
 * between Android components. The Parcel constructor reads the int and then the string, matching
 * writeToParcel.
 */
package com.renrevex.order_module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoosePayWayBeans implements Parcelable {
    int payType;
    String showTitle;

    protected ChoosePayWayBeans(Parcel in) {
        payType = in.readInt();
        showTitle = in.readString();
    }

    public ChoosePayWayBeans(){}

    /**
     * Builds a complete entry; the no-arg constructor instead leaves payType at 0 and showTitle
     * null until the setters run.
     */
    public ChoosePayWayBeans(int payType,String showTitle){
        this.payType = payType;
        this.showTitle = showTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(showTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Recreates entries from a Parcel through the protected constructor.
     */
    public static final Creator<ChoosePayWayBeans> CREATOR = new Creator<ChoosePayWayBeans>() {
        @Override
        public ChoosePayWayBeans createFromParcel(Parcel in) {
            return new ChoosePayWayBeans(in);
        }

        @Override
        public ChoosePayWayBeans[] newArray(int size) {
            return new ChoosePayWayBeans[size];
        }
    };

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
