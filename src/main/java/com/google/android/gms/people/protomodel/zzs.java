/*
 * Parcelable phone record holding a zzp flags object and two strings, passed as phoneNumber and
 * phoneType and written as fields 2 to 4. It carries no version code field and exposes no getters.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.ContactPhoneCreator;

public final class zzs extends zza implements zzq {
    public static final Creator<zzs> CREATOR = new ContactPhoneCreator();
    private zzp a;
    private String b;
    private String c;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        // Passes the received write flags i on to the nested zzp, written as field 2 ahead of the
        // two strings.
        CommonUtils.writeParcelable(parcel, 2, a, i, false);
        CommonUtils.writeString(parcel, 3, b, false);
        CommonUtils.writeString(parcel, 4, c, false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzs(zzp flags, String phoneNumber, String phoneType) {
        a = flags;
        b = phoneNumber;
        c = phoneType;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
