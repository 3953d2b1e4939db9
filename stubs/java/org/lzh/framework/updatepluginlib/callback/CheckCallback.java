/*
 * Stand-in for the UpdatePlugin library's check listener
 * (org.lzh.framework.updatepluginlib.callback.CheckCallback): told on the main thread when a
 * check found no newer version or failed.
 */
package org.lzh.framework.updatepluginlib.callback;

public interface CheckCallback {

    /** The server's version is not newer than the installed one. */
    void noUpdate();

    /** The worker or the parser threw. */
    void onCheckError(Throwable t);
}
