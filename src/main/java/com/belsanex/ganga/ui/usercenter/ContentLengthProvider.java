/*
 * Request body that reports its own size; HttpTask adds a length header only when the value is
 * zero or more.
 */
package com.belsanex.ganga.ui.usercenter;

public interface ContentLengthProvider {
    long getLength();
}
