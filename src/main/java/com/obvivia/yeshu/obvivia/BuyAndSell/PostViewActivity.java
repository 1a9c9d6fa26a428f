/*
 * Shows one buy-and-sell post in detail. It takes the post and its status from the launching
 * intent, or from saved preferences when either extra is missing. It then fills the detail rows,
 * picks a sold or expired badge or the contact buttons from the status, and builds an
 * auto-advancing image slider. A live Realtime Database listener on the user's Favorites node
 * marks the post as liked. The shared isLikedAlready flag decides whether a heart click removes
 * matching favourites or pushes a new one. onDestroy cancels the slider timer and detaches that
 * listener.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvivia.yeshu.obvivia.Constants;
import com.obvivia.yeshu.obvivia.PD.Slide;
import com.obvivia.yeshu.obvivia.PD.SliderPagerAdapter;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PostViewActivity extends AppCompatActivity implements View.OnClickListener ,onMyProductChat {

    AppCompatTextView txt_productName,txt_price,txt_username,txt_location;
    TextView txt_posdate,txt_avldate,txt_quantity,txt_desc,txt_units;
    RecyclerView rv_chatList;
    private ViewPager sliderpager;
    private List<Slide> lstSlides;
    private TabLayout indicator;
    /**
     * isLikedAlready is set to true by the favourites listener and back to false only by onClick's
     * removal callback; onClick reads it to choose between removing and adding.
     */
    private boolean isLikedAlready,flag;
    ToggleButton button_favorite;
    LinearLayout ll_button_click,ll_availableDate,ll_posted_date,ll_quantity,
    ll_desc,ll_units,ll_productName,ll_price;
    /**
     * Status text in English or its localized spelling, compared in onCreate to choose the badge
     * and buttons.
     */
    private String status;

    ImageView img_user;
    Button btn_sold;

    ArrayList<Chat> chatArrayList;
    ArrayList<AddPost> addPostArrayList;
    Chat chat;
    AddPost addPost;

    FirebaseUser mFirebaseUser;
    /**
     * Root reference assigned by readFavouritesData (called from onCreate) and by
     * sendFavouritesData; onClick and likePost use it, so it must be assigned before they run.
     */
    DatabaseReference databaseReference;
    ImageView img_favourite;
    /**
     * Created only when the post has an image, so it stays null otherwise; hence the null check in
     * onDestroy.
     */
    private Timer timer;
    /**
     * The query and its listener are kept so onDestroy can detach exactly the listener that was
     * added.
     */
    private Query favouritesQuery;
    private ValueEventListener favouritesListener;

    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);
        setContentView(R.layout.activity_post_view);
        this.setTitle(R.string.productview);
        chatArrayList = new ArrayList<>();
        addPostArrayList = new ArrayList<>();

        txt_productName = findViewById(R.id.txt_productName);
        txt_price = findViewById(R.id.txt_price);
        txt_username = findViewById(R.id.txt_username);
        txt_location = findViewById(R.id.txt_location);
        txt_posdate = findViewById(R.id.txt_posdate);
        txt_avldate = findViewById(R.id.txt_avldate);
        txt_quantity = findViewById(R.id.txt_quantity);
        txt_units = findViewById(R.id.txt_units);
        txt_desc = findViewById(R.id.txt_desc);
        sliderpager = findViewById(R.id.slider_viewpager);
        indicator = findViewById(R.id.indicator);
        img_favourite = findViewById(R.id.img_favourite);
        ll_desc = findViewById(R.id.ll_desc);
        ll_quantity = findViewById(R.id.ll_quantity);
        ll_availableDate = findViewById(R.id.ll_availableDate);
        ll_posted_date = findViewById(R.id.ll_posted_date);
        ll_button_click = findViewById(R.id.ll_button_click);
        ll_productName = findViewById(R.id.ll_productName);
        ll_price = findViewById(R.id.ll_price);
        ll_units = findViewById(R.id.ll_units);
        img_user = findViewById(R.id.img_user);
        btn_sold = findViewById(R.id.btn_sold);

        img_favourite.setOnClickListener(this);

        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The post arrives as a Serializable extra under "data" and its status as a string under
        // "status".
        addPost = (AddPost) getIntent().getSerializableExtra("data");
        status = getIntent().getStringExtra("status");

        // Without intent extras, fall back to the post saved in preferences
        if (addPost == null || status == null){
            // Preferences hold the post as Gson JSON under "BuySellEngList" and its status under
            // "Status"; the "Lang" value read next is not kept.
            SharedPreferences sharedPreferences = getSharedPreferences("BuySellPostEng",Context.MODE_PRIVATE );
            Gson gson = new Gson();
            String json = sharedPreferences.getString("BuySellEngList","");
            sharedPreferences.getString("Lang","");

            status = sharedPreferences.getString("Status","");
            addPost = gson.fromJson(json,AddPost.class);
        }else {
            // With both extras present, the post, the current Constants.LANGUAGE and the status
            // are passed to ChangeLangActivity.setBuySellDataEng.
            new ChangeLangActivity().setBuySellDataEng(this,addPost,Constants.LANGUAGE,status);
        }

        // For an active post, a sold product shows a "Sold" badge, while an unsold one shows the
        // contact buttons only when the poster's uid differs from the signed-in user's. An expired
        // status shows an "Expired" badge, and any other status leaves both hidden.
        if (status.equals("Active") || status.equals("యాక్టీవ్")){
            if (addPost.getProductStatus().equals("Sold") || addPost.getProductStatus().equals("అమ్మినవి")){
                btn_sold.setVisibility(View.VISIBLE);
                btn_sold.setText("Sold");
            }else{
                if (!addPost.uid.equals(mFirebaseUser.getUid())){
                    ll_button_click.setVisibility(View.VISIBLE);
                }
            }
        }else if (status.equals("Expire") || status.equals("\u0c17\u0c21\u0c41\u0c35\u0c41 \u0c2e\u0c41\u0c17\u0c40\u0c38\u0c3f\u0c02\u0c26\u0c3f")){
            btn_sold.setVisibility(View.VISIBLE);
            btn_sold.setText("Expired");
        }


            // Every detail row is made visible regardless of status and filled straight from the
            // post's fields.
            ll_availableDate.setVisibility(View.VISIBLE);
            ll_units.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            ll_posted_date.setVisibility(View.VISIBLE);
            ll_quantity.setVisibility(View.VISIBLE);
            ll_productName.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            img_user.setVisibility(View.VISIBLE);
            txt_username.setVisibility(View.VISIBLE);
            img_favourite.setVisibility(View.VISIBLE);
            txt_username.setText(addPost.username);
            txt_location.setVisibility(View.VISIBLE);
            txt_location.setText(addPost.location);
            txt_posdate.setText(addPost.postedDate);
            txt_avldate.setText(addPost.date);
            txt_quantity.setText(addPost.quantity);
            txt_desc.setText(addPost.description);
            txt_units.setText(addPost.units);
            txt_productName.setText(addPost.productName);
            txt_price.setText(addPost.price);


        // The pager is built when either image is set; it holds a single slide made from
        // firstImage, or from secondImage when only that is set.
        if (addPost.firstImage != null || addPost.secondImage != null){
            lstSlides = new ArrayList<>();
            // Example: with firstImage null and secondImage set, the only slide is built from
            // secondImage.
            lstSlides.add(new Slide(addPost.firstImage != null ? addPost.firstImage : addPost.secondImage));
            SliderPagerAdapter adapter = new SliderPagerAdapter(this, lstSlides);
            sliderpager.setAdapter(adapter);

            timer = new Timer();
            // First tick after 4 seconds, then every 6 seconds; each tick runs SliderTimer.
            timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);

            // Passing true keeps the indicator dots refreshed when the adapter's content changes.
            indicator.setupWithViewPager(sliderpager, true);
        }


        // Starts the live Favorites query for this post's id under the signed-in user, which sets
        // the heart icon and isLikedAlready.
        readFavouritesData(mFirebaseUser.getUid(),addPost.id);

    }

    /**
     * Attaches a listener to button_favorite that plays a bounce scale from 70% to full size,
     * pivoting at 70% of the width and height, over 500 ms. Checking the button pushes the post to
     * Favorites. Unchecking it removes entries through databaseReference, so that reference must
     * already be set.
     */
    public void likePost (){

        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.7f);

        scaleAnimation.setDuration(500);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(bounceInterpolator);
        button_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                compoundButton.startAnimation(scaleAnimation);
                if (isChecked){
                    sendFavouritesData(mFirebaseUser.getUid());

                }else{
                    // Matches on "uid", the poster's id, rather than the post id. This removes
                    // every saved favourite from that seller, not only this post.
                    databaseReference.child("Favorites").child(mFirebaseUser.getUid()).orderByChild("uid").equalTo(addPost.uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot appleSnapshot: dataSnapshot.getChildren()) {
                                appleSnapshot.getRef().removeValue();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.e("TAG", "onCancelled", databaseError.toException());
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks the post object as liked and appends it under Favorites/<uid> with a new push() key,
     * so each call stores another copy. The live listener from readFavouritesData then picks it up
     * and fills the heart.
     */
    public void sendFavouritesData(String uid) {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        addPost.setIsLiked("Yes");

        databaseReference.child("Favorites").child(uid).push().setValue(addPost);

    }

    /**
     * Keeps a persistent listener on entries under Favorites/<uid> whose "id" equals the post id,
     * and each change replays all matches. Any match whose isLiked is "Yes" sets the filled heart
     * and isLikedAlready to true. With no matches the icon and flag are left as they are.
     */
    public void readFavouritesData(final String uid, final String id) {

        databaseReference = FirebaseDatabase.getInstance().getReference();
        favouritesQuery = databaseReference.child("Favorites").child(uid).orderByChild("id").equalTo(id);
        favouritesListener = favouritesQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // This local copy is the stored favourite and shadows the addPost field.
                    AddPost addPost = snapshot.getValue(AddPost.class);

                        if (addPost != null) {

                            if (addPost.getIsLiked().equals("Yes")) {
                                Log.d("Tag",addPost.isLiked);
                                img_favourite.setBackgroundResource(R.drawable.ic_favorite);
                                isLikedAlready = true;
                            }else {
                                img_favourite.setBackgroundResource(R.drawable.ic_favorite);
                            }

                        }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Opens ChatActivity with the seller name shown on screen, the poster's uid, productId, the
     * post id and the product name.
     */
    public void onChatActivity (View view){

        Intent intent = new Intent(this,ChatActivity.class);
        intent.putExtra("useName",txt_username.getText().toString());
        intent.putExtra("uid",addPost.uid);
        intent.putExtra("productId",addPost.productId);
        intent.putExtra("id",addPost.getId());
        intent.putExtra("productName",addPost.getProductName());
        startActivity(intent);
    }

    /**
     * When the post is already liked, a one-time query deletes every favourite with this post's
     * id, and only its callback restores the outline icon and clears the flag. Otherwise the post
     * is pushed, and the live listener later fills the icon.
     */
    @Override
    public void onClick(View view) {
        if (isLikedAlready){

            databaseReference.child("Favorites").child(mFirebaseUser.getUid()).orderByChild("id").equalTo(addPost.id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot appleSnapshot: dataSnapshot.getChildren()) {
                        appleSnapshot.getRef().removeValue();
                    }
                    img_favourite.setBackgroundResource(R.drawable.ic_favorite_border);
                    isLikedAlready = false;
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("TAG", "onCancelled", databaseError.toException());
                }
            });

        }else {
            sendFavouritesData(mFirebaseUser.getUid());
        }
    }

    /**
     * Opens ChatActivity with the values supplied by the caller, without the post "id" extra that
     * onChatActivity adds.
     */
    @Override
    public void onChatUserClick(int position, View view, String useName, String uid,String productId,String productName) {
        Intent intent = new Intent(this,ChatActivity.class);
        intent.putExtra("useName", useName);
        intent.putExtra("uid", uid);
        intent.putExtra("productId",productId);
        intent.putExtra("productName",productName);

        startActivity(intent);
    }

    /**
     * Runs on the Timer's background thread, so it posts the page change to the UI thread. After
     * the last slide it wraps to page 0. With the single slide built in onCreate, 0 < 0 is false,
     * so it always sets page 0.
     */
    class SliderTimer extends TimerTask {

        @Override
        public void run() {
            try{
                PostViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(sliderpager.getCurrentItem()<lstSlides.size()-1){
                            sliderpager.setCurrentItem(sliderpager.getCurrentItem()+1);
                        }
                        else
                            sliderpager.setCurrentItem(0);
                    }

                });
            }
            catch (Exception ex){
                ex.getMessage();
            }
        }
    }

    /**
     * Only shows a long toast and starts no call.
     */
    public void onCallClick(View view) {

        Toast.makeText(this, "This Service Available soon", Toast.LENGTH_LONG).show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slider timer and the favourites listener would otherwise outlive the screen.
        if (timer != null) {
            // Stops further SliderTimer ticks once the activity is gone.
            timer.cancel();
        }
        // The query and listener were set by readFavouritesData during onCreate.
        favouritesQuery.removeEventListener(favouritesListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
