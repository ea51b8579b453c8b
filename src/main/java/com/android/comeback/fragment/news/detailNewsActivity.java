/*
 * Fills the article views from the starting intent's extras: header, title, date, text and file.
 * The file extra is loaded as an image through Glide, with a placeholder shown until it arrives.
 */
package com.android.comeback.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.R;
import com.bumptech.glide.Glide;

/**
 * The article screen: shows one news item from the extras NewssAdapter puts in its intent.
 */
public class detailNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        // A missing extra comes back as null, and setText(null) shows an empty view, so the screen
        // still opens.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.header)).setText(intent.getCharSequenceExtra("header"));
        ((TextView) findViewById(R.id.title)).setText(intent.getCharSequenceExtra("title"));
        ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.text)).setText(intent.getStringExtra("text"));
        // Glide ties the load to this activity, so the load is cancelled if the screen closes
        // first.
        Glide.with(this).load(intent.getStringExtra("file"))
                .placeholder(R.drawable.placeholder).into((ImageView) findViewById(R.id.image));
    }
}
