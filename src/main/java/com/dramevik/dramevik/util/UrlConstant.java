/*
 * Central list of server endpoint URLs and request header values. Every URL is BASE_URL plus a
 * path, so all of them follow whatever base the system property selects. They are computed once,
 * when the class is first loaded, so changing the property afterwards has no effect.
 */
package com.dramevik.dramevik.util;

public class UrlConstant {
    // The API's address; the system property dramevik.base_url points the app at another server.
    public static final String BASE_URL = System.getProperty("dramevik.base_url", "http://203.0.113.10/api/");
    /**
     * BASE_URL comes from a method call, so it and these derived strings are not compile-time
     * constants and cannot appear inside annotations.
     */
    public static final String GET_VERSION = BASE_URL + "additionalsettings";
    public static final String IMAGE_UPLOAD = BASE_URL + "upload_img";
    public static final String CONTACT_API_URL = BASE_URL + "contactdetails";
    public static final String NOTIFICATION_POPUP_API_URL = BASE_URL + "notification_popup";
    public static final String README_API_URL = BASE_URL + "readme_text";
    public static final String ONLINE_TRAINING = BASE_URL + "onlinetraining";

    public static final String OFFLINE_TRAINING = BASE_URL + "offlinetraining";
    public static final String OFFLINE_TRANING_FORM = BASE_URL + "offlineregister";
    public static final String KNOWLEDGE_BASE = BASE_URL + "knowledgebase";

    /**
     * Same address as CONTACT_API_URL, just as POST_Generalsettings repeats GENERALSETTING_URL;
     * both names reach one endpoint.
     */
    public static final String CONTACT_DETAILS_API_URL = BASE_URL + "contactdetails";
    public static final String ADVANCE_CONFIGRATION_API_URL = BASE_URL + "advance_configuration";
    public static final String SALES_CONTACT = BASE_URL + "salescontact";
    public static final String FEEDBACK = BASE_URL + "feedback";


    public static final String LANGUAGE_URL = BASE_URL + "language";
    public static final String CATEGORIES_LIST_URL = BASE_URL + "categories";
    public static final String GENERALSETTING_URL = BASE_URL + "generalsettings";
    public static final String GENERALSETTING_Details_URL = BASE_URL + "generalsettingsdetails";
    public static final String GEN_SETTING_STEPS_URL = BASE_URL + "settingsteps";
    public static final String GEN_SETTING_SUB_STEPS_URL = BASE_URL + "settingsubstep";

    public static final String PRODUCTLIST_URL = BASE_URL + "products";
    public static final String PRODUCTLISTDetails_URL = BASE_URL + "product";
    public static final String PRODUCT_STEP_URL = BASE_URL + "productsteps";
    public static final String PRODUCT_SUB_STEP_URL = BASE_URL + "productsubstep";
    public static final String PRODUCT_SEARCH_URL = BASE_URL + "productssearch";
    public static final String Prosearch = BASE_URL + "prosearch";
    public static final String Catsearch = BASE_URL + "catsearch";
    public static final String Bitscard = BASE_URL + "bitscard";
    public static final String Templatelocation = BASE_URL + "templatelocation";


    public static final String DIAGNOSCATEGORIES = BASE_URL + "diagnoscategories";
    /**
     * The trailing question mark lets text appended to this string form the query; for example,
     * adding id=3 gives .../diagnossubcategories?id=3.
     */
    public static final String DIAGNOSSUBCATEGORIES = BASE_URL + "diagnossubcategories?";
    public static final String POST_Maincategory = BASE_URL + "maincategory";
    public static final String POST_Generalsettings = BASE_URL + "generalsettings";
    public static final String POST_DIGNOSTIC_PAGE = BASE_URL + "insertlabel";

    //headers
    public static final String HEADER_API_KEY = "x-api-key";
    public static final String HEADER_API_VALUE = "YOUR_API_KEY";
    public static final String HEADER_AUTHORIZATION_KEY = "Authorization";
    public static final String HEADER_AUTHORIZATION_VALUE = "Basic YOUR_CREDENTIALS";
}
