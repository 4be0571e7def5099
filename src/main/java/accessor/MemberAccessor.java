package accessor;

import java.lang.reflect.Member;

/** A field or method bound to the object it is used on (null for a static member). */
public abstract class MemberAccessor {
    public Object target;

    public final void setTarget(Object target) {
        this.target = target;
    }

    public abstract MemberAccessor withTarget(Object target);

    public abstract Member getMember();
}
