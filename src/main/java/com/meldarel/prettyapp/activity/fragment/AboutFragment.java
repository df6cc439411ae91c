/*
 * Shows the about screen: the installed version name and a row of links, each read from a string
 * resource. Every link click goes through openBrowser, which logs an analytics event and starts an
 * ACTION_VIEW intent for the URL. A screen view is reported each time the fragment resumes.
 */
package com.meldarel.prettyapp.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.helper.GoogleAnalyticsHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends Fragment {

	@ViewById(R.id.about_version)
	TextView version;

    @Bean
    GoogleAnalyticsHelper analyticsHelper;
	
	@AfterViews
	void initializeFragment() {
		String currentVersion;
		//Get the version name to show it
		
		try {
			// Reads versionName from this app's own package info and formats it into the
			// about_version string.
			currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			version.setText(getResources().getString(R.string.about_version, currentVersion));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the version row is hidden instead of being left
			// blank.
			version.setVisibility(View.GONE);
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // This is sent on every resume, so returning to the screen counts again.
        analyticsHelper.sendScreen("About");
    }

    @Click(R.id.about_web)
	void openWeb() {
		openBrowser(getString(R.string.link_web));
	}
	
	@Click(R.id.about_instagram)
	void openInstagram() {
		openBrowser(getString(R.string.link_instagram));
	}
	
	@Click(R.id.about_twitter)
	void openTwitter() {
		openBrowser(getString(R.string.link_twitter));
	}
	
	@Click(R.id.about_facebook)
	void openFacebook() {
		openBrowser(getString(R.string.link_facebook));
	}
	
	@Click(R.id.about_youtube)
	void openYoutube() {
		openBrowser(getString(R.string.link_youtube));
	}
	
	@Click(R.id.about_gplus)
	void openGPlus() {
		openBrowser(getString(R.string.link_gplus));
	}

	@Click(R.id.about_email)
	void openEmail() {
		openBrowser(getString(R.string.link_email));
	}

	@Click(R.id.about_jose_linkedin)
	void openJoseLinkedin() {
		openBrowser(getString(R.string.link_jose_linkedin));
	}

	@Click(R.id.about_jose_email)
	void openJoseEmail() {
		openBrowser(getString(R.string.link_jose_email));
	}
	
	/**
	 * The event label is the fixed prefix followed by the raw URL. The same intent path serves
	 * every link, whatever its scheme.
	 */
	private void openBrowser(String url) {
		analyticsHelper.sendLinkOpenEvent("About link - " + url);
		Intent openIntent = new Intent(Intent.ACTION_VIEW);
		openIntent.setData(Uri.parse(url));
		startActivity(openIntent);
	}
}
