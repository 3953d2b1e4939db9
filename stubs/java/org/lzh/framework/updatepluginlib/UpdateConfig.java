/*
 * Stand-in for the UpdatePlugin library's settings (org.lzh.framework.updatepluginlib
 * .UpdateConfig): one shared set of check URL, check worker and answer parser, used by every
 * UpdateBuilder.
 */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private String url;
    private UpdateWorker checkWorker;
    private UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig url(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig checkWorker(UpdateWorker checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UpdateWorker getCheckWorker() {
        return checkWorker;
    }

    public UpdateParser getJsonParser() {
        return jsonParser;
    }
}
