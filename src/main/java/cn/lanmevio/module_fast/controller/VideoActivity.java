/*
 * Plays one fixed remote video in a VideoView with the standard media controller and shows a toast
 * when playback completes. Playback starts as soon as onCreate finishes its setup, with no pause
 * or resume handling in the activity.
 */
package cn.lanmevio.module_fast.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanmevio.module_fast.R;

/**
 * 视频显示界面
 */

public class VideoActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_activity_video);

        videoView = (VideoView) findViewById(R.id.video);

        // The video address is fixed; the activity reads nothing from its intent.
        Uri uri = Uri.parse("https://media.example/video/manual/rights2020121601.mp4");
        MediaController mediaController = new MediaController(this); // 设置显示控制条
        videoView.setMediaController(mediaController);
        // The listener must be set before start so the completion toast fires for this playback.
        videoView.setOnCompletionListener(new VideoCompletionListener());
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * Inner class so it can use VideoActivity.this as the toast context.
     */
    public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            Toast.makeText(VideoActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }
}
