/*
 * Static helpers for the radio app: a feedback email with device details, bitmap sampling and
 * circular cropping, drawable desaturation, dp and duration formatting, toggling manifest
 * components, and keeping favorite stations in the local station DAO, Firebase Storage and the
 * Firebase Realtime Database. Favorites travel as a JSON list of Station written to one file in
 * the app's external files dir. backupFavorites writes that file and uploads it to
 * favorites/<uid>; restoreFavorites downloads it back and broadcasts its text as FAVORITE_UPDATE.
 * Shared state sits in static fields and in Constants (userUid from prefsGoogle, currentStation,
 * selectedStationIndex). restoreFavorites is the only instance method, and the callback it fires
 * is the static one stored by whichever constructor ran last.
 */
package hr.zaldenex.radio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import callbacks.CompletionCallback;
import app.station.dao.StationDao;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.GoogleSignInActivity;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Reassigned to the Storage root on every backupFavorites and restoreFavorites call; nothing
     * else reads it.
     */
    private static StorageReference storageRef;
    /**
     * Set to the database root on each uploadStations call.
     */
    private static DatabaseReference databaseRef;
    /**
     * Static, so each new AppUtils replaces the callback for every instance; restoreFavorites
     * calls it when a download finishes or fails, and it may be null.
     */
    private static CompletionCallback callback;
    /**
     * Holds the current station's ct only while storeCurrentStation inserts a copy with ct
     * blanked.
     */
    private static String savedCt;
    String packageName = "hr.zaldenex.radio";
    String notificationTitle = "RadioApp Notification";

    /**
     * The instance exists to carry this callback into restoreFavorites.
     */
    public AppUtils(CompletionCallback c) {
        callback = c;
    }

    public static void sendFeedbackEmail(Context context, String body) {
        // Starts with two line breaks so the details sit below the user's text.
        String deviceInfo = "" + "\r\n " + "\r\n Device info:";
        // The version shown is the version_name resource with the session id appended after a dot.
        deviceInfo = deviceInfo + "\r\n App Ver: " + context.getString(R.string.version_name) + "." + Constants.sessionId;
        deviceInfo = deviceInfo + "\r\n OS Version: " + android.os.Build.VERSION.RELEASE;
        deviceInfo = deviceInfo + "\r\n OS API Level: " + android.os.Build.VERSION.SDK_INT;
        deviceInfo = deviceInfo + "\r\n Device: " + android.os.Build.DEVICE;
        deviceInfo = deviceInfo + "\r\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";

        // ACTION_SENDTO with a bare mailto: URI lets only email apps handle the intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // Subject is the app's label from its manifest plus " app".
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(context.getApplicationInfo().labelRes) + " app");
        // From API 24 the flags overload of Html.fromHtml is used, with 0 as the flags; older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>" + body + "</p>"
                    +
                    "<small><small><small>"
                    +
                    "--------------------------------------------------------------------------------------"
                    +
                    "</small></small></small>" + "<br>" +
                    "<small><small><small>" + deviceInfo + "</small></small></small>", 0)); // this will be your email text
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>" + body + "</p>"
                    +
                    "<small><small><small>"
                    +
                    "--------------------------------------------------------------------------------------"
                    +
                    "</small></small></small>" + "<br>" +
                    "<small><small><small>" + deviceInfo + "</small></small></small>")); // this will be your email text
        }

        // The chooser throws ActivityNotFoundException when no app accepts the mailto intent,
        // which becomes a short toast.
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_msg)));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads outWidth/outHeight from options filled by a bounds-only decode and returns a power of
     * two for BitmapFactory. Example: a 2000x1000 image with req 500x250 gives halves 1000x500;
     * factor 1 passes, 2 passes (500 ≥ 500, 250 ≥ 250), at 4 the height 125 < 250 fails, so 4 is
     * returned and the decode is 500x250. When the image already fits, 1 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options p_options, int req_width, int req_height) {
        final int height = p_options.outHeight;
        final int width = p_options.outWidth;
        int inSampleSize = 1;
        if (height > req_height || width > req_width) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps
            // both height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= req_height && (halfWidth / inSampleSize) >= req_width) {
                inSampleSize *= 2;

            }
        }
        return inSampleSize;
    }

    /**
     * Linear scan of the favorites for an equal id; entries with a null id are skipped.
     */
    private static boolean isStationStored(String stationId) {

        if (stationId != null) {
            StationDao stationDao = DatabaseProvider.getInstance().getStationDao();

            for (Station station : stationDao.getFavoriteStations()) {

                if (station.getStationId() != null)
                    if (station.getStationId().equals(stationId)) {
                        return true;
                    }
            }


        } else {

            // A null id counts as already stored, so storeCurrentStation never writes a station
            // without an id.
            return true;
        }

        return false;
    }

    /**
     * Saturation 0 turns the drawable grayscale; the filter is set on the drawable passed in,
     * which is returned for chaining.
     */
    public static Drawable desaturate(Drawable draw) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        draw.setColorFilter(new ColorMatrixColorFilter(cm));
        return draw;
    }

    public static Drawable partiallyDesaturate(Drawable draw) {
        ColorMatrix cm = new ColorMatrix();
        // 0.15 keeps about 15% of the original color saturation.
        cm.setSaturation(0.15f);//Lower values give a grayer image

        draw.setColorFilter(new ColorMatrixColorFilter(cm));

        return draw;
    }

    public static int dpToPx(float dp, Context context) {
        // Scales by display density and rounds to nearest: 16dp at density 2.625 is 42.0, so 42
        // px.
        float px = dp * context.getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Decodes twice: first for bounds only, then at the sample size chosen for the requested size.
     */
    public static Bitmap decodeSampledBitmap(int req_width, int req_height, File p_file) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//Decode with inJustDecodeBounds=true to check dimensions
        // With inJustDecodeBounds set this returns no bitmap; it only fills outWidth and outHeight
        // for calculateInSampleSize.
        BitmapFactory.decodeFile(p_file.getAbsolutePath(), options);//Decode it from file

        // Calculate inSampleSize considering the required width and height
        options.inSampleSize = AppUtils.calculateInSampleSize(options, req_width, req_height);
        // Must be cleared, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(p_file.getAbsolutePath(), options);
    }

    /**
     * Returns null for null input; otherwise a square of the shorter side with pixels outside the
     * inscribed circle left transparent.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap output;
            int width;

            // Side of the output square: a 300x200 bitmap gives 200.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                width = bitmap.getWidth();
            } else {
                width = bitmap.getHeight();
            }

            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, width, width);

            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);
            // Only the paint's opaque alpha matters; the circle serves as a mask.
            int color = 0xff424242;
            paint.setColor(color);
            canvas.drawCircle(width / 2f, width / 2f, width / 2f, paint);

            // SRC_IN keeps source pixels only where the circle was painted, so corners stay
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rect is source and destination, so the square taken is the top-left one of
            // the original; for 300x200 that is x 0..200.
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
        return bitmap;
    }

    /**
     * Returns null when no station JSON is saved under stationObjToSaveKey.
     */
    public static Station loadLastStation(Context context) {
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        if (prefs.getString(Constants.stationObjToSaveKey, null) != null) {
            // Gson throws on malformed JSON rather than returning null, so a corrupt saved value
            // surfaces as an exception here.
            Station songObj = gson.fromJson(prefs.getString(Constants.stationObjToSaveKey, null), Station.class);
            if (songObj != null)
                return songObj;
            else
                return null;

        } else
            return null;

    }

    /**
     * Maps a MIME type to a short codec label; amr-wb and 3gpp both give "AMR", unknown types give
     * an empty string, and a null mime throws NullPointerException from the switch.
     */
    public static String getAudioCodecName(String mime) {

        switch (mime) {
            case "audio/amr-wb":
                return "AMR";
            case "audio/g711-alaw":
                return "ALW";
            case "audio/g711-mlaw":
                return "MLW";
            case "audio/aacp":
                return "AAC+";
            case "audio/vorbis":
                return "VOR";
            case "audio/3gpp":
                return "AMR";
            case "audio/mpeg":
                return "MP3";
            case "audio/mp4a-latm":
                return "AAC";

        }


        return "";
    }

    public static boolean isUserLoggedIn() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null)
            return true;
        else
            return false;
    }

    /**
     * Hours appear only when non-zero, and minutes are zero-padded only after hours: 65,000 ms
     * gives "1:05", 3,725,000 ms gives "1:02:05".
     */
    public static String formatDuration(long durationMils) {
        // Minutes and seconds come from the remainder after whole hours; any sub-second part is
        // dropped, so 1,999 ms shows as second 1.
        int hours = (int) (durationMils / (60 * 60 * 1000));
        int minutes = (int) (durationMils % (60 * 60 * 1000) / (60 * 1000));
        int seconds = (int) (durationMils % (60 * 60 * 1000) % (60 * 1000)) / 1000;
        String formattedHours = "";
        String formattedMinutes = "";
        String formattedSeconds = "";
        if (hours > 0) {
            formattedHours = hours + ":";
        }
        // Zero minutes always print as "00", even without hours: 5,000 ms gives "00:05".
        if (minutes == 0) {
            formattedMinutes = "00";
        } else {
            // Without hours a single-digit minute is unpadded: 65,000 ms gives "1:05", while
            // 600,000 ms gives "10:00".
            formattedMinutes = (hours > 0 && minutes < 10 ? "0" : "") + minutes;

        }
        if (seconds < 10) {
            formattedSeconds = "0" + seconds;
        } else {
            formattedSeconds = seconds + "";

        }
        return formattedHours + formattedMinutes + ":" + formattedSeconds;
    }

    /**
     * Acts only when the component is disabled or at its manifest default; any other state, such
     * as an explicit enable, is left as is.
     */
    public static void enableComponent(Class componentName, Context context) {
        ComponentName componentName1 = new ComponentName(context, componentName);
        int setting = context.getPackageManager().getComponentEnabledSetting(componentName1);
        if (setting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && setting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            return;

        // DONT_KILL_APP keeps the app's process running through the state change.
        context.getPackageManager().setComponentEnabledSetting(componentName1,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * With no stored uid the user is sent to GoogleSignInActivity and nothing is written; silent
     * suppresses the success and error toasts.
     */
    public static void backupFavorites(List favoriteStations, Activity activity, boolean silent) {
        SharedPreferences prefs = activity.getSharedPreferences("prefsGoogle", Context.MODE_PRIVATE);
        // Also sets the global userUid as a side effect.
        Constants.userUid = prefs.getString("UserUid", "");

        if (!Constants.userUid.isEmpty()) {
            storageRef = FirebaseStorage.getInstance().getReference();

            File fal = new File(activity.getExternalFilesDir("DubRadio"), "dub_radio_favorites.txt");

            Gson gson = new GsonBuilder().create();
            // The TypeToken serializes the raw list as ArrayList<Station>, the same shape restored
            // data is read back in.
            Type type = new TypeToken<ArrayList<Station>>() {
            }.getType();
            String jsonCartList = gson.toJson(favoriteStations, type);
            // A write failure is reported like a failed upload, and nothing is uploaded.
            try (FileOutputStream fos = new FileOutputStream(fal)) {
                fos.write(jsonCartList.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!silent)
                    ToastHelper.showToastText(activity.getString(R.string.rest_error));
                return;
            }

            Uri file = Uri.fromFile(fal);
            // Each user's backup lives at favorites/<uid>, overwriting the previous upload.
            StorageReference stores = storageRef.child("favorites/" + Constants.userUid);
            UploadTask uploadTask = stores.putFile(file);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Task<Uri> urlTask = taskSnapshot.getStorage().getDownloadUrl();
                    while (!urlTask.isComplete()) ;
                    Uri downloadUrl = urlTask.getResult();
                    if (!silent)
                        ToastHelper.showToastText(activity.getString(R.string.backup_succ));
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // Handle unsuccessful uploads
                    if (!silent)
                        ToastHelper.showToastText(activity.getString(R.string.rest_error));
                }
            });


        } else {
            activity.startActivity(new Intent(activity, GoogleSignInActivity.class));

        }
    }

    /**
     * Downloads favorites/<uid> over the local favorites file, then broadcasts its contents; the
     * callback fires after both success and failure.
     */
    public void restoreFavorites(Activity activity) {

        File fal = new File(activity.getExternalFilesDir("DubRadio"), "dub_radio_favorites.txt");

        // A one-element array lets the anonymous listener store the text, since captured locals
        // must be effectively final.
        final String[] text = {""};

        SharedPreferences prefs = activity.getSharedPreferences("prefsGoogle", Context.MODE_PRIVATE);
        Constants.userUid = prefs.getString("UserUid", "");

        storageRef = FirebaseStorage.getInstance().getReference();
        StorageReference stores = storageRef.child("favorites/" + Constants.userUid);

        // The download overwrites the same file backupFavorites writes.
        stores.getFile(fal).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(new FileInputStream(fal)));

                    // Read until end of file; a read error ends the restore with the error toast
                    // and no broadcast
                    String mLine = "";
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        try {
                            mLine = reader.readLine();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            ToastHelper.showToastText(activity.getString(R.string.rest_error));
                            break;
                        }
                        if (mLine == null) {
                            text[0] = builder.toString();

                            //Populate RecyclerView with favorites
                            Intent intent = new Intent("FAVORITE_UPDATE");
                            intent.putExtra(Constants.restoreDataKey, text[0]);
                            // Sent through the application context so receivers registered for
                            // FAVORITE_UPDATE get the restored JSON under restoreDataKey.
                            activity.getApplicationContext().sendBroadcast(intent);
                            break;
                        }
                        //process line
                        builder.append(mLine);
                    }
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();

                }

                //Call callback in case we need to enable/disable RESTORE button
                if (callback != null)
                    callback.onComplete();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Handle failed download
                ToastHelper.showToastText(activity.getString(R.string.rest_error));
                // Called on failure as well, so callers waiting on the callback are released
                // either way.
                if (callback != null)
                    callback.onComplete();


            }
        });
    }


    /**
     * Mirror of enableComponent: disables only a component that is enabled or at its manifest
     * default.
     */
    public static void disableComponent(Class componentName, Context context) {
        ComponentName componentName1 = new ComponentName(context, componentName);
        int setting = context.getPackageManager().getComponentEnabledSetting(componentName1);
        if (setting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                && setting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            return;

        context.getPackageManager().setComponentEnabledSetting(componentName1,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void storeCurrentStation() {
        // Non-short-circuit & is harmless here because both getters are only compared with null.
        boolean notify = Constants.currentStation.getBitrate() != null & Constants.currentStation.getPlayableUrl() != null;
        if (notify) {
            // Requires both bitrate and playable URL to be non-blank and the station not already
            // among favorites (null ids count as stored).
            notify = !Constants.currentStation.getBitrate().trim().isEmpty() & !Constants.currentStation.getPlayableUrl().trim().isEmpty() & !isStationStored(Constants.currentStation.getStationId());
            if (notify) {
                StationDao stationDao = DatabaseProvider.getInstance().getStationDao();
                // Any row under this id is deleted before inserting, so the station is written
                // afresh.
                stationDao.deleteStation(Constants.currentStation.getStationId());
                savedCt = Constants.currentStation.getCt();
                // The stored copy gets an empty ct, then the in-memory current station gets its
                // value back from savedCt.
                Constants.currentStation.setCt("");
                stationDao.insertStation(Constants.currentStation);
                Constants.currentStation.setCt(savedCt);
            }
        }
    }

    /**
     * Writes each local favorite to stations/<stationId> in the Realtime Database, replacing that
     * node; no listener observes success or failure.
     */
    public static void uploadStations() {
        StationDao stationDao = DatabaseProvider.getInstance().getStationDao();
        List<Station> stations = stationDao.getFavoriteStations();

        databaseRef = FirebaseDatabase.getInstance().getReference();
        for (Station st : stations) {
            databaseRef.child("stations").child(st.getStationId()).setValue(st);
        }
    }

    /**
     * Clears every selected flag, then selects the last station whose name equals the current
     * station's name and stores its index in selectedStationIndex; with no match, all stay unselected.
     */
    public static void markSelectedStation(List<Station> prms) {
        if (prms == null || prms.size() <= 0)
            return;

        int selectedItem = -1;

        for (int i = 0; i < prms.size(); i++) {
            if (Constants.currentStation != null)
                if ((Constants.currentStation.getName() != null & prms.get(i).getName() != null)) {
                    if (Constants.currentStation.getName().equals(prms.get(i).getName())) {
                        selectedItem = i;
                    }
                }

            // Every flag is cleared, including the match's, and the match is set once after the
            // loop.
            prms.get(i).setSelected(false);
        }
        // With no name match selectedStationIndex keeps whatever value it had before.
        if (selectedItem > -1 & prms.size() > 0) {
            if (prms.size() > selectedItem & prms.size() > 0) {
                prms.get(selectedItem).setSelected(true);
                Constants.selectedStationIndex = selectedItem;
            }
        }
    }

    /**
     * For SplashActivity's restored playlist, read before playback has set currentStation: with
     * fromSavedStation the station last saved under prefsName becomes currentStation, then it
     * is marked in the list as markSelectedStation does.
     */
    public static void selectCurrentStation(List<Station> stations, Context context, boolean fromSavedStation) {
        Station saved = fromSavedStation ? loadLastStation(context) : null;
        // When nothing was saved or fromSavedStation is false, currentStation is left unchanged
        // before marking.
        if (saved != null)
            Constants.currentStation = saved;
        markSelectedStation(stations);
    }
}
