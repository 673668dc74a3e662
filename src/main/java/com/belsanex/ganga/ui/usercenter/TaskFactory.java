/*
 * Lets a caller check whether a URL suits a factory and then build its Task.
 */
package com.belsanex.ganga.ui.usercenter;

public interface TaskFactory {
    Task createTask(final RequestOptions request);
    
    boolean matchesUrl(final String url);

}
