// Stand-in for Crashlytics Answers (no registry serves it): a kit that only lets the app start.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
