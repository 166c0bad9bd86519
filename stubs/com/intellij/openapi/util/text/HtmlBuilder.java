// Stand-in for the host platform's HtmlBuilder: joins pieces of HTML.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder out = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    chunk.appendTo(out);
    return this;
  }

  @Override
  public String toString() {
    return out.toString();
  }
}
