/*
 * Tests SignInActivityLatest, started from the package's launcher intent. The signIn helper types
 * email and password, clicks submit and calls idle(). A correct login must start
 * CustomersListActivity with the customer list and vendor parcel, fill the vendor id, user name
 * and code in YotaApplicationContext, and finish the sign-in screen. A wrong password, a backend
 * that is down and an empty field must each start nothing. One test calls YotaRestWebService
 * directly and expects null both from its login calls and from a reply body whose stream fails
 * partway.
 */
package com.belnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnotro.model.CustomerModel;
import com.belnotro.uiscreens.CustomersListActivity;
import com.belnotro.uiscreens.SignInActivityLatest;

import com.belnotro.webservice.YotaRestWebService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

	/**
	 * Uses the package manager's launch intent, so the screen is opened the way the manifest's
	 * launcher entry opens it.
	 */
	private SignInActivityLatest launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belnotro");
		return (SignInActivityLatest) start(SignInActivityLatest.class, launcher);
	}

	/**
	 * Returns the activity after the click and idle(), so callers can check the toast, the dialog
	 * and any activity it started.
	 */
	private SignInActivityLatest signIn(String email, String password) {
		SignInActivityLatest activity = launch();
		type(activity, R.id.email_vendor_edittext, email);
		type(activity, R.id.password_vendor_edittext, password);
		activity.findViewById(R.id.submit_vendorlogin_button).performClick();
		idle();
		return activity;
	}

	@Test
	public void appStartsOnTheSignInScreen() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belnotro");
		assertEquals(SignInActivityLatest.class.getName(), launcher.getComponent().getClassName());
		SignInActivityLatest activity = launch();
		// assertSame requires the application instance itself to be stored in mObjContext, not
		// some other context.
		assertSame(RuntimeEnvironment.getApplication(), YotaApplicationContext.mObjContext);
		assertTrue(YotaApplicationContext.analytics() != null);
		assertEquals("SIGN IN", ((TextView) activity.findViewById(R.id.headerText)).getText().toString());
		assertTrue(activity.findViewById(R.id.email_vendor_edittext) instanceof EditText);
		assertTrue(activity.findViewById(R.id.password_vendor_edittext) instanceof EditText);
	}

	@Test
	public void vendorSignsInAndGetsTheirCustomers() {
		SignInActivityLatest activity = signIn("ravi@shop.example", "ravi123");
		Intent intent = started(activity, CustomersListActivity.class);
		ArrayList<CustomerModel> customers = intent.getParcelableArrayListExtra("customerlist");
		// Order matters: the first entry must be "anita" and the third "sunil", exactly as the
		// list arrives in the customerlist extra.
		assertEquals(3, customers.size());
		assertEquals("anita", customers.get(0).getVendorId());
		assertEquals("sunil", customers.get(2).getVendorId());
		// The vendor parcel's chat id and YotaApplicationContext.getVendorId() must both be "11"
		// after the same login.
		assertEquals("11", ((CustomerModel) intent.getParcelableExtra("vendor")).getVendorChatId());
		assertEquals("11", YotaApplicationContext.getVendorId());
		assertEquals("ravishop", YotaApplicationContext.getYotaUserName());
		assertEquals("YOTA11", YotaApplicationContext.getBelnoTroCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStays() {
		SignInActivityLatest activity = signIn("ravi@shop.example", "lata123");
		// This is the same toast text as the backend-down test, so these two failures look alike
		// to the user.
		assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A null vendor id after the failed login shows that nothing from a rejected login is kept
		// in the context.
		assertNull(YotaApplicationContext.getVendorId());
	}

	@Test
	public void signInWithTheBackendDownShowsTheErrorAndStays() throws Exception {
		// Inside withBackendDown the correct credentials must end the same way as a wrong
		// password: the error toast and no new screen.
		withBackendDown(() -> {
			SignInActivityLatest activity = signIn("ravi@shop.example", "ravi123");
			assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		});
	}

	@Test
	public void repliesThatAreNotJsonOrBreakOffAnswerNull() throws Exception {
		YotaRestWebService service = new YotaRestWebService(new BasicHttpContext(), YotaApplicationContext.getInstance());
		// Both login calls must return null for these arguments rather than throw.
		assertNull(service.loginCheck("ravi@shop.example", "ravi123"));
		assertNull(service.loginCheckMobile("9000000101", "102", "Ravi"));
		BasicHttpResponse reply = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		BasicHttpEntity body = new BasicHttpEntity();
		// The stream hands out '{' on reads one to five and throws IOException on the sixth, so
		// the body breaks off in the middle of what looks like JSON.
		body.setContent(new InputStream() {
			int sent;

			@Override
			public int read() throws IOException {
				if (sent++ < 5) {
					return '{';
				}
				throw new IOException("connection reset");
			}
		});
		reply.setEntity(body);
		// The read runs on its own thread with a 10-second limit. A read that hangs therefore
		// fails the test with a TimeoutException instead of blocking it, and the result must be
		// null.
		Future<String> read = Executors.newSingleThreadExecutor().submit(() -> service.getHttpResponseStructure(reply));
		assertNull(read.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void emptyFieldShowsTheMessageAndSendsNothing() {
		// An empty password with a filled email triggers the message about both fields. It appears
		// in a Dialog, not a toast, which is why getTextOfLatestToast must still be null.
		SignInActivityLatest activity = signIn("ravi@shop.example", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please Enter EmailId & Password", ((TextView) dialog.findViewById(R.id.textViewintro)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(YotaApplicationContext.getVendorId());
	}
}
