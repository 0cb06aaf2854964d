/*
 * Receives adapter errors; the examples pass a printer or a list's add method.
 */
package com.unity3d.scar.adapter.common;

public interface ErrorHandler<T> {
    void handleError(T error);
}
