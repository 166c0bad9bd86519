/*
 * Exercises JsonBinder. It binds JSON bytes into nested maps and lists, lets a handler stop the
 * parse, and rejects a document whose root is not an object or that is cut short.
 */
package com.P.K.P.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class JsonBinderTest {
  private static byte[] json(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  @Test
  void readsNestedDocumentIntoHandler() throws Throwable {
    byte[] document = json("{\"user\":{\"name\":\"ann\",\"tags\":[\"a\",{\"x\":1}]},\"count\":2}");
    Object tree = JsonBinder.bind(document, value -> value);
    // Numbers come back as strings: count 2 becomes "2" and x 1 becomes "1", as the expected tree
    // shows.
    assertEquals(Map.of("user", Map.of("name", "ann", "tags", List.of("a", Map.of("x", "1"))), "count", "2"), tree);
    assertEquals("ann", JsonBinder.bindNamed(document, value -> ((Map<?, ?>) value).get("name"), "user"));
    // readSequence applies each mapper in turn to the same parsed object {"count":2}. The first
    // gives "2"; the second gives the map's size 1 times 2, which is 2.
    assertEquals(List.of("2", 2), JsonBinder.readSequence(json("{\"count\":2}"), value -> ((Map<?, ?>) value).get("count"),
        value -> ((Map<?, ?>) value).size() * 2));
  }

  @Test
  void handlerThatDeclinesStopsTheParse() throws Throwable {
    NamedBinding declining = new NamedBinding(null, value -> value) {
      @Override
      public boolean acceptsValue(String name, String text) {
        // The super call records the pair in tree before the handler declines. So "stop" ends up
        // in the tree, but "b" is never reached.
        super.acceptsValue(name, text);
        return !"stop".equals(name);
      }
    };
    JsonBinder.parseInto(json("{\"a\":\"1\",\"stop\":\"2\",\"b\":\"3\"}"), declining);
    assertEquals(Map.of("a", "1", "stop", "2"), declining.tree);
  }

  @Test
  void reportsMalformedDocument() {
    // A top-level array is refused with a ParseFailure whose message ends with the token name
    // START_ARRAY. An object cut off after a field name raises a plain IOException instead.
    ParseFailure failure = assertThrows(ParseFailure.class, () -> JsonBinder.bind(json("[1,2]"), value -> value));
    assertTrue(failure.getMessage().endsWith("START_ARRAY"));
    assertThrows(IOException.class, () -> JsonBinder.bind(json("{\"a\":"), value -> value));
  }
}
