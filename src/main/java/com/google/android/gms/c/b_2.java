/*
 * Turns an IBinder into an a_2. A binder in the same process that already implements a_2 is
 * returned as it is, and any other binder is wrapped in c.
 */
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.d.br;

public abstract class b_2 extends br implements a_2 {
    public static a_2 a(IBinder binder) {
        // A null binder yields null rather than a wrapper.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.iid.IMessengerCompat");
        return queryLocalInterface instanceof a_2 ? (a_2) queryLocalInterface : new c(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }
}
