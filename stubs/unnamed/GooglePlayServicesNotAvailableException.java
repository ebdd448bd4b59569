// Stand-in for Play Services' GooglePlayServicesNotAvailableException: Play Services are missing
// and cannot be repaired.
package unnamed;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
