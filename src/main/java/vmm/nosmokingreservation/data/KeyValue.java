/*
 * Mutable pair of two strings, both null until set; no equality or validation is defined.
 */
package vmm.nosmokingreservation.data;

public class KeyValue {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String k) {
		key = k;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String v) {
		value = v;
	}
}
