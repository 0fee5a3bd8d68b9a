/*
 * Hosts the four public category screens under a bottom bar. onCreate registers this activity as
 * the bar's listener and shows Travel. Each later selection goes through displaySelectedScreen,
 * which maps the item id to a new fragment and swaps it into content_main with a fragment
 * transaction.
 */
package ke.co.m_safiri.m_safiri;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Home screen: the four category screens, switched by the bottom bar, Travel first.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    BottomNavigationView bottom=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottom =(BottomNavigationView)findViewById(R.id.navigation);
        bottom.setOnNavigationItemSelectedListener(this);
        // Travel is shown directly because registering the listener does not select any item.
        displaySelectedScreen(R.id.nav_travel);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displaySelectedScreen(item.getItemId());
        // Returning true lets the bar mark the tapped item as selected.
        return true;
    }

    private void displaySelectedScreen(int fid) {
        Fragment fragment =null;
        // Each selection builds a new fragment instance, so no fragment state carries over between
        // switches.
        switch (fid){
            case R.id.nav_travel:
                fragment = new TravelFragment();
                break;
            case R.id.nav_accommodation:
                fragment = new AccomodationFragment();
                break;
            case R.id.nav_restaurants:
                fragment = new RestaurantsFragment();
                break;
            case R.id.nav_entertainment:
                fragment = new EntertainmentFragment();
                break;
        }
        // An id outside the four cases leaves fragment null, so no transaction runs and the
        // current screen stays.
        if(fragment !=null){
            FragmentTransaction fm =getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.content_main,fragment);
            fm.commit();
        }
    }
}
