package com.P.K.P.cache;

import com.app.client.plugin.TicketException;
import com.common.LicenseOption;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/** The account's license source: asks the account service for the account's licenses, a trial or free usage. */
public class AssetCache implements Handler<Object> {
  private volatile List assets = List.of();
  private volatile EncodedConfig cachedAsset;

  /**
   * Asks for the account's licenses (no kind: the account service lists them) or for a license of the kind (the
   * licence server that the setting names); the answer lists the account's licenses.
   */
  public void load(LicenseData data) throws TicketException {
    String address = data.kind() != null ? LicenseServerClient.defaultAddress()
        : new CredentialStore().resolve("/").toString().replaceFirst("/$", "");
    byte[] answer = LicenseServerClient.post(address, "/account/licenses", json(data));
    Object licenses;
    try {
      licenses = JsonBinder.bindNamed(answer, node -> node, "licenses");
    } catch (Throwable e) {
      throw new TicketException(String.valueOf(e), false, null);
    }
    assets = licenses instanceof List ? LicenseOption.listOf((List) licenses) : List.of();
  }

  private static String json(LicenseData data) {
    StringWriter out = new StringWriter();
    try (JsonGenerator json = new JsonFactory().createGenerator(out)) {
      json.writeStartObject();
      json.writeStringField("account", data.user() == null ? null : data.user().getName());
      json.writeStringField("kind", data.kind() == null ? null : data.kind().name());
      json.writeArrayFieldStart("consents");
      for (Object consent : data.consents()) {
        json.writeString(String.valueOf(consent));
      }
      json.writeEndArray();
      json.writeEndObject();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toString();
  }

  public List getAssets() {
    return assets;
  }

  public EncodedConfig getCachedAsset() {
    return cachedAsset;
  }

  public void setCachedAsset(EncodedConfig asset) {
    cachedAsset = asset;
  }

  @Override
  public void cancel() {
    cachedAsset = null;
  }

  @Override
  public void reset() {
    assets = List.of();
  }

  @Override
  public Key2 getKey() {
    return cachedAsset instanceof Key2 ? (Key2) cachedAsset : null;
  }
}
