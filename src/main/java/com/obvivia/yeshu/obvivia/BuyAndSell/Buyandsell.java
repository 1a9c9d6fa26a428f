/*
 * A serializable pair of product ID and category name. The category list from the API is made of
 * these, and being Serializable lets a list of them travel as an Intent extra.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import java.io.Serializable;

public class Buyandsell implements Serializable {

    private String ProductID;
    private String Productcatgeory;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        this.ProductID = productID;
    }

    public String getProductcatgeory() {
        return Productcatgeory;
    }

    public void setProductcatgeory(String productcatgeory) {
        this.Productcatgeory = productcatgeory;
    }

}
