package com.plugin.startup;

/** The options a licensing context is created with and hands back when a refresh ends. */
public interface LoggingHandler {}
