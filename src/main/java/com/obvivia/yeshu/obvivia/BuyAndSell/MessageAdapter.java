/*
 * Lists chat messages in two bubble styles, choosing the style for each row by comparing the
 * message's sender with the signed-in Firebase user. getItemViewType decides the type,
 * onCreateViewHolder inflates the right-hand layout for the user's own messages and the left-hand
 * one for everyone else, and onBindViewHolder fills the message text and time into the same two
 * view ids in either layout.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
     * layout.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    Context context;
    ArrayList<Chat> arrayList;
    FirebaseUser firebaseUser;

    public MessageAdapter(Context context, ArrayList<Chat> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_right, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_left, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Chat chat = arrayList.get(position);
        holder.show_message.setText(chat.getMessage());
        holder.txt_dateTime.setText(chat.getDatetime());
    }

    @Override
    public int getItemCount() {
        if (arrayList != null) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Read again on every call, so the split follows whichever user is signed in when the rows
        // are laid out.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Calls equals on the sender, so each Chat needs a non-null sender.
        if (arrayList.get(position).getSender().equals(firebaseUser.getUid())) {
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both chat layouts must define these ids, since one holder class serves both view types.
         */
        TextView show_message, txt_dateTime;

        public ViewHolder(View itemView) {
            super(itemView);
            show_message = itemView.findViewById(R.id.show_message);
            txt_dateTime = itemView.findViewById(R.id.txt_dateTime);

        }
    }
}
