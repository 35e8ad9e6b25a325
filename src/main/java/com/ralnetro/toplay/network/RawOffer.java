/*
 * One offer element as Simple XML reads it: every child element is required except description,
 * and all values stay strings, rate included, so any parsing of them happens wherever they are
 * used.
 */
package com.ralnetro.toplay.network;

import org.simpleframework.xml.Element;

public class RawOffer {
    @Element
    private String title;
    @Element
    private String img;
    @Element
    private String subtitle;
    /**
     * If the element is absent, the field keeps this empty string.
     */
    @Element(required = false)
    private String description = "";
    @Element
    private String rate;
    @Element
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getRate() {
        return rate;
    }

    public String getLink() {
        return link;
    }
}
