/*
 * Marker interface with no accessors for parcelable models; zzv implements it and zzn exposes
 * emails through it.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface zzt extends ValidatableModel<zzt>, Parcelable {
}
