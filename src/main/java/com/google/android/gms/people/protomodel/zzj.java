/*
 * Marker interface with no accessors for parcelable models; zzl implements it and zzn exposes its
 * names through it.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface zzj extends ValidatableModel<zzj>, Parcelable {
}
