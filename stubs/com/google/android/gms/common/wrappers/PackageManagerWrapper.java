// Stand-in for the Play Services package-manager wrapper: forwards to the context's
// PackageManager.
package com.google.android.gms.common.wrappers;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The package queries CommonUtils makes. */
public final class PackageManagerWrapper {
  private final PackageManager packageManager;

  PackageManagerWrapper(PackageManager packageManager) {
    this.packageManager = packageManager;
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return packageManager.getApplicationInfo(packageName, flags);
  }

  /** Whether the package runs under the uid. */
  public boolean uidHasPackageName(int uid, String packageName) {
    String[] packages = packageManager.getPackagesForUid(uid);
    if (packages != null) {
      for (String name : packages) {
        if (name.equals(packageName)) {
          return true;
        }
      }
    }
    return false;
  }
}
