// Stand-in for Play Services' Status: the outcome of an API call. Its one receiver only waits for
// it, so it holds nothing.
package com.google.android.gms.common.api;

public final class Status {
}
