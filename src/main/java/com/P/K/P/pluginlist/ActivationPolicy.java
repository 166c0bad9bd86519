package com.P.K.P.pluginlist;

/** Whether the product is to be activated before the license window opens (setting license.activation.required). */
final class ActivationPolicy {
   private ActivationPolicy() {}

   static boolean isRequired() {
      return Boolean.getBoolean("license.activation.required");
   }
}
