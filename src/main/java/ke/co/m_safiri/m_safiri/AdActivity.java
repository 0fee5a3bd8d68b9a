/*
 * Shows one advert from the extras of its launching Intent. It puts the title in the action bar,
 * fills the description, merchant, price and date text views, and loads four image strings through
 * Glide into four image views. The options menu opens the Maps activity for the map item and shows
 * a placeholder toast for bookmark and report. callMerchant dials whatever text the merchant view
 * holds, but only when the CALL_PHONE permission is already granted.
 */
package ke.co.m_safiri.m_safiri;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class AdActivity extends AppCompatActivity {
    TextView description, merchant,price,date;
    String url = null;
    ImageView pic1,pic2,pic3,pic4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        pic1 = (ImageView)findViewById(R.id.picMain);
        pic2 = (ImageView)findViewById(R.id.secondpic);
        pic3 = (ImageView)findViewById(R.id.thirdPic);
        pic4 = (ImageView)findViewById(R.id.fourTwo);
        description =(TextView)findViewById(R.id.ad_desc);
        merchant = (TextView)findViewById(R.id.merchant_value);
        price = (TextView)findViewById(R.id.price_value);
        date = (TextView)findViewById(R.id.date_value);

        // The activity expects to be started with extras; the keys are case-sensitive and must
        // match the sender's ("Title", "Desc", "image_one" and so on).
        Bundle bundle=getIntent().getExtras();
        String title=bundle.getString("Title");
        String ad_desc = bundle.getString("Desc");
        String imgOne = bundle.getString("image_one");
        String imgTwo = bundle.getString("image_two");
        String imgThree = bundle.getString("image_three");
        String imgFour = bundle.getString("image_four");
        String merchantS = bundle.getString("Merchant");
        String priceS =bundle.getString("Price");
        String dateS =bundle.getString("Date");

        // Each image string is handed to Glide as-is, and Glide loads it asynchronously into the
        // matching view, so the images can appear after the text.
        Glide.with(this).load(imgOne).into(pic1);
        Glide.with(this).load(imgTwo).into(pic2);
        Glide.with(this).load(imgThree).into(pic3);
        Glide.with(this).load(imgFour).into(pic4);
        getSupportActionBar().setTitle(title);
        description.setText(ad_desc);
        merchant.setText(merchantS);
        price.setText(priceS);
        date.setText(dateS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ad_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        // Holds the menu result: true marks the item as handled, and other ids defer to the
        // superclass.
        boolean state;
        switch(id){
            case R.id.nav_map:
                Intent i =new Intent(this, Maps.class);
                startActivity(i);

                state=true;
                break;
            case R.id.nav_mark:
                // The bookmark and report items only show a toast; nothing else happens.
                Toast.makeText(this, "Will be added", Toast.LENGTH_SHORT).show();
                state=true;
                break;
            case R.id.report:
                Toast.makeText(this, "Will be added", Toast.LENGTH_SHORT).show();
                state=true;
                break;
            default:
                state =super.onOptionsItemSelected(item);
                break;
        }

        return state;
    }

    public void callMerchant(View view) {
        try{
            Intent callIntent= new Intent(Intent.ACTION_CALL);
            // The number is the merchant text set from the "Merchant" extra in onCreate, so that
            // extra must carry a dialable number.
            callIntent.setData(Uri.parse("tel:"+merchant.getText().toString()));
            // ACTION_CALL needs the runtime CALL_PHONE grant; without it only a toast appears and
            // no permission request is made.
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)!=
                    PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "The app requires permissions to complete call", Toast.LENGTH_LONG).show();
            }else{
                startActivity(callIntent);
            }
        }catch (ActivityNotFoundException e){
            // Reached when no installed activity accepts the call intent.
            Toast.makeText(this, "Calling Merchant Failed", Toast.LENGTH_LONG).show();
        }
    }
}
