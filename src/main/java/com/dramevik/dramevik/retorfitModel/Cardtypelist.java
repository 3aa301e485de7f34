/*
 * Gson model of one card type with an "id" and a "card_name"; a key absent from the JSON leaves
 * its field null.
 */
package com.dramevik.dramevik.retorfitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cardtypelist {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("card_name")
    @Expose
    private String cardName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * The text CustomSpinnerAdapter shows for this item.
     */
    @Override
    public String toString() {
        // Null when the JSON had no "card_name" key.
        return cardName;
    }
}
