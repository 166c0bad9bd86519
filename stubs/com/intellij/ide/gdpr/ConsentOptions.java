// Stand-in for the host platform's ConsentOptions: the consents of a preview build, kept in memory.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ConsentOptions {
  private static final String EAP_FEEDBACK = "eap.feedback";
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final Map<String, Consent> consents = new ConcurrentHashMap<>(Map.of(EAP_FEEDBACK, new Consent(EAP_FEEDBACK, "", false)));

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK.equals(consent.getId());
  }

  /** The consents that match, and whether the user must confirm them again (never here). */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return new Pair<>(consents.values().stream().filter(filter).collect(Collectors.toList()), false);
  }

  public void setConsents(Collection<Consent> confirmed) {
    confirmed.forEach(consent -> consents.put(consent.getId(), consent));
  }
}
