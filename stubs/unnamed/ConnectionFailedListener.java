// Stand-in for Play Services' GoogleApiClient.OnConnectionFailedListener: told when an API client
// could not connect.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

  void onConnectionFailed(ConnectionResult result);
}
