package com.P.K.P.cache;

import com.plugin.common.state.Key;

/** A key that a pending action stands behind, such as a license-server ticket. */
public interface ActionResult extends Key {
  boolean isDone();
}
