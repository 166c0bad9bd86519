// Stand-in for the host platform's IdeaPluginDescriptor: one installed plug-in (a paid one has a product code), as
// the example sets it up.
package com.intellij.ide.plugins;

public final class IdeaPluginDescriptor {
  private final String id;
  private final String name;
  private final String productCode;
  private volatile boolean enabled;

  public IdeaPluginDescriptor(String id, String name, String productCode, boolean enabled) {
    this.id = id;
    this.name = name;
    this.productCode = productCode;
    this.enabled = enabled;
  }

  public String getName() {
    return name;
  }

  public String getProductCode() {
    return productCode;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    return id;
  }
}
