/*
 * Root of the offers feed, made of the locale elements directly under it; a feed with no locales
 * parses to an empty list.
 */
package com.ralnetro.toplay.network;

import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

public class Rss {
    @ElementList(inline = true, entry = "locale", required = false)
    private List<LocalizedItems> localizedItems = new ArrayList<>();

    public List<LocalizedItems> getLocalizedItems() {
        return localizedItems;
    }
}
