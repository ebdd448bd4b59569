/*
 * Connects a GoogleApiClient off the main thread. On success it hands the callback's pending
 * result a TaskResultCallback; on failure it reports the failure.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ClientRunnerTask extends AsyncTask<Void, Void, Void> {
    public final TaskCallback callback;
    public final GoogleApiClient client;

    ClientRunnerTask(GoogleApiClient googleApiClient, TaskCallback taskCallback) {
        this.client = googleApiClient;
        this.callback = taskCallback;
    }

    @Override
    protected final Void doInBackground(final Void[] unused) {
        // blockingConnect waits on the background thread. On failure the client is disconnected
        // after onNotConnected; on success it is not disconnected here.
        if(this.client.blockingConnect().isSuccess()) {
            this.callback.getPendingResult().setResultCallback(new TaskResultCallback(this));
        } else {
            this.callback.onNotConnected();
            this.client.disconnect();
        }
        return null;
    }
}
