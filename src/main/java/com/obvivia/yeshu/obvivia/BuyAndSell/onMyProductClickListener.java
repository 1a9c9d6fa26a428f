/*
 * Callback for a product click, passing position, view, item and the full post list.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.view.View;

import java.util.ArrayList;

public interface onMyProductClickListener {
    void onProductClick(int position, View v, Object item, ArrayList<AddPost> addPostArrayList);
}
