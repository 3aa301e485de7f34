/*
 * Retrofit interface for four form-encoded POST endpoints used by the product filter. Every method
 * sends the same two fixed headers, built from UrlConstant values, and sends its arguments as form
 * fields named by @Field. Each returns a Call that runs only when executed or enqueued, with the
 * reply read into the model class named in the Call's type.
 */
package com.dramevik.dramevik.retrofit;

import com.dramevik.dramevik.retorfitModel.CardtypeFilter;
import com.dramevik.dramevik.retorfitModel.Filter;
import com.dramevik.dramevik.retorfitModel.FilterSearch;
import com.dramevik.dramevik.retorfitModel.TemplateFilter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import static com.dramevik.dramevik.util.UrlConstant.HEADER_API_KEY;
import static com.dramevik.dramevik.util.UrlConstant.HEADER_API_VALUE;
import static com.dramevik.dramevik.util.UrlConstant.HEADER_AUTHORIZATION_KEY;
import static com.dramevik.dramevik.util.UrlConstant.HEADER_AUTHORIZATION_VALUE;

public interface ApiService {
    /**
     * The header strings are concatenated at compile time, which annotations require, so
     * UrlConstant values used here must stay constant expressions.
     */
    @FormUrlEncoded
    @Headers({HEADER_API_KEY + ":" + HEADER_API_VALUE, HEADER_AUTHORIZATION_KEY + ":" + HEADER_AUTHORIZATION_VALUE})
    @POST("prosearch")
    Call<FilterSearch> callFilterSearch(@Field("language") String language, @Field("categoryid") String categoryid, @Field("subcategoryid") String subcategoryid,
                                        @Field("doorcontrollerid") String doorcontrollerid, @Field("cardtypeid") String cardtypeid, @Field("authmodeid") String authmodeid,
                                        @Field("bitsid") String bitsid, @Field("templateid") String templateid);

    @FormUrlEncoded
    @Headers({HEADER_API_KEY + ":" + HEADER_API_VALUE, HEADER_AUTHORIZATION_KEY + ":" + HEADER_AUTHORIZATION_VALUE})
    @POST("catsearch")
    Call<Filter> getFilterData(@Field("categoryid") String categoryid, @Field("language") String language);

    /**
     * The Java parameter name does not matter on the wire; the value goes out as subcat_id, and in
     * getTemplateAPI as cardtypeid.
     */
    @FormUrlEncoded
    @Headers({HEADER_API_KEY + ":" + HEADER_API_VALUE, HEADER_AUTHORIZATION_KEY + ":" + HEADER_AUTHORIZATION_VALUE})
    @POST("bitscard")
    Call<CardtypeFilter> getCardTypeAPI(@Field("subcat_id") String catid);

    @FormUrlEncoded
    @Headers({HEADER_API_KEY + ":" + HEADER_API_VALUE, HEADER_AUTHORIZATION_KEY + ":" + HEADER_AUTHORIZATION_VALUE})
    @POST("templatelocation")
    Call<TemplateFilter> getTemplateAPI(@Field("cardtypeid") String catid);
}
