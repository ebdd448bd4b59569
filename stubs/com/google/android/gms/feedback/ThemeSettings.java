// Stand-in for Play Services' feedback ThemeSettings: the theme of the help and feedback screens.
package com.google.android.gms.feedback;

public class ThemeSettings {
  public int theme;
  public int primaryColor;
}
