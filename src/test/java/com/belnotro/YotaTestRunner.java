package com.belnotro;

import java.io.File;
import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import yotaserver.YotaServer;

/**
 * Runs every test class: starts the stand-in backend once on a free port and points the app's
 * yota.server setting at it, and keeps org.apache.http (the app's httpclient 4.5) and the backend
 * out of Robolectric's sandbox.
 */
public class YotaTestRunner extends RobolectricTestRunner {

	static {
		if (YotaServer.current() == null) {
			try {
				YotaServer server = YotaServer.start(0, new File("stubs/server/sample/data.json"));
				System.setProperty("yota.server", "127.0.0.1:" + server.getPort());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public YotaTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").doNotAcquirePackage("yotaserver").build();
	}
}
