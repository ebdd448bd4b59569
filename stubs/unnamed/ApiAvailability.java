// Stand-in for the Play Services package-manager wrapper: forwards to the context's
// PackageManager.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ApiAvailability {
  public static final ApiAvailability INSTANCE = new ApiAvailability();

  private ApiAvailability() {}

  public Packages packageManager(Context context) {
    return new Packages(context.getPackageManager());
  }

  /** The package queries CommonUtils makes. */
  public static final class Packages {
    private final PackageManager packageManager;

    Packages(PackageManager packageManager) {
      this.packageManager = packageManager;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags)
        throws PackageManager.NameNotFoundException {
      return packageManager.getApplicationInfo(packageName, flags);
    }

    /** Whether the package runs under the uid. */
    public boolean uidHasPackage(int uid, String packageName) {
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
}
