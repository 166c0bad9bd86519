package com.P.K.P.pluginlist;

import java.net.URI;
import java.net.URISyntaxException;

/** Checks a licence-server address: an http or https URL with a host. */
public class BaseTips {
  public boolean validate(String text) {
    try {
      URI uri = new URI(text.trim());
      String scheme = uri.getScheme();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
    } catch (URISyntaxException e) {
      return false;
    }
  }
}
