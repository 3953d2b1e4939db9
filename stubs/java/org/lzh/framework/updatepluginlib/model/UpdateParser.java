/*
 * Stand-in for the UpdatePlugin library's answer parser
 * (org.lzh.framework.updatepluginlib.model.UpdateParser): the app turns the check answer into an
 * Update. It runs on the check's background thread.
 */
package org.lzh.framework.updatepluginlib.model;

public abstract class UpdateParser {

    public abstract Update parse(String response) throws Exception;
}
