/*
 * Gson model of a template search reply: a list of templates under "templatelist", plus a numeric
 * status and a message.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateFilter {

    /**
     * Stays null, not empty, when the reply has no "templatelist" key.
     */
    @SerializedName("templatelist")
    @Expose
    private List<Templatelist> templatelist = null;
    /**
     * Boxed, so a missing "status" gives null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<Templatelist> getTemplatelist() {
        return templatelist;
    }

    public void setTemplatelist(List<Templatelist> templatelist) {
        this.templatelist = templatelist;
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
