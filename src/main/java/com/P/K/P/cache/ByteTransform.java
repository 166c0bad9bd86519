/*
 * Pairs a license key with signature bytes; verify decodes a Base64 X.509 RSA public key and
 * checks with SHA256withRSA that the signature covers the key's text encoded as UTF-8.
 */
package com.P.K.P.cache;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/** A key's text with the signature that must cover it. */
public final class ByteTransform {
  private final LicenseKey license;
  private final byte[] signature;

  ByteTransform(LicenseKey license, byte[] signature) {
    this.license = license;
    this.signature = signature;
  }

  /** Verifies the signature against the Base64 X.509 public key. */
  public static boolean verify(ByteTransform data, long seed, byte[] publicKey) {
    // A malformed Base64 or key spec, or an unusable signature, makes the answer false instead of
    // an exception.
    try {
      Signature verifier = Signature.getInstance("SHA256withRSA");
      verifier.initVerify(KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
      // Only the key text is the signed data, so any change to its characters or encoding changes
      // the answer.
      verifier.update(data.license.getKey().getBytes(StandardCharsets.UTF_8));
      return verifier.verify(data.signature);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      return false;
    }
  }
}
