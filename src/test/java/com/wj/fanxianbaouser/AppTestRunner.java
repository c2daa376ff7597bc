package com.wj.fanxianbaouser;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import backend.Backend;

/**
 * Starts the backend stand-in once on a free loopback port and points backend.url at it before
 * any test, so PathConfig loads with that address. The stand-in's classes (and fastjson, which
 * its state is made of) are shared with the sandbox, so tests read its live state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static Backend backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (backend == null) {
                try {
                    backend = Backend.start(0);
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("backend.url", backend.baseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.alibaba.fastjson")
                .build();
    }
}
