// Stand-in for the account switcher's manage-accounts (sync settings) listener (Play Services
// People).
package unnamed;

public interface SyncSettingsListener {

  void onSyncSettingsRequested();
}
