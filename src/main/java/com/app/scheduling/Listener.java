package com.app.scheduling;

/** The listener value of a {@link SessionWriter}. */
public interface Listener {}
