// Stand-in for the support library's @Nullable annotation: marks a parameter, field or return value that may be null.
package android.support.annotation;

public @interface Nullable {}
