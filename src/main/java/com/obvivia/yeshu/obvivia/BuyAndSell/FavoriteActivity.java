/*
 * Lists the signed-in user's favorite posts, read live from Favorites/<uid> with each child taken
 * as an AddPost. onStart attaches the listener through loadFavoriteData and onStop removes it, so
 * the list updates only while the screen is visible. Each result refills one shared list shown
 * through PostAdapter. Tapping a post's button opens PostViewActivity with that post and a status
 * string.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity implements OnCLickInterface,
        onMyProductClickListener {
    FirebaseDatabase mFirebaseDatabase;
    FirebaseUser mFirebaseUser;
    DatabaseReference databaseReference;
    ProgressBar progressbar;
    RecyclerView recycler_favorite;
    ArrayList<AddPost> addFavoriteArrayList;
    TextView txt_noFav;
    PostAdapter postAdapter;
    /**
     * The listener attached by the latest loadFavoriteData call, together with the
     * databaseReference it sits on; onStop removes this pair.
     */
    ValueEventListener favoritesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setTitle(R.string.myfav);
        recycler_favorite = findViewById(R.id.recycler_favorite);
        txt_noFav = findViewById(R.id.txt_noFav);
        progressbar = findViewById(R.id.progressbar);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        addFavoriteArrayList = new ArrayList<>();
        Log.d("Tag", "onCreate Called");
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
    protected void onStart() {
        super.onStart();
        // The listener clears the list again on each result, so clearing here only empties it
        // while the new load is pending.
        addFavoriteArrayList.clear();
        loadFavoriteData();
        Log.d("Tag", "onStart Called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart attaches a new listener on each return, so this one goes until then.
        databaseReference.removeEventListener(favoritesListener);
    }

    private void loadFavoriteData() {
        progressbar.setVisibility(View.VISIBLE);
        // The user is read once in onCreate, so it must be non-null by the time the screen starts.
        databaseReference = mFirebaseDatabase.getReference("Favorites").child(mFirebaseUser.getUid());
        favoritesListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                progressbar.setVisibility(View.GONE);
                addFavoriteArrayList.clear();
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    // Favorites are stored in the same AddPost shape as BuySellPosts, so the same
                    // adapter and post view serve both.
                    AddPost post = dsp.getValue(AddPost.class);
                    addFavoriteArrayList.add(post);
                }
                // With no favorites only the empty-state text is shown, and a shown list is told
                // its rows are gone. Otherwise a new adapter is built over the refilled list.
                if (addFavoriteArrayList.size() == 0) {
                    txt_noFav.setVisibility(View.VISIBLE);
                    if (postAdapter != null)
                        postAdapter.notifyDataSetChanged();
                } else {
                    txt_noFav.setVisibility(View.GONE);
                    postAdapter = new PostAdapter(FavoriteActivity.this,
                            addFavoriteArrayList, FavoriteActivity.this, 1, FavoriteActivity.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(FavoriteActivity.this);
                    recycler_favorite.setLayoutManager(layoutManager);
                    recycler_favorite.setAdapter(postAdapter);
                    postAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onButtonClick(int position, View view, Object data,String type) {
        // data must be an AddPost or the cast throws ClassCastException. type is forwarded
        // unchanged as the status extra.
        final Intent intent = new Intent(FavoriteActivity.this, PostViewActivity.class);
        intent.putExtra("data", (AddPost) data);
        intent.putExtra("status", type);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
