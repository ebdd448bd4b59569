package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * {@link HttpClient} factory.
 */
public class HttpClientFactory {
    public HttpClientFactory(ClientConfig config) {
    }

    /**
     * Creates a new {@link HttpClient}.
     */
    public HttpClient createHttpClient() {
        // Every call builds a new client, so clients are never shared between calls.
        return new DefaultHttpClient();
    }
}
