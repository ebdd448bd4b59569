// Stand-in for the Play Services feedback file attachment: CommonUtils only names the type.
package com.google.android.gms.feedback;

public final class FileTeleporter {
  private FileTeleporter() {}
}
