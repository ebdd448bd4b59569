/*
 * Parcelable pair of a zzp flags object and a string value, written as fields 2 and 3. Unlike zze,
 * it writes no version code and exposes no getters.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.ContactDetailCreator;

public final class zzh extends zza implements zzf {
    public static final Creator<zzh> CREATOR = new ContactDetailCreator();
    private zzp a;
    private String b;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        // Passes the received write flags i on to the nested zzp.
        CommonUtils.writeParcelable(parcel, 2, a, i, false);
        CommonUtils.writeString(parcel, 3, b, false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzh(zzp flags, String value) {
        a = flags;
        b = value;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
