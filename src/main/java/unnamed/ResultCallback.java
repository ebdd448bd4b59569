package unnamed;

import java.util.Map;

/** Receives a map of parameters. */
interface ResultCallback {
    /**
     * Receives the result as a map whose keys and values are strings.
     */
    void onResult(Map<String, String> parameters);
}
