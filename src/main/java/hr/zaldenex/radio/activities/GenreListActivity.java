/*
 * Shows the list of primary genres that arrives as a parcelable extra, using an empty list when
 * that extra is absent. A tap starts SecondaryGenresActivity with the tapped genre's secondary
 * genres and its name. The Up button finishes this screen.
 */
package hr.zaldenex.radio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.GenreAdapter;
import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Genre;
import hr.zaldenex.radio.utils.Constants;
import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

/**
 * Lists the primary genres BrowseFragment fetched (Constants.genresKey). A tap opens
 * SecondaryGenresActivity with the genre's secondary genres and its name as the title.
 */
public class GenreListActivity extends AppCompatActivity {

    /**
     * Starts empty so the adapter and the click handler still work when no genres were passed.
     */
    private ArrayList<Genre> genres = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        ((TextView) findViewById(R.id.text)).setText(R.string.genres_title);

        // The extra is checked for null before it is assigned, so the field is never replaced with
        // null.
        if (getIntent().getParcelableArrayListExtra(Constants.genresKey) != null) {
            genres = getIntent().getParcelableArrayListExtra(Constants.genresKey);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GenreAdapter(this, genres));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Genre genre = genres.get(position);
                Intent intent = new Intent(GenreListActivity.this, SecondaryGenresActivity.class);
                // getSecondaryGenres returns null for a genre with no nested list, so an empty
                // list is sent instead; the next screen always receives a list.
                intent.putParcelableArrayListExtra(Constants.secondaryGenresKey,
                        genre.getSecondaryGenres() != null ? genre.getSecondaryGenres() : new ArrayList<Genre>());
                // The genre name is passed under the key "naslov".
                intent.putExtra("naslov", genre.getName());
                startActivity(intent);
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to the screen that opened this list.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
