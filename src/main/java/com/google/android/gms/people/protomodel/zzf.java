/*
 * Marker interface with no accessors for parcelable models; zzh implements it and zzn lists
 * details through it.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface zzf extends ValidatableModel<zzf>, Parcelable {
}
