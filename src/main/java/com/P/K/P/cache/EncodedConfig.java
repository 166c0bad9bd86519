package com.P.K.P.cache;

/** A license of the signed-in account, as the account service lists it. */
public interface EncodedConfig {}
