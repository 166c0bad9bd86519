package com.P.K.P.cache;

/** The name some callers use for {@link ReflectCache}. */
public final class Invocations extends ReflectCache {}
