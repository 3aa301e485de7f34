/*
 * Gson model of a product search reply: a list of products under the JSON key "prductlist", plus a
 * numeric status and a message.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterSearch {

    /**
     * Stays null, not empty, when the reply has no "prductlist" key.
     */
    @SerializedName("prductlist")
    @Expose
    private List<Prductlist> prductlist = null;
    /**
     * Boxed, so a reply without "status" gives null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<Prductlist> getPrductlist() {
        return prductlist;
    }

    public void setPrductlist(List<Prductlist> prductlist) {
        this.prductlist = prductlist;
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
