/*
 * Checks b_2.a with three kinds of input: null gives null, an object registered as its own local
 * interface comes back as itself, and any other binder comes back as a c proxy.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {
    @Test
    public void binderBecomesTheLocalMessengerOrAProxy() {
        assertNull(b_2.a(null));

        b_2 local = new b_2() {
        };
        local.attachInterface(local, "com.google.android.gms.iid.IMessengerCompat");
        assertSame(local, b_2.a(local));

        // A plain Binder has no local interface attached, so the test expects a c that wraps
        // exactly this binder.
        Binder remote = new Binder();
        a_2 proxy = b_2.a(remote);
        assertTrue(proxy instanceof c);
        assertSame(remote, proxy.asBinder());
    }
}
