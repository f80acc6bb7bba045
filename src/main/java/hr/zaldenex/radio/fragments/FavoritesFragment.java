/*
 * Shows the user's favourite radio stations from the local station database in a RecyclerView, and
 * lets the user add, edit, delete and play them or restore them from a backup list. Adding and
 * editing go through a dialog whose views are kept in fields. Saving starts a background task that
 * resolves the typed link to a stream address, writes the station through the DAO and reloads the
 * list. The displayed list favorites is refilled in place by refreshList after each change and on
 * every resume, and touch positions index into it. Playing a station copies that list into the
 * shared static favorites in Constants, saves it as JSON in shared preferences, and starts the
 * playback service and the Glovni activity.
 */
package hr.zaldenex.radio.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapters.StationAdapter;
import app.station.dao.StationDao;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.StreamResolver;
import hr.zaldenex.radio.utils.ToastHelper;
import listeners.ClickListener;
import listeners.RecyclerTouchListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
    EditText nameInput;
    EditText urlInput;
    ImageView logoView;
    /**
     * Station being edited. showEditDialog sets it and EditStationTask writes it back.
     */
    private Station selectedStation;
    /**
     * Logo path for the open dialog. showAddDialog resets it to empty, showEditDialog presets it
     * to the station's image, onImagePicked replaces it, and each save task clears it after use.
     */
    private String logoUrl;
    ProgressBar progressBar;
    RelativeLayout progressHolder;
    /**
     * Stream address handed from the dialog to the save tasks. A task overwrites it only with a
     * non-empty resolved result.
     */
    private String streamUrl = "";
    /**
     * Row index from the last long press. The popup, the context menu and their handlers all read
     * it, so it must point at a row of favorites before they open.
     */
    private int selectedPosition;
    ArrayList stationList = new ArrayList<>();
    /**
     * Last result of the DAO's favorite query, kept for refreshList.
     */
    List favoriteStations = new ArrayList<>();
    /**
     * List the adapter shows and that touch positions index into. refreshList clears and refills
     * this same object rather than replacing it.
     */
    ArrayList favorites = new ArrayList(favoriteStations);
    private StationDao stationDao;
    private StationAdapter adapter;
    private RecyclerView recyclerView;

    public FavoritesFragment(){
    }

    // true when every station of the shared list is also in the favorites list
    private boolean favoritesMatch() {
        boolean found = false;
        int c = 0;

        // A list that exists on only one side counts as a mismatch.
        if (Constants.favoriteStations == null && favorites != null) {
            return false;
        }

        if (Constants.favoriteStations != null && favorites == null) {
            return false;
        }

        // The sizes must be equal first. Each name pair that matches, ignoring case, then adds one
        // to c, and entries whose name is null never match.
        if (Constants.favoriteStations.size() != favorites.size()) {
            return false;
        }

        for (int j = 0; j < Constants.favoriteStations.size(); j++) {
            String fromRadioList = ((Station) Constants.favoriteStations.get(j)).getName();
            for (Station fav : (ArrayList<Station>) favorites) {
                if (fav.getName() != null && fav.getName().equalsIgnoreCase(fromRadioList)) {
                    c++;
                }
            }
        }

        if (c == Constants.favoriteStations.size()) {
            found = true;
        }
        return found;
    }

    /**
     * Replaces the contents of the shared favorites in Constants with the given list, creating
     * that list on first use. It then writes the list as JSON under stationsObjToSaveKey in the
     * app's private preferences.
     */
    private void saveFavorites(ArrayList stationList) {
        if (Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList();
        } else {
           // The list is cleared in place, so the static field keeps the same list object.
           Constants.favoriteStations.clear();
        }

        Constants.favoriteStations.addAll(stationList);
        SharedPreferences.Editor editor = getContext().getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // The TypeToken gives Gson the generic type, so the elements are serialized as Station.
        String jsonStations = gson.toJson(Constants.favoriteStations, new TypeToken<ArrayList<Station>>() {
        }.getType());
        editor.putString(Constants.stationsObjToSaveKey, jsonStations);
        // apply stores the change without blocking the calling thread.
        editor.apply();
    }

    /**
     * Opens an HTTP connection to the link and reports whether its Content-Type contains "audio",
     * ignoring case: "audio/mpeg" gives true and "text/html" gives false. A malformed link or a
     * failed open gives false. It does network I/O, so the shown code calls it only from the
     * tasks' doInBackground.
     */
    private boolean isAudioStream(String url) {
        URL u = null;
        HttpURLConnection huC = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        if (u != null) {
            try {
                huC = (HttpURLConnection) u.openConnection();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        String mime = "";
        if (huC != null) {
            // getHeaderField returns null when the header is absent, and the check below treats
            // null as not audio.
            mime = huC.getHeaderField("Content-Type");
            huC.disconnect();
        }

        return (mime != null && mime.toLowerCase().contains("audio")) ? true : false;
    }

    /**
     * Resolves the link typed in the add dialog off the main thread, then builds a new favorite
     * from the dialog's fields and stores it. Its params must be a String[] whose first element is
     * the link.
     */
    private class AddStationTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String su = ((String[]) params)[0];
            // playlists are read directly, other links are checked for an audio stream first
            if (!su.contains(".m3u") && !su.contains(".pls")) {
                if (isAudioStream(su)) {
                    // A direct audio link is kept as it is. For any other link, StreamResolver
                    // searches the target for a stream.
                    return su;
                }
                return StreamResolver.findStreamUrl(su);
            }
            return StreamResolver.fetchFollowingRedirects(su);
        }

        @Override
        protected void onPostExecute(Object result) {
            String s = (String) result;
            // On a null or empty result streamUrl keeps the "" that showAddDialog set.
            if (s != null && !s.isEmpty()) {
                if (s.startsWith("[")) {
                    streamUrl = s.substring(1, s.length() - 1);
                } else {
                    streamUrl = s;
                }
                if (streamUrl.contains(",")) {
                    String[] sameUrl = streamUrl.split(",");
                    streamUrl = sameUrl[0];
                }
            }
            // This is checked before the insert, so it compares the shared list with the favorites
            // as they were before this station was added.
            boolean matchFavorite = favoritesMatch();
            Station newStation = new Station();
            newStation.setFavorite(true);
            newStation.setPlayableUrl(streamUrl);
            newStation.setName(nameInput.getText().toString());
            newStation.setImageUrl(logoUrl);
            // Cleared so the next dialog does not reuse this logo.
            logoUrl = "";
            newStation.setType(2);
            stationDao.insertStation(newStation);

            // The new station joins the shared list only when that list was in step with the
            // displayed favorites.
            if (Constants.favoriteStations != null && matchFavorite) {
                Constants.favoriteStations.add(newStation);
            }

            // Reloads from the DAO so the new row appears, then hides the overlay shown in
            // onPreExecute.
            refreshList();
            hideProgress();
        }
    }

    /**
     * Resolves the link the same way as AddStationTask. It then writes the dialog's values into
     * selectedStation and stores it through insertStation. The shared list in Constants is not
     * changed here.
     */
    private class EditStationTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String su = ((String[]) params)[0];
            // playlists are read directly, other links are checked for an audio stream first
            if (!su.contains(".m3u") && !su.contains(".pls")) {
                if (isAudioStream(su)) {
                    return su;
                }
                return StreamResolver.findStreamUrl(su);
            }
            return StreamResolver.fetchFollowingRedirects(su);
        }

        @Override
        protected void onPostExecute(Object result) {
            String s = (String) result;
            // Same bracket and comma handling as in AddStationTask.
            if (s != null && !s.isEmpty()) {
                if (s.startsWith("[")) {
                    streamUrl = s.substring(1, s.length() - 1);
                } else {
                    streamUrl = s;
                }
                if (streamUrl.contains(",")) {
                    String[] sameUrl = streamUrl.split(",");
                    streamUrl = sameUrl[0];
                }
            }

            selectedStation.setFavorite(true);
            selectedStation.setPlayableUrl(streamUrl);
            selectedStation.setName(nameInput.getText().toString());
            selectedStation.setImageUrl(logoUrl);
            logoUrl = "";
            selectedStation.setType(2);
            stationDao.insertStation(selectedStation);
            refreshList();
            hideProgress();
        }
    }

    /**
     * Builds the add dialog and stores its name, link and logo views in fields, where
     * validateInputs, onImagePicked and AddStationTask read them.
     */
    public void showAddDialog() {
        if (getContext() == null){
           return;
        }
        // Both are reset so values from an earlier dialog do not carry into this station.
        logoUrl = "";
        streamUrl = "";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getString(R.string.custom_url_title));
        LayoutInflater li = getLayoutInflater();
        final View dialogView = li.inflate(R.layout.fav_item_dialog, null);
        alertDialog.setView(dialogView);
        nameInput = dialogView.findViewById(R.id.name);
        urlInput = dialogView.findViewById(R.id.url);
        logoView = dialogView.findViewById(R.id.logo);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, storage access is a runtime permission. Without it the request is
                // made here, and the picker opens later from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if(ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED){
                        checkStoragePermission();
                        return;
                    }else
                        pickImage();
                } else
                    pickImage();

            }
        });
        alertDialog.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only a dialog with both fields filled starts the task, and the link text is the
                // task's single parameter.
                if (validateInputs()) {
                    new AddStationTask().execute(new String[]{urlInput.getText().toString()});
                    dialog.dismiss();
                }else{
                    ToastHelper.showToastText(getString(R.string.fill_dialog));
                }
            }
        });
        alertDialog.setNegativeButton(getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.create().show();
    }

    /**
     * Checks both fields without stopping at the first empty one, so each empty field gets its own
     * error mark. A field that is now filled has its old mark cleared.
     */
    public Boolean validateInputs() {
        boolean res = true;
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError("Required");
            res = false;
        } else {
            nameInput.setError(null);
        }

        if (urlInput.getText().toString().isEmpty()) {
            urlInput.setError("Required");
            res = false;
        } else {
            urlInput.setError(null);
        }

        return res;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        // Request code 1 is the code onActivityResult routes to onImagePicked.
        startActivityForResult(intent, 1);
    }

    /**
     * Reads the DATA column of the picked image's URI and returns the first row's value. A null
     * cursor, no rows or a null value all yield "Not found", which then becomes the stored logo
     * path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }

        if (filePath == null) {
            filePath = "Not found";
        }
        return filePath;
    }

    /**
     * Stores the picked image's path in logoUrl for the save task and shows the image in the
     * dialog's logo view. Any exception is printed and ignored; if the lookup fails, logoUrl keeps
     * its previous value.
     */
    private void onImagePicked(Intent data) {
        if (data != null) {
            try {
                Uri selectedImage = data.getData();
                logoUrl = getPathFromUri(getContext(),data.getData());
                logoView.setImageDrawable(null);
                logoView.setImageURI(selectedImage);
            } catch (Exception e) {
               System.out.println(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a different result code and leaves the logo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onImagePicked(data);
                    break;
            }
        }
    }

    public void hideProgress() {
        progressHolder.setVisibility(View.GONE);
    }

    public void showProgress() {
        // bringToFront keeps the overlay above the list while a task runs.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the same dialog layout, prefilled with the station at the given row of favorites. The
     * fields set here are shared with EditStationTask.
     */
    private void showEditDialog(int selectedPosition) {
        selectedStation = (Station) favorites.get(selectedPosition);
        if (selectedStation != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getString(R.string.edit_fav_station_title));
            LayoutInflater li = getLayoutInflater();
            final View dialogView = li.inflate(R.layout.fav_item_dialog, null);
            alertDialog.setView(dialogView);
            nameInput = dialogView.findViewById(R.id.name);
            urlInput = dialogView.findViewById(R.id.url);
            logoView = dialogView.findViewById(R.id.logo);
            nameInput.setText(selectedStation.getName());
            urlInput.setText(selectedStation.getPlayableUrl());

            logoView.setImageDrawable(null);
            // Glide loads a non-empty image path and shows ic_dub if loading fails. A station with
            // no image shows ic_dub directly.
            if (selectedStation.getImageUrl() != null && !selectedStation.getImageUrl().equals("")) {
                Glide.with(getContext()).load(selectedStation.getImageUrl())
                        .error(R.drawable.ic_dub).into(logoView);
            } else {
                logoView.setImageResource(R.drawable.ic_dub);
            }

            // Preset so that saving without picking a new image keeps the current logo.
            logoUrl = selectedStation.getImageUrl();
            // Likewise a link that resolves to nothing keeps the station's own stream address.
            streamUrl = selectedStation.getPlayableUrl();
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if(ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED){
                            checkStoragePermission();
                            return;
                        }else
                            pickImage();
                    } else
                        pickImage();

                }
            });
            alertDialog.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (validateInputs()) {
                        new EditStationTask().execute(new String[]{urlInput.getText().toString()});
                        dialog.dismiss();
                    } else {
                        ToastHelper.showToastText(getString(R.string.fill_dialog));
                    }
                }
            });
            alertDialog.setNegativeButton(getString(R.string.action_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel clears the preset logo so it does not carry over into the
                            // next dialog.
                            logoUrl = "";
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert11 = alertDialog.create();
            alert11.show();
        } else {
            ToastHelper.showToastText(getString(R.string.no_station));
        }
    }

    /**
     * Asks for confirmation, then deletes the station by name in the DAO, removes matching entries
     * from the shared list and reloads.
     */
    private void deleteStation(int selectedPosition) {
        final Station station = (Station) favorites.get(selectedPosition);
        if (station != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(getString(R.string.delete_fav_station_title));
            alertDialog.setMessage(getString(R.string.delete_fav_station_msg));
            alertDialog.setPositiveButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    stationDao.deleteStationByName(station.getName());
                    ArrayList itemsToRemove = new ArrayList();

                    // Removals are collected first and applied with removeAll, because removing
                    // from a list during a for-each over it throws
                    // ConcurrentModificationException. Only entries with the deleted name are
                    // removed, and only when that name differs from the current station's name.
                    // Nothing is removed when no current station name is set.
                    if (Constants.favoriteStations != null) {
                        if (Constants.currentStation != null && Constants.currentStation.getName() != null) {
                            for (Station searchStattions : (ArrayList<Station>) Constants.favoriteStations) {
                                if (searchStattions.getName().equals(station.getName())) {
                                    if (!searchStattions.getName().equals(Constants.currentStation.getName())) {
                                        itemsToRemove.add(searchStattions);
                                    }
                                }
                            }
                        }
                        Constants.favoriteStations.removeAll(itemsToRemove);
                    }
                    refreshList();
                }
            });

            alertDialog.setNegativeButton(getString(R.string.action_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * Reloads the favorites from the DAO into the same favorites list, attaches a new adapter and
     * layout manager around it, then marks the selected station and redraws.
     */
    private void refreshList() {
        favoriteStations = stationDao.getFavoriteStations();
        // An empty or null result still clears the list and attaches an adapter over the emptied
        // list.
        if (favoriteStations != null && favoriteStations.size() > 0) {
            favorites.clear();
            favorites.addAll(favoriteStations);
            adapter = new StationAdapter(getContext(), favorites);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }else {
            if (favorites == null && favoriteStations != null) {
                favorites = new ArrayList(favoriteStations);
            }

            if (favorites != null) {
                favorites.clear();
                adapter = new StationAdapter(getContext(), favorites);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }

        // Runs on the list before the notify call below, so the redraw includes its changes.
        AppUtils.markSelectedStation(favorites);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the displayed list into the shared favorites and saves it. It then starts the
     * playback service with the START action and the station as an extra, and opens Glovni.
     */
    private void playStation(Station station, ArrayList favorites) {
        Constants.isCarMode = false;
        saveFavorites(favorites);
        Intent serviceIntent = new Intent(getContext(), DubRadioService.class);
        serviceIntent.setAction("hr.zaldenex.radio.action.START");
        serviceIntent.putExtra(Constants.stationKey, station);

        // From Android O the service is started with startForegroundService, which requires the
        // service to call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(serviceIntent);
        } else {
            getContext().startService(serviceIntent);
        }

        Intent myIntent = new Intent(getContext(), Glovni.class);
        Constants.pickedStationName = station.getName();
        startActivity(myIntent);
        Constants.returnActivityName = "hr.zaldenex.radio.activities.MainActivity";
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu title comes from the row at selectedPosition, so that index must already be
        // set.
        String title = ((Station) favorites.get(selectedPosition)).getName();
        menu.setHeaderTitle(title);

        getActivity().getMenuInflater().inflate(R.menu.favorites, menu);
    }

    protected void requestStoragePermission() {
        // Request code 600 is the code matched in onRequestPermissionsResult.
        requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 600);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 600:
                // Only the first result, READ_EXTERNAL_STORAGE, is checked. When it is granted,
                // the picker opens right away.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }

                break;
        }
    }

    public void checkStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR is 0 only when both
        // permissions are granted; for example, 0 | -1 gives -1.
        int storagePermission = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE)
                | ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, the request waits until the user confirms the
            // explanation dialog.
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getContext().getString(R.string.perm_write));
                builder.setPositiveButton(getContext().getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestStoragePermission();
                    }
                });

                builder.create().show();
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Shows a drop-down under the long-pressed row with edit, delete and play actions, all acting
     * on selectedPosition.
     */
    private void showPopupMenu(View v) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout, null);
        // The theme preference is stored as text and parsed, with "9" as the default; a
        // non-numeric value makes parseInt throw.
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString
                ("teme_preference", "9"));
        int height;
        // Themes 2, 3, 7 and 8 get a 150 dp popup and all other themes get 190 dp. On a screen
        // with density 2.0, 150 dp becomes 300 px.
        if (theme == 2 || theme == 3 || theme == 7 || theme == 8) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    150, getContext().getResources().getDisplayMetrics());
        } else {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    190, getContext().getResources().getDisplayMetrics());
        }

        final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, height, true);
        popup.setContentView(popupView);
        popup.setOutsideTouchable(true);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.back_list);
        BitmapDrawable background = new BitmapDrawable(getContext().getResources(), bitmap);
        popup.setBackgroundDrawable(background);
        popup.setFocusable(true);
        View editLayout = popupView.findViewById(R.id.edit);
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(selectedPosition);
                popup.dismiss();
            }
        });

        View deleteLayout = popupView.findViewById(R.id.delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteStation(selectedPosition);
                popup.dismiss();
            }
        });

        View playLayout = popupView.findViewById(R.id.play);
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Station station = (Station) favorites.get(selectedPosition);
                if (station != null) {
                    playStation(station, favorites);
                }
                popup.dismiss();
            }
        });

        popup.showAsDropDown(v);
    }

    /**
     * Inserts each backed-up station that has a name not already stored as a favorite and skips
     * stations without a name. For example, a backup of A and B with A already stored inserts only
     * B. Before onCreateView sets the DAO, nothing happens, not even the toast.
     */
    public void restoreBackup(List toBeRestored) {
        if (null != stationDao) {
            for (Station s : (List<Station>) toBeRestored) {
                if (s.getName() != null && stationDao.findFavoriteStation(s.getName()) == null) {
                    stationDao.insertStation(s);
                }
            }

            refreshList();
            ToastHelper.showToastText(getString(R.string.backup_rest));
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions reuse selectedPosition from the last long press.
        switch (item.getItemId()) {
            case R.id.remove:
                deleteStation(selectedPosition);
                return true;
            case R.id.edit:
                showEditDialog(selectedPosition);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets up the DAO, progress overlay, divider and background. The list itself is filled by
        // onResume.
        final View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        stationDao = DatabaseProvider.getInstance().getStationDao();
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder = v.findViewById(R.id.progressbarHolder);
        recyclerView = v.findViewById(R.id.recyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        LinearLayout ll = v.findViewById(R.id.podloga);
        String themeString = PreferenceManager.getDefaultSharedPreferences(getContext()).getString
                ("teme_preference", "9");
        int theme = Integer.parseInt(themeString);
        // Only themes 1, 9 and -1 change the background. Any other value keeps the layout's own
        // background.
        switch (theme) {
            case 1:
                ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.skuro_plava_studio));
                break;
            case 9:
                ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.flat_podloga_donja));
                break;
            case -1:
                ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
        }

        // A long press records the row before opening the popup, which reads it. A tap plays that
        // row's station directly.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                selectedPosition = position;
                showPopupMenu(view);
            }

            @Override
            public void onItemClick(View view, int position) {
                Station station = (Station) favorites.get(position);
                if (station != null) {
                    playStation(station, favorites);
                }
            }
        }));
        // Lets a long press on the list open the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows stations stored while the fragment was not visible.
        refreshList();
    }
}
