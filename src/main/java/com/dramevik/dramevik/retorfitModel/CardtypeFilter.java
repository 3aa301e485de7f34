/*
 * Gson model for the reply that ApiService.getCardTypeAPI receives: two option lists plus a status
 * code and message, each filled from the JSON key in its @SerializedName.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardtypeFilter {

    /**
     * Stays null, not an empty list, when the reply has no cardtyps key, so callers check before
     * iterating; the same holds for bits.
     */
    @SerializedName("cardtyps")
    @Expose
    private List<Cardtypelist> cardtyps = null;
    @SerializedName("bits")
    @Expose
    private List<Bitlist> bits = null;

    public List<Bitlist> getBits() {
        return bits;
    }

    public void setBits(List<Bitlist> bits) {
        this.bits = bits;
    }


    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<Cardtypelist> getCardtyps() {
        return cardtyps;
    }

    public void setCardtyps(List<Cardtypelist> cardtyps) {
        this.cardtyps = cardtyps;
    }


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
