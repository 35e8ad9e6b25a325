/*
 * A Binder that is its own IInterface, so asBinder returns the object itself.
 */
package com.google.android.gms.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class br extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
