/*
 * Reflective read and write access to one Field, against a target held by the MemberAccessor base.
 * withTarget stores the target and returns this, so a target can be set and a read made in one
 * chained call. Each read or write first turns on accessibility if it is off, then calls Field.get
 * or Field.set. get and value are aliases of getValueOrNull, and set is an alias of setValue. Any
 * throwable, checked ones included, leaves through rethrow unwrapped.
 */
package reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;

import accessor.MemberAccessor;

public final class FieldAccessor extends MemberAccessor {

  public final Field field;
  
  @Override
  public final MemberAccessor withTarget(final Object obj) {
    super.setTarget(obj);
    return this;
  }
  
  public final Object getValue() {
    try {
      Field field = this.field;
      AccessibleObject it;
      if (field != null) {
        it = (AccessibleObject) field;
      } else {
        it = null;
      }
      // Access is switched on only when it is off, which lets private fields be read; the flag
      // then stays on for later calls on the same Field.
      if ((it != null) && !it.isAccessible()) {
        (it).setAccessible(true);
      }
      // For a static field the target is ignored; for an instance field a null target makes
      // Field.get throw NullPointerException, which leaves through rethrow.
      return field.get(this.target);
    } catch (Throwable throwable) {
       // rethrow never returns; the throw keyword here only tells Java that the method ends on
       // this path.
       throw rethrow(throwable);
    }
 }
  
  public final Object getValueOrNull() {
    try {
      Field field = this.field;
      AccessibleObject it;
      if (field != null) {
         it = (AccessibleObject) field;
      } else {
         it = null;
      }
      if ((it != null) && !it.isAccessible()) {
        (it).setAccessible(true);
      }
      Object obj = field.get(this.target);
      return obj != null ? obj : null;
    } catch (Throwable throwable) {
       throw rethrow(throwable);
    }
 }
  
  public final Object get() {
    return getValueOrNull();
  }

  public final Object value() {
    return getValueOrNull();
  }

  public final void setValue(final Object value) {
    try {
      Field field = this.field;
      AccessibleObject it;
      if (field != null) {
         it = (AccessibleObject) field;
      } else {
         it = null;
      }
      if ((it != null) && !it.isAccessible()) {
        (it).setAccessible(true);
      }
      // A value of the wrong type makes Field.set throw IllegalArgumentException, which escapes
      // unchanged.
      field.set(this.target, value);
    } catch (Throwable throwable) {
       throw rethrow(throwable);
    }
 }
  
  public final void set(final Object value) {
    setValue(value);
  }

  @Override
  public final Member getMember() {
    return (Member) this.field;
  }

  public FieldAccessor(final Field f) {
    super();
    this.field = f;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }
}
