package com.obvivia.yeshu.obvivia.BuyAndSell;

import java.io.Serializable;

/**
 * One buy/sell post as stored under BuySellPosts, Favorites and MyProductStatus. The database and
 * Gson both map it by field name, so the field names are the stored keys. Serializable because
 * posts travel whole in intents. date is the last day the post is active, as "MMM/dd/yyyy";
 * isLiked is "Yes" on a favourite; productStatus holds the "sold" text once the seller marks it.
 */
public class AddPost implements Serializable {

    public String id;
    public String uid;
    public String username;
    public String productName;
    public String productId;
    public String price;
    public String quantity;
    public String units;
    public String description;
    public String date;
    public String postedDate;
    public String location;
    public String firstImage;
    public String secondImage;
    public String isLiked;
    public String productType;
    public String productStatus;
    public String time;

    public AddPost() {
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }
}
