// Stand-in for the host platform's SVGLoader: reads the SVG document and gives a blank placeholder image for it.
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {}

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream stream = url.openStream()) {
      return load(stream, scale);
    }
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    stream.readAllBytes();
    int size = Math.round(16 * scale);
    return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
  }
}
