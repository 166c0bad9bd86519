package com.P.K.P.cache;

import java.io.IOException;

/** A document that is not the JSON the reader expects. */
final class ParseFailure extends IOException {
  ParseFailure(String message) {
    super(message);
  }
}
