package com.P.K.P.pluginlist;

import com.plugin.api.model.Key2;
import com.plugin.startup.Binding;

/** The texts of one license row: the product's name, the license's icon, title, dates, id, details and status. */
public interface ValueFormatter {
    String getLicenseName(Binding binding);

    String getIconPath(long key, Key2 license);

    String getTitle(Key2 license, long key);

    String getSubtitle(long key, Key2 license);

    String getLicenseId(Key2 license, long key);

    String getDetails(Key2 license);

    String getStatusHtml(long key, Key2 license, Binding binding);
}
