package org.weldero.resources;

import java.awt.Image;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;

/**
 * Service registered by ResourcesActivator. Paths resolve against the working directory. When a
 * file is missing there and configuration.data exists, the archive is unpacked for that lookup and
 * the unpacked files are removed afterwards.
 */
public interface IResources {
	/*
	 * Returns current language 
	 */
	Locale getLocale();
	/*
	 * Sets the language
	 */
	void setLocale(Locale locale);
	/*
	 * Returns list of languages
	 */
	List<Locale> getLocales();
	/*
	 * Returns the application icon as java.awt.Image
	 */
	Image getAppIcon();
	/*
	 * Returns image by name
	 */
	Image getImage(String name);
	/*
	 * Returns icon image
	 */
	ImageIcon getImageIcon(String path);
	/*
	 * Read content of the xml file and return xml document
	 */
	Document readXML(String fname);
	/*
	 * Read menu structure
	 */
	Document readMenuStructure();
	/*
	 * Read toolbar structure
	 */
	Document readToolbarStructure();
	/*
	 * Returns resources according to the languages
	 */
	Properties getBundleResources(String symbolicName);
	/*
	 * Returns the parameter from ini file by keyword
	 */
	String getIniParam(String param);
	/*
	 * Sets the value of a parameter
	 */
	void setIniParam(String param, String value);
	/*
	 * Returns width ratio of the current font to the default font
	 */
	float getFont_ratio_width();
	/*
	 * Returns height ratio of the current font to the default font
	 */
	float getFont_ratio_height();

}
