/*
 * Callback for a chat-user click, passing what is needed to open a chat.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.view.View;

public interface onMyProductChat {

    public void onChatUserClick(int position, View view, String username,String uid,String productId,String productName);

}
