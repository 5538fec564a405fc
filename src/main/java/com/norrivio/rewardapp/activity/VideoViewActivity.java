/*
 * Plays one stored video content item in landscape and awards points when it finishes. initData
 * reads the "ID" extra, queries DataBaseHelper with that id and 2, and uses the first result's
 * CONTENT_DATA as the video URI. A buffering dialog stays up until the player is prepared, then
 * playback starts. On completion PointsManager.addPoints is called with the video reward type and
 * 1; the screen closes on success (after an ad) or failure, and back presses are ignored
 * meanwhile.
 */
package com.norrivio.rewardapp.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.model.ContentData;
import com.norrivio.rewardapp.utils.AppUtils;
import com.norrivio.rewardapp.utils.PointsManager;

import java.util.List;

public class VideoViewActivity extends BaseActivity {
    private VideoView videoView;
    private PointsManager pointsUpdater;
    private UserDatabase appPrefs;
    private BonusHistory userStore;
    private DataBaseHelper dataBaseHelper;
    private ContentData contentData;
    String videoUrl = "";
    private String contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the screen is locked to landscape each time it becomes visible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private MediaController mediaController;
    /**
     * Separate from BaseActivity's dialog, which showProgress uses later; this one is only for
     * buffering.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initData() {

        dataBaseHelper = DataBaseHelper.getInstance(this);
        appPrefs = UserDatabase.getInstance(this);
        userStore = BonusHistory.getInstance(this);
        pointsUpdater = new PointsManager(this);

        contentId = getIntent().getStringExtra("ID");
        List<ContentData> contentDataList = dataBaseHelper.queryContents(contentId, 2);
        // Assumes the query returns at least one row; an empty list makes get(0) throw.
        contentData = contentDataList.get(0);
        videoUrl = contentData.getCONTENT_DATA();

        videoView = (VideoView) findViewById(R.id.VideoView);
        progressDialog = new ProgressDialog(VideoViewActivity.this);
        progressDialog.setTitle("Video Streaming");
        progressDialog.setMessage("Buffering...");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so it stays until onPrepared dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            mediaController = new MediaController(VideoViewActivity.this, false);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videoUrl);
            videoView.setVideoURI(video);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
            }
        });
        // Award points once the video has been watched to the end
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The null message gives the "Please wait" dialog while the points request runs.
                showProgress(null);
                pointsUpdater.addPoints(AppConstants.VIDEO_REWARD_TYPE, 1, new PointsManager.Callback() {
                    @Override
                    public void onSuccess() {
                        hideProgress();
                        // An ad is shown only after a successful award; failure just closes the
                        // screen.
                        AppUtils.showAd(VideoViewActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        hideProgress();
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Swallows back presses, so the screen closes only through the completion callbacks.
        return;
    }
}
