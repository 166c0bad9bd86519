package com.P.K.P.cache;

import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;

/** The free-usage license source: it needs no key. */
public class FreeAction implements Handler<Object> {
  @Override
  public void cancel() {}

  @Override
  public void reset() {}

  @Override
  public Key2 getKey() {
    return null;
  }
}
