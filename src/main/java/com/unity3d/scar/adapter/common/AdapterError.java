/*
 * Immutable error value holding a code, a message and the varargs arguments; subclasses only
 * supply the domain, which is "GMA" for the GmaAdapterError factories.
 */
package com.unity3d.scar.adapter.common;

/**
 * An error that an adapter hands to its {@link ErrorHandler}; each subclass names its domain.
 */
public abstract class AdapterError {
    private final AdapterErrorCode code;
    private final String message;
    /**
     * Holds the caller's own array, so getArguments returns that same array; a call with no extra
     * arguments gives an empty array.
     */
    private final Object[] arguments;

    public AdapterError(AdapterErrorCode code, String message, Object... arguments) {
        this.code = code;
        this.message = message;
        this.arguments = arguments;
    }

    public abstract String getDomain();

    public AdapterErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
