package com.plugin.startup;

import com.plugin.api.model.Key2;

/** One source of a product's license (a key, an account, a server ticket, free usage). */
public interface Handler<T> {
  void cancel();

  void reset();

  Key2 getKey();
}
