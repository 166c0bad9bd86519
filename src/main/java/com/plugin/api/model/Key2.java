package com.plugin.api.model;

import com.plugin.common.state.Key;
import java.util.Date;

/** A license key: who holds it, when it was issued and until when, and its tier. */
public abstract class Key2 implements Key {
  public abstract String getKey();

  public abstract String getOwner();

  public abstract Date getIssuedDate();

  public abstract boolean checkExpiry(boolean hard);

  public abstract Date getExpiryDate();

  public abstract String getDescription();

  public abstract boolean isTierE();

  public abstract boolean isTierF();

  public abstract boolean isTierP();

  public abstract boolean isTierO();

  public abstract boolean isActive();

  public abstract boolean isRevoked();

  public abstract int getLevel();

  public abstract Date getValidUntil();

  public Date getExpirationDate() { return getExpiryDate(); }

  /** A key without an end date runs for ever; the keys here carry no subscription or trial mark. */
  public boolean isPerpetual() { return getExpiryDate() == null; }

  public boolean isSubscription() { return false; }

  public boolean isTrial() { return false; }
  // The same members under the names that other files call them by.
  public Date getExpiry() { return getExpiryDate(); }

  public boolean isExpired() { return !isValid(); }

  public boolean isLocked() { return isRevoked(); }

  public boolean isStudent() { return isTierE(); }

  public boolean isOpenSource() { return isTierO(); }

  public boolean isVisible() { return isSubscription(); }

  public boolean isReadOnly() { return isTrial(); }

  public String getValue() { return getKey(); }

  public Date getTimestamp() { return getExpiryDate(); }

  public String getLabel() { return getDescription(); }
}
