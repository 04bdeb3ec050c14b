package com.belnotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.belnotro.constants.SharedPref;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.database.SqliteHelperManager;
import com.belnotro.webservice.YotaRestWebService;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import yotaserver.YotaServer;

/**
 * Shared by the test classes: a fresh backend state and fresh app singletons for each test, and
 * background tasks run at once so that a test can wait for them by idling the main looper.
 */
@RunWith(YotaTestRunner.class)
public abstract class AppTest {

	@Before
	public void resetAppAndBackend() throws Exception {
		YotaServer.current().reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Field sharedPref = SharedPref.class.getDeclaredField("mSharedPrefs");
		sharedPref.setAccessible(true);
		sharedPref.set(null, null);
		SQliteDatabaseManager.sqliteDatabase = null;
		SqliteHelperManager.sqliteHelperManager = null;
	}

	/** Signs the sample vendor in through the app's web service, as the sign-in screen does. */
	protected static Bundle signInAsRavi() {
		return new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance()).vendorLogin("ravi@shop.example", "ravi123");
	}

	/** Runs the steps while the backend is down, then starts it again on the same port. */
	protected static void withBackendDown(Runnable steps) throws Exception {
		int port = YotaServer.current().getPort();
		YotaServer.current().stop();
		try {
			steps.run();
		} finally {
			YotaServer.start(port, new File("stubs/server/sample/data.json"));
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		idle();
		return activity;
	}

	protected static void type(Activity activity, int editTextId, String text) {
		((EditText) activity.findViewById(editTextId)).setText(text);
	}

	/** The screen that the activity started last, checked against the expected class. */
	protected static Intent started(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no screen started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
