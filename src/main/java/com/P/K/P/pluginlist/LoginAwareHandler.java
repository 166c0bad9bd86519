/*
 * Adapts a SessionBinder to the LoginNotifier interface. The two add-listener methods subscribe to
 * the binder's loggedInState or eventSignal. On each update, they pass the update's value plus a
 * default (LoginState.LOGGED_OUT or Account.NONE) to a static method found through ReflectUtil,
 * then hand that method's result to the caller's Consumer through a second looked-up method. The
 * two action handlers call acquire or release on the binder, and loadActions obtains its list from
 * a reflective static call. Each method XORs the caller's key with its own constant before passing
 * it on.
 */
package com.P.K.P.pluginlist;

import com.P.K.P.cache.ReflectUtil;
import com.login.ui.LoginState;
import com.app.scheduling.BoolListener;
import com.app.scheduling.Handle;
import com.app.scheduling.SessionBinder;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

class LoginAwareHandler implements LoginNotifier {
   final SessionBinder loginAwareModel;

   LoginAwareHandler(SessionBinder loginAwareModel) {
      this.loginAwareModel = loginAwareModel;
   }

   @Override
   public Handle addLoginStateListener(long key, Consumer listener) {
      // The binder gets the caller's key XORed with a constant specific to this method, so the
      // same caller key reaches subscribe as a different value here than in addAccountListener.
      return this.loginAwareModel.subscribe(SessionBinder.loggedInState, (update) -> {
         notifyLoginState(listener, update);
      }, key ^ 0x780ccdf48f6aL);
   }

   @Override
   public Handle addAccountListener(long key, Consumer listener) {
      return this.loginAwareModel.subscribe(SessionBinder.eventSignal, (update) -> {
         notifyAccount(listener, update);
      }, key ^ 0x2ed931183d0dL);
   }

   @Override
   public List loadActions(long key) {
      try {
         // The arguments are a LoginModelAction bound to this binder and a NoArgs instance; the
         // static method resolved from the constant and the caller's key returns the List.
         Object[] args = ReflectUtil.toArgs(new LoginModelAction(this.loginAwareModel, key ^ 0xecbbb7ac8b8L), new NoArgs());
         Method method = ReflectUtil.resolveMethod(-6775721798784493736L, key);
         try {
            return (List) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the caller sees the invoked method's own
            // exception, which rethrow then passes on unchecked.
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void handleSecondaryAction(ActionEvent event, long key) {
      this.loginAwareModel.acquire(key ^ 0x31a8728f25cbL);
   }

   @Override
   public void handlePrimaryAction(long key, ActionEvent event) {
      this.loginAwareModel.release(key ^ 0x4b04d6198de2L);
   }

   private static void notifyAccount(Consumer listener, BoolListener update) {
      try {
         long key = 55159430335212L;
         // Casts the update value to Account and passes it with Account.NONE. The resolved
         // method's result is cast back to Account and then delivered by invoking a second
         // resolved method on the listener itself.
         Object[] args = ReflectUtil.toArgs((Account) update.getValue(), Account.NONE);
         Method method = ReflectUtil.resolveMethod(5382939317195845262L, key);
         Object result;
         try {
            result = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] resultArgs = ReflectUtil.toArgs((Account) result);
         Method consumerMethod = ReflectUtil.resolveMethod(5392712129626448951L, key);
         try {
            consumerMethod.invoke(listener, resultArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static void notifyLoginState(Consumer listener, BoolListener update) {
      try {
         long key = 99710799057143L;
         // Mirrors notifyAccount, but with LoginState and LoginState.LOGGED_OUT and its own key
         // and method constants.
         Object[] args = ReflectUtil.toArgs((LoginState) update.getValue(), LoginState.LOGGED_OUT);
         Method method = ReflectUtil.resolveMethod(1202287706444625045L, key);
         Object result;
         try {
            result = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] resultArgs = ReflectUtil.toArgs((LoginState) result);
         Method consumerMethod = ReflectUtil.resolveMethod(1210812549974556204L, key);
         try {
            consumerMethod.invoke(listener, resultArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
