/*
 * An immutable, serializable view model for one offer row, built from a parsed RawOffer so the
 * list can be kept in saved instance state.
 */
package com.ralnetro.toplay;

import com.ralnetro.toplay.network.RawOffer;

import java.io.Serializable;

public class Offer implements Serializable {
    public final String title;
    public final String imageUrl;
    public final String subtitle;
    public final String description;
    public final float rating;
    public final String link;

    public Offer(String title, String imageUrl, String subtitle, String description, float rating, String link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.description = description;
        this.rating = rating;
        this.link = link;
    }

    /**
     * Float.parseFloat throws NumberFormatException for non-numeric rate text and
     * NullPointerException for a null rate, and this aborts the whole response loop in
     * MainActivity.
     */
    public static Offer fromRawOffer(RawOffer rawOffer) {
        return new Offer(
                rawOffer.getTitle(),
                rawOffer.getImg(),
                rawOffer.getSubtitle(),
                rawOffer.getDescription(),
                Float.parseFloat(rawOffer.getRate()),
                rawOffer.getLink()
        );
    }
}
