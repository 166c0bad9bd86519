/*
 * Runs licensing operations for one binding context against a LicenseContext registry, and returns
 * a CompletableFuture from each of them. The constructor picks out up to four handlers of distinct
 * types from those the registry reports. Each public method first checks its inputs and the
 * handler it needs on the caller's thread. When a check fails, it returns the future made by a
 * reflectively resolved static method. Otherwise runAsync runs the handler work on the application
 * pool, and that work ends in resolveResult, which registers the handler and reads the account
 * key. Message text comes from decryptString, which reads the string table filled once by the
 * static initializer.
 */
package com.P.K.P.pluginlist;

import com.plugin.startup.Account;
import com.app.client.plugin.AuthorizationException;
import com.plugin.startup.Binding;
import com.app.client.plugin.Catalog;
import com.plugin.startup.LicenseException;
import com.plugin.startup.Handler;
import com.app.client.plugin.Messages;
import com.app.client.plugin.PluginServices;
import com.app.client.plugin.TicketException;
import com.P.K.P.cache.ActionItem;
import com.P.K.P.cache.ActionResult;
import com.P.K.P.cache.AssetCache;
import com.P.K.P.cache.BooleanQuery;
import com.P.K.P.cache.Callback;
import com.P.K.P.cache.EncodedConfig;
import com.P.K.P.cache.FreeAction;
import com.P.K.P.cache.LicenseData;
import com.P.K.P.cache.LicenseKind;
import com.P.K.P.cache.LicenseRecord;
import com.P.K.P.cache.ReflectUtil;
import com.P.K.P.cache.TicketSession;
import com.login.ui.Connection;
import com.login.ui.LoginState;
import com.plugin.api.model.Key2;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The public methods follow one shape: they derive a task key by XOR-ing their id argument with a
 * fixed constant and read AppStrings.currentToken(). On a failed precondition they pack an
 * exception into an argument array and invoke a static method that ReflectUtil resolves from a
 * fixed key plus the id. They return that method's result as the future. Checked exceptions leave
 * through sneakyThrow unwrapped.
 */
public class LicenseService {
    /**
     * Assigned at the end of the static initializer, after the string tables, so every logging
     * call depends on that block having completed.
     */
    private static final Logger LOG;

    /**
     * The shared application pool from AppExecutorUtil; runAsync submits every asynchronous
     * computation to it.
     */
    @NotNull
    private final ExecutorService executor;
    /**
     * Supplies the current user for each LicenseData payload and the login state checked by
     * executeWithList; runAsync disconnects it when a computation throws AuthorizationException.
     */
    @NotNull
    private final Connection session;
    /**
     * The handlers for the context are found through this registry, and resolveResult registers
     * the handler and reads the resulting account here.
     */
    @NotNull
    private final LicenseContext registry;
    /**
     * The binding passed to every registry call; the purchase URL builder also takes its
     * accountKey().
     */
    @NotNull
    private final Binding context;
    /**
     * The first AssetCache among the context's handlers, or null if there is none;
     * executeWithList, startTrialWith, activateLicense and fetchItems depend on it.
     */
    @Nullable
    private final AssetCache loginAction;
    /**
     * The first LicenseRecord handler, or null; resolveLicense and redeemCode use it, and its
     * catalog supplies the id in the purchase URL.
     */
    @Nullable
    private final LicenseRecord trialAction;
    /**
     * The first TicketSession handler, or null; only runWithCallback uses it.
     */
    @Nullable
    private final TicketSession proAction;
    /**
     * The first FreeAction handler, or null; only fetchPending uses it.
     */
    @Nullable
    private final FreeAction freeAction;

    /**
     * Each null argument raises IllegalArgumentException through throwArgumentError with a
     * distinct id: 0 for the connection, 1 for the registry and 2 for the context. This happens
     * before any field is assigned, so no half-built instance escapes.
     */
    public LicenseService(@NotNull Connection connection, @NotNull LicenseContext registry, @NotNull Binding context) {
        if (connection == null) throwArgumentError(0);
        if (registry == null) throwArgumentError(1);
        if (context == null) throwArgumentError(2);
        this.executor = AppExecutorUtil.getAppExecutorService();
        this.session = connection;
        this.registry = registry;
        this.context = context;
        // The handlers are queried once here. Handlers the registry reports for this context later
        // are not seen by this instance.
        Collection collection = registry.findHandlers(context);
        // ContainerUtil.find returns the first element that matches or null. If two handlers are
        // instances of LicenseRecord, only the one the collection yields first is kept.
        this.trialAction = (LicenseRecord) ContainerUtil.find(collection, handler -> {
            return handler instanceof LicenseRecord;
        });
        this.loginAction = (AssetCache) ContainerUtil.find(collection, handler -> {
            return handler instanceof AssetCache;
        });
        this.proAction = (TicketSession) ContainerUtil.find(collection, handler -> {
            return handler instanceof TicketSession;
        });
        this.freeAction = (FreeAction) ContainerUtil.find(collection, handler -> {
            return handler instanceof FreeAction;
        });
    }

    /**
     * Starts a free-kind license load for the given list. All gating (token, handler, list check,
     * login state) runs synchronously on the caller's thread. Only the load and the resolution run
     * on the pool.
     */
    public CompletableFuture executeWithList(List list, long licenseId) {
        try {
            // taskKey goes only to runAsync, where it selects the reflective method that submits
            // work to the executor.
            long taskKey = licenseId ^ 0x50aa11b1f15L;
            String token = AppStrings.currentToken();
            // The fallback is taken when there is no current token or loginAction is missing. The
            // error is logged only in the second case, because with a null token the inner
            // condition is false.
            if (token == null || this.loginAction == null) {
                if (token != null) {
                    LOG.error(new IllegalStateException(decryptString(1394978010 - (char) -25913, -1394978010 - -20130, (int) licenseId)));
                }
                // The exception is wrapped into an argument array so the reflectively resolved
                // static method can be invoked with it. Its returned future is passed straight
                // back to the caller.
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(-8185764770456421748L, licenseId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Methods are resolved reflectively by key.
            Object[] listArgs = ReflectUtil.packArgs(decryptString(1394978010 - (char) -25912, -1394978010 - -22095, (int) licenseId));
            // The resolved method is invoked on the list itself with a decoded string argument.
            // Its Boolean result decides whether the list is accepted.
            Method listMethod = ReflectUtil.resolveMethod(-8193995718711750760L, licenseId);
            boolean listed;
            try {
                // Unboxing this result throws NullPointerException if the invoked method returns
                // null; the outer catch passes that on through sneakyThrow.
                listed = (Boolean) listMethod.invoke(list, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A rejected list yields an IllegalStateException future carrying a localized message,
            // resolved with the same key as the unavailable-handler case.
            if (!listed) {
                Object[] args = ReflectUtil.packArgs(new IllegalStateException(Messages.localize(decryptString(1394978010 - (char) -25911, -1394978010 - -(char) -27806, (int) licenseId))));
                Method method = ReflectUtil.resolveMethod(-8185764770456421748L, licenseId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Work is only scheduled for a connection in the LOGGED_IN state; any other state gets
            // a failure future with its own localized message.
            if (this.session.state() != LoginState.LOGGED_IN) {
                Object[] args = ReflectUtil.packArgs(new IllegalStateException(Messages.localize(decryptString(1394978010 - (char) -25910, 1394978010 - 17855, (int) licenseId))));
                Method method = ReflectUtil.resolveMethod(-8185764770456421748L, licenseId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Built on the caller's thread, so the user captured is the one current when the call
            // is made, not when the pool runs the task.
            final LicenseData data = new LicenseData(this.session.currentUser(), LicenseKind.FREE, list);
            // load must come before resolveResult, because resolveResult registers the handler and
            // reads the account key the load is meant to affect.
            return this.runAsync(taskKey, () -> {
                this.loginAction.load(data);
                return this.resolveResult(this.loginAction);
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Resolves the trial record's key on the pool, then may open a purchase page for it. The key
     * is returned whether or not a page opens.
     */
    public CompletableFuture resolveLicense(final long licenseId) {
        try {
            long taskKey = licenseId ^ 0x675ef710508eL;
            String token = AppStrings.currentToken();
            // The missing-handler fallback here fires only when a token is present. With a null
            // token the code goes on to the asynchronous path.
            if (token != null && this.trialAction == null) {
                LOG.error(new IllegalStateException(decryptString(86899410 + 25274, 86899410 + 4898, (int) licenseId)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(-4468362358934014697L, licenseId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return this.runAsync(taskKey, () -> {
                // A fixed key, used only to resolve the four reflective methods inside
                // showPurchasePage.
                long sessionId = 0x588e8d6db248L ^ 0x2271fa90efaeL;
                // Passes the record's current pending asset back to its own setter before the
                // record is registered.
                this.trialAction.setPendingAsset(this.trialAction.pendingAsset());
                Key2 key = this.resolveResult(this.trialAction);
                // Runs after resolveResult on the pool thread. If it throws, the future fails even
                // though the key was already resolved.
                this.showPurchasePage(this.trialAction, sessionId);
                return key;
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs four reflective stages in a chain: a static call on the record, then a call with a
     * record-to-key mapper, then one with a key filter, then one with a browse action. Each
     * stage's result is the receiver of the next, and all four methods are resolved with
     * registryId.
     */
    private void showPurchasePage(LicenseRecord action, long registryId) {
        try {
            // The record is the sole argument to the first static call. Its result becomes the
            // receiver for the mapping stage.
            Object[] args = ReflectUtil.packArgs(action);
            Method method = ReflectUtil.resolveMethod(6755372144522914908L, registryId);
            Object wrapped;
            try {
                wrapped = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Maps the record to its key(), so the filter and browse stages operate on Key2
            // values.
            Object[] mapArgs = ReflectUtil.packArgs((Function<LicenseRecord, Key2>) record -> record.key());
            Method mapMethod = ReflectUtil.resolveMethod(6755280371790749649L, registryId);
            Object mapped;
            try {
                // The receiver here is the wrapper returned by the first stage, not the record.
                mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Only keys whose query reports true lead to the purchase page.
            Object[] filterArgs = ReflectUtil.packArgs((Predicate<Key2>) key -> {
                try {
                    String token = AppStrings.currentToken();
                    if (token != null && !(key instanceof ActionItem)) {
                        return false;
                    }
                    return Boolean.TRUE.equals(((ActionItem) key).query().execute(new BooleanQuery()));
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
            // With a token present, a key that is not an ActionItem is rejected before the cast.
            // Boolean.TRUE.equals treats a null query result the same as false.
            Method filterMethod = ReflectUtil.resolveMethod(6754322669328847280L, registryId);
            Object filtered;
            try {
                filtered = filterMethod.invoke(mapped, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The browse action reads the catalog id and account key when it runs, not when it is
            // created.
            Object[] browseArgs = ReflectUtil.packArgs((Consumer<Key2>) key -> {
                try {
                    long urlKey = 0x1df4cc1380eaL ^ 0x429f61f82be7L;
                    String token = AppStrings.currentToken();
                    // The catalog id goes into the URL as its decimal text, so an id of 42 becomes
                    // "42".
                    String catalogId = Integer.toString(action.catalog().id());
                    String accountKey = this.context.accountKey();
                    // The four buildUrl arguments are the fixed urlKey, the binding's account key,
                    // the catalog id string and null.
                    String url = PluginServices.get().serviceFactory().urlBuilder().buildUrl(urlKey, accountKey, catalogId, null);
                    // With a token present, a null URL ends the action quietly instead of reaching
                    // BrowserUtil.
                    if (token != null && url == null) {
                        return;
                    }

                    // BrowserUtil.browse opens the URL in the user's default browser from the pool
                    // thread.
                    BrowserUtil.browse(url);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
            Method browseMethod = ReflectUtil.resolveMethod(6754356810609606913L, registryId);
            try {
                browseMethod.invoke(filtered, browseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow as executeWithList with a TRIAL payload, but without the list acceptance check or
     * the login-state check.
     */
    public CompletableFuture startTrialWith(final long trialId, List list) {
        try {
            long taskKey = trialId ^ 0x560e1a8b883dL;
            String cToken = AppStrings.currentToken();
            // As in executeWithList, the fallback is taken when the token is null or loginAction
            // is missing, and logging happens only in the second case.
            if (cToken == null || this.loginAction == null) {
                if (cToken != null) {
                    LOG.error(new IllegalStateException(decryptString(-390719670 + -(char) -28149, -390719670 - 16899, (int) trialId)));
                }
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(1823396320926838180L, trialId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The list is captured into the payload now. Later changes to it before the pool runs
            // may still be seen, depending on how LicenseData stores it.
            final LicenseData payload = new LicenseData(this.session.currentUser(), LicenseKind.TRIAL, list);
            return this.runAsync(taskKey, () -> {
                this.loginAction.load(payload);
                return this.resolveResult(this.loginAction);
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores the given config as loginAction's cached asset, then resolves on the pool.
     */
    public CompletableFuture activateLicense(final @NotNull EncodedConfig config, long appKey) {
        try {
            long taskKey = appKey ^ 0x537cbb3d42c4L;
            String token = AppStrings.currentToken();
            // The token is read before this check, but the null-config error (id 3) is still
            // raised synchronously, before any fallback future.
            if (config == null) throwArgumentError(3);
            if (token != null && this.loginAction == null) {
                LOG.error(new IllegalStateException(decryptString(1224980220 - 26422, 1224980220 - (char) -26818, (int) appKey)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(-3191077165287348387L, appKey);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // setCachedAsset runs before resolveResult so that the registry sees the handler with
            // the new config.
            return this.runAsync(taskKey, () -> {
                this.loginAction.setCachedAsset(config);
                return (EncodedConfig) this.resolveResult(this.loginAction);
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike the other public methods, redeemCode does its lookup and resolution on the caller's
     * thread. Every outcome after the argument check comes back as a future, not as a thrown
     * exception.
     */
    public CompletableFuture redeemCode(long redeemId, @NotNull final String code) {
        try {
            // A null code is a programming error and throws IllegalArgumentException with id 4. A
            // blank code is handled below as a failure future.
            if (code == null) throwArgumentError(4);
            // This check does not depend on the token, unlike resolveLicense.
            if (this.trialAction == null) {
                LOG.error(new IllegalStateException(decryptString(165279270 - (char) -30700, 165279270 - (char) -18500, (int) redeemId)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(-980830493384259959L, redeemId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // StringUtil.isEmptyOrSpaces is true for an empty string or one of only spaces, so "
            // " fails here and "  ab  " continues.
            if (StringUtil.isEmptyOrSpaces(code)) {
                Object[] args = ReflectUtil.packArgs(new IllegalStateException(decryptString(165279270 - (char) -30701, 165279270 - (char) -12995, (int) redeemId)));
                Method method = ReflectUtil.resolveMethod(-980830493384259959L, redeemId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Both the success and the failure path end in futures from reflectively resolved
            // methods keyed by redeemId. The catch below sends any Exception from lookup,
            // resolution or the success call to the same failure method used earlier.
            try {
                try {
                    Catalog catalog = this.trialAction.catalog();
                    // Surrounding whitespace is stripped before lookup, so " ABC " and "ABC" find
                    // the same key.
                    Key2 key = catalog.find(code.trim());
                    // An unknown code raises a LicenseException that carries a localized message,
                    // a null argument and a second decoded string.
                    if (key == null) {
                        throw new LicenseException(Messages.localize(decryptString(165279270 - (char) -30698, 165279270 - (char) -23722, (int) redeemId)), null, decryptString(165279270 - (char) -30699, -165279270 - -(char) -6966, (int) redeemId));
                    }
                    // A key found in the catalog can still be refused by the catalog's validator,
                    // which gives a different localized message.
                    if (!catalog.validator().isValid(key)) {
                        throw new LicenseException(Messages.localize(decryptString(165279270 - (char) -30712, 165279270 - (char) -16092, (int) redeemId)));
                    }
                    this.trialAction.setKey(key);
                } catch (LicenseException e) {
                    throw e;
                } catch (Throwable e) {
                    // Any other throwable becomes a LicenseException with only its message. The
                    // original exception is not attached.
                    throw new LicenseException(e.getMessage());
                }
                // The key is set on trialAction before resolveResult registers it, so the
                // registration carries the redeemed key.
                Object[] args = ReflectUtil.packArgs(this.resolveResult(this.trialAction));
                Method method = ReflectUtil.resolveMethod(-978977587124457691L, redeemId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                // The exception, whether a LicenseException or one thrown while resolving or
                // invoking the success method, becomes the sole argument of the failure method.
                Object[] args = ReflectUtil.packArgs(e);
                Method method = ReflectUtil.resolveMethod(-980830493384259959L, redeemId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Fetches the asset list on the pool and leaves loginAction's cached asset as it was before
     * the call.
     */
    public CompletableFuture fetchItems(final long fetchId) {
        try {
            long taskKey = fetchId ^ 0x39d7fdd2fa99L;
            String token = AppStrings.currentToken();
            if (token != null && this.loginAction == null) {
                LOG.error(new IllegalStateException(decryptString(267251730 - (char) -1929, 267120660 + (char) -18481, (int) fetchId)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(7776149283958447872L, fetchId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Order matters here: the cached asset is saved, the user-only payload is loaded, the
            // assets are read, and the saved asset is put back.
            return this.runAsync(taskKey, () -> {
                // Saved before load, because the value is restored afterwards.
                EncodedConfig cachedAsset = this.loginAction.getCachedAsset();
                LicenseData id = new LicenseData(this.session.currentUser());
                this.loginAction.load(id);
                List assets = this.loginAction.getAssets();
                // Restored after getAssets, so the list returned reflects the load, while the
                // cached asset reads the same as before the fetch.
                this.loginAction.setCachedAsset(cachedAsset);
                return assets;
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The 64-bit key is passed as three parts, so no single argument carries it whole. The parts
     * are joined in the first line.
     */
    public CompletableFuture runWithCallback(final char keyHigh, final short keyMid, final @NotNull String server, final @Nullable Runnable onComplete, int keyLow) {
        try {
            // keyHigh fills bits 48 to 63 and keyMid bits 32 to 47. Shifting left by 48 then right
            // by 16 without sign keeps only the short's 16 bits. keyLow fills bits 0 to 31 without
            // sign extension. For example, 1, 2 and 3 give 0x0001000200000003, and keyMid = -1
            // gives 0x0000FFFF00000000 in its slot.
            long callbackKey = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long taskKey = callbackKey ^ 0x48590747bd15L;
            String token = AppStrings.currentToken();
            if (server == null) throwArgumentError(5);
            // The server is checked first (id 5). A missing TicketSession falls back only when a
            // token is present.
            if (token != null && this.proAction == null) {
                LOG.error(new IllegalStateException(decryptString(-176551290 - 23151, -176551290 - 10775, (int) callbackKey)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(3199278790753982604L, callbackKey);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The token is read again inside the task because the task runs later on a pool
            // thread.
            return this.runAsync(taskKey, () -> {
                String outerToken = AppStrings.currentToken();

                try {
                    // prepare runs before the ticket is made, and setTicket runs before
                    // resolveResult registers the handler.
                    this.proAction.prepare();
                    // The callback ignores null results. With a token present and no onComplete it
                    // also does nothing; otherwise it runs onComplete on whatever thread calls it.
                    Callback ticket = new Callback(server, (result) -> {
                        String callbackToken = AppStrings.currentToken();
                        if (result == null) {
                            return;
                        }
                        if (callbackToken != null && onComplete == null) {
                            return;
                        }

                        onComplete.run();
                    });
                    // The ticket must be attached before resolution, since resolveResult registers
                    // the handler with its current state.
                    this.proAction.setTicket(ticket);
                    return (ActionResult) this.resolveResult(this.proAction);
                } catch (TicketException e) {
                    // After a TicketException the ticket is renewed only when a token exists and
                    // the error is retryable or has no details. The exception is rethrown either
                    // way, and runAsync records it on the future.
                    if (outerToken != null && (e.isRetryable() || e.getDetails() == null)) {
                        this.proAction.renewTicket();
                    }

                    throw e;
                } catch (Throwable e) {
                    this.proAction.renewTicket();
                    throw e;
                }
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Resolves freeAction on the pool with no payload set. The handler's current state is what
     * gets registered.
     */
    public CompletableFuture fetchPending(final long pendingId) {
        try {
            long taskKey = pendingId ^ 0x61b6972d4abfL;
            String token = AppStrings.currentToken();
            if (token != null && this.freeAction == null) {
                LOG.error(new IllegalStateException(decryptString(1695783660 - 21308, -1695783660 - -20926, (int) pendingId)));
                Object[] args = ReflectUtil.packArgs(new ActionUnavailableException());
                Method method = ReflectUtil.resolveMethod(-2608649664630624474L, pendingId);
                try {
                    return (CompletableFuture) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // With a null token and no FreeAction, the fallback is skipped and resolveResult
            // receives null.
            return this.runAsync(taskKey, () -> {
                return this.resolveResult(this.freeAction);
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Shared last step of every handler operation: it registers the handler with the registry for
     * this context, then reads that context's account.
     */
    private @Nullable Key2 resolveResult(Handler<?> handler) throws Exception {
        String token = AppStrings.currentToken();
        // Registration happens before the account is read, so the account reflects the handler
        // just registered.
        this.registry.register(this.context, handler);
        Account account = this.registry.accountOf(this.context);
        // With a token present and no account, the result is null instead of a key.
        if (token != null && account == null) {
            return null;
        }
        return account.key();
    }

    // Runs the computation on the application pool and completes the returned future with its outcome.
    private CompletableFuture runAsync(long assetsId, final ThrowableComputable action) {
        try {
            // Created before submission and returned to the caller right after the executor call.
            // It is finished only by the submitted runnable.
            final CompletableFuture future = new CompletableFuture<>();
            ExecutorService executorService = this.executor;
            // All outcomes of the computation end up on the future, either through the completion
            // method or through the failure method. Only errors from those reflective calls
            // themselves escape the runnable to the executor.
            Object[] args = ReflectUtil.packArgs((Runnable) () -> {
                try {
                    long completionKey = 70186911156815L;
                    try {
                        // compute() runs first, and the completion method, resolved from a fixed
                        // key, receives its value as the sole argument.
                        Object[] resultArgs = ReflectUtil.packArgs(action.compute());
                        Method complete = ReflectUtil.resolveMethod(5366536565935501977L, completionKey);
                        try {
                            complete.invoke(future, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (AuthorizationException e) {
                        // An authorization failure disconnects the session before the future is
                        // failed, so code waiting on the future sees the disconnected state.
                        this.session.disconnect();
                        Object[] errorArgs = ReflectUtil.packArgs(e);
                        Method fail = ReflectUtil.resolveMethod(5346799362048625521L, completionKey);
                        try {
                            fail.invoke(future, errorArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (Throwable e) {
                        // Any other throwable goes through the same failure method as the
                        // authorization case, without disconnecting.
                        Object[] errorArgs = ReflectUtil.packArgs(e);
                        Method fail = ReflectUtil.resolveMethod(5346799362048625521L, completionKey);
                        try {
                            fail.invoke(future, errorArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    // Reached only if completing or failing the future itself throws. The error
                    // leaves the runnable on the pool thread.
                    throw sneakyThrow(e);
                }
            });
            // This method receives the runnable from args and is invoked on the executor. Its key
            // comes from the caller's taskKey, so each public method resolves it with a different
            // value.
            Method method = ReflectUtil.resolveMethod(-7969421066053485014L, assetsId);
            try {
                method.invoke(executorService, args);
                // The future is returned as soon as the task is handed over, before it has run.
                return future;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Always throws IllegalArgumentException. errorId names the argument: 0 connection, 1
     * registry, 2 context, 3 config, 4 code, 5 server.
     */
    private static void throwArgumentError(int errorId) {
        // Cast to int at each use, so only the low 32 bits enter decryptString.
        long base = 70302253915118L;
        String token = AppStrings.currentToken();
        // This string is the String.format template. The three array slots below are its
        // arguments.
        String invalidArgumentMessage = decryptString(2065794270 - (char) -753, 2065794270 - (char) -19004, (int) base);
        // The slots stay null when no token is present. String.format prints null arguments as
        // "null".
        Object[] arguments = new Object[3];
        if (token != null) {
            // Ids 1 to 5 each get their own first argument. Id 0 and any unknown id share the
            // default.
            switch (errorId) {
                case 1:
                    arguments[0] = decryptString(2065794270 - (char) -747, -2065794270 - -(char) -9903, (int) base);
                    break;
                case 2:
                    arguments[0] = decryptString(2065794270 - (char) -746, -2065794270 - -(char) -9705, (int) base);
                    break;
                case 3:
                    arguments[0] = decryptString(2065794270 - (char) -749, 2065794270 - (char) -13181, (int) base);
                    break;
                case 4:
                    arguments[0] = decryptString(2065794270 - (char) -748, -2065794270 - -(char) -2604, (int) base);
                    break;
                case 5:
                    arguments[0] = decryptString(2065794270 - (char) -759, 2065794270 - (char) -4340, (int) base);
                    break;
                default:
                    arguments[0] = decryptString(2065794270 - (char) -752, 2065794270 - (char) -10982, (int) base);
                    break;
            }
        }
        // The second argument is the same for every errorId.
        arguments[1] = decryptString(2065794270 - (char) -758, -2065794270 - -(char) -30652, (int) base);
        // Only ids 3, 4 and 5 get their own third argument; ids 0, 1 and 2 share the default.
        if (token != null) {
            switch (errorId) {
                case 3:
                    arguments[2] = decryptString(2065794270 - (char) -760, -2065663200 + -(char) -945, (int) base);
                    break;
                case 4:
                    arguments[2] = decryptString(2065794270 - (char) -755, -2065794270 - -(char) -8633, (int) base);
                    break;
                case 5:
                    arguments[2] = decryptString(2065794270 - (char) -754, -2065794270 - -(char) -1117, (int) base);
                    break;
                default:
                    arguments[2] = decryptString(2065794270 - (char) -761, -2065794270 - -(char) -2967, (int) base);
                    break;
            }
        }

        // The message is built before the throw, so a template that does not fit the arguments
        // fails in format instead.
        String message = String.format(invalidArgumentMessage, arguments);
        throw new IllegalArgumentException(message);
    }

    /**
     * Entries still encoded at the second level, filled by the static initializer and indexed by
     * decryptString.
     */
    private static final String[] strings;
    /**
     * Same size as strings; each slot is filled the first time decryptString finishes that index.
     */
    private static final String[] stringCache;

    // Decodes the packed string table.
    static {
        // Holds up to 22 entries; count is the next free slot as chunks are decoded.
        String[] decoded = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length comes from this initial value. Each later length is read from
        // the char that follows the chunk before it.
        int chunkLength = '0';
        // Starts at -1 because each pass increments offset before reading, which steps over the
        // length char. The first chunk starts at 0, and a chunk of 48 chars is followed by a
        // length char at 48 and the next chunk at 49.
        int offset = -1;
        int key = 70;
        boolean lastPart = false;
        // Two passes over two packed sources: the first uses key 70, and the second, set up at the
        // end of the loop, uses key 20 and a starting chunk length of 16.
        while (packedLength > 0) {
            offset++;
            // substring throws if a stored length runs past the end of the packed text.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles every seven chars by position, so index 8 uses the same mask as
                // index 1.
                switch (index % 7) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                // Each char is XORed with key ^ mask, so its result depends on the pass key and
                // its position within the chunk.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // intern() makes equal decoded entries share one String instance.
            decoded[count++] = new String(chars).intern();
            // Moves to the length char of the next chunk. The next iteration's increment then
            // skips it.
            offset += chunkLength;
            // More data in the current source means reading the next length and decoding another
            // chunk.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The loop ends after the second source runs out. The first time a source runs out,
            // the fields are reset for the second pass.
            if (lastPart) {
                break;
            }
            // Second pass: new source text and length, initial chunk length 16, offset reset to -1
            // and key 20, with lastPart marking it as final.
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0010';
            offset = -1;
            key = 20;
            lastPart = true;
        }

        // The table is published in a static final field only after both passes are done.
        strings = decoded;
        stringCache = new String[22];
        // Set last, so LOG can be used only once the string tables are ready.
        LOG = Logger.getInstance(LicenseService.class);
    }

    // Decrypts the string at the slot derived from the arguments and caches it.
    private static String decryptString(int token, int reKey, int pending) {
        // The slot index is the low 16 bits of token ^ pending ^ 0xffff9c2b. Callers must pick
        // arguments that produce an index below 22, or the array access throws.
        int targetIndex = (token ^ pending ^ 0xffff9c2b) & 0xffff;
        // A slot is decoded at most once per cached result; later calls return the interned string
        // from stringCache.
        if (stringCache[targetIndex] == null && strings[targetIndex] != null) {
            char[] chars = strings[targetIndex].toCharArray();
            int shift;
            // The low byte of the first char chooses the shift, and bytes 255 or above 254 fall to
            // the default case.
            switch (chars[0] & 0xff) {
                case 0: shift = 219; break;
                case 1: shift = 152; break;
                case 2: shift = 157; break;
                case 3: shift = 127; break;
                case 4: shift = 148; break;
                case 5: shift = 232; break;
                case 6: shift = 144; break;
                case 7: shift = 52; break;
                case 8: shift = 24; break;
                case 9: shift = 165; break;
                case 10: shift = 112; break;
                case 11: shift = 159; break;
                case 12: shift = 129; break;
                case 13: shift = 57; break;
                case 14: shift = 65; break;
                case 15: shift = 213; break;
                case 16: shift = 251; break;
                case 17: shift = 214; break;
                case 18: shift = 253; break;
                case 19: shift = 114; break;
                case 20: shift = 79; break;
                case 21: shift = 98; break;
                case 22: shift = 104; break;
                case 23: shift = 150; break;
                case 24: shift = 155; break;
                case 25: shift = 143; break;
                case 26: shift = 47; break;
                case 27: shift = 161; break;
                case 28: shift = 142; break;
                case 29: shift = 21; break;
                case 30: shift = 197; break;
                case 31: shift = 208; break;
                case 32: shift = 72; break;
                case 33: shift = 116; break;
                case 34: shift = 10; break;
                case 35: shift = 54; break;
                case 36: shift = 229; break;
                case 37: shift = 199; break;
                case 38: shift = 222; break;
                case 39: shift = 117; break;
                case 40: shift = 139; break;
                case 41: shift = 235; break;
                case 42: shift = 228; break;
                case 43: shift = 67; break;
                case 44: shift = 60; break;
                case 45: shift = 15; break;
                case 46: shift = 108; break;
                case 47: shift = 138; break;
                case 48: shift = 224; break;
                case 49: shift = 226; break;
                case 50: shift = 176; break;
                case 51: shift = 29; break;
                case 52: shift = 174; break;
                case 53: shift = 220; break;
                case 54: shift = 51; break;
                case 55: shift = 223; break;
                case 56: shift = 177; break;
                case 57: shift = 73; break;
                case 58: shift = 95; break;
                case 59: shift = 113; break;
                case 60: shift = 106; break;
                case 61: shift = 41; break;
                case 62: shift = 121; break;
                case 63: shift = 119; break;
                case 64: shift = 217; break;
                case 65: shift = 183; break;
                case 66: shift = 236; break;
                case 67: shift = 133; break;
                case 68: shift = 153; break;
                case 69: shift = 102; break;
                case 70: shift = 5; break;
                case 71: shift = 244; break;
                case 72: shift = 22; break;
                case 73: shift = 240; break;
                case 74: shift = 16; break;
                case 75: shift = 19; break;
                case 76: shift = 201; break;
                case 77: shift = 40; break;
                case 78: shift = 78; break;
                case 79: shift = 163; break;
                case 80: shift = 36; break;
                case 81: shift = 188; break;
                case 82: shift = 66; break;
                case 83: shift = 250; break;
                case 84: shift = 64; break;
                case 85: shift = 76; break;
                case 86: shift = 167; break;
                case 87: shift = 245; break;
                case 88: shift = 252; break;
                case 89: shift = 32; break;
                case 90: shift = 97; break;
                case 91: shift = 115; break;
                case 92: shift = 87; break;
                case 93: shift = 151; break;
                case 94: shift = 13; break;
                case 95: shift = 26; break;
                case 96: shift = 137; break;
                case 97: shift = 123; break;
                case 98: shift = 169; break;
                case 99: shift = 0; break;
                case 100: shift = 179; break;
                case 101: shift = 8; break;
                case 102: shift = 204; break;
                case 103: shift = 110; break;
                case 104: shift = 193; break;
                case 105: shift = 168; break;
                case 106: shift = 81; break;
                case 107: shift = 189; break;
                case 108: shift = 105; break;
                case 109: shift = 111; break;
                case 110: shift = 238; break;
                case 111: shift = 135; break;
                case 112: shift = 103; break;
                case 113: shift = 198; break;
                case 114: shift = 46; break;
                case 115: shift = 158; break;
                case 116: shift = 191; break;
                case 117: shift = 6; break;
                case 118: shift = 246; break;
                case 119: shift = 59; break;
                case 120: shift = 170; break;
                case 121: shift = 109; break;
                case 122: shift = 101; break;
                case 123: shift = 4; break;
                case 124: shift = 184; break;
                case 125: shift = 172; break;
                case 126: shift = 89; break;
                case 127: shift = 146; break;
                case 128: shift = 166; break;
                case 129: shift = 132; break;
                case 130: shift = 42; break;
                case 131: shift = 195; break;
                case 132: shift = 237; break;
                case 133: shift = 90; break;
                case 134: shift = 38; break;
                case 135: shift = 145; break;
                case 136: shift = 85; break;
                case 137: shift = 35; break;
                case 138: shift = 215; break;
                case 139: shift = 209; break;
                case 140: shift = 227; break;
                case 141: shift = 154; break;
                case 142: shift = 131; break;
                case 143: shift = 2; break;
                case 144: shift = 45; break;
                case 145: shift = 203; break;
                case 146: shift = 56; break;
                case 147: shift = 164; break;
                case 148: shift = 88; break;
                case 149: shift = 207; break;
                case 150: shift = 124; break;
                case 151: shift = 53; break;
                case 152: shift = 185; break;
                case 153: shift = 134; break;
                case 154: shift = 216; break;
                case 155: shift = 86; break;
                case 156: shift = 118; break;
                case 157: shift = 9; break;
                case 158: shift = 178; break;
                case 159: shift = 196; break;
                case 160: shift = 234; break;
                case 161: shift = 71; break;
                case 162: shift = 61; break;
                case 163: shift = 218; break;
                case 164: shift = 239; break;
                case 165: shift = 136; break;
                case 166: shift = 31; break;
                case 167: shift = 247; break;
                case 168: shift = 99; break;
                case 169: shift = 94; break;
                case 170: shift = 92; break;
                case 171: shift = 20; break;
                case 172: shift = 83; break;
                case 173: shift = 91; break;
                case 174: shift = 210; break;
                case 175: shift = 77; break;
                case 176: shift = 100; break;
                case 177: shift = 200; break;
                case 178: shift = 254; break;
                case 179: shift = 202; break;
                case 180: shift = 7; break;
                case 181: shift = 255; break;
                case 182: shift = 231; break;
                case 183: shift = 107; break;
                case 184: shift = 233; break;
                case 185: shift = 25; break;
                case 186: shift = 130; break;
                case 187: shift = 82; break;
                case 188: shift = 14; break;
                case 189: shift = 126; break;
                case 190: shift = 156; break;
                case 191: shift = 194; break;
                case 192: shift = 125; break;
                case 193: shift = 140; break;
                case 194: shift = 248; break;
                case 195: shift = 243; break;
                case 196: shift = 55; break;
                case 197: shift = 160; break;
                case 198: shift = 120; break;
                case 199: shift = 192; break;
                case 200: shift = 241; break;
                case 201: shift = 74; break;
                case 202: shift = 175; break;
                case 203: shift = 80; break;
                case 204: shift = 187; break;
                case 205: shift = 3; break;
                case 206: shift = 162; break;
                case 207: shift = 62; break;
                case 208: shift = 249; break;
                case 209: shift = 49; break;
                case 210: shift = 33; break;
                case 211: shift = 205; break;
                case 212: shift = 221; break;
                case 213: shift = 93; break;
                case 214: shift = 30; break;
                case 215: shift = 11; break;
                case 216: shift = 37; break;
                case 217: shift = 48; break;
                case 218: shift = 206; break;
                case 219: shift = 141; break;
                case 220: shift = 242; break;
                case 221: shift = 58; break;
                case 222: shift = 225; break;
                case 223: shift = 180; break;
                case 224: shift = 171; break;
                case 225: shift = 12; break;
                case 226: shift = 147; break;
                case 227: shift = 96; break;
                case 228: shift = 70; break;
                case 229: shift = 181; break;
                case 230: shift = 212; break;
                case 231: shift = 1; break;
                case 232: shift = 23; break;
                case 233: shift = 43; break;
                case 234: shift = 149; break;
                case 235: shift = 44; break;
                case 236: shift = 27; break;
                case 237: shift = 39; break;
                case 238: shift = 182; break;
                case 239: shift = 17; break;
                case 240: shift = 69; break;
                case 241: shift = 68; break;
                case 242: shift = 50; break;
                case 243: shift = 186; break;
                case 244: shift = 190; break;
                case 245: shift = 75; break;
                case 246: shift = 28; break;
                case 247: shift = 63; break;
                case 248: shift = 128; break;
                case 249: shift = 173; break;
                case 250: shift = 230; break;
                case 251: shift = 18; break;
                case 252: shift = 84; break;
                case 253: shift = 211; break;
                case 254: shift = 122; break;
                default: shift = 34; break;
            }
            // reKey and pending together give two 8-bit starting keys: the low byte for even
            // positions and the second byte for odd ones.
            int mixedKey = reKey ^ pending;
            // Subtraction wraps into 0 to 255. With mixedKey 0x1234 and shift 0x40, evenKey is
            // 0x34 - 0x40 = -12 + 256 = 244.
            int evenKey = (mixedKey & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Continuing that example, oddKey is 0x12 - 0x40 = -46 + 256 = 210.
            int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep a running key, so a char's result depends on every
            // earlier char of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and mixed with the char just
                    // decoded. The update therefore uses plaintext, not the stored char.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned before caching, so repeated lookups of one slot return the identical
            // instance.
            stringCache[targetIndex] = new String(chars).intern();
        }

        // Null when the slot in strings is null.
        return stringCache[targetIndex];
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is thrown unchanged,
     * checked or not. Declaring RuntimeException as the return type lets callers write "throw
     * sneakyThrow(e)" so the compiler sees the branch end; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
