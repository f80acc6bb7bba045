/*
 * Builds one BrowseCategory per entry of the continents string array, numbering them from 1 in
 * array order, and shows them in a divided list. The heading text comes from the category-key
 * extra the caller passed. A tap sends the chosen category, and its name under that same key, to
 * LocationListActivity. The Up button simply finishes, returning to whichever screen opened this
 * one.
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

import app.adapters.PlainBrowseAdapter;
import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.BrowseCategory;
import hr.zaldenex.radio.utils.Constants;
import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

/**
 * Opened by BrowseFragment for the "location" category (Constants.searchCategoryKey). Lists the
 * continents, whose id is the continent number the countries carry, and opens LocationListActivity
 * with the chosen one under "BrowseCategory".
 */
public class GeneralCategoryActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and handed to the adapter, so a tapped position indexes the same
     * order the adapter shows.
     */
    private final ArrayList<BrowseCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar title is blanked, so the visible heading is the text view filled from
            // the extra below.
            getSupportActionBar().setTitle("");
        }
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra(Constants.searchCategoryKey));

        String[] continents = getResources().getStringArray(R.array.continents);
        for (int i = 0; i < continents.length; i++) {
            BrowseCategory category = new BrowseCategory();
            // The id is the array index plus one: the first entry gets 1 and the third gets 3.
            // Reordering the continents array therefore changes which id each name carries.
            category.setId(i + 1);
            category.setDisplayName(continents[i]);
            categories.add(category);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlainBrowseAdapter(this, categories, 0));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(GeneralCategoryActivity.this, LocationListActivity.class);
                intent.putExtra("BrowseCategory", categories.get(position));
                // The display name goes under the same key this screen reads its own heading from.
                intent.putExtra(Constants.searchCategoryKey, categories.get(position).getDisplayName());
                startActivity(intent);
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to the previous screen instead of starting a new one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
