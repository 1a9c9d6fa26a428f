/*
 * Shows the buy-and-sell screen: a horizontal row of category filters loaded over HTTP and a
 * vertical list of posts read live from the Firebase BuySellPosts node. onCreate starts both loads
 * at once. The category chips call back into onFilterItemClick, which swaps the live post query
 * for a filtered one and refills the same post list and adapter. postsQuery and postsListener
 * always name the current listener, so it can be removed on a filter change and in onDestroy. The
 * floating button, the bottom navigation and the post buttons each start another activity.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PD.ApiClient;
import com.obvivia.yeshu.obvivia.PD.ApiInterface;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;
import com.obvivia.yeshu.obvivia.UserData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyAndSellActivity  extends AppCompatActivity implements View.OnClickListener,
        OnCLickInterface, onFilterClickListener, BottomNavigationView.OnNavigationItemSelectedListener,
        onMyProductClickListener{
    /**
     * products_recycle shows the category filter chips and categories_recycle shows the posts.
     */
    RecyclerView products_recycle,categories_recycle;
    BottomNavigationView navigation;
    FloatingActionButton create_product;
    /**
     * Category entries from the API plus one appended entry. Stays null until the category request
     * returns a body, and is handed whole to AddProductActivity.
     */
    ArrayList<Buyandsell> productsArrayList;
    ProgressBar progressbar;
    /**
     * Distinct category names for the filter row, with the R.string.all text at index 0.
     */
    ArrayList<String> products;
    Call<List<Products>> call;
    private TransparentDialog pd;
    FirebaseDatabase mFirebaseDatabase;
    TextView txt_noData;
    DatabaseReference databaseReference;
    /**
     * The single list every post listener refills in place. The adapter built on the first load
     * keeps a reference to it, so later refills only need a notify.
     */
    ArrayList<AddPost> addPostArrayList;
    PostAdapter postAdapter;
    // The one live listener on BuySellPosts: the first load's, or the last filter's.
    Query postsQuery;
    ValueEventListener postsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_sell);
        setTitle(R.string.buyandsell);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        create_product = findViewById(R.id.create_product);
        products_recycle = findViewById(R.id.products_recycle);
        categories_recycle = findViewById(R.id.categories_recycle);
        txt_noData = findViewById(R.id.txt_noData);
        navigation = findViewById(R.id.navigation);
        progressbar = findViewById(R.id.progressbar);
        navigation.setOnNavigationItemSelectedListener(this);
        addPostArrayList = new ArrayList<>();
        create_product.setOnClickListener(this);
        ApiInterface apiInterface = ApiClient.getTestClient().create(ApiInterface.class);
        // The dialog covers the screen until the category request answers or fails.
        pd = new TransparentDialog(this,R.drawable.refresh);
        pd.show();
        // The "My_Lang" value in the "settings" preferences chooses the category endpoint: "te"
        // requests the Telugu categories and any other value, the unset default included, the
        // English ones.
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        String selectedLanguage = preferences.getString("My_Lang", "");
        if (selectedLanguage.equals("te")) {
             call = apiInterface.getTeluguProductCategories();
        }
        else {
             call = apiInterface.getProductCategories();
        }
        call.enqueue(new Callback<List<Products>>() {
            @Override
            public void onResponse(Call<List<Products>> call, Response<List<Products>> response) {
                // Any answer dismisses the dialog here, with or without a body. A network failure
                // dismisses it in onFailure instead.
                pd.dismiss();
                if (response.body() != null) {
                    Log.d("Response",response.body().toString());
                    // Only the first element of the response list is read.
                    productsArrayList = response.body().get(0).getData().getBuyandsell();

                    // A HashSet drops repeated category names but keeps no fixed order, so the
                    // chips after the "all" chip can appear in any order.
                    Set<String> categories = new HashSet<>();
                    // Each pass overwrites lastCategory, so after the loop it copies the last
                    // entry's ID and category, and that copy is appended to the list. With an
                    // empty list both fields stay unset.
                    Buyandsell lastCategory=new Buyandsell();
                    for(int i=0;i<productsArrayList.size();i++) {
                        lastCategory.setProductID(productsArrayList.get(i).getProductID());
                        lastCategory.setProductcatgeory(productsArrayList.get(i).getProductcatgeory());
                        categories.add(productsArrayList.get(i).getProductcatgeory());
                    }
                    productsArrayList.add(lastCategory);
                    products =new ArrayList<>(categories);
                    // onFilterItemClick treats "All" and the other literal it checks as the
                    // unfiltered choice.
                    products.add(0,getString(R.string.all));
                    FilterAdapter adapter=new FilterAdapter(BuyAndSellActivity.this,products,BuyAndSellActivity.this);
                    LinearLayoutManager layoutManager=new LinearLayoutManager(BuyAndSellActivity.this,RecyclerView.HORIZONTAL,false);
                    products_recycle.setLayoutManager(layoutManager);
                    products_recycle.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<List<Products>> call, Throwable t){
                pd.dismiss();
                Log.d("TAG", "Response = " + t.toString());
            }
        });
        databaseReference = mFirebaseDatabase.getReference("BuySellPosts");
        postsQuery = databaseReference.orderByChild("time");
        progressbar.setVisibility(View.VISIBLE);
        postsListener = postsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressbar.setVisibility(View.GONE);
                // The listener receives the whole query result on every change, so the list is
                // rebuilt from scratch each time.
                addPostArrayList.clear();
                for (DataSnapshot dsp : snapshot.getChildren()){
                    AddPost post = dsp.getValue(AddPost.class);
                    addPostArrayList.add(post);
                }
                // With no posts only the empty-state text changes; no adapter is built or
                // notified.
                if (addPostArrayList.size()==0)
                    txt_noData.setVisibility(View.VISIBLE);
                else {
                    txt_noData.setVisibility(View.GONE);
                    // Each non-empty update builds a new adapter and layout manager over the same
                    // shared list.
                    postAdapter = new PostAdapter(BuyAndSellActivity.this, addPostArrayList, BuyAndSellActivity.this, 1,BuyAndSellActivity.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(BuyAndSellActivity.this);
                    categories_recycle.setLayoutManager(layoutManager);
                    // The query sorts by time ascending, and reversing turns that into newest
                    // first. Reversing after the adapter is built still takes effect, because the
                    // adapter holds this same list.
                    Collections.reverse(addPostArrayList);
                    categories_recycle.setAdapter(postAdapter);
                    postAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Required by the listener interfaces; these clicks are ignored here.
     */
    @Override
    public void onProductClick(int position, View view, Object data, ArrayList<AddPost> addPostArrayList) {

    }

    @Override
    public void onStagesClick(int position, View view, Object data) {

    }

    @Override
    public void onClick(View v) {
        // Buyandsell is Serializable, so the ArrayList goes as a Serializable extra. If the
        // category request has not yet returned a body, the extra is null.
        Intent intent=new Intent(BuyAndSellActivity.this, AddProductActivity.class);
        intent.putExtra("Location", UserData.userLocation);
        intent.putExtra("Products",productsArrayList);
        startActivity(intent);
    }

    @Override
    public void onButtonClick(int position, View view, Object data,String type) {
        Intent intent = new Intent(BuyAndSellActivity.this, PostViewActivity.class);
        // data must be an AddPost or the cast throws ClassCastException. type is forwarded
        // unchanged as the status extra.
        intent.putExtra("data", (AddPost) data);
        intent.putExtra("status", type);
        startActivity(intent);
    }

    /**
     * Re-queries BuySellPosts, either for all posts or only those whose productType equals the
     * chosen category. The results refill the same list the adapter already shows, and the
     * listener of the earlier load or filter is removed so it no longer refills it.
     */
    @Override
    public void onFilterItemClick(int position, View view, String filterName) {
        progressbar.setVisibility(View.VISIBLE);
        // databaseReference now points at the database root. The listener removal below goes
        // through postsQuery, so this reassignment does not affect it.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        Query postsRef;
        // Any name other than the two literals becomes an exact, case-sensitive match on
        // productType. Since every match shares that productType, Firebase returns them ordered by
        // key, and they are not reversed.
        if (filterName.equals("All") || filterName.equals("అన్ని"))
            postsRef = databaseReference.child("BuySellPosts").orderByChild("time");
        else
            postsRef = databaseReference.child("BuySellPosts")
                    .orderByChild("productType")
                    .equalTo(filterName);

        postsQuery.removeEventListener(postsListener);
        postsQuery = postsRef;
        postsListener = postsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                progressbar.setVisibility(View.GONE);
                addPostArrayList.clear();
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    AddPost post = dsp.getValue(AddPost.class);
                    // Unlike the first load, null values are skipped here.
                    if (post != null)
                        addPostArrayList.add(post);
                }
                // All posts come newest first, as on the first load.
                if (filterName.equals("All") || filterName.equals("అన్ని"))
                    Collections.reverse(addPostArrayList);
                if (addPostArrayList.isEmpty())
                    txt_noData.setVisibility(View.VISIBLE);
                else
                    txt_noData.setVisibility(View.GONE);

                // No adapter is built here. Results reach the screen only through the adapter the
                // first load created over addPostArrayList, so nothing is drawn if that load found
                // no posts.
                if (postAdapter != null)
                    postAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Item IDs other than the two handled do nothing.
        switch (item.getItemId()) {

             case R.id.navigation_products:
                startActivity(new Intent(getApplicationContext(), MyProductsList.class));
                break;

            case R.id.navigation_favorite:
                startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
                break;
        }
        // Returning false leaves the tapped item unselected in the BottomNavigationView.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on postsQuery and postsListener naming the listener attached last, whether by
        // onCreate or by a filter.
        postsQuery.removeEventListener(postsListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
