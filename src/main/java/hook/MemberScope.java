package hook;

/** Which classes a MethodQuery searches; the member finders always search the superclasses too. */
public enum MemberScope {
    ALL
}
