/*
 * Hosts the app's single content area and its navigation drawer. After views are injected,
 * populateDrawer first starts push registration if Google Play services is available. It then
 * wires the toolbar, drawer header, menu adapter and drawer toggle. Finally it puts either a
 * single post (when launched with a post-slug extra) or the latest-posts list into content_frame.
 * Drawer clicks swap that fragment under one shared tag, which lets onBackPressed find it and pop
 * its child back stack before leaving. selectedOption survives recreation and stops the option
 * already on screen from being reloaded.
 */
package com.meldarel.prettyapp.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.fragment.AboutFragment_;
import com.meldarel.prettyapp.activity.fragment.BlogPostFragment_;
import com.meldarel.prettyapp.activity.fragment.EntriesFragment_;
import com.meldarel.prettyapp.activity.view.DrawerMenuHeaderView_;
import com.meldarel.prettyapp.adapter.NavigationDrawerAdapter;
import com.meldarel.prettyapp.enums.EBlogCategory;
import com.meldarel.prettyapp.enums.EMainMenuOption;
import com.meldarel.prettyapp.rest.BlogPostRestClient;
import com.meldarel.prettyapp.services.RegistrationIntentService_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EActivity(R.layout.activity_pretty)
public class PrettyActivity extends ActionBarActivity {
	/**
	 * Request code passed to the Play services error dialog for its result.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Every fragment placed in content_frame uses this tag, so onBackPressed can look up the
	 * current one.
	 */
	private static final String LOADED_FRAGMENT_TAG="loaded-fragment";
private static final String LOG_TAG=PrettyActivity.class.getName();

    @ViewById(R.id.main_toolbar)
    Toolbar toolbar;

    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @ViewById(R.id.left_drawer)
    ListView drawerList;

    @Bean
    NavigationDrawerAdapter menuAdapter;

    /**
     * Saved across recreation. It stays null until the default list loads or a drawer option is
     * chosen.
     */
    @InstanceState
    EMainMenuOption selectedOption;

    /**
     * Optional slug from the launching intent. When it is non-empty, the activity opens straight
     * into that post.
     */
    @Extra("post-slug")
    String postSlug;

    @RestService
    BlogPostRestClient blogPostClient;

    ActionBarDrawerToggle toggle;

    @AfterViews
    void populateDrawer() {
    	// Registration runs before the drawer setup and starts only if the Play services check
    	// passes.
    	registerGCMService();
    	//Force the Action Bar
        setSupportActionBar(toolbar);

        //Add the header
        drawerList.addHeaderView(DrawerMenuHeaderView_.build(this), null, false);

        //Load menu intents
        drawerList.setAdapter(menuAdapter);
        
        // The toggle is kept in a field because onPostCreate, onConfigurationChanged and
        // onOptionsItemSelected all forward to it. Invalidating here lets the options menu be
        // rebuilt after a configuration change.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
        	
        	@Override
        	public void onConfigurationChanged(Configuration newConfig) {
        		supportInvalidateOptionsMenu();
        		super.onConfigurationChanged(newConfig);
        	}
		};
		
		// The home button acts as the drawer indicator, and its clicks reach
		// onOptionsItemSelected.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
        drawerLayout.setDrawerListener(toggle);
        
        //Load default fragment
        Fragment initialFragment;
        // A launch with a slug leaves selectedOption as it was. Choosing Last posts from the
        // drawer can then still replace the post with the list.
        if (!TextUtils.isEmpty(postSlug)) {
        	initialFragment = BlogPostFragment_.builder().postSlug(postSlug).build(); 
        } else {
            initialFragment = EntriesFragment_.builder().build();
        	selectedOption = EMainMenuOption.LAST_POSTS;
        }

        // The first fragment is not put on the back stack, so Back from it goes on to the
        // activity's normal handling.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, initialFragment, LOADED_FRAGMENT_TAG).commit();
    }
    
    /**
     * If Play services is unavailable, this shows a resolution dialog when the user can fix the
     * problem, logs the failure, and skips registration.
     */
    private void registerGCMService() {
    	//Check user device
    	boolean deviceCanUseGCM = true;
    	GoogleApiAvailability apiCheck = GoogleApiAvailability.getInstance();
        int result = apiCheck.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (apiCheck.isUserResolvableError(result)) {
                apiCheck.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            Log.i(LOG_TAG, "Google play services not available at the moment");
            deviceCanUseGCM = false;
        }
        
        if (deviceCanUseGCM) {
            RegistrationIntentService_.intent(this).start();
        }
    }

    @UiThread
    void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, LOADED_FRAGMENT_TAG).addToBackStack(null).commit();
        }
    }
    
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The toggle is created in populateDrawer during onCreate, so it already exists here. This
		// syncs the indicator with the drawer state restored by then.
		toggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		toggle.onConfigurationChanged(newConfig);
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The toggle consumes home-button clicks to open or close the drawer. Other items fall
    	// through to the default handling.
    	return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @ItemClick(R.id.left_drawer)
	public void onMainMenuOptionClicked(EMainMenuOption option) {
		// Picking the option already shown does nothing except close the drawer.
		if (!option.equals(selectedOption)) {
			Fragment f = null;
			
			switch (option) {
			case LAST_POSTS:
		        f = EntriesFragment_.builder().build();
				break;
				
			case ABOUT:
		        f = AboutFragment_.builder().build();
				break;
				
			case LIPS:
				f = EntriesFragment_.builder().category(EBlogCategory.LIPS.slug).build();
				break;
				
			case VIDEOS:
				f = EntriesFragment_.builder().category(EBlogCategory.VIDEO.slug).build();
				break;
				
			// Options without a case leave f null. replaceFragment then skips the swap, but
			// selectedOption and the checked row are still updated.
			default:
				break;
			}
			
			replaceFragment(f);
			selectedOption = option;
			// The row index adds the header count because the header occupies row 0. For example,
			// an option with ordinal 2 and one header checks row 3.
			drawerList.setItemChecked(option.ordinal() + drawerList.getHeaderViewsCount(), true);
		}
		
		drawerLayout.closeDrawer(drawerList);
	}

    @Override
    public void onBackPressed() {
    	// Back first closes an open drawer.
    	if (drawerLayout.isDrawerOpen(drawerList)) {
    		drawerLayout.closeDrawer(drawerList);
    	} else {
        	//If there are pages in this fragment backstack, just pop a fragment, otherwise go on with the regular back pressed
    		Fragment loaded = getSupportFragmentManager().findFragmentByTag(LOADED_FRAGMENT_TAG);
    		// Next it pops the current fragment's child back stack if that stack has entries. Only
    		// when it is empty does the activity's own back stack or finish take over.
    		if (loaded != null && loaded.getChildFragmentManager().getBackStackEntryCount() > 0) {
    			loaded.getChildFragmentManager().popBackStack();
    		} else {
    			super.onBackPressed();
    		}
    	}
    }

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	//Getters for others to know which menu option is selected
	public EMainMenuOption getSelectedOption() {
		return selectedOption;
	}
}
