/*
 * Concrete per-source stats entry with a version code, a source name and an Integer count. b() and
 * c() return the name and the count, and equals and hashCode use only those two, leaving the
 * version code out. zzb holds a list of these and compares and hashes that list in its own equals
 * and hashCode.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.Arrays;

import unnamed.CommonUtils;
import unnamed.SourceStatsCreator;

public final class zzx extends zza implements SourceStats {
    public static final Creator<zzx> CREATOR = new SourceStatsCreator();
    private String b;
    private Integer c;
    /**
     * Version code; written as field 1 but ignored by equals and hashCode, so entries that differ
     * only in it compare equal.
     */
    private int a;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, a);
        CommonUtils.writeString(parcel, 2, b, false);
        CommonUtils.writeIntegerObject(parcel, 3, c);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzx(int versionCode, String sourceName, Integer count) {
        b = sourceName;
        c = count;
        a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public String b() {
        return b;
    }

    @Override
    public Integer c() {
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SourceStats)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        SourceStats sourceStats = (SourceStats) obj;
        // Any SourceStats implementation with the same b() and c() values compares equal to this
        // entry.
        return CommonUtils.objectsEqual((Object) b(), (Object) sourceStats.b()) && CommonUtils.objectsEqual(c(), sourceStats.c());
    }

    @Override
    public int hashCode() {
        // Example: a null name and a count of 5 give 31 * (31 * 1 + 0) + 5 = 966.
        return Arrays.hashCode(new Object[]{b(), c()});
    }
}
