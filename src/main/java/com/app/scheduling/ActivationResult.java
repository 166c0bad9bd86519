package com.app.scheduling;

import com.plugin.startup.Handler;

/** What a trial request got: the license source that answers for it, and what it holds (null: nothing). */
final class ActivationResult {
  final Handler<?> entry;
  final Object payload;

  ActivationResult(Handler<?> entry, Object payload) {
    this.entry = entry;
    this.payload = payload;
  }
}
