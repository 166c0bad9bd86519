// Stand-in for the host platform's HttpConfigurable: the HTTP proxy settings dialog; what it sets goes to the
// settings (system properties) http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort.
package com.intellij.util.net;

import java.awt.GridLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public final class HttpConfigurable {
  private HttpConfigurable() {}

  /** Shows the proxy settings; true when they were confirmed. */
  public static boolean editConfigurable(JComponent parent) {
    JRadioButton none = new JRadioButton("No proxy", System.getProperty("http.proxyHost") == null);
    JRadioButton manual = new JRadioButton("Manual proxy configuration", !none.isSelected());
    ButtonGroup group = new ButtonGroup();
    group.add(none);
    group.add(manual);
    JTextField host = new JTextField(System.getProperty("http.proxyHost", ""), 20);
    JTextField port = new JTextField(System.getProperty("http.proxyPort", ""), 6);
    JPanel panel = new JPanel(new GridLayout(0, 1));
    panel.add(none);
    panel.add(manual);
    panel.add(new JLabel("Host name:"));
    panel.add(host);
    panel.add(new JLabel("Port number:"));
    panel.add(port);
    int answer = JOptionPane.showConfirmDialog(parent, panel, "HTTP Proxy", JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE);
    if (answer != JOptionPane.OK_OPTION) {
      return false;
    }
    for (String scheme : new String[] {"http", "https"}) {
      if (manual.isSelected() && !host.getText().isBlank()) {
        System.setProperty(scheme + ".proxyHost", host.getText().trim());
        System.setProperty(scheme + ".proxyPort", port.getText().trim());
      } else {
        System.clearProperty(scheme + ".proxyHost");
        System.clearProperty(scheme + ".proxyPort");
      }
    }
    return true;
  }
}
