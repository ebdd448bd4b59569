/*
 * Static helpers build request parameters. filterParams filters and renames a map by a schema.
 * buildParams appends qt and z fields to an item's description. urlEncode encodes values as UTF-8.
 * An instance only wraps a RequestConfig and can set one flag on it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Helpers for building request parameters. */
public class RequestParams {
    public final RequestConfig config;

    /** Keeps only the entries the schema knows, under the schema's names and transformed values. */
    public static Map<String, String> filterParams(ParamSchema schema, Map<String, String> input) {
        Map<String, String> filtered = new HashMap<String, String>();
        for (Map.Entry<String, String> external : input.entrySet()) {
            ParamRule rule = schema.a(external.getKey());
            if (rule != null) {
                String internal = rule.a(external.getKey());
                if (internal != null) {
                    String value = external.getValue();
                    if (rule.b() != null) {
                        value = rule.b().a(value);
                    }
                    // An entry is dropped when its value ends up null or equals the value rule.a()
                    // returns.
                    if (value != null && !value.equals(rule.a())) {
                        filtered.put(internal, value);
                    }
                }
            }
        }
        return filtered;
    }

    public static String buildParams(LogUtils item, long nowTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(item.getDescription());
        // Example: description "v=1", start time 1000, nowTime 1500 and timestamp 1600 give
        // "v=1&qt=500&z=1600"; a start time of zero or less, or one later than nowTime, leaves out
        // qt.
        if (item.getStartTime() > 0) {
            long qt = nowTime - item.getStartTime();
            if (qt >= 0) {
                builder.append("&qt").append("=").append(qt);
            }
        }
        builder.append("&z").append("=").append(item.getTimestamp());
        return builder.toString();
    }

    public static String urlEncode(String source) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new AssertionError("URL encoding failed for: " + source);
        }
    }

    public void setFlag(boolean flag) {
        config.b = flag;
    }

    public RequestParams(RequestConfig requestConfig) {
        this.config = requestConfig;
    }
}
