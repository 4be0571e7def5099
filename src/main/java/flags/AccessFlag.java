package flags;

import java.lang.reflect.Modifier;

/** A modifier a member must have; ANY asks for none. */
public enum AccessFlag {
    ANY(0), PUBLIC(Modifier.PUBLIC), FINAL(Modifier.FINAL);

    public final int mask;

    AccessFlag(int mask) {
        this.mask = mask;
    }

    /** The flags' modifier bits together, or null when they ask for none. */
    public static Integer maskOf(AccessFlag... flags) {
        int mask = 0;
        for (AccessFlag flag : flags) {
            mask |= flag.mask;
        }
        return mask == 0 ? null : mask;
    }
}
