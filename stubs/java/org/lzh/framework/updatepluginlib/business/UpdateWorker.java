/*
 * Stand-in for the UpdatePlugin library's check worker
 * (org.lzh.framework.updatepluginlib.business.UpdateWorker): the app fetches the newest version's
 * description. UpdateBuilder calls it on a background thread, so check may block.
 */
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class UpdateWorker {

    /** Asks the server and returns its raw answer; runs off the main thread. */
    protected abstract String check(CheckEntity entity) throws Exception;

    /** Runs {@link #check} for the library (on the caller's thread). */
    public final String runCheck(CheckEntity entity) throws Exception {
        return check(entity);
    }
}
