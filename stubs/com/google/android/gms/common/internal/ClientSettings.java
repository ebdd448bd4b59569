// Stand-in for Play Services' ClientSettings: settings an API client is built with (none here).
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
