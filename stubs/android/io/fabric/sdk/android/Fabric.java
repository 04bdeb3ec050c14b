// Stand-in for Fabric (no registry serves it): with() takes the kits and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static Fabric with(Context context, Kit... kits) {
		return new Fabric();
	}
}
