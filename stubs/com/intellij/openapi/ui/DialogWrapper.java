// Stand-in for the host platform's DialogWrapper: a modal JDialog around the panel of createCenterPanel().
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog((Window) null, Dialog.ModalityType.APPLICATION_MODAL);
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final Disposable disposable = () -> {};
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean closed;

  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        close(CANCEL_EXIT_CODE);
      }
    });
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) {
      contentPanel.add(center, BorderLayout.CENTER);
    }
    dialog.pack();
  }

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    if (closed) {
      return;
    }
    closed = true;
    this.exitCode = exitCode;
    dialog.dispose();
    Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public Window getWindow() {
    return dialog;
  }
}
