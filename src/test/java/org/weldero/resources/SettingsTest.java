/*
 * Checks that weldero.ini is read past its leading timestamp comment, and that setIniParam
 * rewrites the whole file with a fresh timestamp, keeping existing keys in order and adding new
 * keys at the end.
 */
package org.weldero.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsTest {

	private final Path ini = Paths.get(ResourcesImpl.INI_FILE);

	@AfterEach
	void clean() {
		new File(ResourcesImpl.INI_FILE).delete();
	}

	@Test
	void iniIsReadPastTimestampAndRewrittenWithNewValues() throws Exception {
		Files.write(ini, "# 2026-01-02 03:04:05\nbeta=7\ngamma=\n".getBytes("UTF-8"));
		ResourcesImpl resources = new ResourcesImpl();
		resources.readProperties();
		// Lookups ignore case, so beta is found as BETA; an empty value reads as null, the same as
		// an absent key.
		assertEquals("7", resources.getIniParam("BETA"));
		assertNull(resources.getIniParam("gamma"));
		assertNull(resources.getIniParam("unknown"));

		// Beta updates the existing lowercase beta entry in place instead of adding a second one,
		// and gamma keeps its empty value in the file.
		resources.setIniParam("Beta", "8");
		resources.setIniParam("delta", "1");
		List<String> lines = Files.readAllLines(ini);
		assertTrue(lines.get(0).matches("# \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"), lines.get(0));
		assertEquals(Arrays.asList("beta=8", "gamma=", "delta=1"), lines.subList(1, lines.size()));
	}
}
