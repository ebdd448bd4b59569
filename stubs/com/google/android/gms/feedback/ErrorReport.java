// Stand-in for Play Services' feedback ErrorReport: the report the help screen sends with
// feedback, prepared from the feedback options.
package com.google.android.gms.feedback;

import android.app.ApplicationErrorReport;

import java.io.File;

public class ErrorReport {
  /** The app's error report the feedback options were built from. */
  public ApplicationErrorReport applicationErrorReport;
  /** The screenshot written to the cache directory, or null. */
  public File screenshotFile;
  /** Tag of the sender. */
  public String p;
}
