/*
 * Runs ResourcesImpl against files written under its resource paths in the working directory:
 * images, menu and toolbar XML, per-language property bundles, an encrypted configuration.data
 * archive, font ratios and the db-object line format. Each test writes its inputs through write
 * and png, and clean then removes the configuration tree and configuration.data so that no test
 * sees another's files. The encrypted test also checks that after each read the configuration
 * folder holds only bundles, with its file kept.
 */
package org.weldero.resources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResourcesImplTest {

	private static final String IMAGE = ResourcesImpl.RESOURCES_img + "tool.png";
	private static final String PROPS = ResourcesImpl.RESOURCES_props + "widgets";

	private final ResourcesImpl resources = new ResourcesImpl();

	@AfterEach
	void clean() {
		delete(new File("configuration"));
		new File("configuration.data").delete();
	}

	/**
	 * Deletes depth-first, children before the folder, because File.delete fails on a non-empty
	 * directory; for a plain file or a missing path listFiles gives null and the loop is skipped.
	 */
	static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/**
	 * Makes the parent folders first so nested resource paths can be written in a clean working
	 * directory; the path must have a parent.
	 */
	private static File write(String path, byte[] content) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	/**
	 * Encodes a blank RGB image of the given size as PNG bytes, so that read-back sizes can be
	 * checked.
	 */
	private static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	void imagesComeFromImagesFolder() throws IOException {
		// getAppIcon is expected to load app-icon.png from the images folder.
		write(ResourcesImpl.RESOURCES_img + "app-icon.png", png(1, 1));
		write(IMAGE, png(3, 2));
		assertNotNull(resources.getAppIcon());
		ImageIcon icon = resources.getImageIcon(IMAGE);
		assertEquals(3, icon.getIconWidth());
		assertEquals(2, icon.getIconHeight());
		// A missing image gives null from both getImage and getImageIcon, not an exception.
		assertNull(resources.getImage("none.png"));
		assertNull(resources.getImageIcon("none.png"));
	}

	@Test
	void xmlIsParsedFromMenuAndToolbarFiles() throws IOException {
		write(ResourcesImpl.RESOURCES_menu, "<menu><item/></menu>".getBytes("UTF-8"));
		write(ResourcesImpl.RESOURCES_tool, "<toolbar/>".getBytes("UTF-8"));
		// The menu has no whitespace between tags, so the first child is the item element and not
		// a text node.
		assertEquals("item", resources.readMenuStructure().getDocumentElement().getFirstChild().getNodeName());
		assertEquals("toolbar", resources.readToolbarStructure().getDocumentElement().getNodeName());
		assertNull(resources.readXML("none.xml"));
		new File(ResourcesImpl.RESOURCES_menu).delete();
		// With the menu file gone, readMenuStructure returns null like any missing XML.
		assertNull(resources.readMenuStructure());
	}

	@Test
	void bundleTextsPreferCurrentLanguage() throws IOException {
		// The _ru file wins over the plain one, so a fresh instance is expected to use ru as its
		// language.
		write(PROPS + "_ru.properties", "title=ru".getBytes("UTF-8"));
		write(PROPS + ".properties", "title=plain".getBytes("UTF-8"));
		// The bundle name org.weldero.widgets is expected to resolve to the widgets files in the
		// props folder.
		assertEquals("ru", resources.getBundleResources("org.weldero.widgets").getProperty("title"));
		new File(PROPS + "_ru.properties").delete();
		assertEquals("plain", resources.getBundleResources("org.weldero.widgets").getProperty("title"));
		new File(PROPS + ".properties").delete();
		// With neither file left, the result is null.
		assertNull(resources.getBundleResources("org.weldero.widgets"));
	}

	@Test
	void encryptedConfigurationIsReadThenClearedButBundles() throws Exception {
		// another image than the plain test's: Toolkit keeps the images it has read by path
		String image = ResourcesImpl.RESOURCES_img + "enc.png";
		String[] names = { ResourcesImpl.RESOURCES_menu, ResourcesImpl.RESOURCES_tool, image, PROPS + ".properties" };
		byte[][] contents = { "<menu/>".getBytes("UTF-8"), "<toolbar/>".getBytes("UTF-8"), png(4, 5),
				"title=enc".getBytes("UTF-8") };
		// Packs the four resources into an in-memory zip under the same paths the plain tests use.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(zip);
		for (int i = 0; i < names.length; i++) {
			zos.putNextEntry(new ZipEntry(names[i]));
			zos.write(contents[i]);
			zos.closeEntry();
		}
		zos.close();
		// The plaintext is two hex digits giving the filler count, that many zero bytes, the zip,
		// then 64 minus filler zero bytes; with filler 5 that is 2 + 5 + zip + 59 bytes.
		int filler = 5;
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		plain.write(String.format("%02x", filler).getBytes("UTF-8"));
		plain.write(new byte[filler]);
		plain.write(zip.toByteArray());
		plain.write(new byte[64 - filler]);
		String secret = "weldero test secret";
		// The AES key is the first 16 bytes of the SHA-1 digest of the secret.
		byte[] key = MessageDigest.getInstance("SHA-1").digest(secret.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(cipher.doFinal(plain.toByteArray()));
		// The secret follows the ciphertext unencrypted, then its length as two hex digits: 19
		// characters give "13".
		data.write(secret.getBytes("UTF-8"));
		data.write(String.format("%02x", secret.length()).getBytes("UTF-8"));
		Files.write(new File("configuration.data").toPath(), data.toByteArray());
		// This file in the bundles folder must survive every read.
		File kept = write("configuration/bundles/kept.jar", new byte[] { 1 });

		// assertCleared follows each accessor, so every read path is checked on its own to leave
		// only the bundles folder.
		assertEquals("menu", resources.readMenuStructure().getDocumentElement().getNodeName());
		assertCleared(kept);
		assertEquals("toolbar", resources.readToolbarStructure().getDocumentElement().getNodeName());
		assertCleared(kept);
		// getImage takes a bare file name, while getImageIcon takes the full resource path.
		assertNotNull(resources.getImage("enc.png"));
		assertCleared(kept);
		assertEquals(5, resources.getImageIcon(image).getIconHeight());
		assertCleared(kept);
		assertEquals("enc", resources.getBundleResources("org.weldero.widgets").getProperty("title"));
		assertCleared(kept);
	}

	private static void assertCleared(File kept) {
		assertArrayEquals(new String[] { "bundles" }, new File("configuration").list());
		assertTrue(kept.exists());
	}

	@Test
	void fontRatiosCompareLabelFontWithArial12() {
		// At Arial 12 both ratios are exactly 1, which makes that font the reference; at 24 both
		// must rise above 1.
		UIManager.put("Label.font", new Font("Arial", Font.PLAIN, 12));
		assertEquals(1.0f, resources.getFont_ratio_width());
		assertEquals(1.0f, resources.getFont_ratio_height());
		UIManager.put("Label.font", new Font("Arial", Font.PLAIN, 24));
		assertTrue(resources.getFont_ratio_width() > 1);
		assertTrue(resources.getFont_ratio_height() > 1);
	}

	@Test
	void objectDB2StringGivesDbObjectLine() throws Exception {
		// Parsing with FORMAT and expecting the same text back shows that the date is printed in
		// that pattern; the line has four leading spaces and ends with a newline.
		Date date = new SimpleDateFormat(ResourcesImpl.FORMAT).parse("2026-01-02 03:04:05");
		assertEquals("    <db-object provider=\"p\" type=\"t\" name=\"n\" bundle=\"b\" date=\"2026-01-02 03:04:05\" />\n",
				ResourcesImpl.objectDB2String(new ObjectDB("p", "t", "n", "b", date)));
		// A null date is printed as NULL, not left out.
		assertTrue(ResourcesImpl.objectDB2String(new ObjectDB("p", "t", "n", "b", null)).contains("date=\"NULL\""));
	}
}
