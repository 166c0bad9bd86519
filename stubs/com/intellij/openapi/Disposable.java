// Stand-in for the host platform's Disposable: an object with resources that are released when it is disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
