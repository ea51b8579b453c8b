package com.android.comeback.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.R;

/**
 * Plays the video whose path arrives in the "file" extra (news rows whose file is an .mp4 open it).
 * The other extras are read but not used.
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.videoView, or findViewById returns null and setVideoPath
        // throws.
        setContentView(R.layout.activity_video);
        VideoView videoview = findViewById(R.id.videoView);

        Intent intent=getIntent();

        // The results are discarded, so these four reads have no effect.
        intent.getStringExtra("header");
        intent.getStringExtra("title");
        intent.getStringExtra("comment");
        intent.getStringExtra("viewcont");
        // If "file" is absent this is null, and the video view is given a null path.
        String videofile =intent.getStringExtra("file");
        videoview.setVideoPath(videofile);

        // Playback starts as soon as the screen is created, with no wait for preparation.
        videoview.start();

    }
}
