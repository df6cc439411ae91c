/*
 * Sends Google Analytics hits through the application's Tracker. The three named event methods fix
 * a category and action and pass only the label on to sendEvent, while sendScreen records a screen
 * view. Both send methods carry @Background, so AndroidAnnotations runs them off the calling
 * thread and callers return before the hit is sent.
 */
package com.meldarel.prettyapp.helper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.meldarel.prettyapp.PrettyApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope gives every injection point the same shared instance.
 */
@EBean(scope = EBean.Scope.Singleton)
public class GoogleAnalyticsHelper {
 
	private static final String LINK_CATEGORY = "Links";
	private static final String POST_CATEGORY = "Posts";
    private static final String VIDEO_CATEGORY = "Videos";
	
	private static final String LINK_OPEN_ACTION = "Open";
	private static final String POST_SHARE_ACTION = "Share";
    private static final String VIDEO_PLAY_ACTION = "Play";
	
	@App
	PrettyApplication application;

	public void sendLinkOpenEvent(String label) {
		sendEvent(LINK_CATEGORY, LINK_OPEN_ACTION, label);
	}
	
	public void sendPostShareEvent(String label) {
		sendEvent(POST_CATEGORY, POST_SHARE_ACTION, label);
	}

    public void sendPlayVideoEvent(String label) {
        sendEvent(VIDEO_CATEGORY, VIDEO_PLAY_ACTION, label);
    }
	
    /**
     * The screen name is set on the tracker before sending, so the screen view hit carries that
     * name, and it stays set for later hits from the same tracker.
     */
    @Background
    public void sendScreen(String screenName) {
        Tracker t = application.getTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());    	
    }
    
    /**
     * Also callable directly with any category, action and label, which are passed to the event
     * builder unchanged.
     */
    @Background
	public void sendEvent(String category, String action, String label) {
        // Get tracker.
        Tracker t = application.getTracker();
        
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build());      	
	}
}
