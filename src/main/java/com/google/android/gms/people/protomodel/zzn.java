/*
 * Parcelable contact backup data: an account name plus lists of name, email, source info, detail
 * and phone entries, each supplied as its concrete class. Every list is exposed as its interface
 * type (zzj, zzt, zzc, zzf, zzq) through a cached copy. writeToParcel writes the version code, the
 * account name and those five copies as numbered fields. The names copy is built inline in
 * writeToParcel, while the other four go through private accessors b() to e().
 */
package com.google.android.gms.people.protomodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ContactBackupDataCreator;
import unnamed.ValidatableModel;

public final class zzn extends zza implements ValidatableModel, Parcelable {
    public static final Creator<zzn> CREATOR = new ContactBackupDataCreator();
    /**
     * Interface-typed caches h to l mirror the source lists c to g in order. Each stays null until
     * the write that needs it, and stays null for good if its source list is null.
     */
    private List<zzj> h;
    private List<zzt> i;
    private List<zzc> j;
    private List<zzf> k;
    private List<zzq> l;
    private String b;
    private List<zzl> c;
    private List<zzv> d;
    private List<zze> e;
    private List<zzh> f;
    private List<zzs> g;
    private int a;

    public zzn(int versionCode, String accountName, List<zzl> names, List<zzv> emails, List<zze> sourceInfos, List<zzh> details, List<zzs> phones) {
        b = accountName;
        c = names;
        d = emails;
        e = sourceInfos;
        f = details;
        g = phones;
        a = versionCode;
    }

    // Each accessor lazily copies the entities into a list of the interface type.
    private List<zzt> b() {
        // Copying once means edits to the email list after the first write are not seen by later
        // writes.
        if (i == null && d != null) {
            i = new ArrayList(d.size());
            for (zzt email : d) {
                i.add(email);
            }
        }
        return i;
    }

    private List<zzc> c() {
        if (j == null && e != null) {
            j = new ArrayList(e.size());
            for (zzc sourceInfo : e) {
                j.add(sourceInfo);
            }
        }
        return j;
    }

    private List<zzf> d() {
        if (k == null && f != null) {
            k = new ArrayList(f.size());
            for (zzf detail : f) {
                k.add(detail);
            }
        }
        return k;
    }

    private List<zzq> e() {
        if (l == null && g != null) {
            l = new ArrayList(g.size());
            for (zzq phone : g) {
                l.add(phone);
            }
        }
        return l;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, a);
        CommonUtils.writeString(parcel, 2, b, false);
        // Same one-time copy as the private accessors, done in place for the names list. It must
        // run before field 4 is written, or a non-null names list would be written as null on the
        // first write.
        if (h == null && c != null) {
            h = new ArrayList(c.size());
            for (zzj name : c) {
                h.add(name);
            }
        }
        CommonUtils.writeParcelableList(parcel, 4, h, false);
        // Each list keeps its own field number: names 4, emails 5, source infos 9, details 11,
        // phones 13.
        CommonUtils.writeParcelableList(parcel, 5, b(), false);
        CommonUtils.writeParcelableList(parcel, 9, c(), false);
        CommonUtils.writeParcelableList(parcel, 11, d(), false);
        CommonUtils.writeParcelableList(parcel, 13, e(), false);
        CommonUtils.finishObjectHeader(parcel, beginObjectHeader);
    }
}
