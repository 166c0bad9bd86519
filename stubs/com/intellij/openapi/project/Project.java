// Stand-in for the host platform's Project: an open project (a dialog may be shown without one).
package com.intellij.openapi.project;

public interface Project {}
