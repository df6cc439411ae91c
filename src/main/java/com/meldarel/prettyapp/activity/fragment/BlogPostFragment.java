/*
 * Displays one blog post: its title, its HTML body in a WebView, a cover image, a grid of in-post
 * images, and video and share actions. The post either arrives as a fragment argument or is
 * fetched by slug on a background thread through the REST client. Both paths end in
 * updateFragmentView on the UI thread. That method removes matching images from the HTML, injects
 * a local stylesheet, and hands the removed images to a grid adapter. post, postSlug and loading
 * are saved instance state, so a recreated fragment redraws without fetching again. Links to other
 * posts inside the body either reload this fragment or are forwarded to a parent fragment.
 */
package com.meldarel.prettyapp.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.meldarel.prettyapp.R;
import com.meldarel.prettyapp.activity.view.ExpandableHeightGridView;
import com.meldarel.prettyapp.adapter.OnlineImageAdapter;
import com.meldarel.prettyapp.config.PrettyConfig;
import com.meldarel.prettyapp.helper.GoogleAnalyticsHelper;
import com.meldarel.prettyapp.helper.PrettyLinkWebViewClient;
import com.meldarel.prettyapp.listeners.OnBlogPostSelectedListener;
import com.meldarel.prettyapp.model.BlogPost;
import com.meldarel.prettyapp.rest.BlogPostRestClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@OptionsMenu(R.menu.post_menu)
@EFragment(R.layout.fragment_post)
public class BlogPostFragment extends Fragment implements PrettyLinkWebViewClient.OnPrettyLinkClickedListener {
	private static final String LOG_TAG=BlogPostFragment.class.getName();
	
	/**
	 * Slug to fetch when no post object was given. Once loadPost runs, it is replaced by its
	 * URL-decoded form.
	 */
	@FragmentArg("slug")
	@InstanceState
	String postSlug = null;
	
	/**
	 * Set from arguments, from a fetch, or by changePost. Null means nothing has been drawn yet.
	 */
	@FragmentArg("post")
	@InstanceState
	BlogPost post = null;
	
	/**
	 * True while the loading overlay is visible, so updateFragmentView hides the overlay only
	 * after a fetch.
	 */
	@InstanceState
	boolean loading = false;
	
	@ViewById(R.id.post_title)
	TextView title;
	
	@ViewById(R.id.post_content)
	WebView content;
	
	@ViewById(R.id.post_cover)
	ImageView cover;
	
	@ViewById(R.id.post_loading)
	LinearLayout loadingView;
	
	@ViewById(R.id.post_select_one)
	LinearLayout selectOneView;
	
	@ViewById(R.id.post_watch_video)
	Button playButton;
	
	@ViewById(R.id.post_scroll)
	ScrollView postScroll;
	
	@ViewById(R.id.post_images)
	ExpandableHeightGridView images;
	
	/**
	 * Menu items exist only once the options menu is created, which is why updateOptionsMenu
	 * checks them for null.
	 */
	@OptionsMenuItem(R.id.post_action_share)
	MenuItem share;
	
	@OptionsMenuItem(R.id.post_action_play)
	MenuItem playOption;
	
	@RestService
	BlogPostRestClient blogClient;
	
	@Bean
	GoogleAnalyticsHelper analyticsHelper;
	
	@Bean
	OnlineImageAdapter imageAdapter;
	
	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	void initPost() {
		//Start web view
		content.getSettings().setDatabaseEnabled(true);
		// Clicks on links in the post body come back through prettyLinkClicked.
		content.setWebViewClient(new PrettyLinkWebViewClient(getActivity(), this));

        // A restored or passed-in post is drawn directly. Otherwise the post is fetched by slug.
        if (post == null) {
		    loadPost(postSlug);
        } else {
            updateFragmentView();
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        // For example, this reports "View post: some-slug", using postSlug while post is still
        // null.
        String screenName = "View post";
        if (post == null) {
            screenName = screenName + ": " + postSlug;
        } else {
            screenName = screenName + ": " + post.slug;
        }

        analyticsHelper.sendScreen(screenName);
    }

	@Background
	void loadPost(String slug) {
		if (TextUtils.isEmpty(slug)) {
			showSelectOne();
			
		} else {
			try {
                showLoading(true);
                // A percent-encoded slug is decoded before the request, so "a%20b" becomes "a b".
                postSlug = URLDecoder.decode(slug, "UTF-8");
                post = blogClient.getBlogPost(postSlug);
                updateFragmentView();
			} catch (Exception e) {
				Log.e(LOG_TAG, "An error occurred retrieving post with slug " + postSlug);
				showLoading(false);
				showToast(R.string.network_error);
			}
		}
	}

    @UiThread
    void showSelectOne() {
        selectOneView.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showLoading(boolean setLoading) {
        if (setLoading) {
            loadingView.setVisibility(View.VISIBLE);
            // The state is recorded in loading as well, so it survives recreation.
            loading = true;
        } else {
            loadingView.setVisibility(View.GONE);
            loading = false;
        }
    }

	@UiThread
	void updateFragmentView() {
		// Called only after post has been assigned. It also hides the placeholder shown for an
		// empty slug.
		selectOneView.setVisibility(View.GONE);

		//If there is no video on this post, we cannot play
		if (post.findMetadataEntry("bd_video_url") == null) {
			playButton.setVisibility(View.GONE);
		} else {
			playButton.setVisibility(View.VISIBLE);
		}

        updateOptionsMenu();

		//Remove the images from the post to avoid WebView to load them
		Document doc = Jsoup.parse(post.content);
		
		//Add to the post the style located at the assets folder
		doc.head().appendElement("link").attr("rel", "stylesheet").attr("type", "text/css").attr("href", "blogpost.css");

		//Retrieve the images for later load them manually
		List<String> images = new ArrayList<String>();
		// Only images whose src contains the blog's host are removed from the HTML and collected;
		// other images stay inline. For example, two blog images and one external image leave one
		// image in the WebView and put two in the grid.
		Elements imgs = doc.select("img");
		for (Element e: imgs) {
			String src = e.attr("src");
			if (src.contains("blogsite.example")) {
				images.add(src);
				e.remove();
			}
		}

		//Load post data
		title.setText(Html.fromHtml(post.title));
		// The asset base URL lets the relative blogpost.css link resolve from the assets folder.
		content.loadDataWithBaseURL("file:///android_asset/", doc.outerHtml(), "text/html","UTF-8", null);
		
		//Load cover and images with UIL
		ImageLoader.getInstance().displayImage(post.featuredImageURL, cover, PrettyConfig.imageLoaderOptions);

		loadImagesInGrid(images);

        // Only a fetch sets loading, so posts passed in directly skip this step.
        if (loading) {
            showLoading(false);
        }
	}

    void updateOptionsMenu() {
        if (share != null && playOption != null) {
            if (post == null) {
                share.setVisible(false);
                playOption.setVisible(false);
            } else {
                share.setVisible(true);

                if (post.findMetadataEntry("bd_video_url") == null) {
                    playOption.setVisible(false);
                } else {
                    playOption.setVisible(true);
                }
            }
        }
    }

	@UiThread
	void loadImagesInGrid(List<String> imgs) {
		// An empty list leaves the grid as it is. changePost clears the adapter beforehand, so an
		// old post's images do not remain.
		if (!imgs.isEmpty()) {
			imageAdapter.sources = imgs;
			imageAdapter.options = PrettyConfig.imageLoaderOptions;
			imageAdapter.context = getActivity();
			images.setAdapter(imageAdapter);
			images.setExpanded(true);
		}
	}

	@ItemClick(R.id.post_images)
	void openImage(int position) {
		// position indexes the same sources list that was handed to the adapter.
		final String url = imageAdapter.sources.get(position);
		if (!TextUtils.isEmpty(url)) {
			//If the image is not in the disk cache, nothing is opened
			final File image = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
			if (image != null && image.exists()) {
				//Open this file with other app on the phone
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(image), "image/*");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Switches to another post inside this fragment. It clears the old cover and image grid and
	 * scrolls to the top before fetching, so stale content is not shown while loading.
	 */
	@UiThread
	public void changePost(String slug) {
		if (!TextUtils.isEmpty(slug)) {
			//Reset cover image (in order to avoid a past image) and the imagesAdapter
			cover.setImageResource(R.drawable.noimage);
			images.setAdapter(null);
			postScroll.fullScroll(View.FOCUS_UP);
			loadPost(slug);
		}
	}
	
	@UiThread
	public void changePost(BlogPost post) {
		// Performs the same reset as the slug overload, but draws the given post at once without a
		// fetch.
		if (post != null) {
            this.post = post;
            postSlug = post.slug;

			//Reset cover image (in order to avoid a past image) and the imagesAdapter
			cover.setImageResource(R.drawable.noimage);
			images.setAdapter(null);
			postScroll.fullScroll(View.FOCUS_UP);
			updateFragmentView();
		}
	}
	
	@Click(R.id.post_watch_video)
	void playVideoButton() {
        analyticsHelper.sendPlayVideoEvent("Post button");
		playVideo();
	}
	
	@OptionsItem(R.id.post_action_play)
	void playVideoOption() {
        analyticsHelper.sendPlayVideoEvent("Action bar icon");
		playVideo();
	}
	
	void playVideo() {
		// The bd_video_url value is appended as the v parameter of a YouTube watch URL. The button
		// and menu item that lead here are visible only when that entry exists.
		String videoID = post.findMetadataEntry("bd_video_url").value;
		//Open the youtube video with an intent
		Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID));
		getActivity().startActivity(videoIntent);
	}
	
	@OptionsItem(R.id.post_action_share)
	void sharePost() {
        // Works before the post loads by falling back to the slug for both the event and the
        // message.
        analyticsHelper.sendPostShareEvent(post == null ? postSlug : post.slug);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		if (post == null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message_without_post, postSlug));
		} else {
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.title);
			// With a post, the subject is its title, and the text formats the title and the short
			// URL.
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message_with_post, post.title, post.shortURL));
		}
		
		getActivity().startActivity(shareIntent);
	}
	
	@UiThread
	void showToast(int resource) {
		// Uses the application context, so the toast is not tied to this fragment's activity. Once
		// the fragment has left its activity there is no screen to tell, so nothing is shown.
		if (getActivity() != null) {
			Toast.makeText(getActivity().getApplicationContext(), resource, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void prettyLinkClicked(String slug) {
		//Load the clicked post in the post view
		// A post opened straight into content_frame has no parent list: it loads there.
		OnBlogPostSelectedListener host = (OnBlogPostSelectedListener) getParentFragment();
		if (host == null) {
			changePost(slug);
		} else {
			host.onPostSelected(slug);
		}
	}
}
