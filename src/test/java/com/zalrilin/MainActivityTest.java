/*
 * Robolectric tests drive MainActivity through the shadow of its webview. They cover the starting
 * URL, page restore on recreate, download hand-off, back-button handling, lifecycle forwarding and
 * showing and hiding a custom view.
 */
package com.zalrilin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit builds a fresh instance per test, so each test gets its own activity already created,
	 * started and resumed by setup().
	 */
	ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
	int hidden;
	View video;

	ShadowWebView web() {
		return shadowOf((WebView) c.get().findViewById(R.id.webview));
	}

	void showVideo() {
		video = new View(c.get());
		// The lambda serves as the CustomViewCallback, so hidden counts how often the activity
		// tells the page the view was hidden.
		web().getWebChromeClient().onShowCustomView(video, () -> hidden++);
		assertNotNull(video.getParent());
	}

	@Test
	public void opensPortalAndRestoresPageOnRecreate() {
		assertEquals("http://www.portal.example/", web().getLastLoadedUrl());
		web().pushEntryToHistory("http://a/");
		// After recreation the activity must reload the pushed history entry rather than the
		// portal.
		c.recreate();
		assertEquals("http://a/", web().getLastLoadedUrl());
	}

	@Test
	public void handsDownloadOn() {
		web().getDownloadListener().onDownloadStart("http://a/", "", "", "", 1);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://a/", i.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
		// From here a started intent must resolve to an activity. The test makes no assertion
		// afterwards, so it passes only if the second call does not throw.
		shadowOf(c.get().getApplication()).checkActivities(true);
		web().getDownloadListener().onDownloadStart("http://a/", "", "", "", 1);
	}

	@Test
	public void backWalksHistoryThenReleasesVideoAndCloses() {
		web().pushEntryToHistory("http://a/");
		web().pushEntryToHistory("http://b/");
		showVideo();
		c.get().onBackPressed();
		// With two history entries, the first back press goes back a page, leaving the activity
		// open and the video attached.
		assertFalse(c.get().isFinishing());
		assertNotNull(video.getParent());
		// With no earlier page left, back releases the video once and finishes the activity.
		c.get().onBackPressed();
		assertTrue(c.get().isFinishing());
		assertNull(video.getParent());
		assertEquals(1, hidden);
	}

	@Test
	public void followsLifecycle() {
		assertTrue(web().wasOnResumeCalled());
		c.pause().stop().destroy();
		assertTrue(web().wasOnPauseCalled());
		assertTrue(web().wasDestroyCalled());
	}

	@Test
	public void hidesVideoAndKeepsLinksInPage() {
		assertNotNull(web().getWebViewClient());
		showVideo();
		web().getWebChromeClient().onHideCustomView();
		assertNull(video.getParent());
		assertEquals(1, hidden);
	}
}
