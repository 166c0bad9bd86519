package com.P.K.P.cache;

/** The name some callers use for {@link BooleanLicense}. */
public final class BooleanQuery extends BooleanLicense {}
