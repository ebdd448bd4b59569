// Stand-in for the Play Services policy on test-key signatures: test keys are accepted only
// when the calling app is a debuggable build.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class TestKeysPolicy {
  private TestKeysPolicy() {}

  public static boolean acceptsTestKeys(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
