/*
 * Parcelable metadata record holding a version code, an Integer and a Boolean, written as fields
 * 1, 3 and 4. It is nested inside zze, zzh, zzl, zzs and zzv records.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.CommonUtils;
import unnamed.FieldMetadataCreator;
import unnamed.ValidatableModel;

public final class zzp extends zza implements ValidatableModel, Parcelable {
    public static final Creator<zzp> CREATOR = new FieldMetadataCreator();
    private Integer b;
    private Boolean c;
    private int a;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, a);
        // The Integer and Boolean are boxed and may be null, so they go through the object-typed
        // write helpers rather than primitive writes.
        CommonUtils.writeIntegerObject(parcel, 3, b);
        CommonUtils.writeBooleanObject(parcel, 4, c);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzp(int versionCode, Integer typeCode, Boolean primaryFlag) {
        b = typeCode;
        c = primaryFlag;
        a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
