/*
 * Shows one joke whose text is a string resource named by the "ID" intent extra, rendered from
 * HTML, and credits the user one point of the joke type through PointsManager while a progress
 * indicator is shown, closing the screen if the credit fails. A ten-second CountDownTimerTask
 * starts at the end of initData; its callbacks write secondsLeft and timeUp, which onBackPressed
 * reads to either finish or tell the user how long remains. The toolbar home button goes through
 * the same back check, and onDestroy cancels the timer.
 */
package com.norrivio.rewardapp.activity;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.utils.AppUtils;
import com.norrivio.rewardapp.utils.PointsManager;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.concurrent.TimeUnit;

public class JokesViewActivity extends BaseActivity {

    TextView jokeView;
    private String jokeId;
    private UserDatabase prefs;
    private BonusHistory userDataHelper;
    private DataBaseHelper dbHelper;
    private PointsManager pointsManager;
    /**
     * Length of the back-navigation lock in seconds; it is multiplied by 1000 when the timer is
     * built, so 10 gives 10,000 ms.
     */
    private int waitSeconds = 10;
    /**
     * Set only by the timer's onFinish, so it stays false until the full wait has elapsed.
     */
    private boolean timeUp;
    private JokesViewActivity.CountDownTimerTask countDownTimer;
    /**
     * Whole seconds remaining as last reported by onTick; onBackPressed puts this number in the
     * wait message.
     */
    private int secondsLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jokes_view;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.title_Jokes));
        setHomeEnabled(true);
        jokeView = (TextView) findViewById(R.id.txtJoke);
        dbHelper = DataBaseHelper.getInstance(this);
        userDataHelper = BonusHistory.getInstance(this);
        prefs = UserDatabase.getInstance(this);
        pointsManager = new PointsManager(this);


        // The extra is used as a resource name, not a numeric id; getResourceId resolves it in the
        // app's own package under the type "string".
        jokeId = getIntent().getStringExtra("ID");


        Spanned result = Html.fromHtml(getResources().getString(getResourceId(jokeId, "string", getPackageName())));
        jokeView.setText(result);

        AppUtils.showAd(this);
        showProgress(null);
        // Progress stays visible until the point credit answers; on failure the activity closes,
        // so the joke stays on screen only when the credit succeeds.
        pointsManager.addPoints(AppConstants.JOKE_TYPE, 1, new PointsManager.Callback() {
            @Override
            public void onSuccess() {
                hideProgress();
            }

            @Override
            public void onFailure() {
                hideProgress();
                JokesViewActivity.this.finish();
            }
        });

        // Back navigation is blocked until this timer has run out
        countDownTimer = new CountDownTimerTask(waitSeconds * 1000, 1000L);
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Looks up a resource id from a name, resource type and package; any exception is printed and
     * -1 is returned instead. Android's getIdentifier itself returns 0 when no resource matches.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
        int rc = -1;
        try {
            rc = getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }


    @Override
    public void onBackPressed() {
        if (timeUp) {
            finish();
        } else {
            StyleableToast.makeText(this, "Please wait for " + secondsLeft + " seconds more", Toast.LENGTH_LONG, R.style.MyToast).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                // The Up arrow is routed through onBackPressed, so it obeys the same timer check
                // as the back key.
                onBackPressed();
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    public class CountDownTimerTask extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // toSeconds truncates, so 4,700 ms remaining is stored as 4.
            secondsLeft = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            timeUp = true;
        }
    }

}
