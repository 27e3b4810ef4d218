/*
 * Holds one voucher or card-key record (record id, logo, issuing company, face value and usable
 * balance) and makes it Parcelable so it can cross Android component boundaries. CREATOR rebuilds
 * an instance through the Parcel constructor, which must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.renrevex.order_module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardRecordBeans implements Parcelable {
    //代金券记录id或者卡密记录id
    String cardItemRecordId;
    //代金券或者卡密标识图片
    String payLogo;
    //发券公司
    String publishOwner;
    //代金券面额
    String faceValue;
    //对应的可用金额
    float balance;

    /**
     * Reads four strings, then one float; changing this order without changing writeToParcel would
     * shift values into the wrong fields, such as the issuer landing in payLogo.
     */
    protected CardRecordBeans(Parcel in) {
        cardItemRecordId = in.readString();
        payLogo = in.readString();
        publishOwner = in.readString();
        faceValue = in.readString();
        balance = in.readFloat();
    }

    public CardRecordBeans() {

    }

    /**
     * Writes id, logo, issuer, face value and then balance, the order the Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardItemRecordId);
        dest.writeString(payLogo);
        dest.writeString(publishOwner);
        dest.writeString(faceValue);
        dest.writeFloat(balance);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate instances from a Parcel through the protected constructor.
     */
    public static final Creator<CardRecordBeans> CREATOR = new Creator<CardRecordBeans>() {
        @Override
        public CardRecordBeans createFromParcel(Parcel in) {
            return new CardRecordBeans(in);
        }

        @Override
        public CardRecordBeans[] newArray(int size) {
            return new CardRecordBeans[size];
        }
    };

    public String getCardItemRecordId() {
        return cardItemRecordId;
    }

    public void setCardItemRecordId(String cardItemRecordId) {
        this.cardItemRecordId = cardItemRecordId;
    }

    public String getPayLogo() {
        return payLogo;
    }

    public void setPayLogo(String payLogo) {
        this.payLogo = payLogo;
    }

    public String getPublishOwner() {
        return publishOwner;
    }

    public void setPublishOwner(String publishOwner) {
        this.publishOwner = publishOwner;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
