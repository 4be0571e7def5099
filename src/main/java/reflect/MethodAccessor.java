/*
 * Reflective invocation of one Method against a target held by the MemberAccessor base. withTarget
 * stores the target and returns this for chaining. invoke and invokeOrNull turn on access when it
 * is off, then call the method with a copy of the argument array; call simply delegates to invoke.
 * Checked and unchecked exceptions alike leave through rethrow without extra wrapping.
 */
package reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Arrays;

import accessor.MemberAccessor;

public final class MethodAccessor extends MemberAccessor {

  public final Method method;
  
  @Override
  public final MemberAccessor withTarget(final Object l) {
    super.setTarget(l);
    return this;
  }
  
  public final Object invoke(final Object... argsType) {
    try {
      Method object = this.method;
      AccessibleObject it;
      if (object != null) {
         it = (AccessibleObject) object;
      } else {
         it = null;
      }
      if ((it != null) && !it.isAccessible()) {
        (it).setAccessible(true);
      }
      // Arrays.copyOf gives Method.invoke a fresh array of the same length rather than the
      // caller's varargs array; a null args array fails earlier, at argsType.length, with
      // NullPointerException.
      return object.invoke(this.target, Arrays.copyOf(argsType, argsType.length));
    } catch (Throwable throwable) {
       // An exception thrown by the invoked method itself arrives here wrapped in
       // InvocationTargetException and is rethrown still inside that wrapper.
       throw rethrow(throwable);
    }
 }
  
  /** The call's name in the Douyin tools. */
  public final Object call(final Object... args) {
    return invoke(args);
  }

  public final Object invokeOrNull(final Object... argsType) {
    try {
      Method object = this.method;
      AccessibleObject it;
      if (object != null) {
         it = (AccessibleObject) object;
      } else {
         it = null;
      }
      if ((it != null) && !it.isAccessible()) {
        (it).setAccessible(true);
      }
      // For a static method the target is ignored, and a void method yields null.
      Object obj = object.invoke(this.target, Arrays.copyOf(argsType, argsType.length));
      return obj != null ? obj : null;
    } catch (Throwable throwable) {
       throw rethrow(throwable);
    }
 }
  
  @Override
  public final Member getMember() {
    return (Member) this.method;
  }

  public MethodAccessor(final Method m) {
    super();
    this.method = m;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }
}
