/*
 * Marker interface with no accessors for parcelable models; zzs implements it and zzn exposes
 * phones through it.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface zzq extends ValidatableModel<zzq>, Parcelable {
}
