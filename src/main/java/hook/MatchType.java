package hook;

/** How a MethodQuery is meant to match; the member finders match exactly whatever is set. */
public enum MatchType {
    DEFAULT, EXACT, NAME, RETURN_TYPE
}
