/*
 * Concrete per-device backup record implementing BackedUpContactsPerDevice. The constructor stores
 * two strings, a list of zzx stats and two Long values. Accessors b() through f() return them,
 * with c() turning the zzx list into a cached SourceStats list. equals and hashCode are built on
 * those five accessors, and writeToParcel writes the same data as fields 2 to 6.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BackedUpContactsPerDeviceCreator;
import unnamed.CommonUtils;

public final class zzb extends zza implements BackedUpContactsPerDevice {
    public static final Creator<zzb> CREATOR = new BackedUpContactsPerDeviceCreator();
    /**
     * Fields a, c, d and e back accessors b(), d(), e() and f() in that order; the field letters
     * do not match the accessor names.
     */
    private String a;
    private String c;
    private Long d;
    private Long e;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeString(parcel, 2, this.a, false);
        // Uses c() rather than the raw zzx list, so a write builds the SourceStats cache if it
        // does not exist yet.
        CommonUtils.writeParcelableList(parcel, 3, c(), false);
        CommonUtils.writeString(parcel, 4, this.c, false);
        CommonUtils.writeLongObject(parcel, 5, this.d);
        CommonUtils.writeLongObject(parcel, 6, this.e);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Cache for c(); null until c() runs with a non-null zzx list.
     */
    private List<SourceStats> f;
    /**
     * zzx list from the constructor; read only by c(), which copies it once.
     */
    private List<zzx> b;

    public zzb(String deviceId, List<zzx> sourceStats, String deviceName, Long lastBackupTime, Long backupSize) {
        this.a = deviceId;
        this.b = sourceStats;
        this.c = deviceName;
        this.d = lastBackupTime;
        this.e = backupSize;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public String b() {
        return this.a;
    }

    // Lazily copies the entities into a list of the interface type.
    @Override
    public List<SourceStats> c() {
        // Later changes to the zzx list are not seen once the copy exists. A null zzx list keeps
        // the cache null, so c() returns null.
        if (this.f == null && this.b != null) {
            this.f = new ArrayList(this.b.size());
            for (SourceStats stats : this.b) {
                this.f.add(stats);
            }
        }
        return this.f;
    }

    @Override
    public String d() {
        return this.c;
    }

    @Override
    public Long e() {
        return this.d;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BackedUpContactsPerDevice)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        BackedUpContactsPerDevice backedUpContactsPerDevice = (BackedUpContactsPerDevice) obj;
        // Every value is read through the interface accessors, so a zzb can equal any
        // BackedUpContactsPerDevice implementation with matching values. The list check compares
        // c() results, whose zzx elements define their own equals.
        return CommonUtils.objectsEqual((Object) b(), (Object) backedUpContactsPerDevice.b()) && CommonUtils.objectsEqual(c(), backedUpContactsPerDevice.c()) && CommonUtils.objectsEqual((Object) d(), (Object) backedUpContactsPerDevice.d()) && CommonUtils.objectsEqual(e(), backedUpContactsPerDevice.e()) && CommonUtils.objectsEqual(f(), backedUpContactsPerDevice.f());
    }

    @Override
    public Long f() {
        return this.e;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, in accessor order, so that objects
        // which compare equal also hash alike.
        return Arrays.hashCode(new Object[]{b(), c(), d(), e(), f()});
    }
}
