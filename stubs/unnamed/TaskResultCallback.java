// Stand-in for Play Services' help task callback: once the help launch has a result, the help
// client is released.
package unnamed;

import com.google.android.gms.common.api.Status;

final class TaskResultCallback implements com.google.android.gms.common.api.ResultCallback<Status> {
  private final ClientRunnerTask task;

  TaskResultCallback(ClientRunnerTask task) {
    this.task = task;
  }

  @Override
  public void onResult(Status status) {
    task.client.disconnect();
  }
}
