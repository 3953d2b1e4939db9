/*
 * Stand-in for the Bugtags SDK's OkHttp hook
 * (io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation): builds the request exactly as
 * the builder would, with no tracking.
 */
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Request;

public class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
