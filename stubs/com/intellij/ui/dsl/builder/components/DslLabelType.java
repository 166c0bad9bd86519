// Stand-in for the host platform's DslLabelType: the kinds of label text.
package com.intellij.ui.dsl.builder.components;

public enum DslLabelType {
  LABEL
}
