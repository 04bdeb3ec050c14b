/*
 * Composes a broadcast to the customers passed in the starting intent, with an optional image
 * taken by the camera or picked from the gallery. The image path lives in selectedImagePath, which
 * the picker dialog sets, onActivityResult updates, and the upload task reads, and an empty string
 * there means no attachment. Sending runs SentImageUploadTask, which posts a multipart request
 * holding the optional file and a JSON "parameters" part. On a success flag it returns to the
 * customer list. Otherwise it stays on this screen with an error toast.
 */
package com.belnotro.uiscreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.model.BroadcastResponse;
import com.belnotro.model.CustomerModel;
import com.belnotro.settings.AppSettings;
import com.belnotro.util.Constants;
import com.belnotro.util.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;

public class SendBroadcastActivity extends Activity {

    private static final String TAG = SendBroadcastActivity.class.getSimpleName();


    private ImageView attachedIv;

    /**
     * Request code for the gallery picker, while the camera uses the literal 1, so
     * onActivityResult can tell the two results apart.
     */
    private int SELECT_FILE = 2;

    /**
     * Empty means no image is attached, and the upload skips the file part in that case.
     */
    private String selectedImagePath = "";

    private XMPPConnection connection;

    private Roster mRoster;

    /**
     * Customers chosen on the previous screen, and their getVendorId values become the recipient
     * ids of the broadcast.
     */
    List<CustomerModel> customerModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broadcast);

        customerModels = getIntent().getParcelableArrayListExtra(Constants.SELECTED_CUSTOMERS);
        ImageView mBackImageView = (ImageView) findViewById(R.id.sendBroadcastBackBtn);
        ImageView mComposeIv = (ImageView) findViewById(R.id.sendBroadcastComposeBtn);
        final EditText send_broadcastEt = (EditText)findViewById(R.id.send_broadcastEt);
        attachedIv = (ImageView) findViewById(R.id.send_broadcast_attachedIv);



        mBackImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mComposeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is trimmed when tapped, but selectedImagePath is read later, inside the
                // background task.
                new SentImageUploadTask(send_broadcastEt.getText().toString().trim(), SendBroadcastActivity.this).execute();
            }
        });

        final ImageView attachmentIv = (ImageView) findViewById(R.id.send_broadcast_iv_attachment);
        attachmentIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SendBroadcastActivity.this);

                dialog.setContentView(R.layout.dialog_image_selection);
                dialog.setTitle("Select");

                TextView cameraTv = (TextView) dialog
                        .findViewById(R.id.dialog_cameraTv);

                cameraTv.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        try {

                            // Camera shots go into a Yota folder under the shared public Pictures
                            // directory.
                            File folder = new File(
                                    Environment
                                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                            + "/Yota");

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyMMddHHmmss");

                            // The name is two-digit year, month, day, hour, minute and second, so
                            // two captures within the same second get the same file name.
                            String filename = sdf.format(Calendar.getInstance()
                                    .getTime())
                                    + ".png";

                            if (!folder.exists()) {
                                folder.mkdirs();
                                System.out.println("Making dirs");
                            }

                            File myFile = new File(folder.getAbsolutePath(),
                                    filename);

                            // The empty file is created and its path recorded before the camera
                            // starts, so onActivityResult can decode whatever the camera writes
                            // there.
                            myFile.createNewFile();

                            selectedImagePath = myFile.getPath();

                            final Intent it = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to this file instead of returning
                            // it in the result intent.
                            it.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(myFile));

                            // Request code 1 is handled before the null-data check in
                            // onActivityResult, because a camera writing to EXTRA_OUTPUT may
                            // return no data intent.
                            startActivityForResult(it, 1);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
                TextView galleryTv = (TextView) dialog
                        .findViewById(R.id.dialog_galleryTv);

                galleryTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        // Picking any image type is wrapped in a chooser, so the user can pick
                        // which app supplies the picture.
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),
                                SELECT_FILE);

                    }
                });

                dialog.show();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                // Clearing the path on a cancelled capture means no file is uploaded, and decoding
                // the empty path returns null, which leaves the preview empty.
                selectedImagePath = "";
            }
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inJustDecodeBounds = false;
            // A sample size of 2 halves each dimension, so the preview bitmap holds a quarter of
            // the captured pixels.
            bmpFactoryOptions.inSampleSize = 2;

            Bitmap b = BitmapFactory
                    .decodeFile(selectedImagePath, bmpFactoryOptions);

            attachedIv.setImageBitmap(b);

        } else if (null != data) {
            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // Only the DATA column is queried, to turn the content URI into a file path.
                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null,
                        null);
                // The loader is run at once on the calling thread rather than through a
                // LoaderManager.
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();

                selectedImagePath = cursor.getString(column_index);
                cursor.close();
                // A URI with no file path in DATA is treated as no attachment.
                if (selectedImagePath == null) {
                    selectedImagePath = "";
                }

                Bitmap bm;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image dimensions into options, without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);

                final int REQUIRED_SIZE = 200;

                // halve the sample size until the image is close to the required size
                int scale = 1;
                // The scale doubles while both halved dimensions stay at least 200. For a
                // 1600x1200 image, scale goes 1 to 2 to 4 and then stops, because 1200/4/2 is 150,
                // so the image decodes at 400x300.
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                        && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                bm = BitmapFactory.decodeFile(selectedImagePath, options);
                attachedIv.setImageBitmap(bm);
            }

        }
    }



    private class SentImageUploadTask extends
            AsyncTask<String, Void, Boolean> {

        String message;

        Context context;

        protected static final String TAG = "SingleUploadMediaObjectTask";
        String AsyncTag = "SingleUploadMediaObjectTask";
        /**
         * The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses it.
         */
        private ProgressDialog mProgressDialog;

        public SentImageUploadTask(String message, Context context) {
            this.message = message;
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The context is the activity passed at construction, which the dialog needs in order
            // to show a window.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Yota");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(AppSettings.YOTA_VENDOR_CREATE_BROADCAST_URL);
                MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();

                // The file part is added only when an image path is set, so a text-only broadcast
                // sends just the JSON part.
                if (!selectedImagePath.equalsIgnoreCase("")) {

                    File file1 = new File(selectedImagePath);
                    String fileName = file1.getName();


                    Log.i(AsyncTag, "filename" + fileName);

                    multipartEntity.addBinaryBody("file", file1,
                            ContentType.create("image/*"), fileName);


                }
                // A BroadcastResponse object is filled in as the request body with the vendor id,
                // vendor user name, recipient ids and message.
                BroadcastResponse response = new BroadcastResponse();
                response.setVendor_id(YotaApplicationContext.getVendorId());
                response.setVendorusername(YotaApplicationContext.getYotaUserName());
                List<String> array = new ArrayList<String>();
                // If the intent carried no customer list, this loop throws, and the catch below
                // turns that into a false result.
                for (CustomerModel customerModel: customerModels) {
                    array.add(customerModel.getVendorId());
                }
                response.setUser_ids(array);
                response.setMessage(message);

                String jsonSTring = GsonUtil.toJson(response, BroadcastResponse.class);

                // The serialized JSON goes out as a multipart part named "parameters" with an
                // application/json content type.
                multipartEntity.addPart("parameters",
                        new StringBody(jsonSTring, ContentType.APPLICATION_JSON));

                post.setEntity(multipartEntity.build());
                HttpResponse response_post = client.execute(post);
                String response_str = EntityUtils.toString(response_post.getEntity());
                JSONObject jsonObj = new JSONObject(response_str);
                // The reply's "success" field is read as an integer. Missing or non-numeric
                // values, and any network or parse error, all fall to the catch and give false.
                int status = Integer.parseInt(jsonObj.get("success").toString());
                // Only a status of exactly 1 counts as success.
                return (status == 1) ? true : false;

            } catch (Exception ex) {
                Log.e("Debug", "error: " + ex.getMessage(), ex);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the result is handled, so it closes on both success
            // and failure.
            mProgressDialog.dismiss();


            if (result) {
                Toast.makeText(SendBroadcastActivity.this, "Broadcast send successfully.", Toast.LENGTH_LONG).show();
                Intent chatPage = new Intent(YotaApplicationContext.getInstance(),
                        CustomersListActivity.class);
                // CLEAR_TOP removes activities above an existing customer list instance instead of
                // stacking a new one on top of this screen.
                chatPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(chatPage);
                // This screen is closed after success, so back navigation does not return to the
                // sent broadcast.
                finish();
            }
            else {
                // On failure the screen stays open with the message and attachment intact, so the
                // user can tap send again.
                Toast.makeText(SendBroadcastActivity.this, "Broadcast creation failed.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
