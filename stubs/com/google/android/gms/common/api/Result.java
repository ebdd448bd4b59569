// Stand-in for Play Services' Result: the result of an API call, delivered to a {@link
// ResultCallback}.
package com.google.android.gms.common.api;

public interface Result {
}
