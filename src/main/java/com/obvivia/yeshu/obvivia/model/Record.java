package com.obvivia.yeshu.obvivia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One market price row from data.gov.in. Every value, prices included, arrives as a string.
 * Only the keys with an underscore need @SerializedName. Serializable because MandiActivity sends
 * a list of them to MandiViewActivity in an intent.
 */
public class Record implements Serializable {
    private String state;
    private String district;
    private String market;
    private String commodity;
    private String variety;
    @SerializedName("arrival_date")
    private String arrivalDate;
    @SerializedName("min_price")
    private String minPrice;
    @SerializedName("max_price")
    private String maxPrice;
    @SerializedName("modal_price")
    private String modalPrice;

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getMarket() {
        return market;
    }

    public String getCommodity() {
        return commodity;
    }

    public String getVariety() {
        return variety;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getModalPrice() {
        return modalPrice;
    }
}
