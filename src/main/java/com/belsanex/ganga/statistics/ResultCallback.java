/*
 * Receives a status code and result data, as MessageDispatcher delivers them.
 */
package com.belsanex.ganga.statistics;

public interface ResultCallback {
    void onResult(int status, Object data);
}
