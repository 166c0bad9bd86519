/*
 * Streams a JSON byte array through Jackson's token parser and reports each object, array and
 * scalar to a ValueHandler, which can skip a subtree or halt the whole parse. The public entry
 * points wrap bindings in a NamedBinding or VarargBinding and read its value once parseInto
 * returns. The private readers recurse object to fields to value to object or array. Each reader
 * expects the parser on its opening token and leaves it on the token after its closing one. Error
 * text comes from a small string table that is unpacked once in the static block and decoded
 * lazily by decodeName.
 */
package com.P.K.P.cache;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Minimal JSON object/array/scalar reader. No reflection, no deserialization registry.
 */
final class JsonBinder {
  /**
   * Packed table entries, filled by the static block and indexed by the slot that decodeName
   * computes.
   */
  private static final String[] encodedNames;
  /**
   * Cache of decoded entries, parallel to encodedNames; a null slot means not yet decoded.
   */
  private static final String[] internedNames;

  // Unpacks the string table used by decodeName.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 17;
    int offset = -1;
    int[] keys = {41, 102, 8, 36, 53, 33, 104};
    // Each pass XORs one chunk against a repeating seven-key cycle. The char after a chunk gives
    // the next chunk's length, and the offset++ at the top steps over that length char.
    while (packedLength > 0) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (6 ^ keys[index % 7]));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    encodedNames = decoded;
    internedNames = new String[2];
  }

  /** Parses the document and binds it through the supplied binding. */
  public static Object bind(byte[] json, Binding rootBinding) throws Throwable {
    // Passes a null field name, the same name parseObject uses for the root object.
    return bindNamed(json, rootBinding, (String) null);
  }

  /** Parses and binds the document with an optional field name. */
  public static Object bindNamed(byte[] json, Binding rootBinding, String fieldName) throws Throwable {
    // parseInto returns the handler itself, so the bound result is read from its value field.
    return parseInto(json, new NamedBinding(fieldName, rootBinding)).value;
  }

  /** Parses the document and binds it through the supplied bindings. */
  public static Object readSequence(byte[] json, Binding itemBinding, Binding... secondaryBindings)
      throws Throwable {
    return parseInto(json, new VarargBinding(secondaryBindings, itemBinding)).value();
  }

  /** Parses the document into the supplied handler and returns the handler. */
  public static <T extends ValueHandler> T parseInto(byte[] json, T output) throws Throwable {
    // An empty document yields no first token, so the handler is returned untouched.
    try (JsonParser parser = new JsonFactory().createParser(json)) {
      if (parser.nextToken() != null) {
        // The root must be an object; any other first token fails in parseObject.
        parseObject(null, parser, output);
      }
    } catch (StopSignal ignore) {
      // A handler declined a value; parsing stops here.
    }
    return output;
  }

  private static void parseObject(String parentField, JsonParser parser, ValueHandler output)
      throws IOException {
    if (parser.currentToken() != JsonToken.START_OBJECT) {
      throwUnexpected(parser.currentToken());
    }
    // When declined, skipChildren jumps to the matching END_OBJECT, so the check below still holds
    // and endsObject is still called for the skipped object.
    if (!output.acceptsField(parentField)) {
      parser.skipChildren();
    } else {
      parser.nextToken();
      parseFields(parser, output);
    }
    if (parser.currentToken() != JsonToken.END_OBJECT) {
      throwUnexpected(parser.currentToken());
    }
    if (!output.endsObject(parentField)) {
      throw new StopSignal();
    }
    // Moves past END_OBJECT so the caller sees the next sibling or closing token.
    parser.nextToken();
  }

  /**
   * Loops until the closing token is current; each parseValue call consumes one whole value and
   * leaves the next field name or the closing token.
   */
  private static void parseFields(JsonParser parser, ValueHandler output) throws IOException {
    while (true) {
      JsonToken token = parser.currentToken();
      if (token == JsonToken.FIELD_NAME) {
        String name = parser.getCurrentName();
        parser.nextToken();
        parseValue(name, parser, output);
      } else if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
        return;
      } else {
        throwUnexpected(token);
      }
    }
  }

  private static void parseValue(String name, JsonParser parser, ValueHandler output)
      throws IOException {
    // Scalars reach the handler as text, so a number, boolean or null arrives as its literal
    // spelling, such as "42" or "true".
    if (parser.currentToken().isScalarValue()) {
      if (!output.acceptsValue(name, parser.getText())) {
        throw new StopSignal();
      }
      parser.nextToken();
    } else if (parser.currentToken() == JsonToken.START_OBJECT) {
      parseObject(name, parser, output);
    } else if (parser.currentToken() == JsonToken.START_ARRAY) {
      parseArray(name, parser, output);
    } else {
      String tokenName = parser.currentToken().name();
      throwError(decodeName(-1059569880 + -(char) -29037, 1059569880 + (char) -26068,
          (int) 77712078646669L) + tokenName);
    }
  }

  /**
   * Array elements are passed with a null name. A declined array is skipped, but endsArray is
   * still consulted.
   */
  private static void parseArray(String name, JsonParser parser, ValueHandler output)
      throws IOException {
    if (parser.currentToken() != JsonToken.START_ARRAY) {
      throwUnexpected(parser.currentToken());
    }
    if (!output.startsArray(name)) {
      parser.skipChildren();
    } else {
      parser.nextToken();
      // The loop ends only on END_ARRAY, because each parseValue call advances past the element it
      // read.
      while (parser.currentToken() != JsonToken.END_ARRAY) {
        parseValue(null, parser, output);
      }
    }
    if (parser.currentToken() != JsonToken.END_ARRAY) {
      throwUnexpected(parser.currentToken());
    }
    if (!output.endsArray(name)) {
      throw new StopSignal();
    }
    parser.nextToken();
  }

  private static void throwUnexpected(JsonToken token) throws IOException {
    String tokenName = token.name();
    throwError(decodeName(-126613620 - -10397, 126613620 - 25539, (int) 1649140837680L) + tokenName);
  }

  private static void throwError(String message) throws IOException {
    throw new ParseFailure(message);
  }

  /** Decodes an entry of the string table and caches it. */
  private static String decodeName(int indexSeed, int keySeed, int mask) {
    int slot = (indexSeed ^ mask ^ 0x1D18) & 0xFFFF;
    if (internedNames[slot] == null && encodedNames[slot] != null) {
      char[] encoded = encodedNames[slot].toCharArray();
      int[] presets = {
          0, 97, 94, 219, 210, 240, 88, 199, 137, 186, 64, 232, 4, 231, 56, 112,
          59, 47, 28, 249, 181, 223, 19, 196, 21, 12, 247, 68, 96, 130, 51, 166,
          52, 218, 184, 176, 244, 143, 127, 27, 70, 33, 152, 69, 190, 46, 11, 178,
          102, 228, 77, 124, 220, 226, 72, 7, 123, 74, 217, 188, 214, 40, 42, 99,
          225, 233, 113, 160, 49, 83, 221, 144, 185, 18, 192, 229, 89, 45, 92, 53,
          82, 101, 79, 118, 131, 48, 31, 132, 194, 73, 216, 105, 108, 95, 114, 13,
          20, 66, 106, 110, 162, 133, 34, 54, 85, 189, 62, 55, 193, 208, 250, 169,
          155, 35, 24, 39, 163, 126, 236, 26, 212, 195, 8, 10, 116, 147, 148, 151,
          149, 44, 104, 222, 215, 37, 248, 165, 200, 30, 91, 111, 100, 17, 78, 25,
          238, 5, 242, 32, 177, 153, 141, 67, 187, 252, 61, 198, 197, 120, 29, 156,
          157, 136, 206, 235, 80, 213, 22, 150, 36, 57, 191, 71, 87, 172, 158, 81,
          183, 63, 76, 201, 230, 167, 224, 50, 107, 255, 75, 2, 1, 211, 134, 15,
          182, 180, 154, 84, 203, 202, 174, 168, 204, 109, 138, 145, 119, 241, 23, 14,
          58, 121, 170, 86, 135, 175, 254, 93, 60, 117, 245, 146, 98, 43, 161, 164,
          171, 128, 173, 115, 253, 90, 6, 179, 65, 129, 243, 139, 103, 209, 246, 122,
          205, 239, 142, 3, 251, 125, 16, 159, 227, 207, 9, 237, 41, 140, 234, 38};
      int offset = presets[((int) encoded[0]) & 0xFF];
      int key = keySeed ^ mask;
      int evenKey = (key & 0xFF) - offset;
      evenKey = (evenKey < 0) ? evenKey + 256 : evenKey;
      int oddKey = ((key & 0xFFFF) >>> 8) - offset;
      oddKey = (oddKey < 0) ? oddKey + 256 : oddKey;
      // After each char is decoded, the key for its parity is rotated right by three bits within a
      // byte and XORed with that decoded char, so every char depends on all the earlier chars of
      // the same parity.
      for (int index = 0; index < encoded.length; ++index) {
        if (index % 2 == 0) {
          int tempValue = ((int) encoded[index]) ^ evenKey;
          encoded[index] = (char) tempValue;
          evenKey = (((evenKey >>> 3) | (evenKey << (8 - 3))) ^ ((int) encoded[index])) & 0xFF;
        } else {
          int tempValue = ((int) encoded[index]) ^ oddKey;
          encoded[index] = (char) tempValue;
          oddKey = (((oddKey >>> 3) | (oddKey << (8 - 3))) ^ ((int) encoded[index])) & 0xFF;
        }
      }
      internedNames[slot] = new String(encoded).intern();
    }
    return internedNames[slot];
  }
}
