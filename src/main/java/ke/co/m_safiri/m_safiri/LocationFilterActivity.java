/*
 * Shows adverts for one town and category. It reads the "town" and "category" extras, turns the
 * category code into a title, builds a query URL with the town URI-encoded, and runs adDownloader
 * with the sender tag "location" into the locationFilterList recycler view.
 */
package ke.co.m_safiri.m_safiri;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

public class LocationFilterActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String url,sender;
    String categoryName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_filter);
        Bundle bundle=getIntent().getExtras();
        String location= bundle.getString("town");
        String category= bundle.getString("category");
        // A switch on a String throws when the value is null, so the "category" extra must be
        // present. Codes outside 1 to 4 leave the title prefix empty, giving " in Nakuru".
        switch (category){
            case "4":
                categoryName="Ent joints";
                break;
            case "3":
                categoryName="Restaurants";
                break;
            case "2":
                categoryName="Accommodation";
                break;
            case "1":
                categoryName="Travel";
                break;
        }
        getSupportActionBar().setTitle(categoryName+" in "+location);
        recyclerView =(RecyclerView)findViewById(R.id.locationFilterList);
        sender="location";
        // Uri.encode escapes characters such as spaces, so "Taita Taveta" is sent as
        // "Taita%20Taveta".
        url="http://admin.travelads.example/android-apis/getAdvertsLocations.php?town="+android.net.Uri.encode(location)+"&category="+category;
        adDownloader dw = new adDownloader(this,url,recyclerView,sender);
        dw.execute();

    }
}
