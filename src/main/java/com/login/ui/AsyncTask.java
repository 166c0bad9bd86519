package com.login.ui;

/** The step of a login that waits for the code that the user got at the sign-in page. */
public final class AsyncTask implements Availability {
  private final LicenseClientImpl client;
  final String session;
  final String page;
  volatile boolean done;
  volatile boolean refused;

  AsyncTask(LicenseClientImpl client, String session, String page) {
    this.client = client;
    this.session = session;
    this.page = page;
  }

  @Override
  public boolean check(long key) {
    return done;
  }

  @Override
  public void cancel(long key) {
    client.cancel(this);
  }

  /** Sends the code to the sign-in service; an empty code is refused at once. */
  public void submit(String code, long key) {
    client.submit(this, code);
  }

  /** The address of the sign-in page where the user gets the code. */
  public String getPage() {
    return page;
  }

  /** Whether the last code was refused. */
  public boolean isRefused() {
    return refused;
  }
}
