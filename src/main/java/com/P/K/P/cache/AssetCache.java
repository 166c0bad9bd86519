package com.P.K.P.cache;

import com.app.client.plugin.Catalog;
import com.app.client.plugin.TicketException;
import com.common.LicenseOption;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.plugin.api.model.Key2;
import com.plugin.startup.Handler;
import com.plugin.startup.LicenseException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * The account's license source: asks the account service for the account's licenses, and the licence server for a
 * trial or free usage, whose granted key the product's catalogue checks. A listed or cached license is no key.
 */
public class AssetCache implements Handler<Object> {
  private final Catalog catalog;
  private volatile List assets = List.of();
  private volatile EncodedConfig cachedAsset;
  private volatile Key2 key;

  public AssetCache(Catalog catalog) {
    this.catalog = catalog;
  }

  /**
   * Asks for the account's licenses (no kind: the account service lists them) or for a license of the kind (the
   * licence server that the setting names, which has to name a key that passes the checks); the answer lists the
   * account's licenses.
   */
  public void load(LicenseData data) throws LicenseException {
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
    if (data.kind() != null) {
      key = LicenseServerClient.grantedKey(answer, catalog);
    }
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
    key = null;
  }

  @Override
  public void reset() {
    assets = List.of();
  }

  @Override
  public Key2 getKey() {
    return key;
  }
}
