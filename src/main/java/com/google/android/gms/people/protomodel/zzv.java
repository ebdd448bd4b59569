/*
 * Parcelable email record holding a version code, a zzp flags object and an address string,
 * written as fields 1 to 3. Its layout matches zze except that the third field is a string instead
 * of a Long.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.ContactEmailCreator;

public final class zzv extends zza implements zzt {
    public static final Creator<zzv> CREATOR = new ContactEmailCreator();
    private zzp b;
    private String c;
    private int a;

    public zzv(int versionCode, zzp flags, String address) {
        this.b = flags;
        this.c = address;
        this.a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, a);
        // Passes the received write flags i on to the nested zzp.
        CommonUtils.writeParcelable(parcel, 2, b, i, false);
        CommonUtils.writeString(parcel, 3, c, false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }
}
