/*
 * Error codes an AdapterError carries; the tests pair each GMA factory with exactly one code.
 */
package com.unity3d.scar.adapter.common;

public enum AdapterErrorCode {
    NO_AD_ERROR,
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR
}
