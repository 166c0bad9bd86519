package com.plugin.startup;

import com.plugin.api.model.Key2;

/** The license resolution of one product: its key (may be null), whether it is active, and its scope. */
public record Account(Binding binding, Key2 key, boolean active, String scope) {}
