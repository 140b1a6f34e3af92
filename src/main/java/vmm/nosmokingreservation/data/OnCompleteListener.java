/*
 * Single-method callback with no arguments and no result; the call itself is the only signal.
 */
package vmm.nosmokingreservation.data;

public interface OnCompleteListener {
	public void onComplete();
}
