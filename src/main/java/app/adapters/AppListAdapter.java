/*
 * Renders each element of an object array as a row showing an application's label and icon,
 * inflating the layout id passed to the constructor on every getView call. getView casts every
 * element to ResolveInfo and loads the label and icon from its application info through the
 * activity's PackageManager.
 */
package app.adapters;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.zaldenex.radio.R;

public class AppListAdapter extends ArrayAdapter {
    Activity activity;
    Object[] items;
    /**
     * Layout resource inflated for each row; it must contain views with the ids name and img.
     */
    private int layoutId;

    public AppListAdapter(Activity activitySpinner, int textViewResourceId, Object[] objects) {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        items = objects;
        layoutId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View layout = activity.getLayoutInflater().inflate(layoutId, null);
        TextView tv = (TextView) layout.findViewById(R.id.name);
        tv.setText(((ResolveInfo)(items[position])).activityInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
        ImageView img = (ImageView) layout.findViewById(R.id.img);
        img.setImageDrawable(((ResolveInfo)(items[position])).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
        return layout;
    }
}
