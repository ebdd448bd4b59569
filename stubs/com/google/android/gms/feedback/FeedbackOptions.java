// Stand-in for Play Services' FeedbackOptions with its builder's setters as statics: what a
// feedback report carries (the app sets only a screenshot).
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
  public final ApplicationErrorReport errorReport;
  private String description;
  private String categoryTag;
  private Bundle productData;
  private String accountInUse;
  private List<File> attachments;
  private boolean excludePii;
  private ThemeSettings themeSettings;
  private LogOptions logOptions;
  private boolean silentSend;

  public FeedbackOptions(ApplicationErrorReport errorReport) {
    this.errorReport = errorReport;
  }

  public static FeedbackOptions a(FeedbackOptions options, Bitmap screenshot) {
    options.m = screenshot;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, String description) {
    options.description = description;
    return options;
  }

  public static FeedbackOptions b(FeedbackOptions options, String categoryTag) {
    options.categoryTag = categoryTag;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, Bundle productData) {
    options.productData = productData;
    return options;
  }

  public static FeedbackOptions c(FeedbackOptions options, String accountInUse) {
    options.accountInUse = accountInUse;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, List<File> attachments) {
    options.attachments = attachments;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, boolean excludePii) {
    options.excludePii = excludePii;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, ThemeSettings themeSettings) {
    options.themeSettings = themeSettings;
    return options;
  }

  public static FeedbackOptions a(FeedbackOptions options, LogOptions logOptions) {
    options.logOptions = logOptions;
    return options;
  }

  public static FeedbackOptions b(FeedbackOptions options, boolean silentSend) {
    options.silentSend = silentSend;
    return options;
  }

  /** The caller names this parameter's type CommonUtils and passes only null: nothing to keep. */
  public static FeedbackOptions a(FeedbackOptions options, CommonUtils unused) {
    return options;
  }
}
