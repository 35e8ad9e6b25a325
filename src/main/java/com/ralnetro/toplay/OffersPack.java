/*
 * Wraps the offer list in one Serializable object for MainActivity's saved state.
 */
package com.ralnetro.toplay;

import java.io.Serializable;
import java.util.List;

public class OffersPack implements Serializable {
    public final List<Offer> offers;

    public OffersPack(List<Offer> offers) {
            this.offers = offers;
    }
}
