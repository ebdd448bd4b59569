// Stand-in for Play Services' FeedbackOptions with its builder's setters as statics: what a
// feedback report carries. The app sets only a screenshot (the other setters get nulls and
// defaults), so only the screenshot is kept.
package com.google.android.gms.feedback;

import android.app.ApplicationErrorReport;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import unnamed.CommonUtils;

public class FeedbackOptions {
  /** The screenshot, handed on to the help object. */
  public Bitmap screenshot;

  public FeedbackOptions(ApplicationErrorReport errorReport) {}

  /** What the app collects for a feedback report. */
  public static class Builder {
    public Bitmap screenshot;
    public Bundle productData;
    public List<File> attachments;
  }

  public static FeedbackOptions setScreenshot(FeedbackOptions options, Bitmap screenshot) {
    options.screenshot = screenshot;
    return options;
  }

  public static FeedbackOptions setDescription(FeedbackOptions options, String description) {
    return options;
  }

  public static FeedbackOptions setCategoryTag(FeedbackOptions options, String categoryTag) {
    return options;
  }

  public static FeedbackOptions setProductData(FeedbackOptions options, Bundle productData) {
    return options;
  }

  public static FeedbackOptions setAccountInUse(FeedbackOptions options, String accountInUse) {
    return options;
  }

  public static FeedbackOptions setAttachments(FeedbackOptions options, List<File> attachments) {
    return options;
  }

  public static FeedbackOptions setExcludePii(FeedbackOptions options, boolean excludePii) {
    return options;
  }

  public static FeedbackOptions setThemeSettings(FeedbackOptions options,
      ThemeSettings themeSettings) {
    return options;
  }

  public static FeedbackOptions setLogOptions(FeedbackOptions options, LogOptions logOptions) {
    return options;
  }

  public static FeedbackOptions setSilentSend(FeedbackOptions options, boolean silentSend) {
    return options;
  }

  /** The caller passes only null: nothing to keep. */
  public static FeedbackOptions a(FeedbackOptions options, CommonUtils unused) {
    return options;
  }
}
