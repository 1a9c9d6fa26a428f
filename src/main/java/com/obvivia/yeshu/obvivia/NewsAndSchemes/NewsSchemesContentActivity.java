/*
 * Shows the detail screen for one news item or one scheme, passed in by the launching Intent as a
 * Serializable extra. onCreate reads both the "newsDetails" and "schemesDetails" extras and fills
 * the screen from whichever is present: the collapsing toolbar title, the content as bullet lines,
 * the date and the header image. If both were present, the scheme branch runs second and its
 * values replace the news ones. A share button opens a plain-text chooser with a store link. Any
 * exception during setup is caught, and the steps after it are skipped.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class NewsSchemesContentActivity extends AppCompatActivity {

    AppCompatTextView tv_content, tv_date;
    AppCompatImageView img_share;
    /**
     * Each of these is null when its extra is absent, so each branch below checks its own field
     * before using it.
     */
    News data;
    Schemes schemes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_news_schemes_content);
            tv_content = findViewById(R.id.tv_content);
            tv_date = findViewById(R.id.tv_date);
            img_share = findViewById(R.id.img_share);

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ImageView collapse = findViewById(R.id.collapse);
            // A missing extra gives null, and an extra of another type makes the cast throw, which
            // the surrounding catch absorbs.
            data = (News) getIntent().getSerializableExtra("newsDetails");
            schemes = (Schemes) getIntent().getSerializableExtra("schemesDetails");

if (data!=null) {
    collapsingToolbarLayout.setTitle(data.getNheading());
    final StringBuilder builder = new StringBuilder();
    // content items are separated by '#', shown one bullet per line
    String[] items = data.getNcontent().split("#");
    // Each piece is trimmed and gets its own bullet line, so "Seeds # Loans#" becomes
    // "•Seeds\n•Loans\n", because split drops trailing empty pieces. A leading '#' would give a
    // lone bullet first.
    for (String s : items) {
        char bullet = '\u2022';
        builder.append(bullet).append(s.trim()).append("\n");
    }
    tv_content.setText(builder.toString());
    tv_date.setText("Last Updated on : " + data.getNdate());
    // Glide shows the placeholder until the image loads, and it stays in place if the load fails.
    Glide.with(this).load(data.getNwImage())
            .placeholder(R.drawable.playstore_logo)
            .into(collapse);
}

            // This repeats the news branch for a scheme, with the same '#'-to-bullet rule and its
            // own date prefix.
            if (schemes!=null){
                collapsingToolbarLayout.setTitle(schemes.getNheading());
                final StringBuilder builder = new StringBuilder();
                for (String s : schemes.getNcontent().split("#")) {
                    char bullet = '\u2022';
                    builder.append(bullet).append(s.trim()).append("\n");
                }
                tv_content.setText(builder.toString());
                tv_date.setText("Last Updated in :" + schemes.getNdate());
                Glide.with(this).load(schemes.getNwImage())
                        .placeholder(R.drawable.playstore_logo)
                        .into(collapse);
            }
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_SEND with a text/plain type lets any app that accepts plain text
                    // receive the subject and store link.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    String shareSub = "Hey Hello from Crop Bee";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    String shareBody = "http://play.google.com/store/apps/details?id=com.obvivia.yeshu.obvivia";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Wrapping the Intent in a chooser makes the system ask which app to share
                    // with each time, instead of using a saved default.
                    startActivity(Intent.createChooser(intent, "Share Crop Bee"));
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
