/*
 * Gson model for one product, id and product_name, that can also travel between Android components
 * as a Parcel.
 */
package com.dramevik.dramevik.retorfitModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prductlist implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_name")
    @Expose
    private String productName;

    /**
     * Reads the two strings in the same order writeToParcel writes them, id then productName;
     * swapping either side would swap the values on arrival.
     */
    protected Prductlist(Parcel in) {
        this.id = in.readString();
        this.productName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Framework entry point for rebuilding instances and typed arrays from a Parcel.
     */
    public static final Creator<Prductlist> CREATOR = new Creator<Prductlist>() {
        @Override
        public Prductlist createFromParcel(Parcel in) {
            return new Prductlist(in);
        }

        @Override
        public Prductlist[] newArray(int size) {
            return new Prductlist[size];
        }
    };

    /**
     * Zero says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(productName);
    }

}
