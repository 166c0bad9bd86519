// Stand-in for the host platform's Disposable: something that frees its resources when its parent goes.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
