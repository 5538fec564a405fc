/*
 * Hosts the main tabbed screen: a ViewPager of ten fragments titled from string resources, a
 * toolbar showing the user's point total, and a menu entry for the privacy policy. On start it
 * registers a receiver for points-updated broadcasts, opens the database, fetches remote content
 * into it and asks for storage permission. The point text comes from UserDatabase's "TOTAL_POINTS"
 * for signed-in users or from BonusHistory's local total for guests, and is refreshed when the
 * menu is created and whenever the broadcast arrives. Content saved by fetchContent is announced
 * by a second broadcast so other screens can reload it.
 */
package com.norrivio.rewardapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.DailyBonusFragment;
import com.norrivio.rewardapp.fragments.InviteFragment;
import com.norrivio.rewardapp.fragments.JokesFragment;
import com.norrivio.rewardapp.fragments.VideosFragment;
import com.norrivio.rewardapp.fragments.ProfileFragment;
import com.norrivio.rewardapp.fragments.SupportFragment;
import com.norrivio.rewardapp.payment.PaymentFragment;
import com.norrivio.rewardapp.fragments.plans.PlansFragment;
import com.norrivio.rewardapp.fragments.play.PlayFragment;
import com.norrivio.rewardapp.fragments.toppointholder.TopPointHolderFragment;
import com.norrivio.rewardapp.model.ReqGetContent;
import com.norrivio.rewardapp.utils.AppUtils;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.permission.PermissionCallback;
import com.brimedor.permission.PermissionHelper;
import com.brimedor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends BaseActivity {
    TextView pointsText;
    public Toolbar toolbar3;
    /**
     * Fires on AppConstants.ACTION_POINTS_UPDATED and re-renders the toolbar total from the stored
     * "TOTAL_POINTS" value; updatePoints substitutes the local total for guests.
     */
    BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePoints("" + prefs.getInt("TOTAL_POINTS"));

        }
    };
    /**
     * Built in initData with a fixed date pattern and used only to parse the content response.
     */
    private Gson gson;
    /**
     * Opened once from DataBaseHelper and used to wrap all of fetchContent's inserts in one
     * transaction.
     */
    private SQLiteDatabase database;
    private UserDatabase prefs;
    private BonusHistory userDataHelper;
    private DataBaseHelper dbHelper;
    private Menu menu;
    TextView toolbarPointsText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PermissionHelper.PermissionRequest permissionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        pointsText = (TextView) findViewById(R.id.txt_points);

        toolbar3 = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText("Play & Earn");
        toolbarPointsText = (TextView) toolbar3.findViewById(R.id.txtPoints);
        toolbarPointsText.setTypeface(app.getUbuntuTypeface());
        title.setTypeface(app.getUbuntuTypeface());
        // Registered here and unregistered in onDestroy, so each instance of this activity holds
        // one matching register and unregister pair.
        registerReceiver(pointsReceiver, new IntentFilter(AppConstants.ACTION_POINTS_UPDATED));
        userDataHelper = BonusHistory.getInstance(this);
        dbHelper = DataBaseHelper.getInstance(this);
        database = dbHelper.openDatabase();
        prefs = UserDatabase.getInstance(this);

        GsonBuilder builder = new GsonBuilder();
        // Date fields in the content JSON are parsed with this pattern: month and day without
        // padding, two-digit year, then a 12-hour time with an AM/PM marker.
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        // Results are written to the database and announced by broadcast rather than returned
        // here, so the tab setup below does not depend on them.
        fetchContent();

        requestStoragePermission();


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CommonUtils.hideKeyboard(MainActivity.this);

            }

            @Override
            public void onPageSelected(int position) {

                // Indices follow the addFragment order in setupViewPager, so an ad shows when
                // Daily Bonus (1), Plans (4), Support (6) or TopPoint Holder (8) is selected.
                if (position == 1 || position == 4 || position == 6 || position == 8 || position == 10 || position == 12) {
                    AppUtils.showAd(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Tab order is exactly the order of the addFragment calls; reordering them changes which pages
     * trigger the ad in onPageSelected.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new VideosFragment(), getString(R.string.tab_Offers));
        adapter.addFragment(new DailyBonusFragment(), getString(R.string.tab_Daily_Bonus));
        adapter.addFragment(new JokesFragment(), getString(R.string.tab_Jokes));
        adapter.addFragment(new PlayFragment(), getString(R.string.tab_Play));
        adapter.addFragment(new PlansFragment(), getString(R.string.tab_Plans));
        adapter.addFragment(new PaymentFragment(), getString(R.string.tab_Payments));
        adapter.addFragment(new SupportFragment(), getString(R.string.tab_Support));
        adapter.addFragment(new InviteFragment(), getString(R.string.tab_Invite));
        adapter.addFragment(new TopPointHolderFragment(), getString(R.string.tab_TopPoint_Holder));
        adapter.addFragment(new ProfileFragment(), getString(R.string.tab_Profile));


        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists that addFragment always fills together, so
     * index p in each refers to the same tab; getCount uses the fragment list size.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int p) {
            return fragments.get(p);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment f, String title) {
            fragments.add(f);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int p) {
            return titles.get(p);
        }
    }


    private void requestStoragePermission() {

        // Both callbacks are empty, so whether the permission is granted or denied changes nothing
        // on this screen.
        permissionHelper = PermissionHelper.with(this).permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new PermissionCallback() {


            @Override
            protected void onResult() {

            }
        }).onDenied(new PermissionCallback() {


            @Override
            protected void onResult() {
            }


        }).request(PermissionHelper.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to the helper so it can match the request code it sent and run
        // its granted or denied callback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_sample, menu);
        // Menu creation is where the toolbar total is first filled in; later changes arrive
        // through pointsReceiver.
        updatePoints("" + prefs.getInt("TOTAL_POINTS"));

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.menu_privacy_policy:
                navigateTo(PrivacyPolicy.class);
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;

    }

    /**
     * Guests have no server total, so their figure comes from BonusHistory's stored rewards and
     * the argument is ignored; for everyone else the given string is shown as is.
     */
    private void updatePoints(String points) {
        if (prefs.getInt("IS_GUEST_LOGIN") == AppConstants.YES) {
            toolbarPointsText.setText(userDataHelper.getTotalPoints() + "");
        } else {
            toolbarPointsText.setText(points);
        }
    }

    private void fetchContent() {
        ApiClient apiClient = new ApiClient(this);
        apiClient.getRequest(AppConstants.URL_GET_CONTENT, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("---------------", "----------------" + response);

                // Response items are saved inside one transaction: begin, save each entry, mark it
                // successful, then end, which commits every row together instead of one commit per
                // row.
                ReqGetContent content = gson.fromJson(response, ReqGetContent.class);

                int count = content.getData().size();
                database.beginTransaction();
                for (int i = 0; i < count; i++) {
                    dbHelper.saveContent(content.getData().get(i));
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                // Tells receivers registered for ACTION_CONTENT_UPDATED that fresh content is now
                // in the database.
                Intent i = new Intent();
                i.setAction(AppConstants.ACTION_CONTENT_UPDATED);
                sendBroadcast(i);

            }

            @Override
            public void onError(String response) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pointsReceiver);
    }
}
