// Stand-in for the host platform's LoadingDecorator: lays a dimmed "loading" overlay over a component while busy.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

public class LoadingDecorator {
  private final JLayeredPane pane = new JLayeredPane();
  private final JLabel text = new JLabel();
  private final JPanel overlay = new JPanel(new GridBagLayout()) {
    @Override
    protected void paintComponent(Graphics g) {
      g.setColor(new Color(128, 128, 128, 140));
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  };
  private final Timer timer;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    pane.setLayout(new OverlayLayout(pane));
    overlay.setOpaque(false);
    overlay.setVisible(false);
    overlay.add(text);
    pane.add(overlay, JLayeredPane.PALETTE_LAYER);
    pane.add(content, JLayeredPane.DEFAULT_LAYER);
    timer = new Timer(startDelayMs, event -> overlay.setVisible(true));
    timer.setRepeats(false);
  }

  public JComponent getComponent() {
    return pane;
  }

  public void setLoadingText(String loadingText) {
    text.setText(loadingText);
  }

  /**
   * takeSnapshot is ignored here; the platform's decorator can paint a snapshot of the content
   * under the overlay while loading.
   */
  public void startLoading(boolean takeSnapshot) {
    timer.restart();
  }

  public void stopLoading() {
    timer.stop();
    overlay.setVisible(false);
  }
}
