/*
 * Parcelable name record with a version code, a zzp flags object and five strings. The strings are
 * passed in as given, family, display, phonetic given and phonetic family names. writeToParcel
 * emits all seven values as fields 1 to 7 in constructor order.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.ContactNameCreator;

public final class zzl extends zza implements zzj {
    private zzp b;
    /**
     * Declared before c but written after it: c is field 3 and d is field 4, matching the
     * constructor's parameter order.
     */
    private String d;
    private String c;
    private String e;
    private String f;
    private String g;
    private int a;
    public static final Creator<zzl> CREATOR = new ContactNameCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        // Field numbers follow constructor argument order, not field declaration order, so
        // reordering the declarations does not change the parcel layout.
        CommonUtils.writeInt(parcel, 1, a);
        CommonUtils.writeParcelable(parcel, 2, b, i, false);
        CommonUtils.writeString(parcel, 3, c, false);
        CommonUtils.writeString(parcel, 4, d, false);
        CommonUtils.writeString(parcel, 5, e, false);
        CommonUtils.writeString(parcel, 6, f, false);
        CommonUtils.writeString(parcel, 7, g, false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzl(int versionCode, zzp flags, String givenName, String familyName, String displayName, String phoneticGivenName, String phoneticFamilyName) {
        b = flags;
        c = givenName;
        d = familyName;
        e = displayName;
        f = phoneticGivenName;
        g = phoneticFamilyName;
        a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
