/*
 * Runs the navigation drawer: it fills a vertical RecyclerView with seven fixed entries, shows the
 * user's name and email read from UserDatabase, and ties a DrawerLayout and Toolbar together in
 * setUp. A row click travels from DrawerAdapter back to this fragment as a
 * NavigationDrawerCallbacks and into selectItem, which closes the drawer, forwards the position to
 * the host activity and moves the highlight. The host activity must implement
 * NavigationDrawerCallbacks, and setUp must run before the drawer can be closed.
 */
package com.norrivio.rewardapp.NavDrawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrivio.rewardapp.R;
import com.norrivio.rewardapp.activity.AllInOneActivity.AllInOneActivity;
import com.norrivio.rewardapp.database.UserDatabase;

import java.util.ArrayList;
import java.util.List;

public class Nav_DrawerFragment extends Fragment implements NavigationDrawerCallbacks {
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the toolbar to the navigation drawer.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    private View drawerView;
    /**
     * Defaults to 0, so a newly created view selects the first entry. The selected index is reused
     * whenever the view is recreated while this instance lives.
     */
    private int currentPosition;
    private UserDatabase userDb;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false );
        drawerList = (RecyclerView) layout.findViewById(R.id.drawerList);

        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        drawerList.setLayoutManager(layoutManager);
        drawerList.setHasFixedSize(true);

        // Indices in this list are the positions reported on click.
        List<DrawerItem> list = getNavigationItems();
        DrawerAdapter adapter = new DrawerAdapter(getActivity(), list);
        // The fragment, not the activity, receives row clicks, so selectItem can close the drawer
        // and update the highlight before the activity hears of it.
        adapter.setCallbacks(this);
        drawerList.setAdapter(adapter);

        userDb = UserDatabase.getInstance(getActivity());

        RelativeLayout layProfile = (RelativeLayout) layout.findViewById(R.id.lay_profile);
        final TextView username = (TextView) layout.findViewById(R.id.txtUserName);
        TextView email = (TextView) layout.findViewById(R.id.txtUserEmail);

        username.setText(userDb.getString("NAME"));
        email.setText(userDb.getString("EMAIL"));

        // Tapping the profile header closes the drawer and opens AllInOneActivity with the
        // fragment_number extra set to 4; this relies on setUp having run.
        layProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                closeDrawer();
                Intent intent = new Intent( getActivity(), AllInOneActivity.class );
                intent.putExtra("fragment_number", 4);
                startActivity( intent );
            }
        });

        // Runs after the adapter is attached because selectItem casts drawerList.getAdapter(). It
        // also tells the activity which entry is current each time the view is built.
        selectItem(currentPosition);
        return layout;
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);

        // A host that does not implement the interface fails here at attach time, with a clearer
        // message than the default cast error.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public void setUp( int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // The toggle keeps the toolbar's drawer indicator in step with the drawer and refreshes
        // the options menu on open and close. The isAdded checks skip the refresh once the
        // fragment is no longer added to its activity.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed( View drawerView ) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened( View drawerView ) {
                super.onDrawerOpened(drawerView);
                hideKeyboard();
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // post defers drawerToggle.syncState() until the layout's queue reaches it, after setUp has
        // returned.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Requires setUp to have set drawerLayout and drawerView first.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so selectItem stops reporting to an activity that has detached.
        callbacks = null;
    }

    public List<DrawerItem> getNavigationItems() {
        List<DrawerItem> items = new ArrayList<>();

        // Every entry shares the same drawable; the icon the adapter displays comes from the
        // string resource in the third argument.
        items.add(new DrawerItem(getResources().getString(R.string.nav_home), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_shop));
        items.add(new DrawerItem(getResources().getString(R.string.nav_friends_referred), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_users));
        items.add(new DrawerItem(getResources().getString(R.string.nav_profile), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_brand3));
        items.add(new DrawerItem(getResources().getString(R.string.nav_payment), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_brand8));
        items.add(new DrawerItem(getResources().getString(R.string.nav_contact_us), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_phone));
        items.add(new DrawerItem(getResources().getString(R.string.nav_privacy_policy), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_tag2));
        items.add(new DrawerItem(getResources().getString(R.string.nav_exit), getResources().getDrawable(R.drawable.abc_btn_radio_material), R.string.icon_switch));

        return items;
    }

    void selectItem( int position ) {
        currentPosition = position;
        // Before setUp there is no drawer to close, so only the callback and the highlight run.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(currentPosition);
        }
        ((DrawerAdapter) drawerList.getAdapter()).setSelectedPosition(position);
    }

    /**
     * Reports false, rather than failing, when setUp has not run.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Callback which is triggered by clicking on an entry in the drawer
     */
    @Override
    public void onNavigationDrawerItemSelected( int i ) {
        selectItem(i);
    }

    public void hideKeyboard() {
        // Only acts when some view in the activity has focus, since the window token comes from
        // that view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
