package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds key-value pairs at two priorities. Primary values override secondary values if they both
 * exist for a key.
 */
final class PendingTagStore {
    private Map<String, String> primary = new HashMap<String, String>();
    private Map<String, String> secondary = new HashMap<String, String>();

    /**
     * Every method locks this instance, so getMerged never sees a putAll half applied.
     */
    public final synchronized void putPrimary(String key, String value) {
        primary.put(key, value);
    }

    public final synchronized void putSecondary(String key, String value) {
        secondary.put(key, value);
    }

    public final synchronized void clearPrimary() {
        primary.clear();
    }

    public final synchronized void putAll(Map<String, String> newPairs, Boolean isPrimary) {
        // isPrimary is a boxed Boolean; unboxing a null throws NullPointerException.
        if (isPrimary) {
            primary.putAll(newPairs);
        } else {
            secondary.putAll(newPairs);
        }
    }

    /**
     * Creates a new map, containing all key-value pairs from both existing maps.
     * If the same key exists in both, the value from the primary is used.
     */
    public final synchronized Map<String, String> getMerged() {
        // Copying secondary first and then applying primary lets primary win on shared keys. The
        // caller gets a new map that later puts do not change.
        Map<String, String> merged = new HashMap<String, String>(secondary);
        merged.putAll(primary);
        return merged;
    }
}
