/*
 * Plays the video at the intent's data URI in a VideoView with the standard media controls, hiding
 * a loading view once the video is prepared or fails. The playback position is saved in onPause
 * and restored in onResume, so coming back to the screen resumes where playback stopped.
 */
package com.ixvovex.mall.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.AppManager;

/**
 * Full-screen player of the video whose URL is the intent data (extra "content_type" 3: a progressive file).
 */
public class PlayerActivity extends BaseActivity {

    private VideoView videoView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_player);
        setActivity(this);
        Uri uri = getIntent().getData();
        if (uri == null) {
            ToastContent("视频地址无效");
            AppManager.getAppManager().finishActivity(this);
            // With no URI, videoView stays null, and the null checks in onPause and onResume rely
            // on that.
            return;
        }
        final View loading = findViewById(R.id.video_loading);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(View.GONE);
                ToastContent("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position of zero, as on the first resume right after onCreate, skips the seek
        // because playback was already started there.
        if (videoView != null && position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }
}
