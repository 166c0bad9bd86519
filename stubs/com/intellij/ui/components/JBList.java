// Stand-in for the host platform's JBList: a Swing JList.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private boolean expandableItems;

  public JBList(ListModel<E> model) {
    super(model);
  }

  /** The stand-in only keeps the setting. */
  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItems = enabled;
  }
}
