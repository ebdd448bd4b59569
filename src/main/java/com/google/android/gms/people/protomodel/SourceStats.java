/*
 * Read-only view of one source's stats: a string from b() and an Integer from c(), passable
 * through a Parcel.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import unnamed.ValidatableModel;

public interface SourceStats extends ValidatableModel<SourceStats>, Parcelable {
    String b();

    Integer c();
}
