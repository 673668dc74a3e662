/*
 * Single-method interface that supplies a key as a string.
 */
package com.belsanex.ganga.statistics;

public interface KeyProvider {

    String getKey();
}
