package com.meldarel.prettyapp.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class PrettyLinkWebViewClient extends WebViewClient {
	
	public interface OnPrettyLinkClickedListener {
		public void prettyLinkClicked(String slug);
	}
	
	private static final String LOG_TAG = PrettyLinkWebViewClient.class.getName();
	
	private OnPrettyLinkClickedListener listener = null;
	private Context context = null;
	
	
	public PrettyLinkWebViewClient(Context context, OnPrettyLinkClickedListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Returns true when the URL was handed to the listener or to an external browser, so the
	 * WebView does not load it itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean processed = false;
		
		if (listener != null) {
			// Is it a link to the blog?
			if (url.contains("beautyblog.example")) {
				// Parse URL and find out which post slug is it
				try {
					URL u = new URL(url);
					String path = u.getPath();
					
					// If there is a path
					if (!TextUtils.isEmpty(path) && !path.equals("/")) {
						// Obtain the slug from the URL path
						String arr[] = path.split("/");
						listener.prettyLinkClicked(arr[1]);
						processed = true;
					} else {
						// A root or empty path has no slug.
						processed = openWebBrowser(url);
					}					
				} catch (MalformedURLException e) {
					Log.e(LOG_TAG, "Error parsing URL: " + e.getMessage());
					processed = openWebBrowser(url);
				} 
			} else {
				processed = openWebBrowser(url);
			}
		} else {
			processed = openWebBrowser(url);
		}
		
		return processed;
	}

	private boolean openWebBrowser(String url) {
		// Open the URL in an external browser
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);					
					
		// True tells the WebView not to load the URL itself.
		return true;
	}
}
