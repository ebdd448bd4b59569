// Stand-in for the Play Services wrappers of framework services: the package-manager wrapper.
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class Wrappers {
  private Wrappers() {}

  public static PackageManagerWrapper packageManager(Context context) {
    return new PackageManagerWrapper(context.getPackageManager());
  }
}
