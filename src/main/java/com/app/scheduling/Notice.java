package com.app.scheduling;

import org.jetbrains.annotations.Nls;

public record Notice(String key, @Nls String title) {

    public String getKey() {
        return key;
    }

    @Nls
    public String getTitle() {
        return title;
    }
}
