package com.obvivia.yeshu.obvivia.BuyAndSell;

/**
 * A user who chatted with the seller about one of their products: that user's id and name, the
 * product id and the product name taken from the message text.
 */
public class MyProductChat {

    public String name;
    private String id;
    private String productid;
    private String productName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
