/*
 * Simple XML mapping of one locale element: its code attribute and the offer elements directly
 * inside it, each read into a RawOffer.
 */
package com.ralnetro.toplay.network;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

public class LocalizedItems {
    @Attribute(name = "code")
    private String localeCode;

    /**
     * Offers are optional and the list starts empty, so a locale with no offer elements, such as
     * code 30 in the tests, yields an empty list instead of failing the parse.
     */
    @ElementList(inline = true, entry = "offer", required = false)
    private List<RawOffer> rawOffers = new ArrayList<>();

    public String getLocaleCode() {
        return localeCode;
    }

    public List<RawOffer> getRawOffers() {
        return rawOffers;
    }
}
