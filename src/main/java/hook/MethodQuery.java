package hook;
import flags.AccessFlag;
import flags.AccessFlag;

import flags.AccessFlag;

import java.util.Arrays;

/**
 * The conditions a class's member finder matches methods against: name, modifier bits, parameter types
 * (Class, KClass or class name), no parameters, parameter count and return type. Unset conditions match all.
 */
public final class MethodQuery {
    public String name;
    /** Other names the module files set the name and the return type under. */
    public String target, className;
    public Object returnClass;
    /** Another name of the name condition. */
    public String methodName;
    public Integer modifiers;
    public Object[] parameters;
    public Boolean emptyParameters;
    public Integer parameterCount;
    public Object returnType;
    public MatchType[] matchTypes;
    public boolean strict;
    public MemberScope scope;

    /** The callers pass 1; nothing depends on it. */
    public MethodQuery(int flags) {
    }

    public MethodQuery() {
    }

    public MethodQuery name(String name) {
        this.name = name;
        return this;
    }

    public MethodQuery match(MatchType... types) {
        matchTypes = types;
        return this;
    }

    public MethodQuery matchType(MatchType type) {
        return match(type);
    }

    public MethodQuery setMatchType(MatchType type) {
        return match(type);
    }

    public MethodQuery scope(MemberScope scope) {
        this.scope = scope;
        return this;
    }

    public MethodQuery modifiers(AccessFlag... flags) {
        modifiers = AccessFlag.maskOf(flags);
        return this;
    }

    public MethodQuery setModifiers(AccessFlag... flags) {
        return modifiers(flags);
    }

    public MethodQuery params(Object... types) {
        parameters = types;
        return this;
    }

    public MethodQuery paramTypes(Object... types) {
        return params(types);
    }

    public MethodQuery setParameters(Object... types) {
        return params(types);
    }

    public MethodQuery emptyParams() {
        emptyParameters = Boolean.TRUE;
        return this;
    }

    public MethodQuery addParameterType(Object type) {
        int n = parameters == null ? 0 : parameters.length;
        parameters = Arrays.copyOf(parameters == null ? new Object[0] : parameters, n + 1);
        parameters[n] = type;
        return this;
    }

    public MethodQuery addParamType(Object type) {
        return addParameterType(type);
    }

    public MethodQuery addParamTypeName(String typeName) {
        return addParameterType(typeName);
    }
}
