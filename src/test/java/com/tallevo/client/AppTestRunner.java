package com.tallevo.client;

import com.tallevo.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

/**
 * Robolectric's runner with the server stand-in: one server per test JVM on a free 127.0.0.1 port,
 * set as the app's BASE_URL (URLConstant reads "tallevo.base.url") before any app class loads.
 * The stand-in's classes and this runner are shared with the tests, so tests reach that one
 * server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("tallevo.base.url", SERVER.baseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.tallevo.stubserver")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
