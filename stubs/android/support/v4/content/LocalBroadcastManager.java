// Stand-in for the support library's LocalBroadcastManager: broadcasts within the process.
// Receivers are registered per IntentFilter; sendBroadcast may be called on any thread and
// delivers the same Intent object (never parcelled) on the main looper, skipping records marked
// dead. The maps and their lock are public because ReportActivity.onDestroy unregisters its
// receiver through them.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {
  private static final Object INSTANCE_LOCK = new Object();
  private static LocalBroadcastManager instance;

  /** Records per receiver; also the lock for both maps. */
  public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
  /** Records per action. */
  public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

  private final Context appContext;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private LocalBroadcastManager(Context appContext) {
    this.appContext = appContext;
  }

  /** One manager per application; a new application (a new host test) gets a new one. */
  public static LocalBroadcastManager getInstance(Context context) {
    synchronized (INSTANCE_LOCK) {
      Context appContext = context.getApplicationContext();
      if (instance == null || instance.appContext != appContext) {
        instance = new LocalBroadcastManager(appContext);
      }
      return instance;
    }
  }

  public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    synchronized (receivers) {
      ReceiverRecord record = new ReceiverRecord(filter, receiver);
      ArrayList<ReceiverRecord> records = receivers.get(receiver);
      if (records == null) {
        records = new ArrayList<>(1);
        receivers.put(receiver, records);
      }
      records.add(record);
      for (int i = 0; i < filter.countActions(); i++) {
        String action = filter.getAction(i);
        ArrayList<ReceiverRecord> entries = actions.get(action);
        if (entries == null) {
          entries = new ArrayList<>(1);
          actions.put(action, entries);
        }
        entries.add(record);
      }
    }
  }

  /** Returns whether any receiver matched; delivery happens later on the main looper. */
  public boolean sendBroadcast(final Intent intent) {
    final ArrayList<ReceiverRecord> matches = new ArrayList<>();
    synchronized (receivers) {
      ArrayList<ReceiverRecord> entries = actions.get(intent.getAction());
      if (entries == null) {
        return false;
      }
      for (ReceiverRecord record : entries) {
        if (record.filter.match(appContext.getContentResolver(), intent, false, "LocalBroadcast")
            >= 0) {
          matches.add(record);
        }
      }
    }
    if (matches.isEmpty()) {
      return false;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        for (ReceiverRecord record : matches) {
          if (!record.dead) {
            record.receiver.onReceive(appContext, intent);
          }
        }
      }
    });
    return true;
  }

  /**
   * One registration of a receiver with its filter. A record marked dead is no longer delivered
   * to.
   */
  public static final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;

    ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
      this.filter = filter;
      this.receiver = receiver;
    }
  }
}
