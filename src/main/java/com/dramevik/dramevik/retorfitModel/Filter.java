/*
 * Gson model for the catsearch reply returned by ApiService.getFilterData, holding five option
 * lists alongside status and msg. Gson fills each field from the JSON key named in its
 * @SerializedName, and @Expose keeps the field in play when Gson is set to skip unmarked fields.
 * Plain getters and setters hand out the stored references as they are.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter {

    /**
     * Each list starts as null and keeps that value if its key is absent from the reply, so an
     * empty list and a missing list look different to callers.
     */
    @SerializedName("subcategorylist")
    @Expose
    private List<Subcategorylist> subcategorylist = null;
    @SerializedName("doorcontrollerlist")
    @Expose
    private List<Doorcontrollerlist> doorcontrollerlist = null;
    @SerializedName("cardtypelist")
    @Expose
    private List<Cardtypelist> cardtypelist = null;
    @SerializedName("authdatalist")
    @Expose
    private List<Authdatalist> authdatalist = null;
    @SerializedName("bitlist")
    @Expose
    private List<Bitlist> bitlist = null;
    /**
     * Boxed Integer, so a reply without status leaves null rather than 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<Subcategorylist> getSubcategorylist() {
        return subcategorylist;
    }

    public void setSubcategorylist(List<Subcategorylist> subcategorylist) {
        this.subcategorylist = subcategorylist;
    }

    public List<Doorcontrollerlist> getDoorcontrollerlist() {
        return doorcontrollerlist;
    }

    public void setDoorcontrollerlist(List<Doorcontrollerlist> doorcontrollerlist) {
        this.doorcontrollerlist = doorcontrollerlist;
    }

    public List<Cardtypelist> getCardtypelist() {
        return cardtypelist;
    }

    public void setCardtypelist(List<Cardtypelist> cardtypelist) {
        this.cardtypelist = cardtypelist;
    }

    public List<Authdatalist> getAuthdatalist() {
        return authdatalist;
    }

    public void setAuthdatalist(List<Authdatalist> authdatalist) {
        this.authdatalist = authdatalist;
    }

    public List<Bitlist> getBitlist() {
        return bitlist;
    }

    public void setBitlist(List<Bitlist> bitlist) {
        this.bitlist = bitlist;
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
