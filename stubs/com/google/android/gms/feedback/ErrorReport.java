// Stand-in for Play Services' feedback ErrorReport: the report the help screen sends with
// feedback, prepared from the feedback options (the screenshot goes to a file, see FeedbackFiles).
package com.google.android.gms.feedback;

public class ErrorReport {
  /** Tag of the sender. */
  public String launcher;
}
