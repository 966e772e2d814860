/*
 * Starts an embedded Felix framework with its own cache folder and runs the activator's start on
 * its bundle context. It then checks that the registered IResources service offers Russian,
 * English and German locales, in that order.
 */
package org.weldero.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

class ResourcesActivatorTest {

	@Test
	void startRegistersResourcesService() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "felix-test-cache");
		// Cleaning storage on first init keeps an earlier run's cache from affecting this
		// framework.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Felix framework = new Felix(config);
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			new ResourcesActivator().start(context);
			IResources resources = context.getService(context.getServiceReference(IResources.class));
			assertEquals(Arrays.asList(new Locale("ru", "RU"), new Locale("en", "EN"), new Locale("de", "DE")),
					resources.getLocales());
		} finally {
			// Stopping, waiting up to ten seconds and deleting the cache happen even when the
			// assertion fails.
			framework.stop();
			framework.waitForStop(10000);
			ResourcesImplTest.delete(new File("felix-test-cache"));
		}
	}
}
