/*
 * Result callback; RegistHandler calls it with (false, "0") or (true, the dialog's timestamp).
 */
package vmm.nosmokingreservation.dialog;

public interface RegistCallback {
	public void onRegistResult(boolean yn, String date);
}
