/*
 * Marker interface for parcelable models with no accessors of its own; zze implements it and zzn
 * lists zze entries through it.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface zzc extends ValidatableModel<zzc>, Parcelable {
}
