package com.P.K.P.cache;

/** A license of the signed-in account that can be chosen for a product. */
public class EncodedConfig {}
