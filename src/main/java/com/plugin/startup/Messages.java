package com.plugin.startup;

/** The licensing message bundle under the name that the list renderer uses. */
public final class Messages extends Messages2 {}
