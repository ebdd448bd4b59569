// Stand-in for Play Services' GoogleHelp: the help request (context, account, fallback support
// link, theme, feedback report and overflow menu items) sent with the help intent.
package com.google.android.gms.googlehelp;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.feedback.ErrorReport;
import com.google.android.gms.feedback.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class GoogleHelp implements Parcelable {
  public Account googleAccount;
  /** Support page opened when the help screen cannot be shown. */
  public Uri fallbackSupportUri;
  public ThemeSettings themeSettings;
  public ErrorReport errorReport;
  /** Screenshot for feedback. */
  public Bitmap screenshot;
  public final String helpContextId;
  public final List<OverflowItem> overflowItems = new ArrayList<>();

  /** An item of the help screen's overflow menu. */
  public static final class OverflowItem {
    public final String title;
    public final Intent intent;

    OverflowItem(String title, Intent intent) {
      this.title = title;
      this.intent = intent;
    }
  }

  public GoogleHelp(String helpContextId) {
    this.helpContextId = helpContextId;
  }

  /** Screenshot of the activity's content, or null. */
  public static Bitmap getScreenshot(Activity activity) {
    return CommonUtils.captureScreenshot(activity);
  }

  /** Adds an overflow menu item that starts the intent. */
  public GoogleHelp addAdditionalOverflowMenuItem(int id, String title, Intent intent) {
    overflowItems.add(new OverflowItem(title, intent));
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /** The request stays in the process (the help intent is never sent), so nothing is written. */
  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
