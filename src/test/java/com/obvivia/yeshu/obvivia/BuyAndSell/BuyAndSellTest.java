/*
 * Drives the buy-and-sell screens with Robolectric after Harness.useStubServer, using two
 * signed-in users whose uids setUp keeps. Each test seeds BuySellPosts, Favorites, Chats or
 * MyProductStatus through post() or direct pushes. It then opens each activity with the intent the
 * previous screen started, and checks rows through texts() and names() or stored data through
 * Harness.read. setUp signs the buyer in first and the seller last, so the seller is the current
 * user unless a test signs in again. post() needs seller set before it can pick the poster's name.
 * idle() is called after writes and clicks, before anything is read back.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import static com.obvivia.yeshu.obvivia.Harness.idle;
import static com.obvivia.yeshu.obvivia.Harness.read;
import static com.obvivia.yeshu.obvivia.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obvivia.yeshu.obvivia.Harness;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Buy and sell on the database stand-in, each job as users do it: browse, sell, view, chat, my products. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndSellTest {
    /**
     * Uids returned by signIn in setUp; post() compares a uid with seller to choose the name Ravi,
     * and any other uid gets Bala.
     */
    private String seller, buyer;

    @Before
    public void setUp() {
        Harness.useStubServer();
        // Saved language is en for every test; one test overwrites it with an empty value to open
        // the market with no language chosen.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "en").commit();
        // Removing the root empties every node, so posts, chats and favourites from an earlier
        // test cannot show up in rows or reads.
        FirebaseDatabase.getInstance().getReference().removeValue();
        idle();
        // Order matters: the seller signs in last, so the seller stays the current FirebaseAuth
        // user and UserData.username is Ravi in tests that post or sell without signing in again.
        buyer = signIn("+919000000002", "Bala");
        seller = signIn("+919000000001", "Ravi");
        // The market passes this location on; the sell test expects it back as the Location extra.
        UserData.userLocation = "Guntur";
    }

    @Test
    public void browseListsNewestFirstAndChipsFilterByCategory() {
        // Posts go in as Tomato, Mango, Onion, so the newest-first list reads Onion, Mango,
        // Tomato.
        post(seller, "Tomato", "Vegetables", 5, "Active");
        post(buyer, "Mango", "Fruits", 5, "Active");
        post(seller, "Onion", "Vegetables", 5, "Active");
        BuyAndSellActivity list = openMarket();
        // All must be the first chip; sorted() keeps that first entry in place and sorts only the
        // rest before comparing.
        assertEquals("All", texts(list.products_recycle, R.id.txt_product_type).get(0));
        assertEquals(Arrays.asList("All", "Fruits", "Grains", "Livestock", "Vegetables"),
                sorted(texts(list.products_recycle, R.id.txt_product_type)));
        assertEquals(Arrays.asList("Onion", "Mango", "Tomato"), names(list.categories_recycle));

        // The filtered list comes back in posting order, Tomato before Onion, unlike the
        // newest-first All list.
        chip(list, "Vegetables");
        assertEquals(Arrays.asList("Tomato", "Onion"), names(list.categories_recycle));
        // Livestock has no posts, so the list is empty and the no-data text shows; going back to
        // All restores all three posts and hides it.
        chip(list, "Livestock");
        assertEquals(0, names(list.categories_recycle).size());
        assertEquals(View.VISIBLE, list.txt_noData.getVisibility());
        chip(list, "All");
        assertEquals(3, names(list.categories_recycle).size());
        assertEquals(View.GONE, list.txt_noData.getVisibility());
    }

    @Test
    public void marketOpensWithNoLanguageSavedAndClosesTheLoaderOnAServerError() {
        // An empty My_Lang still lets the market open with its five chips, All plus four
        // categories.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "").commit();
        assertEquals(5, Harness.count(openMarket().products_recycle));
        // A second market is started inside Harness.withData, and the test then waits until every
        // dialog is closed, so the loading dialog must be dismissed on this path too.
        Harness.withData(() -> {
            Robolectric.buildActivity(BuyAndSellActivity.class).setup();
            Harness.waitForDialogsClosed();
        });
    }

    @Test
    public void onlyTheLastChipAndNoClosedMarketKeepsListening() {
        post(seller, "Tomato", "Vegetables", 5, "Active");
        post(buyer, "Mango", "Fruits", 5, "Active");
        // This first market is kept and destroyed later, after the second market has changed chips
        // twice.
        var closed = Robolectric.buildActivity(BuyAndSellActivity.class).setup();
        BuyAndSellActivity list = openMarket();
        chip(list, "Vegetables");
        chip(list, "Fruits");
        // The Onion post arrives only after the first market is destroyed.
        closed.pause().stop().destroy();
        post(seller, "Onion", "Vegetables", 5, "Active");
        // Only the last chip tapped, Fruits, filters the open list, so the new Vegetables post
        // stays out and Mango is alone; the destroyed market still holds just the two posts it
        // loaded.
        assertEquals(Arrays.asList("Mango"), names(list.categories_recycle));
        assertEquals(2, closed.get().addPostArrayList.size());
    }

    @Test
    public void sellValidatesTheFormThenPostsAndTheListShowsIt() {
        BuyAndSellActivity list = openMarket();
        // With no posts yet, the market shows its no-data text.
        assertEquals(View.VISIBLE, list.txt_noData.getVisibility());
        list.create_product.performClick();
        // The expected Location extra is the value setUp put in UserData.userLocation.
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("Guntur", sent.getStringExtra("Location"));
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class, sent).setup().get();
        Spinner category = form.findViewById(R.id.spinner_category);
        // Four categories; the loop selects Fruits by its text, so the test does not depend on
        // their order.
        assertEquals(4, category.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            if (category.getAdapter().getItem(i).equals("Fruits")) {
                category.setSelection(i);
            }
        }
        type(form, R.id.ed_product_name, "Mango");
        type(form, R.id.ed_price, "60");
        type(form, R.id.ed_quantity, "100");
        type(form, R.id.ed_units, "kg");
        // The picked day, 9 March 2031, must appear in the MMM/dd/yyyy form, Mar/09/2031.
        form.findViewById(R.id.ed_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2031, Calendar.MARCH, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mar/09/2031", text(form, R.id.ed_date));

        // Saving with an empty description sets its error, writes nothing under BuySellPosts and
        // keeps the form open.
        form.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("This field is required", ((EditText) form.findViewById(R.id.ed_description)).getError());
        assertNull(read("BuySellPosts"));
        assertTrue(!form.isFinishing());

        type(form, R.id.ed_description, "Sweet banganapalli");
        form.findViewById(R.id.btn_save).performClick();
        // Once the form is complete, a single tap finishes the form and stores exactly one post.
        assertTrue(form.isFinishing());
        DataSnapshot posts = read("BuySellPosts");
        List<DataSnapshot> children = list(posts.getChildren());
        assertEquals(1, children.size());
        AddPost saved = children.get(0).getValue(AddPost.class);
        // The stored id equals the post's own key, so reading BuySellPosts/<id> finds the same
        // post.
        assertNotNull(read("BuySellPosts/" + saved.id).getValue(AddPost.class));
        // posted on the day of the instant the app stamped into time
        String posted = new SimpleDateFormat("MMM/dd/yyyy").format(new Date(Long.parseLong(saved.time)));
        // uid and Ravi come from the current seller, Guntur from the Location extra, 2 is the
        // productId for this Fruits selection, and Active is the starting status.
        assertEquals(Arrays.asList(seller, "Ravi", "Guntur", "Fruits", "2", "Mango", "60", "100", "kg",
                        "Mar/09/2031", "Sweet banganapalli", "Active", posted),
                Arrays.asList(saved.uid, saved.username, saved.location, saved.productType, saved.productId,
                        saved.productName, saved.price, saved.quantity, saved.units, saved.date, saved.description,
                        saved.productStatus, saved.postedDate));

        // The market opened earlier picks up the new post and hides its no-data text.
        idle();
        assertEquals(Arrays.asList("Mango"), names(list.categories_recycle));
        assertEquals(View.GONE, list.txt_noData.getVisibility());
    }

    @Test
    public void viewShowsThePostLetsBuyersContactAndFavourite() {
        AddPost mango = post(seller, "Mango", "Fruits", 5, "Active");
        // Signs the buyer back in, so the viewer is not the poster and the contact buttons appear.
        signIn("+919000000002", "Bala");
        BuyAndSellActivity list = openMarket();
        // clickRow taps row 0, and the intent it started opens the post view.
        PostViewActivity view = Robolectric.buildActivity(PostViewActivity.class, clickRow(list, list.categories_recycle, 0)).setup().get();
        // Expected in this order: name, price, seller name, location, posted date, available date,
        // quantity, units and description.
        assertEquals(Arrays.asList("Mango", "60", "Ravi", "Guntur", mango.postedDate, mango.date, "10", "kg", "fresh Mango"),
                Arrays.asList(text(view, R.id.txt_productName), text(view, R.id.txt_price), text(view, R.id.txt_username),
                        text(view, R.id.txt_location), text(view, R.id.txt_posdate), text(view, R.id.txt_avldate),
                        text(view, R.id.txt_quantity), text(view, R.id.txt_units), text(view, R.id.txt_desc)));
        assertEquals(View.VISIBLE, view.ll_button_click.getVisibility());
        assertEquals(View.GONE, view.btn_sold.getVisibility());
        // Call only shows a toast.
        view.findViewById(R.id.btn_call).performClick();
        assertEquals("This Service Available soon", ShadowToast.getTextOfLatestToast());

        // Each tap toggles the favourite: the first adds one entry under Favorites/<buyer>, the
        // second removes the node, and the third adds it back for the favourites screen below.
        view.img_favourite.performClick();
        idle();
        assertEquals(1, list(read("Favorites/" + buyer).getChildren()).size());
        view.img_favourite.performClick();
        idle();
        assertNull(read("Favorites/" + buyer));
        view.img_favourite.performClick();
        idle();

        // The bottom navigation's favourite item starts FavoriteActivity, whose row opens
        // PostViewActivity with the AddPost as the data extra.
        list.navigation.findViewById(R.id.navigation_favorite).performClick();
        Intent favourites = shadowOf(list).getNextStartedActivity();
        FavoriteActivity favs = Robolectric.buildActivity(FavoriteActivity.class, favourites).setup().get();
        idle();
        assertEquals(Arrays.asList("Mango"), names(favs.recycler_favorite));
        Intent open = clickRow(favs, favs.recycler_favorite, 0);
        assertEquals(PostViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Mango", ((AddPost) open.getSerializableExtra("data")).productName);
    }

    @Test
    public void favouritesFollowChangesWhileShownAndOnlyThen() {
        AddPost mango = post(seller, "Mango", "Fruits", 5, "Active");
        // Favourites of the seller, who is the current user after setUp.
        DatabaseReference saved = FirebaseDatabase.getInstance().getReference("Favorites").child(seller);
        var opened = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favs = opened.get();
        idle();
        assertEquals(View.VISIBLE, favs.txt_noFav.getVisibility());
        // While the screen is shown, a pushed favourite appears and the empty text hides without
        // reopening the screen.
        saved.push().setValue(mango);
        assertEquals(Arrays.asList("Mango"), names(favs.recycler_favorite));
        assertEquals(View.GONE, favs.txt_noFav.getVisibility());
        saved.removeValue();
        idle();
        // Removing the node clears the rows and shows the empty text again.
        assertEquals(0, favs.recycler_favorite.getChildCount());
        assertEquals(View.VISIBLE, favs.txt_noFav.getVisibility());

        // A favourite pushed after pause and stop is not loaded into addFavoriteArrayList; start
        // and resume then load Mango.
        opened.pause().stop();
        saved.push().setValue(mango);
        idle();
        assertEquals(0, favs.addFavoriteArrayList.size());
        opened.start().resume();
        assertEquals(Arrays.asList("Mango"), names(favs.recycler_favorite));
    }

    @Test
    public void expiredSoldAndOwnPostsShowNoContactButtons() {
        // Onion was available until two days ago, Rice is sold and Milk is the buyer's own active
        // post. Newest first, the rows are Milk, Rice, Onion, matching the badges null, Sold,
        // Expired.
        post(seller, "Onion", "Vegetables", -2, "Active");
        post(seller, "Rice", "Grains", 5, "Sold");
        post(buyer, "Milk", "Livestock", 5, "Active");
        // With the buyer current, Milk is the viewer's own post.
        signIn("+919000000002", "Bala");
        BuyAndSellActivity list = openMarket();
        String[] badges = {null, "Sold", "Expired"};
        for (int i = 0; i < 3; i++) {
            PostViewActivity view = Robolectric.buildActivity(PostViewActivity.class, clickRow(list, list.categories_recycle, i)).setup().get();
            // No row shows the contact buttons; the own post has no badge, while the sold and
            // expired posts show theirs with the matching word.
            assertEquals(View.GONE, view.ll_button_click.getVisibility());
            assertEquals(badges[i] == null ? View.GONE : View.VISIBLE, view.btn_sold.getVisibility());
            if (badges[i] != null) {
                assertEquals(badges[i], view.btn_sold.getText().toString());
            }
        }
    }

    @Test
    public void chatFromAPostSendsToChatsAndShowsOnTheSendersRight() {
        post(seller, "Mango", "Fruits", 5, "Active");
        signIn("+919000000002", "Bala");
        BuyAndSellActivity list = openMarket();
        PostViewActivity view = Robolectric.buildActivity(PostViewActivity.class, clickRow(list, list.categories_recycle, 0)).setup().get();
        // btn_chat starts ChatActivity for this post.
        view.findViewById(R.id.btn_chat).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(view).getNextStartedActivity()).setup().get();
        idle();
        // An empty message only shows a toast and writes no Chats node.
        chat.commentButton.performClick();
        assertEquals("Please enter msg", ShadowToast.getTextOfLatestToast());
        assertNull(read("Chats"));

        type(chat, R.id.messageEdt, "Is it fresh?");
        chat.commentButton.performClick();
        idle();
        type(chat, R.id.messageEdt, "Final price?");
        chat.commentButton.performClick();
        idle();
        List<DataSnapshot> sent = list(read("Chats").getChildren());
        assertEquals(2, sent.size());
        Chat first = sent.get(0).getValue(Chat.class);
        // The first message stores the buyer as sender and the seller as receiver, with the
        // product name appended after a comma; the second is stored as typed.
        assertEquals(Arrays.asList(buyer, seller, "Bala", "Ravi", "Is it fresh?,Mango"),
                Arrays.asList(first.getSender(), first.getReceiver(), first.getSenderName(), first.getReceiverName(), first.getMessage()));
        assertEquals("Final price?", sent.get(1).getValue(Chat.class).getMessage());
        assertEquals(2, Harness.count(chat.recyler_chat));
        // onRight counts a message as right-aligned when its left edge lies past the row's left
        // padding; the sender's own message must be there.
        assertTrue(onRight(Harness.row(chat.recyler_chat, 0)));
        assertEquals(first.getDatetime(), text(Harness.row(chat.recyler_chat, 0), R.id.txt_dateTime));
        // The shown time is the stored datetime, in a form like 01/Jan/2030 10:00 AM.
        assertTrue(first.getDatetime().matches("\\d\\d/\\w{3}/\\d{4} \\d\\d:\\d\\d \\w\\w"));

        // Up opens the manifest parent without extras: the post comes back from the preferences.
        Intent up = NavUtils.getParentActivityIntent(chat);
        assertEquals(PostViewActivity.class.getName(), up.getComponent().getClassName());
        PostViewActivity again = Robolectric.buildActivity(PostViewActivity.class, up).setup().get();
        assertEquals("Mango", text(again, R.id.txt_productName));
        // Rebuilt from the parent intent, the view shows the same post with the contact buttons,
        // since the buyer is still the viewer.
        assertEquals(View.VISIBLE, again.ll_button_click.getVisibility());
    }

    @Test
    public void aCommaInTheFirstMessageStillLetsLaterOnesSendAndAClosedChatStopsListening() {
        // The extras are set directly, naming the buyer as the other party while the seller is
        // current; the first text carries a comma of its own.
        Intent about = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", buyer).putExtra("useName", "Bala").putExtra("productName", "Mango");
        var opened = Robolectric.buildActivity(ChatActivity.class, about).setup();
        ChatActivity chat = opened.get();
        for (String typed : new String[] {"Hello, is it sold?", "Final price?"}) {
            type(chat, R.id.messageEdt, typed);
            chat.commentButton.performClick();
            idle();
        }
        // Both messages reach Chats and the list, so a comma inside the first message does not
        // block the second.
        assertEquals(2, list(read("Chats").getChildren()).size());
        assertEquals(2, Harness.count(chat.recyler_chat));
        // After destroy, a chat pushed between the same two users leaves the list at two rows.
        opened.destroy();
        FirebaseDatabase.getInstance().getReference("Chats").push()
                .setValue(new Chat(buyer, seller, "Ravi", "Bala", "1", "Yes", "01/Jan/2030 10:00 AM", null));
        idle();
        assertEquals(2, Harness.count(chat.recyler_chat));
    }

    @Test
    public void myProductsOpensChatsWithBuyersAndSoldMovesThePostUnderSold() {
        // The seller has an active post and an expired one; the buyer's sold Milk sits only under
        // the buyer's MyProductStatus, so the seller's lists must not show it.
        AddPost mango = post(seller, "Mango", "Fruits", 5, "Active");
        post(seller, "Onion", "Vegetables", -2, "Active");
        AddPost milk = post(buyer, "Milk", "Livestock", 5, "Sold");
        FirebaseDatabase.getInstance().getReference("MyProductStatus").child(buyer).push().setValue(milk);
        // A chat from the buyer about the Mango post gives the seller one chat partner on that
        // post.
        FirebaseDatabase.getInstance().getReference("Chats").push().setValue(
                new Chat(buyer, seller, "Ravi", "Bala", mango.productId, "Hi, is it fresh?,Mango", "01/Jan/2030 10:00 AM", mango.id));
        BuyAndSellActivity market = openMarket();
        market.navigation.findViewById(R.id.navigation_products).performClick();
        MyProductsList mine = Robolectric.buildActivity(MyProductsList.class, shadowOf(market).getNextStartedActivity()).setup().get();
        idle();
        // My products lists only the seller's posts, with Active or Expire as their status text;
        // tapping the expired row starts nothing.
        assertEquals(Arrays.asList("Mango", "Onion"), names(mine.recycler_myProducts));
        assertEquals(Arrays.asList("Active", "Expire"), texts(mine.recycler_myProducts, R.id.date));
        assertNull(clickRow(mine, mine.recycler_myProducts, 1));

        MyProductsPostView view = Robolectric.buildActivity(MyProductsPostView.class, clickRow(mine, mine.recycler_myProducts, 0)).setup().get();
        idle();
        // The post view lists Bala, the only buyer who wrote about this post.
        assertEquals(Arrays.asList("Bala"), texts(view.rv_chatList, R.id.txt_chatUser));
        Harness.row(view.rv_chatList, 0).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(view).getNextStartedActivity()).setup().get();
        idle();
        View message = Harness.row(chat.recyler_chat, 0);
        assertEquals("Hi, is it fresh?,Mango", text(message, R.id.show_message));
        // Seen by the seller, the buyer's message sits on the left.
        assertTrue(!onRight(message));
        // the seller's answer goes out, as the chat is about this post's product
        type(chat, R.id.messageEdt, "Yes");
        chat.commentButton.performClick();
        idle();
        assertEquals(2, list(read("Chats").getChildren()).size());

        // Sold shows a toast, finishes the view, sets the post's productStatus to Sold, adds a
        // Sold copy under MyProductStatus/<seller> and starts MyProductsList.
        view.btn_sold.performClick();
        idle();
        assertEquals("Product has been sold", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
        assertEquals("Sold", read("BuySellPosts/" + mango.id + "/productStatus").getValue(String.class));
        assertEquals("Sold", list(read("MyProductStatus/" + seller).getChildren()).get(0).getValue(AddPost.class).productStatus);
        MyProductsList after = Robolectric.buildActivity(MyProductsList.class, shadowOf(view).getNextStartedActivity()).setup().get();
        idle();
        // Exactly one screen was started by selling.
        assertNull(shadowOf(view).getNextStartedActivity());
        assertEquals(Arrays.asList("Onion"), names(after.recycler_myProducts));
        // Row 1 of recycler_status switches the list to sold products, which shows Mango marked
        // Sold.
        Harness.row(after.recycler_status, 1).performClick();
        assertEquals(Arrays.asList("Mango"), names(after.recycler_myProducts));
        assertEquals(Arrays.asList("Sold"), texts(after.recycler_myProducts, R.id.date));
        // The list opened before selling, still alive, also drops Mango from its active view.
        assertEquals(Arrays.asList("Onion"), names(mine.recycler_myProducts));
    }

    @Test
    public void closedMyProductsScreensStopListening() {
        AddPost mango = post(seller, "Mango", "Fruits", 5, "Active");
        var mine = Robolectric.buildActivity(MyProductsList.class).setup();
        var view = Robolectric.buildActivity(MyProductsPostView.class, new Intent().putExtra("data", mango)).setup();
        idle();
        RecyclerView.Adapter<?> chats = view.get().rv_chatList.getAdapter();
        // Both screens are destroyed before the new post, the Sold copy and the chat arrive. Their
        // lists keep what they loaded, one post and nothing sold, and the chat list keeps the same
        // adapter object.
        mine.pause().stop().destroy();
        view.pause().stop().destroy();
        post(seller, "Onion", "Vegetables", 5, "Active");
        mango.productStatus = "Sold";
        FirebaseDatabase.getInstance().getReference("MyProductStatus").child(seller).push().setValue(mango);
        FirebaseDatabase.getInstance().getReference("Chats").push().setValue(
                new Chat(buyer, seller, "Ravi", "Bala", mango.productId, "Hi,Mango", "01/Jan/2030 10:00 AM", mango.id));
        idle();
        assertEquals(1, mine.get().addPostArrayList.size());
        assertEquals(0, mine.get().soldArrayList.size());
        assertTrue(chats == view.get().rv_chatList.getAdapter());
    }

    // --- helpers -------------------------------------------------------------------------------

    private static BuyAndSellActivity openMarket() {
        // Waits until the chip recycler has an adapter, so tests read rows only after the
        // categories have loaded.
        final BuyAndSellActivity list = Robolectric.buildActivity(BuyAndSellActivity.class).setup().get();
        Harness.waitUntil("categories", () -> list.products_recycle.getAdapter() != null);
        return list;
    }

    private static String signIn(String phone, String name) {
        // Reads the uid straight after signing in, and sets UserData.username the way the app's
        // sign-in screen does.
        FirebaseAuth.getInstance().signInWithCredential(credentialFor(phone));
        UserData.username = name;
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static PhoneAuthCredential credentialFor(String phone) {
        // A one-element array lets the anonymous callback hand the verification id back.
        final String[] id = new String[1];
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {
                    }

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        // Only onCodeSent is needed here; the other callbacks are left empty.
                        id[0] = verificationId;
                    }
                });
        idle();
        // The code is the first six characters of the newest log entry with tag SMS, paired with
        // the id from onCodeSent.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        return PhoneAuthProvider.getCredential(id[0], sms.get(sms.size() - 1).msg.substring(0, 6));
    }

    private AddPost post(String uid, String name, String type, int days, String status) {
        // Writes the post directly under a fresh push key and stores that key as its id, so
        // BuySellPosts/<id> resolves to it.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("BuySellPosts").push();
        AddPost p = new AddPost();
        p.id = ref.getKey();
        p.uid = uid;
        // Name by uid: the seller gets Ravi and any other uid gets Bala.
        p.username = uid.equals(seller) ? "Ravi" : "Bala";
        p.productName = name;
        p.productType = type;
        p.productId = "1";
        p.price = "60";
        p.quantity = "10";
        p.units = "kg";
        p.description = "fresh " + name;
        p.location = "Guntur";
        // days shifts the available date from today: 5 is five days ahead, and -2 is two days
        // past, which the screens treat as expired.
        p.date = day(days);
        p.postedDate = day(0);
        p.productStatus = status;
        // Creation instant in milliseconds, stored as text.
        p.time = String.valueOf(System.currentTimeMillis());
        ref.setValue(p);
        idle();
        return p;
    }

    /**
     * Today plus fromToday days in MMM/dd/yyyy form; Calendar rolls over month and year ends.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("MMM/dd/yyyy").format(c.getTime());
    }

    /**
     * Copies an Iterable, such as a snapshot's children, into a list in iteration order.
     */
    private static <T> List<T> list(Iterable<T> items) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            out.add(t);
        }
        return out;
    }

    /**
     * Keeps element 0 in front and sorts the rest, so the input needs at least one element.
     */
    private static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in.subList(1, in.size()));
        java.util.Collections.sort(out);
        out.add(0, in.get(0));
        return out;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns an empty list when the recycler is hidden or has no adapter, so a hidden list counts
     * as zero rows.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        idle();
        List<String> out = new ArrayList<>();
        if (rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
            for (int i = 0; i < Harness.count(rv); i++) {
                out.add(text(Harness.row(rv, i), id));
            }
        }
        return out;
    }

    private static List<String> names(RecyclerView rv) {
        return texts(rv, R.id.productName);
    }

    /**
     * Finds the chip's row by its text, then taps that row.
     */
    private static void chip(BuyAndSellActivity list, String name) {
        List<String> chips = texts(list.products_recycle, R.id.txt_product_type);
        Harness.row(list.products_recycle, chips.indexOf(name)).performClick();
        idle();
    }

    /** Taps a list row; returns the screen it opened, or null. */
    private static Intent clickRow(Activity a, RecyclerView rv, int position) {
        idle();
        // Taps ll_root inside the row rather than the row itself; the result is null when nothing
        // was started, as with an expired product.
        Harness.row(rv, position).findViewById(R.id.ll_root).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * For example, a message left edge of 40 with a row padding of 16 counts as right.
     */
    private static boolean onRight(View row) {
        View message = row.findViewById(R.id.show_message);
        return message.getLeft() > ((ViewGroup) row).getPaddingLeft();
    }
}
