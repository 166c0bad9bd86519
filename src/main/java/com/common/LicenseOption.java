package com.common;

import com.P.K.P.cache.EncodedConfig;
import com.plugin.api.model.Key2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A license of the signed-in account as the account service lists it: its id, what it is and the day it ends
 * (fields {@code id}, {@code description}, {@code expires} as yyyy-MM-dd).
 */
public final class LicenseOption extends Key2 implements EncodedConfig {
  private final String id;
  private final String description;
  private final Date expiry;

  private LicenseOption(String id, String description, Date expiry) {
    this.id = id;
    this.description = description;
    this.expiry = expiry;
  }

  /** The licenses that the listed entries (JSON objects read as maps) describe. */
  public static List<LicenseOption> listOf(List<?> entries) {
    return entries.stream().filter(Map.class::isInstance).map(entry -> of((Map<?, ?>) entry)).toList();
  }

  private static LicenseOption of(Map<?, ?> fields) {
    Object expires = fields.get("expires");
    Date expiry = null;
    if (expires instanceof String) {
      try {
        expiry = new SimpleDateFormat("yyyy-MM-dd").parse((String) expires);
      } catch (ParseException e) {
        expiry = null;
      }
    }
    return new LicenseOption((String) fields.get("id"), (String) fields.get("description"), expiry);
  }

  @Override
  public String getKey() {
    return id;
  }

  @Override
  public String getOwner() {
    return null;
  }

  @Override
  public Date getIssuedDate() {
    return null;
  }

  /** True while the license's end day has not passed. */
  @Override
  public boolean checkExpiry(boolean hard) {
    return expiry == null || !expiry.before(new Date());
  }

  @Override
  public Date getExpiryDate() {
    return expiry;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public boolean isTierE() {
    return false;
  }

  @Override
  public boolean isTierF() {
    return false;
  }

  @Override
  public boolean isTierP() {
    return false;
  }

  @Override
  public boolean isTierO() {
    return false;
  }

  @Override
  public boolean isActive() {
    return checkExpiry(true);
  }

  @Override
  public boolean isRevoked() {
    return false;
  }

  @Override
  public int getLevel() {
    return 0;
  }

  @Override
  public Date getValidUntil() {
    return expiry;
  }

  @Override
  public boolean isValid() {
    return checkExpiry(true);
  }
}
