/*
 * Hosts one of seven screens, picked by an integer extra, and keeps a points counter in the
 * toolbar up to date. initData sets up the toolbar and loads the two stores the points come from.
 * It then shows the current value and registers a receiver for points-update broadcasts that
 * redraws it; onDestroy removes that receiver. The extra "fragment_number" is read once and passed
 * to showFragment, which sets the heading text and swaps the matching fragment into the container.
 * Signed-in users see the TOTAL_POINTS value, while guests see the total kept by the guest session
 * store.
 */
package com.norrivio.rewardapp.activity.AllInOneActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.BaseActivity;
import com.norrivio.rewardapp.activity.referrals.ReferralsFragment;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.JokesFragment;
import com.norrivio.rewardapp.fragments.ProfileFragment;
import com.norrivio.rewardapp.fragments.SupportFragment;
import com.norrivio.rewardapp.fragments.VideosFragment;
import com.norrivio.rewardapp.payment.PaymentFragment;
import com.norrivio.rewardapp.fragments.play.PlayFragment;
import com.norrivio.rewardapp.utils.AppUtils;

public class AllInOneActivity extends BaseActivity {

    Toolbar toolbar2;

    TextView title;

    TextView pointsText;

    private UserDatabase preferences;
    /**
     * Source of the point total shown while logged in as a guest; preferences holds the guest flag
     * and the signed-in user's total.
     */
    private BonusHistory guestSession;

    /**
     * Ignores the intent's contents and rereads TOTAL_POINTS, so a sender only needs to broadcast
     * the action after storing the new value.
     */
    BroadcastReceiver pointsReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            updatePoints(preferences.getInt("TOTAL_POINTS")+"");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_in;
    }

    @Override
    protected void initData() {

        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar2.setTitle(getResources().getString(R.string.title_dashboard));
        pointsText = (TextView) toolbar2.findViewById(R.id.txtPoints);
        pointsText.setTypeface(app.getUbuntuTypeface());

        setHomeEnabled(true);

        // Both stores must be set before the first updatePoints call and before the receiver is
        // registered, because both paths read preferences.
        guestSession = BonusHistory.getInstance(this);
        preferences = UserDatabase.getInstance(this);

        updatePoints(preferences.getInt("TOTAL_POINTS")+"");

        registerReceiver(pointsReceiver,new IntentFilter(AppConstants.ACTION_POINTS_UPDATED));

        AppUtils.setup(this);
        // A missing extra defaults to 0, which matches no case in showFragment, so the container
        // stays empty and the heading keeps whatever text it had.
        showFragment(getIntent().getIntExtra("fragment_number", 0));
    }

    /**
     * Accepts 1 to 7, and the dashboard drawer sends 4, 5, 6 and 7. Each call creates a new
     * fragment instance, and any other number does nothing.
     */
    public void showFragment(int number) {
        switch (number) {

            case 1:
                title.setText(getString(R.string.title_jokes));
                replaceFragment(new JokesFragment());
                break;

            case 2:
                title.setText(getString(R.string.title_videos));
                replaceFragment(new VideosFragment());
                break;

            case 3:
                title.setText(getString(R.string.title_play));
                replaceFragment(new PlayFragment());
                break;

            case 4:
                title.setText(getString(R.string.title_profile));
                replaceFragment(new ProfileFragment());
                break;

            case 5:
                title.setText(getString(R.string.title_friends_referrals));
                replaceFragment(new ReferralsFragment());
                break;


            case 6:
                title.setText(getString(R.string.title_contact_us));
                replaceFragment(new SupportFragment());
                break;

            case 7:
                title.setText(getString(R.string.title_payment));
                replaceFragment(new PaymentFragment());
                break;

        }
    }

    private void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment currently sits in container_view before adding the new
        // one; commit schedules the change rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_view, fragment);
        transaction.commit();
    }

    /**
     * The argument is used only for signed-in users. For guests (IS_GUEST_LOGIN equal to YES) it
     * is ignored and the guest store's total is shown instead. Example: with TOTAL_POINTS 250 and
     * a guest total of 40, a guest sees "40" and a signed-in user sees "250".
     */
    private void updatePoints(String points) {

        // guests see the locally stored points
        if (preferences.getInt("IS_GUEST_LOGIN") == AppConstants.YES) {
            pointsText.setText(guestSession.getTotalPoints() + "");
        }
        else {
            pointsText.setText(points);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData; a receiver still registered when the activity
        // is destroyed is reported by the system as leaked.
        unregisterReceiver(pointsReceiver);
    }
}
