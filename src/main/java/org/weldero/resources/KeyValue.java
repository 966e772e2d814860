/*
 * Holds one weldero.ini entry as a fixed key and a changeable value; toString writes key,
 * separator and value, or an empty marker when the value is null.
 */
package org.weldero.resources;

/*
 * One key=value entry of weldero.ini
 */
public class KeyValue {

	private String key = null;
	private String value = null;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return key + ResourcesImpl.EQUAL + (value == null ? ResourcesImpl.EMPTY : value);
	}
}
