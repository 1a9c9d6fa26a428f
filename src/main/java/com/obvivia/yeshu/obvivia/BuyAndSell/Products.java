package com.obvivia.yeshu.obvivia.BuyAndSell;

/**
 * One element of the product category answer: {"data": Data}.
 */
public class Products {

    private Data data;

    public Data getData() {
        return data;
    }
}
