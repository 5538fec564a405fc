package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class k
    implements Parcelable.Creator {
    /**
     * Writes fields 1, 2 and 5. a(Parcel) reads the same ids, so the two must change together.
     */
    static void a(SignInConfiguration signinconfiguration, Parcel parcel, int i) {
        int j = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, signinconfiguration.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, signinconfiguration.a(), false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, signinconfiguration.b(), i, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, j);
    }

    public SignInConfiguration a(Parcel parcel) {
        GoogleSignInOptions googlesigninoptions = null;
        int i = 0;
        // j is where this object's data ends, and reading stops there.
        int j = zzb.b(parcel);
        String s = null;
        while(parcel.dataPosition() < j) {
            int k = zzb.a(parcel);
            switch(zzb.a(k)) {
            // Unknown field ids are skipped, so data with extra fields still reads. Absent fields
            // stay 0 or null.
            default: 
                zzb.b(parcel, k);
                break;
            case 1:
                i = zzb.e(parcel, k);
                break;
            case 2:
                s = zzb.m(parcel, k);
                break;
            case 5:
                googlesigninoptions = zzb.a(parcel, k, GoogleSignInOptions.CREATOR);
                break;
            }
        }
        // Ending anywhere but j means a field length disagreed with the header, so the parcel is
        // rejected.
        if(parcel.dataPosition() != j)
            throw new zzb.zza("Overread allowed size end=" + j, parcel);
        else
            return new SignInConfiguration(i, s, googlesigninoptions);
    }

    public SignInConfiguration[] a(int i) {
        return new SignInConfiguration[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return a(i);
    }
}
