package com.app.scheduling;

/** The free-usage option's model. */
public interface OptionStore extends SessionBinder {}
