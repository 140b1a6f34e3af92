// Stand-in for the licence library's callback interface (allow, don't allow, application error);
// not the real library.
package com.google.android.a.a;

public interface m {
	void a(int reason);

	void b(int reason);

	void c(int errorCode);
}
