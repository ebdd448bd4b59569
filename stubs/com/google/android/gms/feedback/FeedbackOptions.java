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
  public Bitmap m;

  public FeedbackOptions(ApplicationErrorReport errorReport) {}

  public static FeedbackOptions a(FeedbackOptions options, Bitmap screenshot) {
    options.m = screenshot;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, String description) {
    return options;
  }

  public static FeedbackOptions b(FeedbackOptions options, String categoryTag) {
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, Bundle productData) {
    return options;
  }

  public static FeedbackOptions c(FeedbackOptions options, String accountInUse) {
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, List<File> attachments) {
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, boolean excludePii) {
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, ThemeSettings themeSettings) {
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, LogOptions logOptions) {
    return options;
  }

  public static FeedbackOptions b(FeedbackOptions options, boolean silentSend) {
    return options;
  }

  /** The caller names this parameter's type CommonUtils and passes only null: nothing to keep. */
  public static FeedbackOptions a(FeedbackOptions options, CommonUtils unused) {
    return options;
  }
}
