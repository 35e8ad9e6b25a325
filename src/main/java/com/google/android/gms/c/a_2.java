/*
 * Interface that adds no methods to IInterface; c implements it.
 */
package com.google.android.gms.c;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
