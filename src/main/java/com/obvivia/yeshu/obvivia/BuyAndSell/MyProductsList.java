/*
 * Screen that lists the signed-in user's own buy-and-sell posts, split by a two-chip filter into
 * active/expired and sold. onCreate builds the filter from string resources, then attaches two
 * live database listeners. One watches posts whose uid matches the user, refreshes the active
 * list, drops sold items and attaches a PostAdapter. The other, started in readSoldData, rebuilds
 * the sold list from the user's status entries. Tapping a chip swaps the main list's adapter,
 * tapping a post opens its detail screen, and onDestroy detaches both listeners.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MyProductsList extends AppCompatActivity implements OnCLickInterface, onFilterClickListener, onMyProductClickListener {
    RecyclerView recycler_myProducts, recycler_status;
    TextView txt_noPro;
    DatabaseReference databaseReference;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseUser firebaseUser;
    /**
     * The active and sold lists are created once and refilled in place by the listeners, so
     * adapters built later by the filter see their current contents.
     */
    ArrayList<AddPost> addPostArrayList, addPostActiveArrayList, soldArrayList;
    ArrayList<String> arrayListStatus;
    ArrayList<Chat> chatArrayList, finalchatArrayList;
    private String language;
    PostAdapter postAdapter;
    ProgressBar progressbar;
    private int intrPeopleSize;
    // The two live listeners, removed when the screen is destroyed.
    Query postsQuery, soldQuery;
    ValueEventListener postsListener, soldListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_products_list);
        setTitle(R.string.myproducts);
        recycler_myProducts = findViewById(R.id.recycler_myProducts);
        txt_noPro = findViewById(R.id.txt_noPro);
        progressbar = findViewById(R.id.progressbar);
        recycler_status = findViewById(R.id.recycler_status);
        chatArrayList = new ArrayList<>();
        finalchatArrayList = new ArrayList<>();
        addPostActiveArrayList = new ArrayList<>();
        addPostArrayList = new ArrayList<>();
        arrayListStatus = new ArrayList<>();
        soldArrayList = new ArrayList<>();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The order sets the chip positions: index 0, which FilterAdapter highlights first, is the
        // active/expired label, and index 1 is sold. The label text itself is what
        // onFilterItemClick matches.
        arrayListStatus.add(getString(R.string.activeexpire));
        arrayListStatus.add(getString(R.string.sold));
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Empty string when no language has been saved; passed unchanged to SoldAdapter.
        language = sharedPreferences.getString("My_Lang", "");
        FilterAdapter filterAdapter = new FilterAdapter(this, arrayListStatus, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyProductsList.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_status.setLayoutManager(layoutManager);
        recycler_status.setAdapter(filterAdapter);
        // Stays visible until a snapshot or a cancellation from either listener hides it.
        progressbar.setVisibility(View.VISIBLE);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Only posts whose uid child equals the user's id are returned. The listener fires once
        // with the current data and again on each change.
        postsQuery = databaseReference.child("BuySellPosts").orderByChild("uid").equalTo(firebaseUser.getUid());
        postsListener = postsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                progressbar.setVisibility(View.GONE);
                AddPost addposts = new AddPost();
                // Each snapshot carries the full result set, so clearing first keeps earlier
                // results from being duplicated.
                addPostArrayList.clear();
                for (DataSnapshot dss : dataSnapshot.getChildren()) {
                    addposts = dss.getValue(AddPost.class);
                    addPostArrayList.add(addposts);
                }
                // sold posts are shown through the separate sold filter
                for (int i = 0; i < addPostArrayList.size(); i++) {
                    if (addPostArrayList.get(i).getProductStatus().equals("Sold") || addPostArrayList.get(i).getProductStatus().equals("అమ్మినవి")) {
                        // Stepping i back rechecks the slot that the removal shifted into.
                        // Example: [Active, Sold, Sold] removes index 1, i becomes 0, the loop
                        // moves to 1 and finds the second Sold, leaving [Active].
                        addPostArrayList.remove(i);
                        i--;
                    }
                }
                // When no posts exist, or all of them were sold, only the empty-state text is
                // shown and no adapter is attached. While the sold filter is chosen its list
                // stays; the active one shows again when its filter is tapped.
                if (addPostArrayList.isEmpty()) {
                    txt_noPro.setVisibility(View.VISIBLE);
                } else {
                    txt_noPro.setVisibility(View.GONE);
                    if (recycler_myProducts.getAdapter() instanceof SoldAdapter)
                        return;
                    // A new PostAdapter and layout manager are built on each update while the
                    // active list is shown.
                    postAdapter = new PostAdapter(MyProductsList.this, addPostArrayList, MyProductsList.this, 2, MyProductsList.this);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyProductsList.this);
                    recycler_myProducts.setLayoutManager(layoutManager1);
                    recycler_myProducts.setAdapter(postAdapter);
                    postAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressbar.setVisibility(View.GONE);
            }
        });
        // Started after the posts listener. The two run independently and either may answer first.
        readSoldData();
    }

    @Override
    public void onButtonClick(int position, View v, Object object, String from) {

    }

    @Override
    public void onStagesClick(int position, View v, Object object) {

    }

    @Override
    public void onFilterItemClick(int position, View v, String from) {

        // Matched by label text, not by position, so these literals must equal the string
        // resources added in onCreate for each supported language.
        if (from.equals("Sold") || from.equals("అమ్మినవి")) {
            SoldAdapter soldAdapter = new SoldAdapter(this, soldArrayList, language);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MyProductsList.this);
            recycler_myProducts.setLayoutManager(layoutManager);
            recycler_myProducts.setAdapter(soldAdapter);
            soldAdapter.notifyDataSetChanged();
        }
        // Reuses addPostArrayList, which the posts listener has already stripped of sold items.
        if (from.equals("Active and Expire") || (from.equals("యాక్టీవ్ మరియు గడువు ముగీసింది"))) {
            postAdapter = new PostAdapter(this, addPostArrayList, this, 2, this);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyProductsList.this);
            recycler_myProducts.setLayoutManager(layoutManager1);
            recycler_myProducts.setAdapter(postAdapter);
            postAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onProductClick(int position, View v, Object object, ArrayList<AddPost> addPostArrayList) {
        AddPost addPost = (AddPost) object;
        Intent productview = new Intent(MyProductsList.this, MyProductsPostView.class);
        // Both extras need AddPost to be Serializable or Parcelable. The full list is passed along
        // with the tapped post.
        productview.putExtra("data", addPost);
        productview.putExtra("datalist", addPostArrayList);
        startActivity(productview);
    }

    public void readSoldData() {
        // Shows the progress bar again; the first response or cancellation from either listener
        // hides it.
        progressbar.setVisibility(View.VISIBLE);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Reads all of the user's status entries and keeps those whose status is "sold" in
        // either language, since an entry holds the text of the language it was saved in.
        soldQuery = databaseReference.child("MyProductStatus").child(firebaseUser.getUid());
        soldListener = soldQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                progressbar.setVisibility(View.GONE);
                // Cleared before refilling because every snapshot carries all of the user's status
                // entries.
                soldArrayList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    AddPost addPost = snapshot.getValue(AddPost.class);
                    // Entries that map to null are skipped before their status is read.
                    if (addPost != null && (addPost.getProductStatus().equals("Sold") || addPost.getProductStatus().equals("అమ్మినవి"))) {
                        soldArrayList.add(addPost);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the exact listener instances registered in onCreate and readSoldData, so
        // database updates stop reaching this finished screen.
        postsQuery.removeEventListener(postsListener);
        soldQuery.removeEventListener(soldListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
