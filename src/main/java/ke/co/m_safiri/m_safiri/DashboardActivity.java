/*
 * Hosts a toolbar and a bottom navigation bar, swapping fragments into the content_dashboard
 * container. A bottom-bar tap maps the item id to a back-stack tag and calls
 * displaySelectedScreen. That method builds a fresh fragment per id and commits a replace
 * transaction, except for the add item, which launches NewAdActivity instead. The toolbar menu
 * shows placeholder toasts for share and send, logs out, or opens MainActivity. The screen starts
 * on HomeFragment.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class DashboardActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    BottomNavigationView bottom=null;
    /**
     * Keeps the last fragment built by displaySelectedScreen; it is only reassigned inside that
     * method's switch.
     */
    Fragment fragment =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bottom =(BottomNavigationView)findViewById(R.id.navigation);
        bottom.setOnNavigationItemSelectedListener(this);
        // Shows HomeFragment at start-up, under the same id and tag the bottom bar uses for home.
        displaySelectedScreen(R.id.nav_home,"home");
       }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean state;
        switch(id) {
            case R.id.nav_share:
                Toast.makeText(getApplicationContext(),"To be added Later",Toast.LENGTH_SHORT).show();
                state=true;
                break;
            case R.id.nav_send:
                Toast.makeText(getApplicationContext(),"To be added Later",Toast.LENGTH_SHORT).show();
                state=true;
                break;
            case R.id.nav_out:
                // logOut finishes this activity and opens MainActivity, so true is returned
                // without further handling.
                logOut();
                state=true;
                break;
            case R.id.nav_home:
                Intent i =new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                state=true;
                break;
            default:
                state=super.onOptionsItemSelected(item);
                break;
        }
        return state;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id=item.getItemId();
        // Becomes the back-stack name; it stays null for ids outside the switch.
        String title=null;
        switch (id){
            case R.id.nav_home:
                title="home";
                break;
            case R.id.nav_acc:
                title="account";
                break;
            case R.id.nav_ads:
                title="my_ads";
                break;
            case R.id.nav_add:
                title="add_new";
                break;
            case R.id.nav_messages:
                title="messages";
                break;
            case R.id.nav_settings:
                title="settings";
                break;
        }
        displaySelectedScreen(id,title);
        // Returning true lets the bottom bar show the tapped item as selected.
        return true;
    }
    private void displaySelectedScreen(int fid,String tag) {
        switch (fid){
            case R.id.nav_home:
                fragment = new HomeFragment();
                break;
            case R.id.nav_acc:
                // The account item currently shows the same HomeFragment as home.
                fragment = new HomeFragment();
                break;
            case R.id.nav_ads:
                fragment=new AdsFragment();
                break;
            case R.id.nav_add:
                Intent newA =new Intent(this, NewAdActivity.class);
                startActivity(newA);
                // Null means no transaction is made, so the fragment already shown stays under the
                // new activity.
                fragment = null;
                break;
            case R.id.nav_messages:
                fragment = new MessagesFragment();
                break;
            case R.id.nav_settings:
                fragment = new SettingsFragment();
                break;
        }
        if(fragment !=null){
            // display the selected fragment to main content view
            FragmentTransaction fm =getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.content_dashboard,fragment);
            // Each replace goes on the back stack, so Back undoes the last swap; for example, home
            // then my_ads, then Back, shows home again.
            fm.addToBackStack(tag);
            fm.commit();
        }
    }
    /**
     * Clears every entry in the preference file, not just the phone key, and commits
     * synchronously. This ensures the login is gone before MainActivity starts. finish() removes
     * the dashboard so Back cannot return to it.
     */
    public void logOut(){
        Constants.sharedpreferences= getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= Constants.sharedpreferences.edit();
        editor.clear();
        editor.commit();
        finish();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }
}
