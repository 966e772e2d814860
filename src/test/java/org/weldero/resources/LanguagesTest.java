/*
 * Checks, against a temporary weldero.ini, that lang sets the current locale, that locale lists
 * the offered ones, and that setLocale writes only the language part back as lang.
 */
package org.weldero.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguagesTest {

	private final Path ini = Paths.get(ResourcesImpl.INI_FILE);

	/**
	 * Removes the ini after the test so other tests start without it.
	 */
	@AfterEach
	void clean() {
		new File(ResourcesImpl.INI_FILE).delete();
	}

	@Test
	void localesComeFromIniAndSetLocaleWritesLang() throws Exception {
		Files.write(ini, "lang=xx\nlocale=de_DE, fr ,en_GBR\n".getBytes("UTF-8"));
		ResourcesImpl resources = new ResourcesImpl();
		resources.readProperties();
		resources.installLocales();
		assertEquals(new Locale("xx"), resources.getLocale());
		// Only de_DE and fr are expected from the three listed, so the spaces around fr are
		// trimmed and en_GBR is left out.
		assertEquals(Arrays.asList(new Locale("de", "DE"), new Locale("fr")), resources.getLocales());

		resources.setLocale(new Locale("en", "EN"));
		assertEquals(new Locale("en", "EN"), resources.getLocale());
		assertTrue(Files.readAllLines(ini).contains("lang=en"));
	}
}
