/*
 * Runs the sign-in screen and routes a signed-in user either to a customer list or to a chat
 * screen. The email and password form starts VendorLoginAsyncTask, which calls the REST service
 * and, when no "error" key comes back, opens CustomersListActivity with the returned Bundle. The
 * social sign-in path writes profile fields to SharedPref before RegisterUserInBackGroundAsyncTask
 * reads them back to register the user and cache a photo URL in SQLite. Depending on
 * YotaApplicationContext.getIsNewUser(), that path then either creates an XMPP account through
 * connectSignIn or opens XMPPChatDemoActivity. Activity fields such as mEmailId, mPassword,
 * countryCode and personPhotoUrl are written on the main thread and read by the background tasks.
 */
package com.belnotro.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.constants.SharedPref;
import com.belnotro.constants.Utility;
import com.belnotro.database.SQliteDatabaseManager;
import com.belnotro.model.ItemData;
import com.belnotro.model.UserDetailModel;
import com.belnotro.services.RegistrationIntentService;
import com.belnotro.webservice.YotaRestWebService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vendor login screen
 */
public class SignInActivityLatest extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Form inputs; their text is copied into mEmailId and mPassword at click time, not read from
     * the worker thread.
     */
    private EditText mEmailEditText, mObjPasswordEditText;
    private Button loginButton;
    private TextView headerText;
    private ImageView backArrow;
    private static final String TAG = "SignInActivity";
    private ImageView facebookLoginButton;
    /**
     * Static and replaced on every onCreate; onActivityResult forwards to whichever instance was
     * created last, which is also the one passed to registerCallback in doFacebookLogin.
     */
    public static CallbackManager callbackManager;
    private SharedPref mSharedPref;
    /**
     * Starts as the value onItemSelected picks for "+91", the spinner entry at index 0. It is sent
     * to loginCheckMobile by LoginAsyncTask.
     */
    String countryCode = "102";
    /**
     * Set by the button click on the main thread just before VendorLoginAsyncTask starts, then
     * read by its doInBackground on a worker thread.
     */
    String mPassword, mEmailId;
    private YotaApplicationContext yotaApplicationContext;
    /**
     * Person photo url for loggedin facebook user
     */
    String personPhotoUrl = null;

    /**
     * Filled by initComponents; onItemSelected indexes it by spinner position, so it must hold the
     * same entries in the same order as the adapter built from it.
     */
    ArrayList<ItemData> countryList = new ArrayList<>();
    /**
     * The order matters: requestWindowFeature has to come before setContentView, and
     * initUiComponents has to come after it because findViewById needs the inflated layout.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = SharedPref.getInstance();
        // The SDK must be initialised before CallbackManager.Factory.create and any LoginManager
        // call.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vendor_sign_in_screen);
        initUiComponents();

        // The registration service is started only when Utility.checkPlayServices returns true;
        // otherwise the screen still works but no registration id is requested.
        if (Utility.checkPlayServices(this)) {
            // Start IntentService to register this application with GCM.
            Intent lIntent = new Intent(this, RegistrationIntentService.class);
            startService(lIntent);
        }
    }

    /**
     * Looks up the form views and attaches the submit handler, which validates input and checks
     * connectivity before any network work starts.
     */
    private void initUiComponents() {
        mEmailEditText = (EditText) findViewById(R.id.email_vendor_edittext);
        mObjPasswordEditText = (EditText) findViewById(R.id.password_vendor_edittext);
        loginButton = (Button) findViewById(R.id.submit_vendorlogin_button);
        headerText = (TextView) findViewById(R.id.headerText);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        headerText.setText("SIGN IN");
        backArrow.setVisibility(View.GONE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mEmailId = mEmailEditText.getText().toString();
                mPassword = mObjPasswordEditText.getText().toString();
                // Both fields need at least one character, so whitespace-only input such as a
                // single space passes and reaches the server. getText().toString() does not return
                // null, so the length tests decide the outcome.
                if (mEmailId != null && !mEmailId.equalsIgnoreCase("") && mEmailId.length() > 0 && mPassword != null && !mPassword.equalsIgnoreCase("") && mPassword.length() > 0) {
                    if (isNetworkAvailable()) {
                        // The three nulls fill the Void varargs and are ignored by doInBackground.
                        new VendorLoginAsyncTask().execute(null, null, null);
                    } else {
                        createNetworkErrorDialog("Please Connect With Internet");
                    }
                } else {
                    // The same dialog method is used for input errors and for the offline message;
                    // only the text differs.
                    createNetworkErrorDialog("Please Enter EmailId & Password");

                }
            }
        });
    }

    /**
     * Wires the header, the social sign-in image and the country spinner. It attaches an empty
     * click listener to the submit button, so running it after initUiComponents replaces the
     * form's submit handler.
     */
    private void initComponents() {
        headerText = (TextView) findViewById(R.id.headerText);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        headerText.setText("SIGN IN");
        backArrow.setVisibility(View.GONE);
        loginButton = (Button) findViewById(R.id.submit_vendorlogin_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        facebookLoginButton = (ImageView) findViewById(R.id.fblogin_imageview);
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                doFacebookLogin();
            }
        });

        // Each call appends again, so calling this twice would show each country twice in the
        // spinner.
        countryList.add(new ItemData("+91", R.drawable.india));
        countryList.add(new ItemData("+1", R.drawable.usa));
        Spinner spin = (Spinner) findViewById(R.id.code_spinner);
        com.belnotro.adapter.SpinnerAdapter lObjSpinnerAdapter = new com.belnotro.adapter.SpinnerAdapter(this, R.layout.spinner_layout, R.id.txt, countryList);
        spin.setAdapter(lObjSpinnerAdapter);
        spin.setOnItemSelectedListener(this);
        // Selecting index 0 fires onItemSelected, which sets countryCode for "+91".
        spin.setSelection(0);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the same dialog as the String overload below but with a fixed offline message; the
     * button only cancels the dialog.
     */
    public void createNetworkErrorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialogue_intro);
        TextView msgText = (TextView) dialog.findViewById(R.id.textViewintro);
        msgText.setText("Please connect With Internet");
        Button cancel = (Button) dialog.findViewById(R.id.send_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * @return true if network is available
     */
    public boolean isNetworkAvailable() {

        // Reports only whether an active network is connected, not whether the server is
        // reachable. Reading it needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Facebook login for android
     */
    private void doFacebookLogin() {
        // Login starts before the callback is registered; this still works because the result
        // comes back later through onActivityResult and callbackManager. Each call registers the
        // callback again on the shared LoginManager.
        try {
            LoginManager.getInstance().
                    logInWithReadPermissions(this, Arrays.asList("email", "user_photos", "public_profile"));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult loginResult) {

                    // After a successful login, a profile request for the current user is sent
                    // with the new access token. The rest of the flow continues in onCompleted.
                    GraphRequest request =
                            GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                @Override public void onCompleted(JSONObject object, GraphResponse response) {
                                    try {
                                        Log.i(TAG, "doFacebookLogin: " + "onCompleted");
                                        Log.d(TAG, object.toString());
                                        // getString throws JSONException when a field is missing,
                                        // for example when the email permission was declined. The
                                        // exception is caught below, so no registration runs, but
                                        // any fields stored before that point stay in SharedPref.
                                        String lStrFullName = object.getString("name");
                                        mSharedPref.putFullName(lStrFullName);
                                        mSharedPref.putEmail(object.getString("email"));
                                        mSharedPref.putChatPerson(object.getString("first_name").toLowerCase());
                                        mSharedPref.putMobileNumber("");
                                        // A fixed password string is stored so that
                                        // RegisterUserInBackGroundAsyncTask can send it. The same
                                        // literal is later given to
                                        // YotaApplicationContext.setYotaLoginPassword.
                                        mSharedPref.putPassword("123");
                                        Log.d(TAG, "mSharedPref.getFullName() :: " + mSharedPref.getFullName());
                                        Log.d(TAG, "mSharedPref.getEmail() :: " + mSharedPref.getEmail());
                                        Log.d(TAG, "mSharedPref.getChatPerson() :: " + mSharedPref.getChatPerson());
                                        Log.d(TAG, "mSharedPref.getMobileNumber() :: " + mSharedPref.getMobileNumber());
                                        Log.d(TAG, "mSharedPref.getPassword() set :: " + (mSharedPref.getPassword() != null));
                                        // optString does not throw when "id" is absent, so a
                                        // missing id does not stop registration here.
                                        String userId = object.optString("id");
                                        // get person photo url
                                        URL imageURL = null;
                                        try {
                                            // The URL constructor either returns an object or
                                            // throws, so the null check is always true. On
                                            // MalformedURLException, personPhotoUrl keeps its
                                            // earlier value.
                                            imageURL = new URL("https://graph.facebook.com/" + userId + "/picture?type=large");
                                            if (imageURL != null) {
                                                personPhotoUrl = imageURL.toString();
                                            }
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                        // Registration starts only after every preference has been
                                        // written, because the task reads its input back from
                                        // SharedPref rather than receiving parameters.
                                        if (isNetworkAvailable()) {
                                            new RegisterUserInBackGroundAsyncTask().execute(null, null, null);
                                        } else {
                                            Toast.makeText(YotaApplicationContext.getInstance(),
                                                    "Please connect with internet", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    request.executeAsync();
                }

                // A cancelled login is only logged; the user gets no on-screen feedback.
                @Override
                public void onCancel() {
                    Log.e(TAG, "Login attempt canceled.");
                    Log.i(TAG, "onCancel: " + "onCompleted");
                }

                // Errors are also only logged; the message comes from
                // FacebookException.getMessage.
                @Override
                public void onError(FacebookException e) {
                    Log.i(TAG, "onError: " + "onCompleted");
                    Log.e(TAG, "Login failed :: Reason :: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every activity result goes to the callback manager, which is the only way a social login
     * result reaches the FacebookCallback registered in doFacebookLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the stored registration id when one exists; any exception from the preference read is
     * swallowed so the resume always completes.
     */
    @Override
    protected void onResume() {


        try {
            if (mSharedPref.getRegisteredGCMid() != null) {
                Log.d("SignInActivity", "GCM ID :: " + mSharedPref.getRegisteredGCMid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * HOST is both the connection host and the domain appended to the account name in
     * connectSignIn; SERVICE and PORT complete the ConnectionConfiguration.
     */
    public static final String HOST = "chat.example";
    public static final String SERVICE = "chat.example";
    public static final int PORT = 5222;
    /**
     * Created with the activity on the main thread, so posted runnables run there. connectSignIn
     * uses it to call finish from its worker thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Connects on a new thread and creates an account named from YotaApplicationContext's user
     * name plus "@" and HOST. It then disconnects, opens the chat screen and finishes this
     * activity. A failed connect is only logged and account creation is still attempted; an
     * exception there is logged, the connection is closed and the activity stays open.
     */
    public void connectSignIn() {
        // ProgressDialog.show already displays the dialog; the later show() call on the same
        // dialog repeats that.
        final ProgressDialog lObjProgressDialog = ProgressDialog.show(SignInActivityLatest.this, "Registering to Yota Server ...", "Please wait...", false);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, SERVICE);

                final XMPPConnection connection = new XMPPConnection(config);

                try {
                    connection.connect();
                    Log.i("XMPPChatDemoActivity", "Connected to " + connection.getHost());
                } catch (XMPPException ex) {
                    Log.e("XMPPChatDemoActivity", "Failed to connect to " + connection.getHost());
                    Log.e("XMPPChatDemoActivity", ex.toString());
                }

                try {

                    AccountManager accountManager = new AccountManager(connection);

                    // Create a new chat account for the logged in user
                    Map<String, String> mp = new HashMap<String, String>();

                    String USERNAME = YotaApplicationContext.getYotaUserName();
                    String PASSWORD = YotaApplicationContext.getYotaLoginPassword();
                    // The account name carries the domain: a user name "u1" becomes "u1@" followed
                    // by HOST, and the same string goes into the attribute map.
                    mp.put("username", USERNAME + "@" + HOST);
                    mp.put("password", PASSWORD);
                    accountManager.createAccount(USERNAME + "@" + HOST, PASSWORD, mp);
                    connection.disconnect();
                    // startActivity can be called from this worker thread, but finish is posted
                    // through mHandler so it runs on the main thread.
                    Intent chatPage = new Intent(getApplicationContext(), XMPPChatDemoActivity.class);
                    startActivity(chatPage);
                    // successfully registered, finish the register activity
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (Exception ex) {
                    Log.e("XMPPChatDemoActivity", "Failed to log in as " + ex.getMessage());
                    Log.e("XMPPChatDemoActivity", ex.toString());
                    connection.disconnect();
                }

                // Runs after both the success and the failure path, so the spinner closes either
                // way.
                lObjProgressDialog.dismiss();
            }
        });
        t.start();
        lObjProgressDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label decides the code: "+91" maps to "102" and any other label, such as "+1" at
        // position 1, maps to "236".
        String countrySelected = countryList.get(position).getCountryCode();
        if (countrySelected.equalsIgnoreCase("+91")) {
            countryCode = "102";
        } else {
            countryCode = "236";
        }
        Log.i("countrySelected", countrySelected);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows a title-less dialog with the given text and one button that cancels it; used both for
     * the offline message and for missing input.
     */
    public void createNetworkErrorDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialogue_intro);
        TextView msgText = (TextView) dialog.findViewById(R.id.textViewintro);
        msgText.setText(message);
        Button cancel = (Button) dialog.findViewById(R.id.send_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The dialog field is initialised when the task is constructed on the main thread, so it is
     * already visible before onPreExecute shows it again.
     */
    private class VendorLoginAsyncTask extends AsyncTask<Void, Void, Bundle> {

        ProgressDialog dialog = ProgressDialog.show(SignInActivityLatest.this, "Logging In..", "Please wait...", false);

        @Override protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override protected Bundle doInBackground(Void... params) {
            HttpContext lhttpContext = new BasicHttpContext();
            YotaRestWebService lObjYotaRestWebService = new YotaRestWebService(lhttpContext, YotaApplicationContext.getInstance());
            // The REST layer returns a Bundle. A null result only closes the dialog, an "error"
            // key becomes a toast, and anything else is treated as a successful login.
            Bundle loginResultBundle = lObjYotaRestWebService.vendorLogin(mEmailId, mPassword);
            return loginResultBundle;
        }

        @Override protected void onPostExecute(Bundle pObjBundle) {
            super.onPostExecute(pObjBundle);
            if (dialog != null) {
                dialog.dismiss();
            }
            if (pObjBundle != null) {
                if (pObjBundle.containsKey("error")) {
                    String errorMessage = pObjBundle.getString("error");
                    Toast.makeText(SignInActivityLatest.this, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    Intent lIntent = new Intent(SignInActivityLatest.this, CustomersListActivity.class);
                    // The whole result Bundle is passed on as extras, so CustomersListActivity
                    // receives every key vendorLogin returned.
                    lIntent.putExtras(pObjBundle);
                    startActivity(lIntent);
                    finish();
                }

            }
        }
    }

    /**
     * Registers the social-login user from the values stored in SharedPref. A non-empty response
     * is treated as the user id: it is used to fetch profile details, and the photo URL is stored
     * in SQLite before onPostExecute chooses the next screen.
     */
    private class RegisterUserInBackGroundAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            Log.i(TAG, "RegisterUserInBackGroundAsyncTask: " + "doInBackground");
            HttpContext lhttpContext = new BasicHttpContext();
            Context context = YotaApplicationContext.getInstance();
            YotaRestWebService lObjYotaRestWebService = new YotaRestWebService(lhttpContext, context);

            // Starts empty so that a registration call that never runs, or returns empty, leads
            // onPostExecute to the "Login unSuccessful" toast.
            String lResponse = "";
            try {
                String lStrFullName = mSharedPref.getFullName();
                String lStrEmail = mSharedPref.getEmail();
                String lStrChatPersion = mSharedPref.getChatPerson();
                String lStrMobileNumber = mSharedPref.getMobileNumber();
                // The password is read like the other fields but only logged as present, never
                // printed.
                String lStrPassword = mSharedPref.getPassword();

                if (lStrFullName != null) {
                    Log.i(TAG, "fullName: " + lStrFullName);
                }

                if (lStrEmail != null) {
                    Log.i(TAG, "email: " + lStrEmail);
                }

                if (lStrChatPersion != null) {
                    Log.i(TAG, "chatPersion: " + lStrChatPersion);
                }

                if (lStrMobileNumber != null) {
                    Log.i(TAG, "mobileNumber: " + lStrMobileNumber);
                }

                if (lStrPassword != null) {
                    Log.i(TAG, "password: set");
                }

                // Argument order is name, email, chat person, password, then mobile number.
                lResponse = lObjYotaRestWebService.registerUserViaFacebook(lStrFullName,
                        lStrEmail,
                        lStrChatPersion,
                        lStrPassword,
                        lStrMobileNumber);
                if (lResponse != null && !lResponse.equalsIgnoreCase("")) {
                    Log.i(TAG,
                            "Getting user details...................................................!!!!");
                    lObjYotaRestWebService.getUserProfileDetails(lResponse);
                    // The photo URL is written only after the profile fetch, with the database
                    // opened and closed around the single update.
                    if (personPhotoUrl != null && !personPhotoUrl.equalsIgnoreCase("")) {
                        UserDetailModel lObjUserDetailModel = new UserDetailModel();
                        lObjUserDetailModel.setImagePath(personPhotoUrl);

                        SQliteDatabaseManager lObjSQliteDatabaseManager =
                                SQliteDatabaseManager.getSingleton(getApplicationContext());
                        lObjSQliteDatabaseManager.open();
                        lObjSQliteDatabaseManager.updateProfileDetailsTableProfileImage(lObjUserDetailModel);
                        lObjSQliteDatabaseManager.close();
                    }
                }
            } catch (IllegalStateException illegalStateEx) {
                illegalStateEx.printStackTrace();
                lResponse = "Could not download file. Please try again";
            } catch (OutOfMemoryError e) {
                lResponse = "Could not download file. Please try again";
            } catch (Exception e) {
                lResponse = "Unknown Exception";
            }
            return lResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only an empty or null result counts as failure; any other string continues down the
            // success path.
            if (result != null && !result.equalsIgnoreCase("")) {
                SQliteDatabaseManager lObjSQliteDatabaseManager =
                        SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
                lObjSQliteDatabaseManager.open();
                lObjSQliteDatabaseManager.isTodaysFirstMessage();
                lObjSQliteDatabaseManager.close();


                // For isNewUser 1 or 2 an XMPP account is created first. Otherwise the result is
                // saved as the user id together with the fixed password from doFacebookLogin, and
                // the chat screen opens directly.
                if (YotaApplicationContext.getIsNewUser() == 1 || YotaApplicationContext.getIsNewUser() == 2) {
                    connectSignIn();

                } else {
                    YotaApplicationContext.setYotaUserId(result);
                    YotaApplicationContext.setYotaLoginPassword("123");


                    Log.i("login", "LoginAsyncTask: " + "launching XMPPChatDemoActivity");
                    //launching xmppchat activity

                    Intent chatPage = new Intent(YotaApplicationContext.getInstance(), XMPPChatDemoActivity.class);
                    startActivity(chatPage);
                    finish();
                }
            } else {
                Toast.makeText(YotaApplicationContext.getInstance(), "Login unSuccessful", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Email and password login that also sends countryCode. Unlike the social path, it calls
     * connectSignIn only when isNewUser is 1; every other value goes straight to the chat screen.
     */
    private class LoginAsyncTask extends AsyncTask<Void, Void, String> {
        private String password;
        private String email;

        /**
         * Shown as soon as the task is constructed, like the dialog in VendorLoginAsyncTask.
         */
        ProgressDialog dialog = ProgressDialog.show(SignInActivityLatest.this, "Logging in to Yota Server ...", "Please wait...", false);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The inputs are read here on the main thread so that doInBackground never touches
            // views.
            password = mObjPasswordEditText.getText().toString();
            email = mEmailEditText.getText().toString();
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpContext lhttpContext = new BasicHttpContext();
            YotaRestWebService lObjYotaRestWebService = new YotaRestWebService(lhttpContext, YotaApplicationContext.getInstance());
            // The arguments go in password, countryCode, email order.
            String registeredUserID = lObjYotaRestWebService.loginCheckMobile(password, countryCode, email);
            // Only null skips the profile fetch; an empty id still fetches it, but onPostExecute
            // then reports failure.
            if (registeredUserID != null) {
                Log.i(TAG, "Getting user details...................................................!!!!");
                lObjYotaRestWebService.getUserProfileDetails(registeredUserID);
            }
            return registeredUserID;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null && !result.equalsIgnoreCase("")) {
                SQliteDatabaseManager lObjSQliteDatabaseManager =
                        SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
                lObjSQliteDatabaseManager.open();
                lObjSQliteDatabaseManager.isTodaysFirstMessage();
                lObjSQliteDatabaseManager.close();
                if (YotaApplicationContext.getIsNewUser() == 1) {
                    connectSignIn();


                } else {
                    Log.i("login", "LoginAsyncTask: " + "launching XMPPChatDemoActivity");
                    //launching xmppchat activity

                    Intent chatPage = new Intent(YotaApplicationContext.getInstance(), XMPPChatDemoActivity.class);
                    startActivity(chatPage);
                    finish();
                }


            } else {
                Toast.makeText(YotaApplicationContext.getInstance(), "Login unSuccessful", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Uploads the file at personPhotoUrl as a multipart request with the current user id. On
     * success it stores the returned image path in SQLite; on any exception it stores
     * personPhotoUrl instead. It then routes by isNewUser the same way
     * RegisterUserInBackGroundAsyncTask does.
     */
    private class SentImageUploadTask extends AsyncTask<String, Void, Boolean> {
        protected static final String TAG = "SingleUploadMediaObjectTask";
        String AsyncTag = "SingleUploadMediaObjectTask";
        String lEndCallFlag;
        String lFileName;
        ProgressDialog dialog = null;
        String lRecordingCounter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(SignInActivityLatest.this, "Loading profile data..", "Please wait...", false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean lIsSucessfulUpload = false;

            // personPhotoUrl is used as a local file path here, and its last path segment becomes
            // the logged file name.
            String lStrFileNameNPath = personPhotoUrl;

            Log.i(AsyncTag, "Recording upload started..................");
            Log.i(AsyncTag, "0 File name and path :: " + lStrFileNameNPath);
            Log.i(AsyncTag, "1 File name :: " + lFileName);

            File file1 = new File(lStrFileNameNPath);
            String filename = file1.getName();
            Log.i(AsyncTag, "filename" + filename);
            try {
                HttpClient mHttpClient = new DefaultHttpClient();
                HttpPost mHttpPost = new HttpPost("http://chat.example/api/users/profilepic");

                FileBody bin1 = new FileBody(file1);
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("file", bin1);
                // The user id comes from YotaApplicationContext, so it has to be set before this
                // task runs.
                reqEntity.addPart("user_id", new StringBody(YotaApplicationContext.getYotaUserId()));

                mHttpPost.setEntity(reqEntity);
                Log.i(AsyncTag, "Upload Request :::::: " + reqEntity.toString());
                HttpResponse response = mHttpClient.execute(mHttpPost);

                HttpEntity resEntity = response.getEntity();
                String response_str = EntityUtils.toString(resEntity);
                try {
                    JSONObject jsonObject = new JSONObject(response_str);
                    // If either key is missing, getString throws and the catch below leaves the
                    // result false unless the raw body matches the text marker.
                    String lProfileImagePath = jsonObject.getString("profile_pic_name");
                    String lStrSuccessflag = jsonObject.getString("success");
                    // Success needs "1" in the success field and a non-empty file name, which is
                    // then prefixed with the server's picture folder to form the stored path.
                    if (lStrSuccessflag.equalsIgnoreCase("1") && lProfileImagePath != null && !lProfileImagePath.equalsIgnoreCase("")) {
                        lProfileImagePath = "http://chat.example/profilepics/" + lProfileImagePath;
                        UserDetailModel lObjUserDetailModel = new UserDetailModel();
                        lObjUserDetailModel.setImagePath(lProfileImagePath);

                        SQliteDatabaseManager lObjSQliteDatabaseManager =
                                SQliteDatabaseManager.getSingleton(getApplicationContext());
                        lObjSQliteDatabaseManager.open();
                        lObjSQliteDatabaseManager.updateProfileDetailsTableProfileImage(lObjUserDetailModel);
                        lObjSQliteDatabaseManager.close();
                        lIsSucessfulUpload = true;
                    }
                    Log.i(AsyncTag, "SERVER RESPONSE :::: " + response_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A second, plain-text success form is checked after the JSON attempt; a non-JSON
                // body gets here because the JSONException is caught.
                if (response_str.equalsIgnoreCase("success#yes")) {
                    lIsSucessfulUpload = true;
                }
            } catch (Exception ex) {
                Log.e("Debug", "error: " + ex.getMessage(), ex);
                // fall back to the facebook photo url when the upload fails
                if (personPhotoUrl != null && !personPhotoUrl.equalsIgnoreCase("")) {
                    UserDetailModel lObjUserDetailModel = new UserDetailModel();
                    lObjUserDetailModel.setImagePath(personPhotoUrl);

                    SQliteDatabaseManager lObjSQliteDatabaseManager =
                            SQliteDatabaseManager.getSingleton(getApplicationContext());
                    lObjSQliteDatabaseManager.open();
                    lObjSQliteDatabaseManager.updateProfileDetailsTableProfileImage(lObjUserDetailModel);
                    lObjSQliteDatabaseManager.close();
                }

            }
            // Dismissed from the worker thread after both the normal and the exception path.
            dialog.dismiss();
            return lIsSucessfulUpload;
        }

        @Override
        protected void onPostExecute(Boolean lUploadSuccess) {
            super.onPostExecute(lUploadSuccess);
            Log.i(AsyncTag, "Uploading Status = " + lUploadSuccess);

            // The toast appears only on success, but the routing below runs whatever the upload
            // result.
            if (lUploadSuccess) {
                Toast.makeText(SignInActivityLatest.this, "File Uploaded Status : " + lUploadSuccess, Toast.LENGTH_SHORT).show();
            }

            SQliteDatabaseManager lObjSQliteDatabaseManager =
                    SQliteDatabaseManager.getSingleton(YotaApplicationContext.getInstance());
            lObjSQliteDatabaseManager.open();
            lObjSQliteDatabaseManager.isTodaysFirstMessage();
            lObjSQliteDatabaseManager.close();


            if (YotaApplicationContext.getIsNewUser() == 1 || YotaApplicationContext.getIsNewUser() == 2) {
                connectSignIn();

            } else {
                Log.i("login", "LoginAsyncTask: " + "launching XMPPChatDemoActivity");
                //launching xmppchat activity

                Intent chatPage = new Intent(YotaApplicationContext.getInstance(), XMPPChatDemoActivity.class);
                startActivity(chatPage);
                finish();
            }
        }
    }

    /**
     * A non-cancelable dialog in the TransparentProgressDialog style, centred horizontally,
     * holding a vertical column with the given image above a "Logging in.." label.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;
        private TextView textTitle;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // One params object is shared by the window content and both children, so the margins
            // set below apply to all three.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            textTitle = new TextView(context);
            textTitle.setText("Logging in..");
            textTitle.setTextSize(17.0f);
            textTitle.setTextColor(Color.parseColor("#4F7BA8"));
            // Margins are in pixels and are set before the addView calls, so each child gets 10
            // pixels above and below.
            params.topMargin = 10;
            params.bottomMargin = 10;
            layout.addView(iv, params);
            layout.addView(textTitle, params);
            this.addContentView(layout, params);
        }

        @Override
        public void show() {
            super.show();
            // Endless rotation of the image
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);
            // Start animating the image
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

}
