/*
 * Converts SignInConfiguration to and from a Parcel as numbered fields. The writer puts the
 * version as field 1, the result of a() as field 2 and the options from b() as field 5, and the
 * reader maps those same numbers back onto constructor arguments. createFromParcel and newArray
 * only delegate to the two a overloads, and field numbers must stay in step between writer and
 * reader.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class k
    implements Parcelable.Creator {
    static void a(SignInConfiguration signinconfiguration, Parcel parcel, int flags) {
        // The value returned here is passed to the final call, so these two calls bracket the
        // three field writes.
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, signinconfiguration.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, signinconfiguration.a(), false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, signinconfiguration.b(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
    }

    public SignInConfiguration a(Parcel parcel) {
        // Absent fields leave these defaults: version 0, and packageName and options null.
        GoogleSignInOptions googlesigninoptions = null;
        int version = 0;
        // end is where this object's data ends, and reading stops there.
        int end = zzb.b(parcel);
        String packageName = null;
        while(parcel.dataPosition() < end) {
            int header = zzb.a(parcel);
            switch(zzb.a(header)) {
            // Field numbers other than 1, 2 and 5 fall through to this branch and set nothing.
            default: 
                zzb.b(parcel, header);
                break;
            case 1:
                version = zzb.e(parcel, header);
                break;
            case 2:
                packageName = zzb.m(parcel, header);
                break;
            case 5:
                googlesigninoptions = zzb.a(parcel, header, GoogleSignInOptions.CREATOR);
                break;
            }
        }
        // Ending anywhere but end means a field length disagreed with the header, so the parcel is
        // rejected.
        if(parcel.dataPosition() != end)
            throw new zzb.zza("Overread allowed size end=" + end, parcel);
        else
            return new SignInConfiguration(version, packageName, googlesigninoptions);
    }

    public SignInConfiguration[] a(int size) {
        return new SignInConfiguration[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
