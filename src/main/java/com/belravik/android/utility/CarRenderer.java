/*
 * Draws car markers and cluster icons on a Google Map through the maps utility clustering classes.
 * A single car gets a selected or a plain drawable according to isSelected. Groups of three or
 * more are drawn as a blue circle whose label comes from getClusterText for the cluster's bucket.
 * Cluster bitmaps are cached by bucket, so each bucket's icon is built once and then reused for
 * every cluster in that bucket.
 */
package com.belravik.android.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belravik.android.BelravikApplication;
import com.belravik.android.R;
import com.belravik.android.data.Car;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

public class CarRenderer extends BelravikBaseClusterRenderer<Car> {
    public static final String TAG = CarRenderer.class.getName();
    private IconGenerator mClusterIconGenerator;
    private ShapeDrawable mColoredCircleBackground;
    /**
     * Maps each bucket value to its cluster icon, filled lazily in onBeforeClusterRendered.
     */
    private SparseArray<BitmapDescriptor> mIcons = new SparseArray<BitmapDescriptor>();

    public CarRenderer(Context context, GoogleMap map, ClusterManager<Car> clusterManager) {
        super(context, map, clusterManager);

        mClusterIconGenerator = new IconGenerator(context);
        // IconGenerator writes the label into the child view whose id is amu_text, so the id set
        // in makeSquareTextView is required.
        mClusterIconGenerator.setContentView(makeSquareTextView(context));
        mClusterIconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
        mClusterIconGenerator.setBackground(makeCustomClusterBackground());
    }

    private SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        squareTextView.setId(R.id.amu_text);

        // The font asset's path is read from a string resource.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.daxlinepro_light));
        squareTextView.setTypeface(typeface);

        // 5 dp is converted to pixels and truncated to int, giving equal padding on all four
        // sides.
        int padding = (int) Utility.convertDpToPixel(5, context);
        squareTextView.setPadding(padding, padding, padding, padding);
        squareTextView.setTextSize(Utility.convertDpToPixel(24F, context));

        return squareTextView;
    }

    private ShapeDrawable makeCustomClusterBackground() {
        // The same drawable is kept in the field and handed to the icon generator as its
        // background.
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        Paint paint = mColoredCircleBackground.getPaint();
        paint.setColor(BelravikApplication.getInstance().getApplicationContext().getResources().getColor(R.color.blue));

        return mColoredCircleBackground;
    }

    @Override
    protected void onBeforeClusterItemRendered(Car item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);

        // The icon is chosen when the marker is built, so it reflects isSelected at that moment.
        if (item.isSelected()) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_select_auto));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        }
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // A cluster of one or two cars is shown as separate car markers.
        return cluster.getSize() >= 3;
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<Car> cluster, MarkerOptions markerOptions) {
        int bucket = getBucket(cluster);

        BitmapDescriptor descriptor = mIcons.get(bucket);
        // The first cluster in a bucket builds the bitmap; later clusters in that bucket reuse the
        // cached descriptor.
        if (descriptor == null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterText(bucket)));
            mIcons.put(bucket, descriptor);
        }

        markerOptions.icon(descriptor);
    }
}
