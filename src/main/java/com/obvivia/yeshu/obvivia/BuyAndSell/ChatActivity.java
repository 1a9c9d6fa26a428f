/*
 * Runs a one-to-one chat about one product between the signed-in user and the user whose uid
 * arrives in the Intent, storing each message as a new child of the Firebase Chats node.
 * readMessages keeps one live listener on the whole node and refills chatArrayList with only the
 * messages the two users exchanged. The send button reads that list to decide how the product name
 * is attached, so its behaviour depends on the history having loaded. Each send writes through
 * sendMessage, is stamped by presentDateTime, and re-attaches the listener; onDestroy removes the
 * last one.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.UserData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatActivity extends AppCompatActivity {
    DatabaseReference mFirebaseDatabaseRef;
    FirebaseUser mFirebaseUser;
    MessageAdapter messageAdapter;
    LinearLayoutManager linearLayoutManager;
    ArrayList<Chat> chatArrayList;
    RecyclerView recyler_chat;
    Button commentButton;
    EditText commentArea;
    String UserId;
    /**
     * Intent extras naming the other user, the product and an id, copied into every Chat this
     * screen sends.
     */
    private String id;
    private String productName;
    private String uname;
    private String uid;
    private String productId;
    private ValueEventListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_chat);
            recyler_chat = findViewById(R.id.messageRecyclerView);
            commentButton = findViewById(R.id.sendButton);
            commentArea = findViewById(R.id.messageEdt);
            chatArrayList = new ArrayList<>();
            uname = getIntent().getStringExtra("useName");
            uid = getIntent().getStringExtra("uid");
            productId = getIntent().getStringExtra("productId");
            id = getIntent().getStringExtra("id");
            productName = getIntent().getStringExtra("productName");
            mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            linearLayoutManager = new LinearLayoutManager(this);
            recyler_chat.setHasFixedSize(true);
            // Stacking from the end keeps the newest rows, at the bottom, in view.
            linearLayoutManager.setStackFromEnd(true);
            recyler_chat.setLayoutManager(linearLayoutManager);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(uname);
            // mFirebaseUser must be a signed-in user, since its uid is read here and used as the
            // sender of every message.
            final String currentUserId = mFirebaseUser.getUid();
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!commentArea.getText().toString().trim().equals("")) {
                        // If the first loaded message ends with a comma and productName, the
                        // text is sent as typed. If it names another product, nothing is sent.
                        if (chatArrayList.size() > 0) {
                            String message = chatArrayList.get(0).getMessage();
                            // String.split drops trailing empty strings, so "Hi," gives one
                            // element and counts as having no product part, while "Hi,Bike" gives
                            // two.
                            String[] messageArray = message.split(",");
                            if (messageArray.length > 1) {
                                if (message.endsWith("," + productName)) {
                                    String mExactTime = presentDateTime();
                                    sendMessage(currentUserId, uid, uname, UserData.username,
                                            productId, commentArea.getText().toString().trim(),
                                            mExactTime, id);
                                    readMessages(currentUserId, uid);
                                }
                            } else {
                                // When the first message holds no comma, the name is added in a
                                // labelled form instead. For example, with productName Bike, "Is
                                // it sold?" is sent as "Is it sold?,\nProduct Name : Bike".
                                String mExactTime = presentDateTime();
                                sendMessage(currentUserId, uid, uname, UserData.username,
                                        productId, commentArea.getText().toString().trim() +
                                                ",\nProduct Name : " + productName,
                                        mExactTime, id);
                                readMessages(currentUserId, uid);
                            }
                        }
                        // An empty history means this is the first message. The product name is
                        // appended after a comma, and later sends read it back from the end of
                        // the message, as the text itself may hold commas.
                        if (chatArrayList.size() == 0) {
                            String mExactTime = presentDateTime();
                            sendMessage(currentUserId, uid, uname, UserData.username,
                                    productId, commentArea.getText().toString().trim() + ","
                                            + productName, mExactTime, id);
                            readMessages(currentUserId, uid);
                        }
                    } else {
                        Toast.makeText(ChatActivity.this, "Please enter msg", Toast.LENGTH_LONG).show();
                    }
                    // The input is cleared after every tap, whether or not anything was sent.
                    commentArea.setText("");
                }
            });
            readMessages(currentUserId, uid);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Formats the current moment as day, abbreviated month and year, then 12-hour time with an
     * AM/PM marker, in the default locale and time zone. The message stores this string, not a
     * numeric timestamp.
     */
    public String presentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        Date curDate = new Date();
        String dateToStr = sdf.format(curDate);
        return dateToStr;
    }

    /**
     * Arguments go to the Chat constructor in the order received. Callers pass the other user's
     * name as username and UserData.username as frmUserName.
     */
    public void sendMessage(String sender, String receiver, String username, String frmUserName,
                            String productId, String message, String postTime, String id) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        Chat chat = new Chat(sender, receiver, username, frmUserName, productId, message, postTime, id);
        // push creates a new unique key under Chats, so every call adds a message and never
        // overwrites one. The write is not awaited, and a failure is not reported.
        reference.child("Chats").push().setValue(chat);
    }

    private void readMessages(final String myId, final String userId) {
        mFirebaseDatabaseRef = FirebaseDatabase.getInstance().getReference("Chats");
        // Each send calls this again, so the listener from the call before is removed first.
        if (chatListener != null) {
            mFirebaseDatabaseRef.removeEventListener(chatListener);
        }
        // On every change the listener gets the whole Chats node, covering every conversation, and
        // filters it on the device.
        chatListener = mFirebaseDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                chatArrayList.clear();
                for (DataSnapshot dp : snapshot.getChildren()) {
                    Chat chat = dp.getValue(Chat.class);
                    // && binds tighter than ||, so a message is kept when it went from userId to
                    // myId or from myId to userId.
                    if (chat.getReceiver().equals(myId) && chat.getSender().equals(userId) ||
                            chat.getReceiver().equals(userId) && chat.getSender().equals(myId)) {
                        chatArrayList.add(chat);
                    }
                    // The adapter is rebuilt after each child visited, over the list as filled so
                    // far. When Chats has no children, the adapter is left as it was.
                    messageAdapter = new MessageAdapter(ChatActivity.this, chatArrayList);
                    recyler_chat.setAdapter(messageAdapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readMessages runs in onCreate, so a listener exists here unless setup failed before that
        // call.
        if (chatListener != null) {
            mFirebaseDatabaseRef.removeEventListener(chatListener);
        }
    }
}
