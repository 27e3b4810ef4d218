/*
 * Describes one payment option as an id, an image id, a title and an optional description, made
 * Parcelable so options can be passed between components. Only titleDesc can change after
 * construction; the other three fields are fixed by whichever constructor is used.
 */
package com.renrevex.order_module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWayBeans implements Parcelable {
    private int payWayId;
    private int imgId;
    private String title;
    private String titleDesc;

    /**
     * titleDesc stays null here until setTitleDesc is called.
     */
    public PayWayBeans(int payWayId,int imgId,String title){
        this.payWayId = payWayId;
        this.imgId = imgId;
        this.title = title;
    }

    public PayWayBeans(int payWayId,int imgId,String title,String titleDesc){
        this.payWayId = payWayId;
        this.imgId = imgId;
        this.title = title;
        this.titleDesc = titleDesc;
    }

    /**
     * Reads int, int, string, string, the exact order writeToParcel writes; a null titleDesc comes
     * back as null.
     */
    protected PayWayBeans(Parcel in) {
        payWayId = in.readInt();
        imgId = in.readInt();
        title = in.readString();
        titleDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payWayId);
        dest.writeInt(imgId);
        dest.writeString(title);
        dest.writeString(titleDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<PayWayBeans> CREATOR = new Creator<PayWayBeans>() {
        @Override
        public PayWayBeans createFromParcel(Parcel in) {
            return new PayWayBeans(in);
        }

        @Override
        public PayWayBeans[] newArray(int size) {
            return new PayWayBeans[size];
        }
    };

    public int getImgId() {
        return imgId;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getPayWayId() {
        return payWayId;
    }
}
