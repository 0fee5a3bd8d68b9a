/*
 * Opens a full-screen OpenStreetMap view. osmdroid's configuration is loaded from the default
 * shared preferences before the layout is inflated. The map then gets pinch zoom and a fixed
 * starting zoom and centre.
 */
package ke.co.m_safiri.m_safiri;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * The map screen that AdActivity's Map item opens: an OpenStreetMap view over Kenya.
 */
public class Maps extends AppCompatActivity {
    MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView because the MapView is created during inflation and
        // reads this configuration.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        setContentView(R.layout.activity_maps);
        map = (MapView) findViewById(R.id.map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(6.0);
        map.getController().setCenter(new GeoPoint(-0.5, 37.5));
    }
}
