// Stand-in for the APICloud engine's entry point (not served by any registry): only logs.
package com.uzmap.pkg.openapi;

import android.content.Context;
import android.util.Log;

public class APICloud {

	public static void initialize(Context context) {
		Log.d("APICloud", "stand-in engine initialised for " + context.getPackageName());
	}
}
