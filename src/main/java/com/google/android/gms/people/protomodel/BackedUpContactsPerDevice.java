/*
 * Read-only view of one device's backup record: two strings, a list of per-source stats and two
 * Long values, passable through a Parcel.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import java.util.List;

import unnamed.ValidatableModel;

public interface BackedUpContactsPerDevice extends ValidatableModel<BackedUpContactsPerDevice>, Parcelable {
    String b();

    List<SourceStats> c();

    String d();

    Long e();

    Long f();
}
