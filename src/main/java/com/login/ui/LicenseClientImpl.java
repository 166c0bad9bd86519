package com.login.ui;

import com.P.K.P.cache.CredentialStore;
import com.P.K.P.cache.LicenseErrorType;
import com.P.K.P.pluginlist.Account;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sign-in client: holds the login state and the account, and tells its observers of changes. */
public class LicenseClientImpl implements Connection {
  private final CredentialStore store;
  private final LicenseErrorType type;
  private final List<LoginObserver> observers = new CopyOnWriteArrayList<>();
  private final List<StateCallback> callbacks = new CopyOnWriteArrayList<>();
  private volatile LoginState state = LoginState.LOGGED_OUT;
  private volatile Account account = Account.DEFAULT;

  public LicenseClientImpl(CredentialStore store, LicenseErrorType type) {
    this.store = store;
    this.type = type;
  }

  @Override
  public void addObserver(char keyHigh, LoginObserver observer, short keyMid, int keyLow) {
    observers.add(observer);
  }

  @Override
  public void addStateCallback(StateCallback callback, long key) {
    callbacks.add(callback);
  }

  @Override
  public void removeObserver(char keyHigh, short keyMid, LoginObserver observer, int keyLow) {
    observers.remove(observer);
  }

  @Override
  public void removeStateCallback(char keyHigh, short keyMid, int keyLow, StateCallback callback) {
    callbacks.remove(callback);
  }

  @Override
  public LoginState getLoginState() {
    return state;
  }

  @Override
  public Account getAccount() {
    return account;
  }

  /** Signs out of the account. */
  public void disconnect() {
    change(LoginState.LOGGED_OUT, Account.DEFAULT);
  }

  void change(LoginState newState, Account newAccount) {
    state = newState;
    account = newAccount;
    callbacks.forEach(callback -> callback.stateChanged(newState));
    observers.forEach(LoginObserver::connectionChanged);
  }
}
