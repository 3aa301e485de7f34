/*
 * Bundles the strings for general settings, their steps and sub-steps into one record, with a
 * getter and setter for each field. No field depends on another: a setter stores its argument as
 * given, with no check or conversion, and a getter returns whatever was last stored, or null if
 * nothing was. Ids and the video URL status are kept as strings, so any comparison or parsing
 * falls to the caller.
 */
package com.dramevik.dramevik.Model;

public class GeneralSettingModel {
    private String file;
    private String id;
    private String title;
    private String content;
    private String stepTitle;
    private String Settingid;
    private String SettingTitle;
    /**
     * Unlike the private fields above, this group and the ones below are package-private, so code
     * in the same package can bypass the accessors.
     */
    String genSensubSteps_video_url;
    String genSensubSteps_subtitleimage;
    String genSensubstep_description;
    String genSensubSteps_title;

    /**
     * The settingStep fields are separate from stepTitle above; each has its own accessor, and
     * setting one leaves the other unchanged.
     */
    String settingStepsid;
    String settingStepsContent;
    String settingStepTitle;

    String video_url_status;
    String  main_category_id;

    public String getMain_category_id() {
        return main_category_id;
    }

    public void setMain_category_id(String main_category_id) {
        this.main_category_id = main_category_id;
    }

    public String getVideo_url_status() {
        return video_url_status;
    }

    public void setVideo_url_status(String video_url_status) {
        this.video_url_status = video_url_status;
    }

    public String getSettingStepTitle() {
        return settingStepTitle;
    }

    public void setSettingStepTitle(String settingStepTitle) {
        this.settingStepTitle = settingStepTitle;
    }

    public String getSettingStepsContent() {
        return settingStepsContent;
    }

    public void setSettingStepsContent(String settingStepsContent) {
        this.settingStepsContent = settingStepsContent;
    }

    public String getSettingStepsid() {
        return settingStepsid;
    }

    public void setSettingStepsid(String settingStepsid) {
        this.settingStepsid = settingStepsid;
    }

    public String getGenSensubSteps_title() {
        return genSensubSteps_title;
    }

    public void setGenSensubSteps_title(String genSensubSteps_title) {
        this.genSensubSteps_title = genSensubSteps_title;
    }

    public String getGenSensubstep_description() {
        return genSensubstep_description;
    }

    public void setGenSensubstep_description(String genSensubstep_description) {
        this.genSensubstep_description = genSensubstep_description;
    }

    public String getGenSensubSteps_subtitleimage() {
        return genSensubSteps_subtitleimage;
    }

    public void setGenSensubSteps_subtitleimage(String genSensubSteps_subtitleimage) {
        this.genSensubSteps_subtitleimage = genSensubSteps_subtitleimage;
    }

    public String getGenSensubSteps_video_url() {
        return genSensubSteps_video_url;
    }

    public void setGenSensubSteps_video_url(String genSensubSteps_video_url) {
        this.genSensubSteps_video_url = genSensubSteps_video_url;
    }

    public String getSettingid() {
        return Settingid;
    }

    /**
     * The parameter differs from the field Settingid only in case, and Java names are
     * case-sensitive, so this assigns the field without needing this; giving the parameter the
     * field's exact name would make the line assign the parameter to itself.
     */
    public void setSettingid(String settingid) {
        Settingid = settingid;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getSettingTitle() {
        return SettingTitle;
    }

    /**
     * Same case-only difference as in setSettingid: SettingTitle is the field, settingTitle the
     * argument.
     */
    public void setSettingTitle(String settingTitle) {
        SettingTitle = settingTitle;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
