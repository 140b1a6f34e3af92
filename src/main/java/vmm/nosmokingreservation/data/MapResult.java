/*
 * Pairs a raw HashMap with a separate int count; they are set independently, so count need not
 * equal the map's size.
 */
package vmm.nosmokingreservation.data;

import java.util.HashMap;

public class MapResult {
	private int count;
	private HashMap map;

	public HashMap getMap() {
		return map;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMap(HashMap map) {
		this.map = map;
	}

	public int getCount() {
		return count;
	}
}
