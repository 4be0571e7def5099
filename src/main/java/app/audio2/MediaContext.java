package app.audio2;

import runtime.Checks;
import runtime.Hashing;
import unnamed.FragmentEffects;

public final class MediaContext {
    public final Object aweme;
    public final String type;
    public final Integer index;

    public MediaContext(Object aweme, String type, Integer index) {
        this.aweme = aweme;
        this.type = type;
        this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaContext)) {
            return false;
        }
        MediaContext other = (MediaContext) o;
        if (!Checks.areEqual(aweme, other.aweme)) {
            return false;
        }
        if (!Checks.areEqual(type, other.type)) {
            return false;
        }
        if (!Checks.areEqual(index, other.index)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object aweme = this.aweme;
        int result = Hashing.combineHash((aweme == null ? 0 : aweme.hashCode()) * 31, 31, this.type);
        Integer index = this.index;
        return result + (index != null ? index.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return FragmentEffects.appendLast(new StringBuilder("MediaContext(aweme=").append(aweme).append(", type=").append(type)
                .append(", index="), index, ")");
    }
}
