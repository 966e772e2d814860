/*
 * Carries a database object's provider, type, name, bundle and date, all set only in the
 * constructor and read through getters; the date may be null, which objectDB2String prints as
 * NULL.
 */
package org.weldero.resources;

import java.util.Date;

/*
 * Database object described by ResourcesImpl.objectDB2String
 */
public class ObjectDB {

	private String provider = null;
	private String type = null;
	private String name = null;
	private String bundle = null;
	private Date date = null;

	public ObjectDB(String provider, String type, String name, String bundle, Date date) {
		this.provider = provider;
		this.type = type;
		this.name = name;
		this.bundle = bundle;
		this.date = date;
	}

	public String getProvider() {
		return provider;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getBundle() {
		return bundle;
	}

	public Date getDate() {
		return date;
	}
}
