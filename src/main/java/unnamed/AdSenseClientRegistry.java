/*
 * Keeps one AdSenseClient per account name in a static map, creating it on first request and
 * returning the same instance afterwards; a null account name yields null.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdSenseClientRegistry {

	private static AdSenseClientRegistry instance;
	private static Map<String, AdSenseClient> clients = new HashMap<>();

	public static synchronized AdSenseClientRegistry getInstance() {
		if (instance == null) {
			instance = new AdSenseClientRegistry();
		}
		return instance;
	}

	private AdSenseClientRegistry() {
	}

	public static AdSenseClient getClient(String accountName, Context
			context) {
		if(accountName != null) {
			// The context is used only when a client is first created; later calls with the same
			// name ignore it.
			if(!clients.containsKey(accountName)){
				clients.put(accountName, new AdSenseClient(context,
						accountName));
			}
			return clients.get(accountName);
		}
		return null;
	}
}
