/*
 * Supplies a ViewPager with three tab fragments (browse, favorites, recents) and builds each tab's
 * header view. The fragments and their titles live in the static lists Constants.fragments and
 * Constants.names. initTabs rebuilds both lists in matching order, so index i of names titles
 * fragment i. The constructor fills them before any page is requested, and getItem refills them if
 * the fragment list has become null.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.Constants;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import hr.zaldenex.radio.fragments.BrowseFragment;
import hr.zaldenex.radio.fragments.FavoritesFragment;
import hr.zaldenex.radio.fragments.RecentsFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private int selectedTheme;
    private Context context;

    public TabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        initTabs();
    }

    /**
     * Existing lists are cleared and reused, so constructing the adapter again never appends a
     * second set of tabs.
     */
    private void initTabs() {

        if (Constants.fragments == null) {
            Constants.fragments = new ArrayList<Fragment>();
        }else {
            Constants.fragments.clear();
        }
        if (Constants.names == null) {
            Constants.names = new ArrayList<String>();
        }else {
            Constants.names.clear();
        }
        final BrowseFragment browseFragment = new BrowseFragment();
        Constants.fragments.add(browseFragment);

        final FavoritesFragment favoritesFragment = new FavoritesFragment();
        Constants.fragments.add(favoritesFragment);

        final RecentsFragment recentsFragment = new RecentsFragment();
        Constants.fragments.add(recentsFragment);

        Constants.names.add(context.getString(R.string.browse_tab));
        Constants.names.add(context.getString(R.string.favorites_tab));
        Constants.names.add(context.getString(R.string.recents_tab));
    }

    @Override
    public int getCount() {
        // Falls back to three, the number of tabs initTabs adds, when the list is null.
        if (Constants.fragments != null) {
            return Constants.fragments.size();
        }
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so it
        // destroys and rebuilds all of them.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the superclass always receives position 0
        super.destroyItem(container, 0, object);
    }

    @Override
    public Fragment getItem(int position) {
        if (Constants.fragments == null) {
            initTabs();
        }
        return Constants.fragments.get(position);
    }

    /**
     * Builds a header from custom_tab with the title at position from Constants.names, set in the
     * custom font. The icon comes from tabIcons[position], which must exist or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public View getTabView(int position, int[] tabIcons, int selectedPosition) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String tema = sp.getString("teme_preference", "-1");
        selectedTheme = Integer.parseInt(tema);
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.naslovView);
        tv.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));

        // A missing title, such as from a null or too-short names list, is logged, and the tab
        // keeps the layout's text.
        try {
            tv.setText(Constants.names.get(position));
        }catch (Exception e){
            e.printStackTrace();
        }

        ImageView img = (ImageView) v.findViewById(R.id.ikonaView);
        img.setImageResource(tabIcons[position]);
        // Only themes -1 and 1 recolour the title; other themes keep the layout's colour.
        switch (selectedTheme){
            case -1:
                tv.setTextColor(ContextCompat.getColor(context, R.color.colorGrey));
                break;
            case 0:
                break;
            case 1:
                tv.setTextColor(ContextCompat.getColor(context, R.color.bijela));
                break;
            case 2:
                break;
            case 3:

                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                break;
        }
        return v;
    }

}
