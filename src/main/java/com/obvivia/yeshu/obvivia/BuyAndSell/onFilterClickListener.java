/*
 * Callback for a filter item click, giving its position, view and name.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.view.View;

public interface onFilterClickListener {

    public void onFilterItemClick(int position, View view, String name);
}
