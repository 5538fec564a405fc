/*
 * Builds the rewarded videos screen: it inflates its layout, obtains the shared user database and
 * looks up the status label and the load and show buttons.
 */
package com.norrivio.rewardapp.activity.rewardedVideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.database.UserDatabase;

public class RewardedVideosActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and kept for the life of the activity.
     */
    private UserDatabase rewardDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_videos);
        rewardDatabase = UserDatabase.getInstance(this);
        TextView statusLabel = (TextView) findViewById(R.id.status_label);
        Button loadButton = (Button) findViewById(R.id.loadButton);
        Button showButton = (Button) findViewById(R.id.showButton);

    }
}
