// Stand-in for the support library's LocalBroadcastManager receiver record: one registration of
// a receiver with its filter. A record marked dead is no longer delivered to.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
  public final IntentFilter filter;
  public final BroadcastReceiver receiver;
  public boolean dead;

  ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
    this.filter = filter;
    this.receiver = receiver;
  }
}
