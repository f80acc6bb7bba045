package views;

import android.content.Context;
import android.widget.ImageView;

/**
 * The station image shown in Glovni's display mode 4; Glovni loads the image into it.
 */
public class AlbumArtView extends ImageView {

    public AlbumArtView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
