package com.dalvarel.state;

/** A value that may still be loading, and how to stop loading it. */
public final class LoadResult {
  private final Object value;
  private final boolean loading;
  private final Runnable canceller;

  public LoadResult(Object value, boolean loading, Runnable canceller) {
    this.value = value;
    this.loading = loading;
    this.canceller = canceller;
  }

  public boolean isLoading() {
    return loading;
  }

  public Object getValue() {
    return value;
  }

  /** Stops loading the value. */
  public void cancel() {
    canceller.run();
  }
}
