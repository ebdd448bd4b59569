// Stand-in for Play Services' feedback ThemeSettings: the theme of the help and feedback screens.
package com.google.android.gms.feedback;

public class ThemeSettings {
  /** Theme id. */
  public int a;
  /** Primary colour. */
  public int b;
}
