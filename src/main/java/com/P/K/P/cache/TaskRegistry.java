/*
 * Indexes the outer registry's project holders by binding and answers license-context queries from
 * that index: owner, descriptor, known bindings, resolution records, activity, handlers and
 * display names. The constructor fills the map once, and every lookup reads it by binding key.
 * resolve asks the outer registry to check a holder against a handler and, when the check accepts,
 * enables the handler, collects and fires a change before returning a new Account. dispose cancels
 * and then resets a binding's handlers, resolving the first one whose key is invalid, and fires a
 * change whether its loops finish or throw. runLater hands refresh to the application executor,
 * and refresh brackets its work between the registry's progress begin and end.
 */
package com.P.K.P.cache;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.plugin.common.state.Key;
import com.plugin.startup.Account;
import com.plugin.startup.Binding;
import com.plugin.startup.Handler;
import com.plugin.startup.LoggingHandler;
import com.P.K.P.pluginlist.ActivationResult;
import com.P.K.P.pluginlist.LicenseContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * State is the owner, descriptor and options passed in, the entries map built in the constructor,
 * and the outer registry, which is also handed to Base through super.
 */
final class TaskRegistry extends Base implements LicenseContext {
   /**
    * May be null, and getOwner then falls back to getParent, which returns null in this class.
    */
   private final Binding owner;
   @NotNull
   private final ActivationResult descriptor;
   /**
    * Passed to registry.end when refresh completes, and also when apply or rollback fails inside
    * refresh.
    */
   private final LoggingHandler options;
   /**
    * Keyed by each holder's binding and filled only in the constructor; getResolution, contains,
    * getHandlers, getName and resolve all read it with the caller's binding as key.
    */
   private final Map<Binding, ProjectHolder> entries = new HashMap();
   /**
    * The registry whose holders fill entries and which resolve, dispose and refresh call back into
    * for checking, collecting, change events and progress.
    */
   final OuterRegistry registry;

   /**
    * Every element of registry.holders must be a ProjectHolder, or the cast in the loop fails and
    * the exception is rethrown unchecked. An empty list makes the first hasNext call false, so the
    * constructor returns with an empty map.
    */
   TaskRegistry(OuterRegistry registry, Binding owner, @NotNull ActivationResult descriptor, LoggingHandler options, @NlsContexts.DetailedDescription String debugName) {
      super(registry, debugName);
      this.registry = registry;
      try {
         // The same seed goes with every key passed to resolveMethod in this constructor; each
         // method below has its own seed.
         long seed = 29127941712293L;
         String marker = Env.marker();
         this.owner = owner;
         this.descriptor = descriptor;
         this.options = options;
         // Collection calls are dispatched through methods resolved by key.
         List holders = registry.holders;
         Object[] iteratorArgs = ReflectUtil.noArgs();
         Method iteratorMethod = ReflectUtil.resolveMethod(7610271736562538750L, seed);
         Iterator iterator;
         try {
            // The target exception is unwrapped so the caller sees the iterator's own failure
            // rather than the reflective wrapper, and the same pattern follows every reflective
            // call in this class.
            iterator = (Iterator) iteratorMethod.invoke(holders, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The loop repeats only while marker is null; with a non-null marker at most one holder
         // is indexed. Otherwise the exit is the return when hasNext is false.
         do {
            Object[] hasNextArgs = ReflectUtil.noArgs();
            Method hasNextMethod = ReflectUtil.resolveMethod(7608308588575117068L, seed);
            boolean hasNext;
            try {
               hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!hasNext) {
               return;
            }
            Object[] nextArgs = ReflectUtil.noArgs();
            Method nextMethod = ReflectUtil.resolveMethod(7608394297606522464L, seed);
            Object next;
            try {
               next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            ProjectHolder h = (ProjectHolder) next;
            // index every holder by its binding
            Map entries = this.entries;
            // The key is the holder's binding and the value is the holder itself, which is what
            // the lookups later cast back to ProjectHolder.
            Object[] putArgs = ReflectUtil.args(h.getBinding(), h);
            Method putMethod = ReflectUtil.resolveMethod(7607518769133785974L, seed);
            try {
               putMethod.invoke(entries, putArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } while (marker == null);
      } catch (Throwable t) {
         // Any throwable, checked ones included, leaves the constructor unchecked through
         // sneakyThrow.
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns the owner field. When marker is null and owner is null, the result comes from
    * getParent, which is null here, so a missing owner yields null.
    */
   @Override
   public Binding getOwner() {
      try {
         String marker = Env.marker();
         Binding owner = this.owner;
         Binding result;
         try {
            result = owner;
            if (marker != null) {
               return result;
            }
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }
         result = result != null ? owner : this.getParent();
         return result;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   @NotNull
   public ActivationResult getDescriptor() {
      // The NotNull contract rests only on the non-null descriptor given to the constructor;
      // nothing here checks it.
      try {
         try {
            return this.descriptor;
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * This context has no parent, which also makes getOwner's fallback null.
    */
   @Override
   public Binding getParent() {
      return null;
   }

   /**
    * Invokes the first resolved method on entries with no arguments, then passes that result to a
    * static method resolved by a second key and returns its result cast to Collection. An empty
    * map comes from a registry with no holders.
    */
   @Override
   public Collection<Binding> getBindings() {
      try {
         long seed = 68301335794491L;
         Map entries = this.entries;
         Object[] viewArgs = ReflectUtil.noArgs();
         Method viewMethod = ReflectUtil.resolveMethod(-7820223777952057267L, seed);
         Object view;
         try {
            view = viewMethod.invoke(entries, viewArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] copyArgs = ReflectUtil.args(view);
         Method copyMethod = ReflectUtil.resolveMethod(-7853055844016290014L, seed);
         try {
            return (Collection) copyMethod.invoke(null, copyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns null for a binding without a holder. Otherwise it builds an Account from the given
    * binding, the holder's state, true and the scope of the holder's info, so getInfo must be
    * non-null.
    */
   @Override
   public Account getResolution(Binding name) {
      try {
         long seed = 57556069286365L;
         Map entries = this.entries;
         Object[] getArgs = ReflectUtil.args(name);
         Method getMethod = ReflectUtil.resolveMethod(-9086607318995090792L, seed);
         Object value;
         try {
            value = getMethod.invoke(entries, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ProjectHolder holder = (ProjectHolder) value;
         try {
            // A new Account is built on each call, so resolve can return the holder's state as it
            // stands after enabling.
            return holder != null ? new Account(name, holder.getState(), true, holder.getInfo().getScope()) : null;
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * True only when the binding has a holder and that holder is active. With marker null, an
    * unknown binding breaks out of the block and yields false, and an inactive holder also falls
    * through to false.
    */
   @Override
   public boolean contains(Binding name) {
      try {
         long seed = 58614204541139L;
         String marker = Env.marker();
         Map entries = this.entries;
         Object[] getArgs = ReflectUtil.args(name);
         Method getMethod = ReflectUtil.resolveMethod(2948700926721059734L, seed);
         Object value;
         try {
            value = getMethod.invoke(entries, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ProjectHolder holder = (ProjectHolder) value;
         boolean result;
         absent: {
            ProjectHolder found;
            try {
               found = holder;
               if (marker == null) {
                  if (found == null) {
                     break absent;
                  }
                  found = holder;
               }
            } catch (IllegalArgumentException e) {
               throw unwrap(e);
            }
            try {
               // isActive is consulted only once a holder has been found, so its result alone
               // decides the answer.
               result = found.isActive();
               if (marker != null) {
                  return result;
               }
               if (result) {
                  return true;
               }
            } catch (IllegalArgumentException e) {
               throw unwrap(e);
            }
         }
         result = false;
         return result;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns the registered holder's own handler collection, or the List produced by a static
    * method resolved by key when the binding is unknown, which the comment below calls an empty
    * list.
    */
   @Override
   @NotNull
   public Collection<Handler<?>> getHandlers(Binding binding) {
      try {
         long seed = 122234611119345L;
         String marker = Env.marker();
         Map entries = this.entries;
         Object[] getArgs = ReflectUtil.args(binding);
         Method getMethod = ReflectUtil.resolveMethod(3803775570657343412L, seed);
         Object value;
         try {
            value = getMethod.invoke(entries, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ProjectHolder h = (ProjectHolder) value;
         Collection result;
         found: {
            ProjectHolder registered;
            present: {
               try {
                  registered = h;
                  if (marker != null) {
                     break present;
                  }
                  if (registered != null) {
                     registered = h;
                     break present;
                  }
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
               // no registry for the binding: fall back to an empty list
               Object[] emptyArgs = ReflectUtil.noArgs();
               Method emptyMethod = ReflectUtil.resolveMethod(3804681073842738177L, seed);
               try {
                  // The result is cast to List and leaves through the outer block, skipping the
                  // holder branch.
                  result = (List) emptyMethod.invoke(null, emptyArgs);
                  break found;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            result = registered.getHandlers();
         }
         return result;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Prefers the name in the holder's info and falls back to the binding's own getName. For
    * example, a binding with no holder, or whose holder's info has a null name, returns
    * handler.getName().
    */
   @Override
   public String getName(Binding handler) {
      try {
         long seed = 2785613930365L;
         String marker = Env.marker();
         String name = null;
         Map entries = this.entries;
         Object[] getArgs = ReflectUtil.args(handler);
         Method getMethod = ReflectUtil.resolveMethod(6865126411024374840L, seed);
         Object value;
         try {
            value = getMethod.invoke(entries, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ProjectHolder holder = (ProjectHolder) value;
         missing: {
            ProjectHolder found;
            try {
               found = holder;
               if (marker == null) {
                  if (found == null) {
                     break missing;
                  }
                  found = holder;
               }
            } catch (IllegalArgumentException e) {
               throw unwrap(e);
            }
            // Requires getInfo to be non-null for every registered holder.
            name = found.getInfo().getName();
         }
         String result;
         try {
            result = name;
            if (marker != null) {
               return result;
            }
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }
         // When name is null the binding's own name is used, so the result is null only if both
         // are null.
         result = result != null ? name : handler.getName();
         return result;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * For an unknown binding it skips the check and returns getResolution, which is null. For a
    * known one it asks the registry to check the holder against the handler and, when accepted,
    * enables the handler before collecting and firing a change, then returns the resolution as it
    * stands after that.
    */
   @Override
   public Account resolve(Binding binding, Handler handler) {
      try {
         long seed = 51869944202034L;
         String marker = Env.marker();
         Map entries = this.entries;
         Object[] getArgs = ReflectUtil.args(binding);
         Method getMethod = ReflectUtil.resolveMethod(4830948142354301047L, seed);
         Object value;
         try {
            value = getMethod.invoke(entries, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ProjectHolder holder = (ProjectHolder) value;
         TaskRegistry self;
         done: {
            check: {
               try {
                  if (holder == null) {
                     break check;
                  }
                  self = this;
                  if (marker != null) {
                     break done;
                  }
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
               // The third argument is null here; the Checker alone decides whether anything
               // changes.
               Checker checker = self.registry.check(holder, handler, null);
               try {
                  if (checker.isAccepted()) {
                     // Enabling comes first so that collect sees the handler as enabled;
                     // fireChanged comes last, after the collect has run.
                     holder.enable(handler, true);
                     this.registry.collect(true, null);
                     this.registry.fireChanged();
                  }
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
            }
            self = this;
         }
         // Every path ends here, so callers always receive the current resolution for the binding,
         // whether or not the check accepted.
         return self.getResolution(binding);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Works on the binding's handlers in two passes: first cancelling them all, then resetting them
    * in order until one has an invalid key, which is resolved. fireChanged runs whether the passes
    * finish or throw.
    */
   @Override
   public void dispose(Binding binding) {
      try {
         long seed = 85209536080403L;
         String marker = Env.marker();
         // An unknown binding gives the fallback list from getHandlers; if that list is empty,
         // neither pass runs but fireChanged is still called.
         Collection iter = this.getHandlers(binding);
         cleanup: {
            try {
               Object[] iteratorArgs = ReflectUtil.noArgs();
               Method iteratorMethod = ReflectUtil.resolveMethod(3035601113954039529L, seed);
               Iterator iterator;
               try {
                  iterator = (Iterator) iteratorMethod.invoke(iter, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               while (true) {
                  Object[] hasNextArgs = ReflectUtil.noArgs();
                  Method hasNextMethod = ReflectUtil.resolveMethod(3035552984855317690L, seed);
                  boolean hasNext;
                  try {
                     hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  restart: {
                     if (hasNext) {
                        Object[] nextArgs = ReflectUtil.noArgs();
                        Method nextMethod = ReflectUtil.resolveMethod(3035467174363694550L, seed);
                        Object next;
                        try {
                           next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Handler h = (Handler) next;
                        // first pass: cancel every handler, ignoring failures
                        cancelled: {
                           try {
                              // A handler whose cancel throws is skipped and the loop moves on, so
                              // one failure does not stop the others from being cancelled.
                              h.cancel();
                           } catch (Throwable ignored) {
                              break cancelled;
                           }
                           if (marker != null) {
                              break restart;
                           }
                        }
                        if (marker == null) {
                           continue;
                        }
                     }
                     // Once the first pass is exhausted, a fresh iterator is taken so the second
                     // pass starts again at the first handler.
                     Object[] restartArgs = ReflectUtil.noArgs();
                     Method restartMethod = ReflectUtil.resolveMethod(3035601113954039529L, seed);
                     try {
                        iterator = (Iterator) restartMethod.invoke(iter, restartArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  // second pass: reset handlers and resolve the first one whose key is no longer valid
                  while (true) {
                     Object[] hasNextArgs2 = ReflectUtil.noArgs();
                     Method hasNextMethod2 = ReflectUtil.resolveMethod(3035552984855317690L, seed);
                     boolean hasMore;
                     try {
                        hasMore = (Boolean) hasNextMethod2.invoke(iterator, hasNextArgs2);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     if (!hasMore) {
                        break;
                     }
                     Object[] nextArgs2 = ReflectUtil.noArgs();
                     Method nextMethod2 = ReflectUtil.resolveMethod(3035467174363694550L, seed);
                     Object next;
                     try {
                        next = nextMethod2.invoke(iterator, nextArgs2);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Handler h = (Handler) next;
                     // Reset runs before the key is read, so the validity check sees the key as it
                     // is after the reset.
                     h.reset();
                     Key result = h.getKey();
                     Throwable error;
                     failed: {
                        skip: {
                           Key checked;
                           check: {
                              present: {
                                 Throwable caught;
                                 try {
                                    if (marker != null) {
                                       return;
                                    }
                                    try {
                                       checked = result;
                                       if (marker == null) {
                                          // A handler with a null key is passed over and the next
                                          // one is taken.
                                          if (checked != null) {
                                             break present;
                                          }
                                          break skip;
                                       }
                                       break check;
                                    } catch (Throwable e) {
                                       caught = e;
                                    }
                                 } catch (Throwable e) {
                                    try {
                                       throw unwrap(e);
                                    } catch (Throwable e2) {
                                       caught = e2;
                                    }
                                 }
                                 throw unwrap(caught);
                              }
                              checked = result;
                           }
                           try {
                              // Only the first handler with an invalid key is resolved; the break
                              // then ends the second pass, so any handlers after it are not reset
                              // in this call.
                              if (!checked.isValid()) {
                                 try {
                                    this.resolve(binding, h);
                                    if (marker == null) {
                                       break;
                                    }
                                 } catch (Throwable e) {
                                    // A failure from resolve is kept in error and rethrown after
                                    // the loop block, which then goes through the fireChanged in
                                    // the catch below.
                                    error = e;
                                    break failed;
                                 }
                              }
                           } catch (Throwable e) {
                              try {
                                 throw unwrap(e);
                              } catch (Throwable e2) {
                                 error = e2;
                                 break failed;
                              }
                           }
                        }
                        try {
                           if (marker != null) {
                              break;
                           }
                           continue;
                        } catch (Throwable e) {
                           error = e;
                        }
                     }
                     throw unwrap(error);
                  }
                  break cleanup;
               }
            } catch (Throwable e) {
               // Listeners are notified even when a pass throws, since cancels, resets or enabling
               // done before the failure have already taken effect.
               this.registry.fireChanged();
               throw e;
            }
         }
         // The normal exit notifies listeners once after both passes.
         this.registry.fireChanged();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns as soon as the task is submitted; refresh then runs on an application executor
    * thread, not the caller's.
    */
   @Override
   public void runLater(boolean invalidate) {
      try {
         long seed = 62619152771523L;
         ExecutorService executor = AppExecutorUtil.getAppExecutorService();
         // The lambda captures this and invalidate, so the later refresh sees the flag as it was
         // when runLater was called.
         Object[] submitArgs = ReflectUtil.args((Runnable) () -> this.refresh(invalidate));
         Method submitMethod = ReflectUtil.resolveMethod(7604484011301734084L, seed);
         try {
            submitMethod.invoke(executor, submitArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Begins progress, invalidates everything when the flag is true, applies a collection filtered
    * by isFinished, rolls back when apply returns false, and ends progress with options. Failures
    * in apply or rollback still call end before rethrowing; a failure in invalidateAll is rethrown
    * without it.
    */
   private void refresh(boolean filesValid) {
      try {
         String marker = Env.marker();
         this.registry.getProgress().begin();
         OuterRegistry target;
         TaskRegistry self;
         done: {
            boolean valid;
            Throwable error;
            applied: {
               collect: {
                  IllegalArgumentException failure;
                  try {
                     valid = filesValid;
                     if (marker != null) {
                        break applied;
                     }
                     try {
                        if (valid) {
                           // Runs only when filesValid is true; with false the collect below works
                           // on the registry as it is.
                           this.registry.invalidateAll();
                           if (marker != null) {
                              return;
                           }
                        }
                        break collect;
                     } catch (IllegalArgumentException e) {
                        failure = e;
                     }
                  } catch (IllegalArgumentException e) {
                     try {
                        throw unwrap(e);
                     } catch (IllegalArgumentException e2) {
                        failure = e2;
                     }
                  }
                  throw unwrap(failure);
               }
               try {
                  try {
                     target = this.registry;
                     self = this;
                     if (marker != null) {
                        break done;
                     }
                     // collect is called with false and isFinished as the filter, and apply's
                     // boolean result decides whether rollback follows.
                     valid = target.apply(self.registry.collect(false, TaskRegistry::isFinished));
                  } catch (IllegalArgumentException e) {
                     throw unwrap(e);
                  }
               } catch (Throwable e) {
                  error = e;
                  // End is called before rethrowing so the progress begun at the start of refresh
                  // is not left open.
                  this.registry.end(this.options);
                  throw error;
               }
            }
            try {
               try {
                  if (!valid) {
                     // A false result from apply is undone here before progress ends.
                     this.registry.rollback();
                  }
               } catch (IllegalArgumentException e) {
                  throw unwrap(e);
               }
            } catch (Throwable e) {
               error = e;
               this.registry.end(this.options);
               throw error;
            }
            target = this.registry;
            self = this;
         }
         // The normal exit closes the progress begun at the start of refresh with this context's
         // options.
         target.end(self.options);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Keys that are not ActionResult count as finished and return true. An ActionResult key counts
    * only when isDone is true; for example, one whose isDone returns false makes this return
    * false.
    */
   private static boolean isFinished(Key key) {
      try {
         String marker = Env.marker();
         IllegalArgumentException error;
         IllegalArgumentException rethrown;
         failed: {
            boolean result;
            try {
               result = key instanceof ActionResult;
               if (marker != null) {
                  return result;
               }
               if (!result) {
                  result = true;
                  return result;
               }
            } catch (IllegalArgumentException e) {
               try {
                  throw unwrap(e);
               } catch (IllegalArgumentException e2) {
                  error = e2;
                  break failed;
               }
            }
            try {
               try {
                  result = ((ActionResult) key).isDone();
                  if (marker != null) {
                     return result;
                  }
               } catch (IllegalArgumentException e) {
                  error = e;
                  break failed;
               }
               if (result) {
                  result = true;
                  return result;
               }
               return false;
            } catch (IllegalArgumentException e) {
               rethrown = e;
               throw unwrap(rethrown);
            }
         }
         try {
            throw unwrap(error);
         } catch (IllegalArgumentException e) {
            rethrown = e;
         }
         throw unwrap(rethrown);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns its argument unchanged, so each throw unwrap(e) rethrows the same exception object.
    */
   private static Throwable unwrap(Throwable ex) {
      return ex;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
