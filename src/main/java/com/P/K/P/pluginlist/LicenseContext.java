package com.P.K.P.pluginlist;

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

  default String describe(Binding binding) {
    return getName(binding);
  }
}
