// Stand-in for Play Services' GoogleApiClient.ConnectionCallbacks: told when an API client has
// connected or its connection is suspended.
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {

  void onConnected(Bundle connectionHint);

  void onConnectionSuspended(int cause);
}
