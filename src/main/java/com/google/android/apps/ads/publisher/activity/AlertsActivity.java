/*
 * Lists the alerts handed over in the launching intent, marks each one selected, and shows an
 * empty view when there are none. It then sends an update to the content provider at the selected
 * account's alerts URI. Analytics tracking runs from onStart to onStop, and the toolbar's home
 * item behaves like Back.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.apps.ads.publisher.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AlertListAdapter;
import unnamed.SelectionState;
import unnamed.AppState;
import unnamed.PublisherUris;

/**
 * Shows the list of current alerts.
 */
public class AlertsActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alerts_activity);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    AlertListAdapter alertListAdapter = new AlertListAdapter(this,
        android.R.layout.simple_list_item_1);
    // Extras are absent when the activity is started without any; the list then stays empty and
    // the empty view is shown.
    Bundle arguments = getIntent().getExtras();
    if (arguments != null) {
      ArrayList<SelectionState> alerts =
          arguments.getParcelableArrayList("alerts_array");
      // Mark every alert as selected before it is shown.
      for (SelectionState alert : alerts) {
        alert.selected = true;
      }
      alertListAdapter.addAll(alerts);
    }

    ListView listView = (ListView) findViewById(R.id.alerts_list_view);
    listView.setAdapter(alertListAdapter);
    listView.setEmptyView(findViewById(R.id.empty_alerts_view));
    ContentResolver contentResolver = getContentResolver();
    // The returned instance is discarded; the call is made before the static
    // AppState.selectedAccount is read on the next line.
    AppState.getInstance(this);
    // No values, selection or selection arguments are passed, so what the update does rests on the
    // provider behind the alerts URI.
    contentResolver.update(
        PublisherUris.alertsUri(AppState.selectedAccount), null, null, null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default: return super.onOptionsItemSelected(item);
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
}
