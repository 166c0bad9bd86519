// Stand-in for the host platform's HtmlChunk: a piece of HTML, raw text or an element with attributes and children.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      void appendTo(StringBuilder out) {
        out.append(html);
      }
    };
  }

  public static Element div() {
    return new Element("div", new LinkedHashMap<>(), new ArrayList<>());
  }

  public Element wrapWith(Element element) {
    List<HtmlChunk> children = new ArrayList<>(element.children);
    children.add(this);
    return new Element(element.tag, element.attributes, children);
  }

  abstract void appendTo(StringBuilder out);

  @Override
  public String toString() {
    StringBuilder out = new StringBuilder();
    appendTo(out);
    return out.toString();
  }

  public static final class Element extends HtmlChunk {
    private final String tag;
    private final Map<String, String> attributes;
    private final List<HtmlChunk> children;

    Element(String tag, Map<String, String> attributes, List<HtmlChunk> children) {
      this.tag = tag;
      this.attributes = attributes;
      this.children = children;
    }

    public Element attr(String name, String value) {
      Map<String, String> copy = new LinkedHashMap<>(attributes);
      copy.put(name, value);
      return new Element(tag, copy, children);
    }

    @Override
    void appendTo(StringBuilder out) {
      out.append('<').append(tag);
      // Attribute values are written exactly as given, without the entity escaping the platform's
      // HtmlChunk applies to them.
      attributes.forEach((name, value) -> out.append(' ').append(name).append("=\"").append(value).append('"'));
      out.append('>');
      children.forEach(child -> child.appendTo(out));
      out.append("</").append(tag).append('>');
    }
  }
}
