/*
 * Stand-in for the Umeng update SDK's update description (com.umeng.update.UpdateResponse).
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Name of the newer version. */
    public String version;
    /** What changed in it. */
    public String updateLog;
}
