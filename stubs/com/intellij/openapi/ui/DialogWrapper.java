// Stand-in for the host platform's DialogWrapper: a dialog with a centre panel and a row of buttons, on a JDialog.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * A JDialog with a centre panel and a right-aligned button row, built by init, with OK as the
 * default button. OK, Cancel, Escape and the close box all end in close, which records the exit
 * code once and disposes the dialog.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int NEXT_USER_EXIT_CODE = 2;

  private final JDialog dialog = new JDialog((Frame) null, true);
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final Disposable disposable = () -> {};
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent event) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent event) {
      doCancelAction();
    }
  };
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean closed;

  /**
   * canBeParent is ignored here, unlike the platform, where it decides whether other dialogs may
   * use this one as their parent.
   */
  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        doCancelAction();
      }
    });
    dialog.getRootPane().registerKeyboardAction(event -> doCancelAction(),
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  protected abstract JComponent createCenterPanel();

  protected Action[] createActions() {
    return new Action[] {getOKAction(), getCancelAction()};
  }

  /** Builds the dialog's content; subclasses call it at the end of their constructor. */
  protected void init() {
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (Action action : createActions()) {
      JButton button = new JButton(action);
      buttons.add(button);
      if (action == okAction) {
        dialog.getRootPane().setDefaultButton(button);
      }
    }
    JComponent center = createCenterPanel();
    if (center != null) {
      center.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      contentPanel.add(center, BorderLayout.CENTER);
    }
    if (buttons.getComponentCount() > 0) {
      contentPanel.add(buttons, BorderLayout.SOUTH);
    }
    dialog.pack();
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected void setOKActionEnabled(boolean enabled) {
    okAction.setEnabled(enabled);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  /** Closes the dialog with the exit code (once) and disposes what was registered under it. */
  public void close(int exitCode) {
    if (closed) {
      return;
    }
    closed = true;
    this.exitCode = exitCode;
    dialog.dispose();
    Disposer.dispose(disposable);
  }

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return exitCode == OK_EXIT_CODE;
  }

  public int getExitCode() {
    return exitCode;
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public Window getWindow() {
    return dialog;
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void pack() {
    dialog.pack();
  }

  public Dimension getSize() {
    return dialog.getSize();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }
}
