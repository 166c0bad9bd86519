package com.P.K.P.pluginlist;

/** The product has no license source for the asked operation. */
public class ActionUnavailableException extends UnsupportedOperationException {}
