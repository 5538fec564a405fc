/*
 * Main screen with a navigation drawer, three swipeable tabs and the same toolbar points counter
 * as the single-screen host. initData wires the toolbar, drawer and tabs and opens the local
 * database. It then starts a content download and a storage-permission request. The download
 * stores every returned item in one database transaction and then broadcasts a content-updated
 * action. Drawer picks open the single-screen host with a screen number, open the privacy policy
 * page, or close this screen. A points-update broadcast refreshes the counter until onDestroy
 * unregisters the receiver.
 */
package com.norrivio.rewardapp.activity.dashboard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norrivio.rewardapp.NavDrawer.Nav_DrawerFragment;
import com.norrivio.rewardapp.NavDrawer.NavigationDrawerCallbacks;
import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.activity.BaseActivity;
import com.norrivio.rewardapp.activity.privacypolicy.PrivacyPolicy;
import com.norrivio.rewardapp.adapter.TabsPagerAdapter;
import com.norrivio.rewardapp.application.AppConstants;
import com.norrivio.rewardapp.application.app;
import com.norrivio.rewardapp.database.BonusHistory;
import com.norrivio.rewardapp.database.DataBaseHelper;
import com.norrivio.rewardapp.database.UserDatabase;
import com.norrivio.rewardapp.fragments.InviteFragment;
import com.norrivio.rewardapp.offers.OffersFragment;
import com.norrivio.rewardapp.fragments.plans.PlansFragment;
import com.norrivio.rewardapp.model.ReqGetContent;
import com.brimedor.listener.ResponseListener;
import com.brimedor.network.ApiClient;
import com.brimedor.permission.PermissionCallback;
import com.brimedor.permission.PermissionHelper;

import net.sqlcipher.database.SQLiteDatabase;

public class DashBoardActivity extends BaseActivity implements NavigationDrawerCallbacks {

    Toolbar toolbar4;

    TabLayout tabs;

    ViewPager viewPager;

    TextView pointsText;

    /**
     * Kept so that permission results delivered to the activity can be passed back to the same
     * request.
     */
    private PermissionHelper.PermissionRequest permissionRequest;
    /**
     * Built in initData before fetchContent runs, because the download callback parses with it.
     */
    private Gson gson;
    private Nav_DrawerFragment navDrawer;
    private UserDatabase preferences;
    private BonusHistory guestSession;
    /**
     * Opened once in initData; fetchContent uses it to group the saves from one response into a
     * single transaction.
     */
    private SQLiteDatabase database;
    private DataBaseHelper dbHelper;

    /**
     * Redraws the counter from the stored TOTAL_POINTS whenever a points-update broadcast arrives;
     * the intent's extras are not read.
     */
    BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            updatePoints(preferences.getInt("TOTAL_POINTS") + "");
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void initData() {

        toolbar4 = (Toolbar) findViewById(R.id.toolbar);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        setSupportActionBar(toolbar4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar4.setTitle(getResources().getString(R.string.title_dashboard));
        pointsText = (TextView) toolbar4.findViewById(R.id.txtPoints);
        pointsText.setTypeface(app.getUbuntuTypeface());

        registerReceiver(pointsReceiver, new IntentFilter(AppConstants.ACTION_POINTS_UPDATED));

        dbHelper = DataBaseHelper.getInstance(this);
        database = dbHelper.openDatabase();

        guestSession = BonusHistory.getInstance(this);
        preferences = UserDatabase.getInstance(this);

        navDrawer = (Nav_DrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragment_drawer);
        navDrawer.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar4);

        setupTabs(viewPager);

        // Builds the tabs from the pager and relies on the adapter that setupTabs has just set.
        tabs.setupWithViewPager(viewPager);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Pattern for Date fields in the content JSON: month and day without padding, a two-digit
        // year, and a 12-hour clock with an AM/PM marker.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        fetchContent();
        setupPermissions();

        updatePoints(preferences.getInt("TOTAL_POINTS") + "");
    }

    private void setupPermissions() {
        // Asks for external-storage write access; both callbacks are empty, so the result changes
        // nothing on this screen.
        permissionRequest = PermissionHelper.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new PermissionCallback() {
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
        // Passes the result to the pending request so it can run its granted or denied callback;
        // setupPermissions must have run first, as it does in initData.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tab order follows addFragment order: Offers, Invite, Plans. The adapter uses the support
     * fragment manager, while the drawer fragment is found through the platform one.
     */
    private void setupTabs(ViewPager viewPager) {

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new OffersFragment(), getString(R.string.tab_Offers));
        adapter.addFragment(new InviteFragment(), getString(R.string.tab_Invite));
        adapter.addFragment(new PlansFragment(), getString(R.string.tab_Plans));

        viewPager.setAdapter(adapter);
    }



    /**
     * Positions 1 to 4 open the single-screen host with a screen number that matches its
     * showFragment cases: 1 gives 5 (referrals), 2 gives 4 (profile), 3 gives 7 (payment) and 4
     * gives 6 (contact). Position 5 opens the privacy policy, 6 closes this activity, and any
     * other position, 0 included, does nothing.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 1:
                Intent in=new Intent(this, AllInOneActivity.class);
                in.putExtra("fragment_number",5);
                startActivity(in);           //Referrals

                break;
            case 2:
                Intent in2=new Intent(this, AllInOneActivity.class);
                in2.putExtra("fragment_number",4);
                startActivity(in2);         //Profile

                break;

            case 3:
                Intent in3=new Intent(this, AllInOneActivity.class);
                in3.putExtra("fragment_number",7);
                startActivity(in3);         //Payments

                break;


            case 4:
                Intent in4=new Intent(this, AllInOneActivity.class);
                in4.putExtra("fragment_number",6);
                startActivity(in4);            //contact us
                break;

            case 5:                 //Privacy Policy
                Intent intent1 = new Intent(this, PrivacyPolicy.class);
                startActivity(intent1);
                break;

            case 6:
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so leaving the screen then takes a second
        // press.
        if (navDrawer.isDrawerOpen()) {
            navDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Downloads content with a GET request and stores it locally; on error nothing is changed and
     * no message is shown.
     */
    private void fetchContent(){
        new ApiClient(this).getRequest(AppConstants.URL_GET_CONTENT, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                ReqGetContent reqGetContent=gson.fromJson(result, ReqGetContent.class);
                int dataSize=reqGetContent.getData().size();
                // Every item is saved inside one transaction, so the whole batch is committed
                // together at endTransaction instead of one write at a time.
                database.beginTransaction();
                for (int i=0;i<dataSize;i++){
                    dbHelper.saveContent(reqGetContent.getData().get(i));
                }
                database.setTransactionSuccessful();
                database.endTransaction();

                // Sent only after the commit, so receivers that reload from the database see the
                // new items.
                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_CONTENT_UPDATED);
                sendBroadcast(intent);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Same rule as the host screen's counter: guests see the guest store's total, and everyone
     * else sees the points passed in.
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
        // Matches the registerReceiver call made in initData.
        unregisterReceiver(pointsReceiver);
    }
}
