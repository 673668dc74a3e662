/*
 * Bundles a callback with the status and data that MessageDispatcher passes to it.
 */
package com.belsanex.ganga.statistics;

public final class CallbackMessage {
    public ResultCallback callback;
    public int code;
    public Object payload;
}
