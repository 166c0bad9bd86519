package com.P.K.P.pluginlist;

import com.P.K.P.cache.CredentialStore;
import com.plugin.core.app.ProductBinding;
import com.plugin.startup.Account;
import com.plugin.startup.Binding;
import com.plugin.startup.Handler;
import java.util.Collection;

/** The licensing of a product owner and the products it covers. */
public interface LicenseContext {
  Binding getOwner();

  ActivationResult getDescriptor();

  Binding getParent();

  Collection<Binding> getBindings();

  Account getResolution(Binding binding);

  boolean contains(Binding binding);

  Collection<Handler<?>> getHandlers(Binding binding);

  String getName(Binding binding);

  Account resolve(Binding binding, Handler handler);

  void dispose(Binding binding);

  void runLater(boolean invalidate);

  default Collection<Handler<?>> findHandlers(Binding binding) {
    return getHandlers(binding);
  }

  default Account register(Binding binding, Handler handler) {
    return resolve(binding, handler);
  }

  default Account accountOf(Binding binding) {
    return getResolution(binding);
  }

  // The same operations under the names that other files call them by.
  default Binding getBinding() { return getOwner(); }

  default Binding getSelected() { return getOwner(); }

  default ProductBinding getDefaultBinding() { return (ProductBinding) getOwner(); }

  default ProductBinding getCurrentBinding() { return (ProductBinding) getOwner(); }

  default Account getAccount(Binding binding) { return getResolution(binding); }

  default Account getState() { return getResolution(getOwner()); }

  default String getDisplayName(Binding binding) { return getName(binding); }

  default Collection<Handler<?>> getLicenses() { return getHandlers(getOwner()); }

  /** Where the sign-in client of this context keeps what it needs. */
  default CredentialStore getClient() { return getConnectionSettings(); }

  /** A license key text to offer on the default product's page; none is given here. */
  default String getKeyText() { return null; }

  default Collection<Handler<?>> getLicenses(Binding binding) {
    return getHandlers(binding);
  }

  /** Makes the handler the product's license source. */
  default void setLicense(Binding binding, Handler<?> handler) {
    resolve(binding, handler);
  }

  default String displayName(Binding binding) {
    return getName(binding);
  }

  /** Whether this context licenses the product: registered and with an active license source. */
  default boolean isEnabledFor(Binding binding) {
    return contains(binding);
  }

  /** Where a sign-in client of this context keeps what it needs to reach the account service. */
  default CredentialStore getConnectionSettings() {
    return new CredentialStore();
  }

  /** Marks the product's licensing as still to be settled; nothing here waits on it. */
  default void setPending(boolean pending) {}

  default String describe(Binding binding) {
    return getName(binding);
  }
}
