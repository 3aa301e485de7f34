package com.dramevik.dramevik.Model;

public class ProductModel {
    private String stepID;
    private String stepTitle;
    private String stepDescription;
    private boolean complete;
    private String productID;
    private String subStepTitle;
    private String subStepDes;
    private String subStepImg;
    private String subStepVideoURL;

    public ProductModel() {
    }

    public ProductModel(String stepID, boolean complete) {
        this.stepID = stepID;
        this.complete = complete;
    }

    public String getStepID() {
        return stepID;
    }

    public void setStepID(String stepID) {
        this.stepID = stepID;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getStepDescription() {
        return stepDescription;
    }

    public void setStepDescription(String stepDescription) {
        this.stepDescription = stepDescription;
    }

    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getSubStepTitle() {
        return subStepTitle;
    }

    public void setSubStepTitle(String subStepTitle) {
        this.subStepTitle = subStepTitle;
    }

    public String getSubStepDes() {
        return subStepDes;
    }

    public void setSubStepDes(String subStepDes) {
        this.subStepDes = subStepDes;
    }

    public String getSubStepImg() {
        return subStepImg;
    }

    public void setSubStepImg(String subStepImg) {
        this.subStepImg = subStepImg;
    }

    public String getSubStepVideoURL() {
        return subStepVideoURL;
    }

    public void setSubStepVideoURL(String subStepVideoURL) {
        this.subStepVideoURL = subStepVideoURL;
    }
}
