package com.app.scheduling;

import org.jetbrains.annotations.Nls;

public record Notice(String title, @Nls String message) {

    public String getKey() {
        return title;
    }

    @Nls
    public String getTitle() {
        return message;
    }
}
