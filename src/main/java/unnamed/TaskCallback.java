package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Implemented by callers of HelpApi.executeWithClient and invoked from the background task.
 */
public interface TaskCallback {

    /**
     * Gets pending result.
     */
    PendingResult<Status> getPendingResult();

    /**
     * Called if the client could not connect.
     */
    void onNotConnected();
}
