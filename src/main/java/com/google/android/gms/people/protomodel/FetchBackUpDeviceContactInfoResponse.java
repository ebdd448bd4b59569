/*
 * Read-only view of a fetch response that carries one list of per-device backup records and can be
 * written to a Parcel.
 */
package com.google.android.gms.people.protomodel;

import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.List;

import unnamed.ValidatableModel;

public interface FetchBackUpDeviceContactInfoResponse extends ValidatableModel<FetchBackUpDeviceContactInfoResponse>, ReflectedParcelable {
    List<BackedUpContactsPerDevice> b();
}
