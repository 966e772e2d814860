/*
 * Bundle start-up: builds the resources object, loads weldero.ini settings before deriving locales
 * from them, then registers it as the IResources service; stopping releases nothing.
 */
package org.weldero.resources;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class ResourcesActivator implements BundleActivator {

	private ResourcesImpl resourcesImpl = null;

	@Override
	public void start(BundleContext context) throws Exception {

		resourcesImpl = new ResourcesImpl();
		resourcesImpl.readProperties();
		resourcesImpl.installLocales();
		context.registerService(IResources.class, resourcesImpl, null);

	}

	@Override
	public void stop(BundleContext context) throws Exception {

	}
}
