package com.app.scheduling;

/** How a sub-model's request stands: running, or ended with its result (null: none). */
public final class Status {
  private static final Status LOADING = new Status(true, null);
  private final boolean loading;
  private final Object result;

  private Status(boolean loading, Object result) {
    this.loading = loading;
    this.result = result;
  }

  public static Status loading() {
    return LOADING;
  }

  public static Status of(Object result) {
    return new Status(false, result);
  }

  public boolean isLoading() {
    return loading;
  }

  public Object getResult() {
    return result;
  }
}
