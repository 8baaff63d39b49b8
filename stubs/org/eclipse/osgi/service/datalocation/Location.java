// Stand-in for the Eclipse platform's Location, which the application that hosts this library
// provides; only getURL(), the one member the library calls.
package org.eclipse.osgi.service.datalocation;

import java.net.URL;

public interface Location {
	public URL getURL();
}
