// Stand-in for the host platform's Application: the running application.
package com.intellij.openapi.application;

public interface Application {}
