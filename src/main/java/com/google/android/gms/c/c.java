/*
 * Holds the IBinder it is built with and returns that same binder from asBinder, adding nothing
 * else.
 */
package com.google.android.gms.c;

import android.os.IBinder;

public class c implements a_2 {
    private final IBinder binder;

    c(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
