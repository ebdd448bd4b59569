// Stand-in for Play Services' GooglePlayServicesNotAvailableException: Play Services are missing
// and cannot be repaired.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
