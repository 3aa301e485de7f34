/*
 * Gson model of one entry with an "id" and a "bit_name"; each field stays null when its key is
 * missing from the JSON.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bitlist {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("bit_name")
    @Expose
    private String bitName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBitName() {
        return bitName;
    }

    public void setBitName(String bitName) {
        this.bitName = bitName;
    }

    /**
     * The text CustomSpinnerAdapter shows for this item.
     */
    @Override
    public String toString() {
        // Null when the JSON had no "bit_name" key.
        return bitName;
    }
}
