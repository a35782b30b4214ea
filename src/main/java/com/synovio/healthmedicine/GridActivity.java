/*
 * Home screen for a logged-in user: it registers the device's Firebase token with the server,
 * shows server banners in an auto-cycling slider and lets the user send an image under the
 * medicine ("1") or lab-test ("2") category. Each order button stores the category and opens a
 * Gallery/Camera context menu, whose item id is also the request code of the activity it starts.
 * onActivityResult shows the picked or captured image in a dialog, and its submit button turns the
 * image into a file path and posts a multipart upload. imageUri and currentCategory are the state
 * shared across that round trip, and both are kept in the instance state. Logging out, or finding
 * no logged-in session, clears the session and returns to MobileActivity.
 */
package com.synovio.healthmedicine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.synovio.healthmedicine.data.Common;
import com.synovio.healthmedicine.data.SessionManager;
import com.synovio.healthmedicine.pojo.BannerModel;
import com.synovio.healthmedicine.pojo.UserDetail;
import com.synovio.healthmedicine.retrofit.model.TokenModel;
import com.synovio.healthmedicine.retrofit.model.imageUploadmodel.ImageUploadModel;
import com.synovio.healthmedicine.retrofit.rest.ApiClient;
import com.synovio.healthmedicine.retrofit.rest.ApiInterface;
import com.synovio.healthmedicine.utility.RealPathUtils;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GridActivity extends AppCompatActivity {
    LinearLayout btn_logout, btn_odermedicine, btn_oderlabtest, btn_oerder_remark;
    TextView input_custcare;
    SessionManager session;
    /**
     * Created fresh in each onActivityResult and shown only by saveImageonServer, so it stays null
     * until the first activity result arrives.
     */
    ProgressDialog pd;
    UserDetail userdetail;
    /**
     * MediaStore entry that the camera writes into, set just before the camera starts and read
     * again when its result comes back.
     */
    private Uri imageUri;
    private ContentValues values;
    /**
     * "1" is set by the medicine button and "2" by the lab-test button, and the value is sent as
     * the upload's category part.
     */
    String currentCategory = "1";
    String fcm;
    /**
     * Checked by checkPermissions, which asks only for the ones not yet granted.
     */
    String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    List<BannerModel.Datum> bannerlist;
    SliderView sliderLayout;
    SlidingImgAdapter sliderimg_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        // A camera result may reach a new instance of this screen, so the pending order is restored.
        if (savedInstanceState != null) {
            // The keys "imageUri" and "currentCategory" must match the ones written in
            // onSaveInstanceState.
            imageUri = savedInstanceState.getParcelable("imageUri");
            currentCategory = savedInstanceState.getString("currentCategory", currentCategory);
        }

        checkPermissions();

        // A second request, with code 20, is made only for storage read and camera if either is
        // still missing.
        String[] request = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!hasPermissions(this, request)) {
            ActivityCompat.requestPermissions(this, request, PERMISSION_REQUEST_CODE);
        }

        // The listener is tied to this activity, so it runs on the main thread after onCreate has
        // returned and userdetail has been set.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                fcm = instanceIdResult.getToken();
                // Sends the token again now that fcm holds a value.
                getfcmtoken(userdetail.getId());
                Log.d("TAG", "onCreate: FCM token received");
            }
        });

        session = new SessionManager(getApplicationContext());
        userdetail = session.getDetail();

        btn_logout = findViewById(R.id.btn_logout);
        input_custcare = findViewById(R.id.custcare_txt);
        btn_odermedicine = findViewById(R.id.btn_odermedicine);
        btn_oderlabtest = findViewById(R.id.btn_oderlabtest);
        btn_oerder_remark=findViewById(R.id.btn_txtremark);
        sliderLayout = findViewById(R.id.imageSlider);


        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutUser();

            }
        });

        // The shown number and the dialled number are separate literals, so both must change
        // together.
        input_custcare.setText("5550100123");
        input_custcare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100123", null));
                startActivity(callIntent);

            }
        });

        btn_odermedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is stored before the menu opens because the upload reads it later,
                // after the picture has been chosen.
                currentCategory = "1";
                // The view must be registered for a context menu before openContextMenu can show
                // one for it.
                registerForContextMenu(btn_odermedicine);
                openContextMenu(btn_odermedicine);

            }
        });

        btn_oderlabtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentCategory = "2";
                registerForContextMenu(btn_oderlabtest);
                openContextMenu(btn_oderlabtest);

            }
        });
        btn_oerder_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),AddRemarkActivity.class);
                startActivity(intent);
            }
        });
        // fcm may not have arrived yet at this point, and the success listener above repeats this
        // call once it has.
        getfcmtoken(userdetail.getId());

        getBannerImage(userdetail.getId());


        // This check runs after the user detail has been read and the network calls have started,
        // and logoutUser then finishes this screen.
        if (!session.isLoggedIn()) {
            logoutUser();
        }

    }

    /**
     * Posts the user id with the current fcm value, and the reply's success flag is read but not
     * acted on.
     */
    private void getfcmtoken(String userid) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);


        Call<TokenModel> call = apiInterface.gettoken(userid, fcm);
        call.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                if (response.isSuccessful()) {

                    // body() is read only inside the isSuccessful branch.
                    String sucess = response.body().getSucess();

                    if (sucess.equals("1")) {

                    } else if (sucess.equals("0")) {
                    }
                }

            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                Common.DisplayLog("fail", "" + t.getMessage());
                // the progress dialog only exists once an activity result came in
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a camera result reaching a recreated activity still knows the target entry
        // and the category.
        outState.putParcelable("imageUri", imageUri);
        outState.putString("currentCategory", currentCategory);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The item ids 3 (Gallery) and 1 (Camera) are the keys that onContextItemSelected switches
        // on.
        menu.setHeaderTitle("Option");
        menu.add(0, 3, 0, "Gallery");
        menu.add(0, 1, 0, "Camera");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // open default camera
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

                // Inserting an empty row first gives the camera a content Uri to write the
                // full-size photo into.
                imageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 1 matches the camera branches in onActivityResult.
                startActivityForResult(cameraintent, 1);
                break;
            case 3:
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 3 matches the gallery branch in onActivityResult.
                startActivityForResult(i, 3);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Common.DisplayLog("requestCode ", requestCode + "");
        Common.DisplayLog("data", data + "");

        // Built here so that saveImageonServer, which can only be reached from these dialogs, has
        // a dialog to show.
        pd = new ProgressDialog(GridActivity.this);
        pd.setMessage("Loading...");
        pd.setIndeterminate(true);
        pd.setCancelable(false);

        // Only the data check guards this branch, and resultCode is not read.
        if (requestCode == 3 && null != data) {

            final Uri uri = data.getData();
            // This may be null, and saveImageonServer then refuses the upload with a toast.
            final String filePath = getRealPathFromURI(uri);

            AlertDialog.Builder builder = new AlertDialog.Builder(GridActivity.this);
            View customWindow = getLayoutInflater().inflate(R.layout.custom_dialog_show, null);
            builder.setView(customWindow);
            builder.setCancelable(false);
            ImageView imageView = customWindow.findViewById(R.id.img);
            final ImageView closeView = customWindow.findViewById(R.id.close);
            final EditText input_remark = customWindow.findViewById(R.id.edt_remark);
            Button button = customWindow.findViewById(R.id.btn_submit);
            imageView.setImageURI(uri);

            // show() returns the dialog, and the close and submit handlers need it to dismiss it.
            final AlertDialog ad = builder.show();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remark = input_remark.getText().toString().trim();
                    // currentCategory is read at submit time, not when the picture was taken.
                    saveImageonServer(userdetail.getId(), currentCategory, filePath, remark);
                    ad.dismiss();
                }
            });
        }

        // A cancelled camera leaves the empty MediaStore entry made for it, so it is deleted.
        if ((requestCode == 1 || requestCode == 2) && resultCode != RESULT_OK && imageUri != null) {
            getContentResolver().delete(imageUri, null, null);
        }

        // imageUri is the entry inserted before the camera started, or the one restored from the
        // saved state.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            Common.DisplayLog("selectedImageUri", imageUri + "");
            Common.DisplayLog("getRealPathFromURI(selectedImageUri)", getRealPathFromURI(imageUri) + "");
            final String camera_filePath = getRealPathFromURI(imageUri);

            AlertDialog.Builder builder = new AlertDialog.Builder(GridActivity.this);
            View customWindow = getLayoutInflater().inflate(R.layout.custom_dialog_show, null);
            builder.setView(customWindow);
            builder.setCancelable(false);
            ImageView imageView = customWindow.findViewById(R.id.img);
            final ImageView closeView = customWindow.findViewById(R.id.close);
            final EditText input_remark = customWindow.findViewById(R.id.edt_remark);
            Button button = customWindow.findViewById(R.id.btn_submit);
            imageView.setImageURI(imageUri);

            final AlertDialog ad = builder.show();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remark = input_remark.getText().toString().trim();
                    saveImageonServer(userdetail.getId(), currentCategory, camera_filePath, remark);
                    ad.dismiss();
                }
            });
        }

    }

    /**
     * Used by the request in onCreate, while checkPermissions passes the literal 100.
     */
    private static final int PERMISSION_REQUEST_CODE = 20;
    private static final int PERMISSION_REQUEST_CODE_TWO = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    final int writeExternalStorage = grantResults[0];
                }
                return;
            }
            case PERMISSION_REQUEST_CODE_TWO: {
                if (requestCode == 100) {
                    if (grantResults.length > 0) {
                        final int readStorage = grantResults[0];
                    }
                }
            }

        }
    }


    /**
     * Multipart upload: the image under field "image[]" plus the id, category and remark as
     * text/plain parts. A null filePath, as for an image with no file behind it, is refused with a
     * toast. pd is shown first and dismissed on every callback path.
     */
    public void saveImageonServer(String id, String category, String filePath, String remark) {
        if (filePath == null) {
            Toast.makeText(GridActivity.this, "Image not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // It is shown before the call is queued and closed again in every callback branch.
        pd.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final File file = new File(filePath);
        // The file is sent as the request body, so the path must point to a readable file when the
        // call runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        final MultipartBody.Part imgpart = MultipartBody.Part.createFormData("image[]", file.getName(), requestBody);
        RequestBody idrequest = RequestBody.create(MediaType.parse("text/plain"), id);
        RequestBody cateidrequest = RequestBody.create(MediaType.parse("text/plain"), category);
        RequestBody remrarequest = RequestBody.create(MediaType.parse("text/plain"), remark);
        Call<ImageUploadModel> call = apiInterface.addImageUpload(idrequest, cateidrequest, remrarequest, imgpart);
        call.enqueue(new Callback<ImageUploadModel>() {
            @Override
            public void onResponse(Call<ImageUploadModel> call, Response<ImageUploadModel> response) {
                if (response.isSuccessful()) {

                    String sucess = response.body().getSuccess();

                    if (sucess.equals("1")) {
                        Toast.makeText(GridActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        pd.dismiss();

                    } else if (sucess.equals("0")) {
                        pd.dismiss();
                        Toast.makeText(GridActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
                // This covers responses that are not successful and success values other than "1"
                // or "0", and dismissing a dialog that is already closed does nothing.
                pd.dismiss();


            }

            @Override
            public void onFailure(Call<ImageUploadModel> call, Throwable t) {
                Common.DisplayLog("fail", "" + t.getMessage());
                pd.dismiss();

            }
        });
    }


    /**
     * Returns true below Android M or for a null context or array, and otherwise false at the
     * first permission not granted. For example, {READ_EXTERNAL_STORAGE, CAMERA} with only CAMERA
     * denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permission) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permission == null) {
            return true;
        }

        for (String s : permission) {

            if (ActivityCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the bitmap in MediaStore under the title "Title" and parses the returned string into
     * a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Picks a RealPathUtils helper by API level, and below KITKAT no fallback is tried.
     */
    @SuppressLint("NewApi")
    public String getRealPathFromURI(Uri uri) {
        String picturePath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            picturePath = RealPathUtils
                    .getRealPathFromURI_BelowAPI11(
                            getApplicationContext(),
                            uri);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            picturePath = RealPathUtils
                    .getRealPathFromURI_API11to18(
                            getApplicationContext(),
                            uri);
        } else {
            // On KITKAT and above, any exception from the helper moves on to a query for the DATA
            // column of the Uri itself.
            try {
                picturePath = RealPathUtils
                        .getRealPathFromURI_API19(getApplicationContext(),
                                uri);
                Common.DisplayLog("getRealPathFromURI", "_API19");
            } catch (Exception e) {
                try {
                    final String column = MediaStore.Images.Media.DATA;
                    final String projection[] = {column};
                    final Cursor cursor = getContentResolver().query(uri,
                            projection, null, null, null);
                    // getColumnIndexOrThrow and a null cursor both throw here, which sends control
                    // to the last attempt below.
                    final int column_index = cursor
                            .getColumnIndexOrThrow(column);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(column_index);
                    cursor.close();
                    Common.DisplayLog("getRealPathFromURI", "column_index");
                } catch (Exception ee) {
                    // Last attempt, without a projection. Exceptions thrown here leave the method.
                    // When there is no cursor at all, the Uri's own path is returned; an empty
                    // cursor or one without a DATA column gives null.
                    Cursor cursor = getContentResolver().query(uri,
                            null, null, null, null);
                    if (cursor == null) {
                        picturePath = uri.getPath();
                    } else {
                        int idx = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (cursor.moveToFirst() && idx >= 0) {
                            picturePath = cursor.getString(idx);
                        }
                        cursor.close();
                    }
                    Common.DisplayLog("getRealPathFromURI", "idx");
                }

            }
        }
        return picturePath;
    }

    /**
     * Fetches banners for the user: a "1" reply with items shows the slider, an empty list hides
     * it, and a "0" reply leaves the view as it is.
     */
    private void getBannerImage(String id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BannerModel> call = apiInterface.getBanner(id);
        call.enqueue(new Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                if (response.isSuccessful()) {
                    String sucess = response.body().getSucess();

                    if (sucess.equals("1")) {

                        bannerlist = response.body().getData();
                        if (bannerlist.size() > 0) {
                            sliderLayout.setVisibility(View.VISIBLE);
                            // The adapter keeps this same list, so a later change to bannerlist
                            // also changes what the slider shows.
                            sliderimg_adapter = new SlidingImgAdapter(getApplicationContext(), bannerlist);
                            sliderLayout.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                            sliderLayout.setSliderAdapter(sliderimg_adapter);
                            // Each banner is shown for 5 seconds before the slider moves on,
                            // cycling left to right.
                            sliderLayout.setScrollTimeInSec(5);
                            sliderLayout.setAutoCycle(true);
                            sliderLayout.startAutoCycle();
                        } else {
                            sliderLayout.setVisibility(View.GONE);
                        }

                    } else if (sucess.equals("0")) {

                    }
                }

            }

            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {
                Common.DisplayLog("fail", "" + t.getMessage());
                // the progress dialog only exists once an activity result came in
                if (pd != null) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Inner class, so it can reach ApiClient and the activity's resources. getCount follows the
     * list it is given, one page per banner.
     */
    public class SlidingImgAdapter extends SliderViewAdapter<SlidingImgAdapter.SliderAdapterViewHolder> {
        List<BannerModel.Datum> mSliderItems = new ArrayList<>();
        private Context mContext;

        public SlidingImgAdapter(Context context, List<BannerModel.Datum> sliderItems) {
            this.mContext = context;
            this.mSliderItems = sliderItems;
        }

        @Override
        public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflated with no parent, so the layout params of the root in slider_layout are not
            // applied.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
            return new SliderAdapterViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {

            // position runs from 0 to getCount() minus 1, as given by the slider.
            final BannerModel.Datum s = mSliderItems.get(position);

            // getBanerImg() is appended to the server's base, so it must be a path relative to it.
            Glide.with(viewHolder.itemView)
                    .load(ApiClient.BASE_URL + s.getBanerImg())
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);
        }

        @Override
        public int getCount() {
            return mSliderItems.size();
        }

        class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
            View itemView;
            ImageView imageViewBackground;

            public SliderAdapterViewHolder(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.myimage);
                // The view is also kept in a field of its own, which Glide uses as its lifecycle
                // target.
                this.itemView = itemView;
            }
        }
    }


    private void logoutUser() {
        // The session is cleared before navigating, so the login screen starts with no user
        // stored.
        session.clear();
        Intent intent = new Intent(this, MobileActivity.class);
        startActivity(intent);
        // finish() removes this screen, so pressing Back on the login screen does not return to
        // it.
        finish();
    }


    /**
     * Collects every permission in the permissions field that is not granted and asks for all of
     * them in one request with code 100. It returns false when a request was made and true when
     * nothing was missing.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }


}
