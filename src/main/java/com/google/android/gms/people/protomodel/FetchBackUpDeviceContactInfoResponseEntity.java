/*
 * Concrete parcelable response holding a version code and a list of zzb device entries. The
 * entries arrive as the concrete type and are exposed through b() as the interface type. equals,
 * hashCode and writeToParcel all go through b(), so the first of them to run builds the cached
 * copy that later calls reuse.
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FetchBackUpDeviceContactInfoResponseCreator;

public class FetchBackUpDeviceContactInfoResponseEntity extends zza implements FetchBackUpDeviceContactInfoResponse {
    public static final Creator<FetchBackUpDeviceContactInfoResponseEntity> CREATOR = new FetchBackUpDeviceContactInfoResponseCreator();
    /**
     * Cache of the interface-typed view built by b() from the zzb list; stays null until b() runs
     * with a non-null list.
     */
    private List<BackedUpContactsPerDevice> c;
    private List<zzb> b;
    /**
     * Version code from the caller; written as parcel field 1 but not part of equals or hashCode.
     */
    private int a;

    public FetchBackUpDeviceContactInfoResponseEntity(int versionCode, List<zzb> devices) {
        this.b = devices;
        this.a = versionCode;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    // Lazily copies the entities into a list of the interface type.
    @Override
    public final List<BackedUpContactsPerDevice> b() {
        // The copy is made once, so later changes to the zzb list are not seen by b(). A null zzb
        // list leaves the cache null, and b() returns null on every call.
        if (this.c == null && this.b != null) {
            this.c = new ArrayList(this.b.size());
            for (BackedUpContactsPerDevice device : this.b) {
                this.c.add(device);
            }
        }
        return this.c;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types before the identity check. Any
        // FetchBackUpDeviceContactInfoResponse implementation can compare equal when its b() list
        // matches.
        return !(obj instanceof FetchBackUpDeviceContactInfoResponse) ? false : this == obj ? true : CommonUtils.objectsEqual(b(), ((FetchBackUpDeviceContactInfoResponse) obj).b());
    }

    @Override
    public int hashCode() {
        // Hash depends only on the device list; with a null list Arrays.hashCode gives 31 * 1 + 0
        // = 31.
        return Arrays.hashCode(new Object[]{b()});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, this.a);
        // Writes the interface-typed list from b() as field 2, so the cache is built here if it
        // does not exist yet.
        CommonUtils.writeParcelableList(parcel, 2, b(), false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }
}
