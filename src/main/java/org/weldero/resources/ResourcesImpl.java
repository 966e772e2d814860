/*
 * Serves the application's shared resources: the language setting and locale list, images, XML
 * menu and toolbar layouts, per-bundle property files and font scaling ratios. Settings live in a
 * static key-value list loaded from weldero.ini by readProperties, and every setIniParam rewrites
 * the whole file. Each resource is looked up on disk first; if it is absent but the packed
 * configuration.data exists, that file is decrypted and unzipped into place, the resource is read,
 * and clearConfiguration deletes the unpacked files again. readProperties must run before
 * installLocales, since the locale list is built from ini values.
 */
package org.weldero.resources;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ResourcesImpl implements IResources {


	public static final String INI_FILE = "weldero.ini";

	/**
	 * Locale, locale list and settings are static, so every instance shares them; the constructor
	 * only fills in a default locale when none has been set yet.
	 */
	private static Locale currentLocale = null;
	private static List<Locale> locales = null;

	public static final String KEY_lang = "lang";
	public static final String KEY_locale = "locale";

	private static final String LANG_ru = "ru";
	private static final String COUNTRY_RU = "RU";
	private static final String LANG_en = "en";
	private static final String COUNTRY_EN = "EN";
	private static final String LANG_de = "de";
	private static final String COUNTRY_DE = "DE";

	public static final String RESOURCES_img = "configuration/resources/images/";
	public static final String RESOURCES_props = "configuration/resources/properties/";
	public static final String RESOURCES_menu = "configuration/menu.xml";
	public static final String RESOURCES_tool = "configuration/toolbar.xml";

	private final String UTF8 = "UTF-8";
	private final String ALGO_SHA_1 = "SHA-1";
	private final String ALGO_AES = "AES";
	private final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	
	private final String ZIP_config_tmp = "configuration.tmp";
	private final String ZIP_config = "configuration.data";
	private final String CONFIG_DIR = "configuration";
	private final String DIR_bundles = CONFIG_DIR + "/bundles";


	private String APP_ICON = "app-icon.png";

	public static final String EMPTY = "";
	public static final String LOW_LINE = "_";
	public static final String POINT = ".";
	public static final String LF = "\n";
	public static final String EQUAL = "=";
	public static final String COMMA = ",";
	public static final String ZERO = "0";
	public static final String NINE = "9";
	public static final String INIT_comment = "# ";
	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String FILE_properties = ".properties";

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static List<KeyValue> properties = new ArrayList<KeyValue>();

	public ResourcesImpl() {
		if (currentLocale == null) {
			currentLocale = new Locale(LANG_ru, COUNTRY_RU);
		}
	}

	@Override
	public Image getAppIcon() {
		return getImage(APP_ICON);
	}

	@Override
	public Image getImage(String name) {
		Image image = null;
		
		// Names resolve under the images directory, e.g. app-icon.png becomes
		// configuration/resources/images/app-icon.png.
		String path = RESOURCES_img + name;
		
		File file = new File(path);
		if (!file.exists()) {
			// Missing on disk: unpack the packed configuration, which recreates the file under the
			// same relative path, then read it.
			file = new File(ZIP_config);
			if (file != null && file.exists()) {
				decryptConfig();
				file = new File(path);
				if (file.exists()) {
					BufferedImage img = null;
					try {
						// ImageIO reads the image fully here, so the pixels stay usable after
						// clearConfiguration deletes the file below; the on-disk branch uses the
						// Toolkit, which may load the image later from the path.
						img = ImageIO.read(file);
						img.flush();
						image = img;
					} catch (IOException e) {
					}
				}
				// Runs whether or not the image was found, so the unpacked files are removed again
				// in both cases.
				clearConfiguration();
			}
		} else {
			image = Toolkit.getDefaultToolkit().getImage(path);
		}
		return image;
	}

	/**
	 * Unlike getImage, the path is used as given, with no images directory prefix.
	 */
	public ImageIcon getImageIcon(String path) {
		ImageIcon icon = null;
		
		File file = new File(path);
		if (!file.exists()) {
			file = new File(ZIP_config);
			if (file != null && file.exists()) {
				decryptConfig();
				file = new File(path);
				if (file.exists()) {
					// ImageIcon loads the image while it is constructed, which is why it is
					// created before the unpacked files are deleted.
					icon = new ImageIcon(path);
				}
				clearConfiguration();
			}
		} else {
			icon = new ImageIcon(path);
		}
		return icon;
	}

	@Override
	public Locale getLocale() {
		return currentLocale;
	}

	@Override
	public void setLocale(Locale locale) {
		currentLocale = locale;
		// Only the language code is stored (for example en from en_EN), so installLocales later
		// rebuilds a language-only locale.
		setIniParam(KEY_lang, locale.getLanguage());
	}

	@Override
	public List<Locale> getLocales() {
		return locales;
	}

	public void installLocales() {
		// A stored language yields a language-only locale such as new Locale("en"); without one,
		// the default is Russian with country RU.
		String prop_lang = getIniParam(KEY_lang);
		if (prop_lang != null) {
			currentLocale = new Locale(prop_lang);
		} else {
			currentLocale = new Locale(LANG_ru, COUNTRY_RU);
		}
		locales = new ArrayList<Locale>();
		String prop_locales = getIniParam(KEY_locale);
		if (prop_locales != null) {
			// Each comma-separated entry is trimmed; "ru_RU" (five characters, underscore after
			// the first) becomes language ru and country RU, a plain "de" becomes a language-only
			// locale, and other forms such as "en_GB_x" or "_RU" are skipped.
			String[] list = prop_locales.split(COMMA);
			try {
				for (int i = 0; i < list.length; i++) {
					String element = list[i].trim();
					int indx = element.indexOf(LOW_LINE);
					if (indx > 0 && element.length() == 5) {
						String lang = element.substring(0, indx);
						String country = element.substring(indx + 1);
						locales.add(new Locale(lang, country));
					} else if (indx < 0) {
						locales.add(new Locale(element));
					}
				}
			} catch (Exception e) {
			}
		} else {
			locales.add(new Locale(LANG_ru, COUNTRY_RU));
			locales.add(new Locale(LANG_en, COUNTRY_EN));
			locales.add(new Locale(LANG_de, COUNTRY_DE));
		}
	}

	/**
	 * Keeps only the text after the last dot, e.g. "org.weldero.menu" gives "menu"; a name without
	 * dots, or one starting with a dot, comes back unchanged.
	 */
	private String extractArtifactId(String symbolicName) {
		String artifactId = symbolicName;
		int idx = artifactId.indexOf(POINT);
		while (idx > 0) {
			artifactId = artifactId.substring(idx + 1);
			idx = artifactId.indexOf(POINT);
		}
		return artifactId;
	}

	/**
	 * Prefers a language-specific file, e.g. menu_en.properties when the current language is en,
	 * then falls back to menu.properties; the fallback is returned even if it does not exist, so
	 * callers must check exists().
	 */
	private File getFileProperties(String symbolicName) {
		String artifactId = extractArtifactId(symbolicName);
		String path = RESOURCES_props + File.separatorChar + artifactId + LOW_LINE + currentLocale.getLanguage()
				+ FILE_properties;
		File file = new File(path);
		if (file.exists()) {
			return file;
		}
		path = RESOURCES_props + File.separatorChar + artifactId + FILE_properties;
		file = new File(path);
		return file;
	}

	public Properties getBundleResources(String symbolicName) {
		Properties props = null;
		// The probe uses the properties directory path itself as the symbolic name; when that file
		// exists the properties are read straight from disk, otherwise the packed configuration is
		// unpacked first and cleared afterwards.
		File file = getFileProperties(RESOURCES_props);
		if (file != null && file.exists()) {
			file = getFileProperties(symbolicName);
			if (file != null && file.exists()) {
				// Returns null when no file is found, and a Properties object that may be empty if
				// reading fails.
				props = new Properties();
				try {
					FileInputStream fis = new FileInputStream(file.getAbsolutePath());
					props.load(fis);
					fis.close();
				} catch (IOException e) {
				}
			}
		} else {
			decryptConfig();
			file = getFileProperties(symbolicName);
			if (file != null && file.exists()) {
				props = new Properties();
				try {
					FileInputStream fis = new FileInputStream(file.getAbsolutePath());
					props.load(fis);
					fis.close();
				} catch (IOException e) {
				}
			}
			clearConfiguration();
		}
		return props;
	}

	/**
	 * Rewrites weldero.ini from scratch: a "# " comment line with the current time in FORMAT, then
	 * one line per stored entry in list order, using each entry's toString.
	 */
	public void writeIniData() {

		DateFormat dtf = new SimpleDateFormat(FORMAT);
		String content = INIT_comment + dtf.format(new Date()) + LF;

		for (int i = 0; i < properties.size(); i++) {
			content += properties.get(i).toString() + LF;
		}

		try {
			FileOutputStream fos = new FileOutputStream(INI_FILE);
			byte[] buffer = content.getBytes();
			fos.write(buffer, 0, buffer.length);
			fos.close();
		} catch (IOException e) {
		}
	}

	public void readProperties() {
		String content = readFileContent(INI_FILE);
		// A missing or empty ini file yields the defaults lang=ru and locale "ru_RU,en_EN,de_DE"
		// in memory only; nothing is written here.
		if (content == null || content.length() == 0) {
			properties.add(new KeyValue(KEY_lang, LANG_ru));
			String locales = EMPTY;
			locales += LANG_ru + LOW_LINE + COUNTRY_RU;
			locales += COMMA + LANG_en + LOW_LINE + COUNTRY_EN;
			locales += COMMA + LANG_de + LOW_LINE + COUNTRY_DE;
			properties.add(new KeyValue(KEY_locale, locales));
			return;
		}
		String[] lines = content.split(LF);
		for (int i = 0; i < lines.length; i++) {
			String key = null, value = null;
			// Lines split on every "=", so "lang=en" gives key lang and value en, a line with no
			// "=" or with several (such as "a=b=c") keeps a null value, and a blank line becomes
			// an empty key.
			String[] data = lines[i].trim().split(EQUAL);
			key = data[0];
			if (data.length == 2) {
				value = data[1];
			}
			// the first line may be the timestamp comment written by writeIniData
			if (i == 0 && value == null) {
				// Drops the first character (the "#" of the header) and parses the rest as a
				// timestamp; a line that parses is skipped, and one that fails throws into the
				// empty catch, so it is not stored either.
				String k = key.substring(1).trim();
				DateFormat dtf = new SimpleDateFormat(FORMAT);
				try {
					Date dt = dtf.parse(k);
					if (dt != null) {
					} else {
						properties.add(new KeyValue(key, value));
					}
				} catch (Exception e) {
				}
			} else {
				properties.add(new KeyValue(key, value));
			}
		}
	}

	/**
	 * Keys match case-insensitively and only the first match is updated; an unknown key is
	 * appended, and the whole file is rewritten on every call.
	 */
	public void setIniParam(String key, String value) {
		boolean exists = false;
		for (int i = 0; i < properties.size(); i++) {
			if (properties.get(i).getKey().equalsIgnoreCase(key)) {
				properties.get(i).setValue(value);
				exists = true;
				break;
			}
		}
		if (!exists) {
			properties.add(new KeyValue(key, value));
		}
		writeIniData();
	}

	/**
	 * Returns null both when the key is absent and when its stored value is null, e.g. a line read
	 * without "=".
	 */
	public String getIniParam(String key) {
		String prop = null;
		for (int i = 0; i < properties.size(); i++) {
			if (properties.get(i).getKey().equalsIgnoreCase(key)) {
				prop = properties.get(i).getValue();
				break;
			}
		}
		return prop;
	}

	/**
	 * Returns an empty string, not null, for a missing or unreadable file; the char buffer has one
	 * slot per byte reported by available(), filled by a single read call.
	 */
	private String readFileContent(String path) {
		String result = EMPTY;
		File file = new File(path);
		FileInputStream fis = null;
		if (file.exists()) {
			try {
				fis = new FileInputStream(path);
				try {
					InputStreamReader isr = new InputStreamReader(fis, ENCODING_UTF8);
					int size = fis.available();
					char[] buffer = new char[size];
					int bytes = isr.read(buffer);
					if (bytes > 0) {
						result = new String(buffer, 0, bytes);
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
				}
			} catch (FileNotFoundException e) {
			}
		}
		return result;
	}

	public Document readXML(String fname) {
		Document doc = null;
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		File file = new File(fname);
		if (file.exists()) {
			try {
				// External general and parameter entities are switched off before the builder is
				// created, so the parser does not fetch outside entity content.
				dbf = DocumentBuilderFactory.newInstance();
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				db = dbf.newDocumentBuilder();
				FileInputStream fis = new FileInputStream(fname);
				doc = db.parse(fis);
			} catch (FileNotFoundException e) {
				// Any parse or I/O failure is printed and leaves the result null.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (doc != null) {
			// normalize merges adjacent text nodes so callers see one text node per run of text.
			doc.getDocumentElement().normalize();
		}
		return doc;
	}

	@Override
	public Document readMenuStructure() {
		Document doc = null;
		// The menu file on disk wins; the packed configuration is unpacked only when it is absent,
		// and null is returned if neither yields the file.
		File file = new File(RESOURCES_menu);
		if (file != null && file.exists()) {
			doc = readXML(RESOURCES_menu);
		} else {
			file = new File(ZIP_config);
			if (file != null && file.exists()) {
				decryptConfig();
				file = new File(RESOURCES_menu);
				if (file.exists()) {
					doc = readXML(RESOURCES_menu);
				}
				clearConfiguration();
			}
		}
		return doc;
	}

	@Override
	public Document readToolbarStructure() {
		Document doc = null;
		// Same disk-first, then unpack-and-clear lookup as readMenuStructure, for the toolbar
		// file.
		File file = new File(RESOURCES_tool);
		if (file != null && file.exists()) {
			doc = readXML(RESOURCES_tool);
		} else {
			file = new File(ZIP_config);
			if (file != null && file.exists()) {
				decryptConfig();
				file = new File(RESOURCES_tool);
				if (file.exists()) {
					doc = readXML(RESOURCES_tool);
				}
				clearConfiguration();
			}
		}
		return doc;
	}

	/**
	 * Deletes depth-first: a subdirectory is emptied before its own delete, because File.delete
	 * does not remove a non-empty directory.
	 */
	private void clearSubdir(File dir) {
		File[] files = dir.listFiles();
		for (int i = files.length - 1; i >= 0; i--) {
			if (!files[i].isDirectory()) {
				files[i].delete();
			} else {
				clearSubdir(files[i]);
				files[i].delete();
			}
		}
	}

	/**
	 * Acts only while configuration.data exists, and then removes every entry of the configuration
	 * directory except one named bundles (case-insensitive), including files that were there
	 * before unpacking.
	 */
	private void clearConfiguration() {
		File file = new File(ZIP_config);
		if (file.exists()) {
			File dir = new File(CONFIG_DIR);
			File[] files = dir.listFiles();
			File bundles = new File(DIR_bundles);
			for (int i = files.length - 1; i >= 0; i--) {
				if (!files[i].getName().equalsIgnoreCase(bundles.getName())) {
					if (!files[i].isDirectory()) {
						files[i].delete();
					} else {
						clearSubdir(files[i]);
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * Skips the two leading hex digits plus rm more bytes at the front and 64 - rm bytes at the
	 * end; for rm = 5 and 200 input bytes, bytes 7 to 140 are kept, 134 in all, matching the 200 -
	 * 2 - 64 buffer length.
	 */
	private byte[] extractContent(int rm, byte[] bytes) {
		byte[] tmp = new byte[bytes.length - 2 - 64];
		for (int i = (rm + 2); i < (bytes.length - (64 - rm)); i++) {
			tmp[i - (rm + 2)] = bytes[i];
		}
		return tmp;
	}

	/**
	 * Builds a 128-bit AES key: the UTF-8 bytes of the key text are hashed with SHA-1 and the
	 * 20-byte digest is cut to its first 16 bytes; returns null if the algorithm or encoding is
	 * unavailable.
	 */
	private SecretKeySpec createSecretKey(String secretNum) {
		SecretKeySpec sks = null;
		MessageDigest sha = null;
		try {
			byte[] key = secretNum.getBytes(UTF8);
			sha = MessageDigest.getInstance(ALGO_SHA_1);
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16);
			sks = new SecretKeySpec(key, ALGO_AES);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
		}
		return sks;
	}

	/**
	 * Any cipher failure, including a wrong key or bad padding, returns null instead of throwing.
	 */
	private byte[] decryptBytes(SecretKeySpec secretKey, byte[] encryptedText) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(encryptedText);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the whole file with one read call into a buffer sized by the file length; returns null
	 * for a missing file.
	 */
	private byte[] readFileBytes(String path) {
		byte[] buffer = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				buffer = new byte[(int) file.length()];
				InputStream is = new FileInputStream(file);
				is.read(buffer);
				is.close();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		}
		return buffer;
	}

	/**
	 * Takes configuration.data apart from the end: two hex digits give the key text length, the
	 * key text sits just before them, and everything before it is AES ciphertext; for trailing
	 * digits "0A" the key is the 10 bytes before them and the ciphertext is the file minus its
	 * last 12 bytes.
	 */
	private void decryptFile() {
		String secretNum = null;
		byte[] ebytes = null;
		byte[] fbytes = readFileBytes(ZIP_config);
		byte[] btmp = new byte[2];

		// the last two bytes hold the key length in hex, the key itself precedes them
		btmp[0] = fbytes[fbytes.length - 2];
		btmp[1] = fbytes[fbytes.length - 1];

		secretNum = new String(btmp);
		int keyLength = Integer.parseInt(secretNum, 16);
		// Stripping the two length digits first makes the key offset below count from the new end.
		fbytes = Arrays.copyOf(fbytes, fbytes.length - 2);
		btmp = new byte[keyLength];
		for (int i = 0; i < keyLength; i++) {
			btmp[i] = fbytes[fbytes.length - keyLength + i];
		}
		secretNum = new String(btmp);
		fbytes = Arrays.copyOf(fbytes, fbytes.length - keyLength);
		SecretKeySpec secretKey = createSecretKey(secretNum);
		ebytes = decryptBytes(secretKey, fbytes);
		byte[] bytes = new byte[2];
		// The decrypted data starts with two hex digits for rm, the count of extra leading bytes
		// extractContent skips.
		bytes[0] = ebytes[0];
		bytes[1] = ebytes[1];
		String hex = new String(bytes);
		int rm = Integer.valueOf(hex, 16);
		bytes = extractContent(rm, ebytes);

		try {
			// The recovered bytes go to configuration.tmp, which unzipConfig then opens as a ZIP
			// archive.
			FileOutputStream fos = new FileOutputStream(ZIP_config_tmp);
			fos.write(bytes, 0, bytes.length);
			fos.close();
		} catch (IOException e) {
		}
	}

	private void dropConfigTmpFile(){
		File file = new File(ZIP_config_tmp);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream, then closes both streams.
	 */
	private void write(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) >= 0) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
	}

	private void unzipConfig() throws Exception {
		File file = new File(ZIP_config_tmp);
		ZipFile zipFile = new ZipFile(ZIP_config_tmp);
		for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			if (entry.isDirectory()) {
				// getParent of the bare name configuration.tmp is null, and File with a null
				// parent uses the entry name alone, so entries land relative to the working
				// directory, e.g. configuration/menu.xml.
				new File(file.getParent(), entry.getName()).mkdirs();
			} else {
				File fl = new File(entry.getName());
				// The directory part is the entry name with its file name removed, e.g.
				// configuration/resources/images/ for configuration/resources/images/app-icon.png,
				// and it is created before writing.
				String dir = entry.getName().substring(0, entry.getName().indexOf(fl.getName()));

				 fl = new File(dir);
				if (!fl.exists()) {
					fl.mkdirs();
				}
				InputStream in = zipFile.getInputStream(entry);
				
				OutputStream out = new BufferedOutputStream(
						new FileOutputStream(new File(file.getParent(), entry.getName())));
				write(in, out);
			}
		}
		zipFile.close();
	}

	private void decryptConfig() {

		File file = new File(ZIP_config);
		// Order matters: decrypt to configuration.tmp, unzip it, then delete it; any exception
		// stops the sequence silently, so callers simply find their file missing.
		if (file.exists()) {
			try {
				decryptFile();
				unzipConfig();
				dropConfigTmpFile();
			} catch (Exception e) {
			}
		}
	}

	
	private static final String OPERAND_NULL = "NULL";
	private static final String FORMAT_dt = "yyyy-MM-dd HH:mm:ss";
	private static final String TEXT = "First button";
	
	/**
	 * Formats with FORMAT_dt, or writes the literal NULL when there is no date.
	 */
	private static String date2String(Date d) {
		if (d == null) {
			return OPERAND_NULL;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_dt);
		return sdf.format(d);
	}

	/**
	 * Produces one indented, self-closing db-object element line ending in a newline, with
	 * provider, type, name, bundle and date attributes inserted as they are.
	 */
	public static String objectDB2String(ObjectDB odb) {
		String xml_db = "    <db-object " 
				+ "provider=" + "\"" + odb.getProvider() + "\" "
				+ "type=" + "\"" + odb.getType() + "\" "
				+ "name=" + "\"" + odb.getName() + "\" "
				+ "bundle=" + "\"" + odb.getBundle() + "\" "
				+ "date=" + "\"" + date2String(odb.getDate()) + "\" />\n";
		return xml_db;
	}
	
	/**
	 * The reference font for both ratios: Arial, plain, 12 point.
	 */
	private Font getFontDefault(){
		return new Font("Arial", Font.PLAIN, 12 );
	}
	
	private Font getFontCurrent(){
		// The look and feel's label font; when it is null both ratio methods return 1.
		return UIManager.getFont("Label.font");
	}

	@Override
	public float getFont_ratio_width() {
		Font fnt_def = getFontDefault();
		Font fnt_cur = getFontCurrent();
		if(fnt_cur == null){
			return 1.0f;
		}else{
			if( 
				fnt_def.getFontName().equalsIgnoreCase(fnt_cur.getFontName())
				&& fnt_def.getSize() == fnt_cur.getSize()
				&& fnt_def.getStyle() == fnt_cur.getStyle() 	
			){
				return 1.0f;
			}else{
		
				// Measures the fixed sample text in both fonts; e.g. widths of 60 and 75 pixels
				// give 75 / 60 = 1.25.
				JLabel label = new JLabel();
				label.setFont(fnt_def);
				FontMetrics fm = label.getFontMetrics(fnt_def);
				int width_def = fm.stringWidth(TEXT);
				
				fm = label.getFontMetrics(fnt_cur);
				int width_cur = fm.stringWidth(TEXT);
				
				return ((float)width_cur/(float)width_def);
			}
		}
	}

	@Override
	public float getFont_ratio_height() {
		Font fnt_def = getFontDefault();
		Font fnt_cur = getFontCurrent();
		if(fnt_cur == null){
			return 1.0f;
		}else{
			if( 
				fnt_def.getFontName().equalsIgnoreCase(fnt_cur.getFontName())
				&& fnt_def.getSize() == fnt_cur.getSize()
				&& fnt_def.getStyle() == fnt_cur.getStyle() 	
			){
				return 1.0f;
			}else{
		
				// Compares line heights (ascent, descent and leading) of the two fonts, e.g. 15
				// and 18 pixels give 1.2.
				JLabel label = new JLabel();
				label.setFont(fnt_def);
				FontMetrics fm = label.getFontMetrics(fnt_def);
				int height_def = fm.getHeight();
				
				fm = label.getFontMetrics(fnt_cur);
				int height_cur = fm.getHeight();
				return ((float)height_cur/(float)height_def);
			}
		}
	}

}
