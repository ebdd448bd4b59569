// Stand-in for Play Services' Help service: starts the help screen for a help intent.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface HelpService {
  PendingResult<Status> startHelp(Activity activity, Intent helpIntent);
}
