/*
 * Shows one of the signed-in user's own posts, passed in through the "data" and "datalist" intent
 * extras, with its name, price and posting date, an image slider that advances by itself, and a
 * list of people the user has chatted with. The list comes from a value listener on the whole
 * "Chats" node. It keeps messages the user sent or received, turns each into a MyProductChat
 * naming the other party, drops repeat partners and rebuilds the RecyclerView adapter. Tapping a
 * partner reaches onChatUserClick, which opens ChatActivity. The sold button records the post
 * under "MyProductStatus", marks it sold in "BuySellPosts" and returns to MyProductsList.
 * onDestroy detaches the chats listener and cancels the slider timer that onCreate started.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvivia.yeshu.obvivia.PD.Slide;
import com.obvivia.yeshu.obvivia.PD.SliderPagerAdapter;
import com.obvivia.yeshu.obvivia.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyProductsPostView extends AppCompatActivity implements onMyProductChat {
    /**
     * The post on screen, read from the "data" extra. Its uid, id and images drive the sold writes
     * and the slider.
     */
    AddPost addPost;
    private List<Slide> lstSlides;
    private ViewPager sliderpager;
    private TextView txt_productName, txt_price, txt_posdate;
    private TabLayout indicator;
    /**
     * Gathers every Chat in which the user is sender or receiver, and is added to on each
     * onDataChange call.
     */
    ArrayList<Chat> chatArrayList;
    /**
     * Holds one MyProductChat per matching message, then is cut down to one per partner. The chat
     * list adapter shows this list.
     */
    ArrayList<MyProductChat> receiversenderchatArrayList;
    ArrayList<MyProductChat> receiverchatArrayList;
    RecyclerView rv_chatList;
    Button btn_sold;
    /**
     * Reassigned as the screen runs: onCreate points it at the database root, and a sold click
     * points it at "MyProductStatus".
     */
    DatabaseReference databaseReference;
    MyProductChat myProductChat;
    FirebaseUser mFirebaseUser;
    ArrayList<AddPost> addPostArrayList;
    // The chats listener and the slider timer, released when the screen is destroyed.
    ValueEventListener chatsListener;
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_products_post_view);
        setTitle(R.string.productview);
        sliderpager = findViewById(R.id.slider_viewpager);
        txt_productName = findViewById(R.id.txt_productName);
        txt_price = findViewById(R.id.txt_price);
        txt_posdate = findViewById(R.id.txt_posdate);
        indicator = findViewById(R.id.indicator);
        rv_chatList = findViewById(R.id.rv_chatList);
        btn_sold = findViewById(R.id.btn_sold);
        rv_chatList.setVisibility(View.VISIBLE);
        btn_sold.setVisibility(View.VISIBLE);
        chatArrayList = new ArrayList<>();
        addPostArrayList = new ArrayList<>();
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The "data" extra must be present, because addPost is read on the next lines with no null
        // check.
        addPost = (AddPost) getIntent().getSerializableExtra("data");
        // Replaces the empty list created a few lines above with the list from the intent.
        addPostArrayList = (ArrayList<AddPost>) getIntent().getSerializableExtra("datalist");
        txt_productName.setText(addPost.productName);
        txt_price.setText(addPost.price);
        txt_posdate.setText(addPost.postedDate);
        receiversenderchatArrayList = new ArrayList<>();
        receiverchatArrayList = new ArrayList<>();
        myProductChat = new MyProductChat();
        btn_sold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseReference= FirebaseDatabase.getInstance().getReference("MyProductStatus");
                addPost.setProductStatus(getString(R.string.sold));
                // push() adds a child with a generated key under the owner's uid, so each tap on
                // the button stores another copy of the post.
                databaseReference.child(addPost.uid).push().setValue(addPost);
                Toast.makeText(MyProductsPostView.this,"Product has been sold",Toast.LENGTH_LONG).show();
                // Firebase sends onChildAdded for each child that already exists once the listener
                // attaches, then for new ones. The first such call removes the listener, opens
                // MyProductsList and closes this screen.
                databaseReference.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                        databaseReference.removeEventListener(this);
                        Intent intent = new Intent(MyProductsPostView.this, MyProductsList.class);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                // updateChildren changes only productStatus and leaves the other fields of the
                // stored post as they are.
                DatabaseReference postedRef = FirebaseDatabase.getInstance().getReference("BuySellPosts").child(addPost.getId());
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("productStatus", getString(R.string.sold));
                postedRef.updateChildren(postMap);
            }
        });
        databaseReference= FirebaseDatabase.getInstance().getReference();
        // A value listener fires once with the current contents of "Chats" and again after any
        // change anywhere under it. Each call rebuilds the list below.
        chatsListener = databaseReference.child("Chats").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Chat chat = snapshot.getValue(Chat.class);
                    if (chat != null) {
                        // Needs a signed-in user, because mFirebaseUser is dereferenced for every
                        // chat.
                        if (chat.getReceiver().equals(mFirebaseUser.getUid()) || chat.getSender().equals(mFirebaseUser.getUid())) {
                            chatArrayList.add(chat);
                        }
                    }
                }
                // Each message yields an entry for the other party: the receiver when the user
                // sent it, the sender when the user received it. A message the user sent to
                // themselves passes both checks, so the same object is added twice and the second
                // branch overwrites its fields.
                for (int i = 0; i < chatArrayList.size(); i++) {
                    myProductChat = new MyProductChat();
                    if (chatArrayList.get(i).getSender().equals(mFirebaseUser.getUid())) {
                        myProductChat.setId(chatArrayList.get(i).getReceiver());
                        myProductChat.setName(chatArrayList.get(i).getReceiverName());
                        myProductChat.setProductid(chatArrayList.get(i).getProductid());
                        // The product name is the last comma-separated field of the message, as the
                        // text before it may hold commas. For "a,b,Tomato" it is "Tomato". A
                        // message with no comma leaves the name unset.
                        String[] messageParts = chatArrayList.get(i).getMessage().split(",");
                        if (messageParts.length > 1)
                            myProductChat.setProductName(messageParts[messageParts.length - 1]);
                        receiversenderchatArrayList.add(myProductChat);
                    }
                    if (chatArrayList.get(i).getReceiver().equals(mFirebaseUser.getUid())) {
                        myProductChat.setId(chatArrayList.get(i).getSender());
                        myProductChat.setName(chatArrayList.get(i).getSenderName());
                        myProductChat.setProductid(chatArrayList.get(i).getProductid());
                        String[] messageParts = chatArrayList.get(i).getMessage().split(",");
                        if (messageParts.length > 1)
                            myProductChat.setProductName(messageParts[messageParts.length - 1]);
                        receiversenderchatArrayList.add(myProductChat);
                    }
                }
                // keep only one entry per chat partner
                for (int i = 0; i < receiversenderchatArrayList.size(); i++) {
                    for (int j = i + 1; j < receiversenderchatArrayList.size(); j++) {
                        if (receiversenderchatArrayList.get(i).getId().equals(receiversenderchatArrayList.get(j).getId())) {
                            receiversenderchatArrayList.remove(j);
                            j--;
                        }
                    }
                }
                // Passes this activity as the onMyProductChat callback, so row taps come back to
                // onChatUserClick.
                MyProductChatUserAdapter adapter = new MyProductChatUserAdapter(MyProductsPostView.this, receiversenderchatArrayList,MyProductsPostView.this, mFirebaseUser.getUid());
                LinearLayoutManager lManager = new LinearLayoutManager(MyProductsPostView.this);
                rv_chatList.setLayoutManager(lManager);
                // onDataChange runs many times, and this check stops a new divider being stacked
                // on each rebuild.
                if (rv_chatList.getItemDecorationCount() == 0)
                    rv_chatList.addItemDecoration(new DividerItemDecoration(rv_chatList.getContext(), DividerItemDecoration.VERTICAL));
                rv_chatList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // The slider is built only when at least one image is set. It gets one slide for each
        // image that is set.
        if (addPost.firstImage != null || addPost.secondImage != null) {
            lstSlides = new ArrayList<>();
            if (addPost.firstImage != null)
                lstSlides.add(new Slide(addPost.firstImage));
            if (addPost.secondImage != null)
                lstSlides.add(new Slide(addPost.secondImage));
            SliderPagerAdapter adapter = new SliderPagerAdapter(this, lstSlides);
            sliderpager.setAdapter(adapter);
            // The first slide change comes after 4 seconds and later ones every 6 seconds. Timer
            // runs on a background thread, which is why SliderTimer posts to the UI thread.
            timer = new Timer();
            timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
            indicator.setupWithViewPager(sliderpager, true);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener through a reference to the same "Chats" path, so no rebuild
        // reaches the list after this screen is gone. timer stays null when the post had no image.
        FirebaseDatabase.getInstance().getReference("Chats").removeEventListener(chatsListener);
        if (timer != null)
            timer.cancel();
    }

    /**
     * Moves the slider one page forward and wraps to the first page after the last. With two
     * slides it goes 0, 1, 0. With one slide size-1 is 0, so it keeps setting page 0.
     */
    class SliderTimer extends TimerTask {
        @Override
        public void run() {
            try {
                MyProductsPostView.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sliderpager.getCurrentItem() < lstSlides.size() - 1) {
                            sliderpager.setCurrentItem(sliderpager.getCurrentItem() + 1);
                        } else {
                            sliderpager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }
    }

    /**
     * Forwards the partner's name and uid and the product id and name as extras for ChatActivity.
     */
    @Override
    public void onChatUserClick(int position, View v, String useName, String uid, String productId, String productName) {
        Intent intent = new Intent(MyProductsPostView.this, ChatActivity.class);
        intent.putExtra("useName", useName);
        intent.putExtra("uid", uid);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        startActivity(intent);
    }
}
