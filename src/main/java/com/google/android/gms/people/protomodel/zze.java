/*
 * Parcelable record holding a version code, a zzp flags object and a Long timestamp, written as
 * fields 1 to 3. It has no getters, equals or hashCode, so its data is used only by writing it to
 * a Parcel, as zzn does with its list.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.ContactSourceInfoCreator;

public final class zze extends zza implements zzc {
    private zzp b;
    private Long c;
    private int a;
    public static final Creator<zze> CREATOR = new ContactSourceInfoCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, a);
        // The nested zzp is written with the same write flags i that this method received.
        CommonUtils.writeParcelable(parcel, 2, b, i, false);
        CommonUtils.writeLongObject(parcel, 3, c);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zze(int versionCode, zzp flags, Long timestamp) {
        b = flags;
        c = timestamp;
        a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
