/*
 * Shows a web page in a WebView, taking the URL and the toolbar title from intent extras whose
 * keys come from string resources. The toolbar's home item behaves like Back, and analytics
 * tracking runs from onStart to onStop.
 */
package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.apps.ads.publisher.R;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Generic WebViewActivity that is used to view links in the app.
 */
public class WebViewActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_view);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    Bundle arguments = getIntent().getExtras();
    String urlExtraKey = getString(R.string.web_view_url_key);
    String titleExtraKey = getString(R.string.web_view_title);

    // Without the URL extra nothing is loaded and the title is left unchanged; when the URL is
    // present but the title extra is missing, the title is set to an empty string.
    if (arguments != null && arguments.containsKey(urlExtraKey)) {
      ((WebView) findViewById(R.id.content)).loadUrl(arguments.getString(urlExtraKey));
      getDelegate().getSupportActionBar().setTitle(arguments.getString(titleExtraKey, ""));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
