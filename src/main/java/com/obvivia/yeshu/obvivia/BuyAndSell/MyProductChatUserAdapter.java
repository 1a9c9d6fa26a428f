/*
 * Lists the users who have chatted about the owner's products, one name per row, and hands the
 * details of a tapped row to an onMyProductChat callback. Each row binds only the name. On a click
 * the holder looks the item up again by its current adapter position and passes the position, root
 * view, name, id, product id and product name to onChatUserClick.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class MyProductChatUserAdapter extends RecyclerView.Adapter<MyProductChatUserAdapter.ViewHolder> {
    Context context;
    ArrayList<MyProductChat> receiverchatArrayList;
    onMyProductChat onMyProductChat;
    String id;

    public MyProductChatUserAdapter(Context context, ArrayList<MyProductChat> receiverchatArrayList, onMyProductChat onMyProductChat, String id) {
        this.context = context;
        this.onMyProductChat = onMyProductChat;
        this.id = id;
        this.receiverchatArrayList = receiverchatArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindItemsCrops(receiverchatArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (receiverchatArrayList != null) {
            return receiverchatArrayList.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_chatUser;
        LinearLayout ll_chatUsr;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_chatUser = itemView.findViewById(R.id.txt_chatUser);
            ll_chatUsr = itemView.findViewById(R.id.ll_chatUsr);

            // The whole row container takes the click, not just the name text.
            ll_chatUsr.setOnClickListener(this);

        }

        public void bindItemsCrops(MyProductChat receiverchat) {

            // Reads the name field directly, while onClick uses the getters.
            txt_chatUser.setText(receiverchat.name);

        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it matches the item even after rows have
            // shifted, and every value passed comes from that same list entry.
            onMyProductChat.onChatUserClick(getAdapterPosition(), view.getRootView(), receiverchatArrayList.get(getAdapterPosition()).getName(), receiverchatArrayList.get(getAdapterPosition()).getId(), receiverchatArrayList.get(getAdapterPosition()).getProductid(), receiverchatArrayList.get(getAdapterPosition()).getProductName());
        }
    }
}
