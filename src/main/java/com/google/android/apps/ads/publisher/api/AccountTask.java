package com.google.android.apps.ads.publisher.api;

import java.io.IOException;

/**
 * A task that accesses a particular account.
 */
public interface AccountTask<R> {
    /**
     * Performs the call. Any I/O failure reaches the caller unchanged.
     */
    R run() throws IOException;
    /**
     * Names the account the call runs against.
     */
    String getAccount();
}
