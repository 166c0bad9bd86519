package com.app.scheduling;

import java.util.List;

/** The license option's model: how the license is had ({@link PlanType}) and the signed-in account's licenses. */
public interface SubscriptionItem extends SessionBinder {
  Signal<PlanType> SUBSCRIPTION = new Signal<>();
  Signal<BoolListener<List>> TIPS = new Signal<>();

  /** Starts loading the account's licenses into {@link #TIPS}. */
  void activate(char keyHigh, short keyMid, int keyLow);
}
