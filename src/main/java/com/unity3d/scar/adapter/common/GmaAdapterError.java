/*
 * Builds AdapterError values reported under the "GMA" domain, with one static factory per failure
 * kind. Each factory picks an AdapterErrorCode, a message and an argument list, usually the
 * placement, the ad unit ID and the message again, taken from an AdRequestInfo or from explicit
 * strings.
 */
package com.unity3d.scar.adapter.common;

import ads.AdRequestInfo;

/**
 * {@link GmaAdapterError} is the error class reported under the "GMA" domain.
 */
public class GmaAdapterError extends AdapterError {
    /**
     * Sets no message; a call whose second argument is a String resolves to the more specific
     * constructor at the end of the class instead.
     */
    public GmaAdapterError(AdapterErrorCode errorCode, Object... arguments) {
        super(errorCode, null, arguments);
    }

    /**
     * For placement "rewarded" the message is "Cannot show ad that is not loaded for placement
     * rewarded", passed as the message and again as the last argument after placement and ad unit
     * ID.
     */
    public static GmaAdapterError createAdNotLoadedError(AdRequestInfo adRequestInfo) {
        String errorMessage =
                String.format(
                        "Cannot show ad that is not loaded for placement %s", adRequestInfo.getPlacement());

        return new GmaAdapterError(
                AdapterErrorCode.AD_NOT_LOADED_ERROR,
                errorMessage,
                adRequestInfo.getPlacement(),
                adRequestInfo.getAdUnitId(),
                errorMessage);
    }

    /**
     * Takes only a message, with no placement or ad unit ID arguments.
     */
    public static GmaAdapterError createUnsupportedError(String message) {
        return new GmaAdapterError(AdapterErrorCode.SCAR_UNSUPPORTED, message);
    }

    public static GmaAdapterError createInternalLoadError(
            AdRequestInfo adRequestInfo, String message) {
        return new GmaAdapterError(
                AdapterErrorCode.INTERNAL_LOAD_ERROR,
                message,
                adRequestInfo.getPlacement(),
                adRequestInfo.getAdUnitId(),
                message);
    }

    public static GmaAdapterError createInternalShowError(
            AdRequestInfo adRequestInfo, String message) {
        return new GmaAdapterError(
                AdapterErrorCode.INTERNAL_SHOW_ERROR,
                message,
                adRequestInfo.getPlacement(),
                adRequestInfo.getAdUnitId(),
                message);
    }

    /**
     * Signal errors have no placement, so the message is the only argument.
     */
    public static GmaAdapterError createInternalSignalsError(String message) {
        return new GmaAdapterError(AdapterErrorCode.INTERNAL_SIGNALS_ERROR, message, message);
    }

    public static GmaAdapterError createNoAdError(String placement, String adUnitId, String message) {
        return new GmaAdapterError(AdapterErrorCode.NO_AD_ERROR, message, placement, adUnitId, message);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    /**
     * Used by every factory method, since each passes its message as a String second argument.
     */
    public GmaAdapterError(AdapterErrorCode errorCode, String message, Object... arguments) {
        super(errorCode, message, arguments);
    }
}
