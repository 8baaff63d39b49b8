// Stand-in for the Eclipse platform's Platform, which the application that hosts this library
// provides; only getInstallLocation(), the one member the library calls.
package org.eclipse.core.runtime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.osgi.service.datalocation.Location;

public final class Platform {
	private Platform() {}

	/**
	 * The folder named by the system property osgi.install.area, else the working directory, as a
	 * file URL that ends in "/", so that a file name can be appended to it.
	 */
	public static Location getInstallLocation() {
		// The property is read on every call, so setting it later changes the result. The Eclipse
		// platform fixes its install location at startup.
		String path = new File(System.getProperty("osgi.install.area", "")).getAbsoluteFile().toURI().getPath();
		try {
			URL url = new URL("file", null, path.endsWith("/") ? path : path + "/");
			return () -> url;
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}
}
