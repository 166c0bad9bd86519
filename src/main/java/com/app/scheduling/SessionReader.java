package com.app.scheduling;

import java.util.List;
import java.util.concurrent.CompletionStage;

/**
 * Adds notice entries, count and readiness signals to a session binder, with keyed entry access
 * and an asynchronous flush.
 */
public interface SessionReader extends SessionBinder {

   Signal<List<Notice>> entries = new Signal<>();
   Signal<Integer> count = new Signal<>();
   public Signal<Boolean> ready = new Signal<>();
   CompletionStage<Void> flushAsync();
   void setEntry(long paramLong, String paramString, boolean paramBoolean);
   boolean hasEntry(long paramLong, String paramString);
   boolean isReady();
}
