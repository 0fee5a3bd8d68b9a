/*
 * Screen for composing an advert from a title, price, description, a category radio choice, a town
 * from a spinner and four pictures picked from the gallery. Tapping a picture starts a gallery
 * pick with request code 1 to 4, and onActivityResult uses that code to put the returned image in
 * the matching ImageView. The save button collects the text fields, the checked category, the four
 * displayed bitmaps and the stored merchant phone, then hands them to UploadImage. UploadImage
 * JPEG-encodes each picture to Base64, posts everything as a URL-encoded form and toasts the
 * server's reply. town is written only by the spinner listener and read only at save time.
 */
package ke.co.m_safiri.m_safiri;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewAdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * String copies of the form, read when save is tapped; town instead holds the last spinner
     * selection.
     */
    String SCategory, Stitle, Sdescription, Sprice, merchant, town;
    RadioButton categorySelected;
    RadioGroup category;
    EditText title, price, description;
    Spinner spinner;
    ImageView one, two, three, four;
    Button saveAd;
    /**
     * Request codes passed to startActivityForResult; onActivityResult maps each one back to a
     * single ImageView, so they must stay distinct and match both switches.
     */
    private static final int image_one = 1;
    private static final int image_two = 2;
    private static final int image_three = 3;
    private static final int image_four = 4;
    private RecyclerView recyclerView;
    EditText tx;
    String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad);
        recyclerView = (RecyclerView) findViewById(R.id.entList);
        title = (EditText) findViewById(R.id.title);
        price = (EditText) findViewById(R.id.price);
        description = (EditText) findViewById(R.id.description);
        category = (RadioGroup) findViewById(R.id.radioCategory);
        saveAd = (Button) findViewById(R.id.loginAD);

        one = (ImageView) findViewById(R.id.mainPic);
        two = (ImageView) findViewById(R.id.picTwo);
        three = (ImageView) findViewById(R.id.picThree);
        four = (ImageView) findViewById(R.id.picFour);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        saveAd.setOnClickListener(this);

        spinner = (Spinner) findViewById(R.id.spinner);

        // Copies Constants.locations into a new list that backs the spinner adapter.
        List<String> townList = new ArrayList<>(Arrays.asList(Constants.locations));

        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, townList) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Alternates drop-down row backgrounds: odd positions (1, 3, 5…) get the tinted
                // colour and even positions (0, 2, 4…) get white.
                if (position % 2 == 1) {
                    tv.setBackgroundColor(Color.parseColor("#FFC9A3FF"));
                } else {
                    tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                return view;
            }
        };
        // The same layout is used for the closed spinner and for the drop-down rows, and
        // getDropDownView casts each row to TextView, so this layout's root must be a TextView.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen entry's text; this is the value sent as advert_location on
                // save.
                town = (String) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // Each picture view starts its own gallery pick with its own request code, and the save
        // button runs the upload.
        switch (view.getId()) {
            case R.id.mainPic:
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, image_one);
                break;
            case R.id.picTwo:
                Intent gallery1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery1, image_two);
                break;
            case R.id.picThree:
                Intent gallery2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery2, image_three);
                break;
            case R.id.picFour:
                Intent gallery3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery3, image_four);
                break;

            case R.id.loginAD: {
                int selectedId = category.getCheckedRadioButtonId();
                categorySelected = (RadioButton) findViewById(selectedId);
                SCategory = categorySelected.getText().toString();
                Toast.makeText(this, SCategory, Toast.LENGTH_SHORT).show();


                // The upload sends whatever bitmap each ImageView currently displays: a picked
                // picture, or otherwise the drawable the layout gave it.
                Bitmap image1 = ((BitmapDrawable) one.getDrawable()).getBitmap();
                Bitmap image2 = ((BitmapDrawable) two.getDrawable()).getBitmap();
                Bitmap image3 = ((BitmapDrawable) three.getDrawable()).getBitmap();
                Bitmap image4 = ((BitmapDrawable) four.getDrawable()).getBitmap();


                Stitle = title.getText().toString();
                Sdescription = description.getText().toString();
                Sprice = price.getText().toString();
                SCategory=categorySelected.getText().toString();
                Toast.makeText(getApplicationContext(), SCategory, Toast.LENGTH_LONG).show();

                // Reassigns the shared static Constants.sharedpreferences, then uses the phone
                // stored under Constants.kphone as the merchant id, or null if none was saved.
                Constants.sharedpreferences = getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
                merchant = Constants.sharedpreferences.getString(Constants.kphone, null);

                // Argument order matters: town fills the location parameter ahead of the four
                // images, followed by title, description, price, category and merchant.
                UploadImage ui = new UploadImage(this, town, image1, image2, image3, image4, Stitle, Sdescription, Sprice, SCategory, merchant);
                ui.execute();
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data only shows a toast and leaves every picture
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // The gallery URI is shown directly on the chosen view; the bitmap decoded from it is
            // what save later reads.
            Uri selectedImage = data.getData();

            switch (requestCode) {
                case image_one:
                    one.setImageURI(selectedImage);
                    break;
                case image_two:
                    two.setImageURI(selectedImage);
                    break;
                case image_three:
                    three.setImageURI(selectedImage);
                    break;
                case image_four:
                    four.setImageURI(selectedImage);
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "We have a problem", Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "We have a problem", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Holds a snapshot of the form passed in by onClick; a new instance is made for each save
     * because an AsyncTask runs only once.
     */
    private class UploadImage extends AsyncTask<Void, Void, String> {
        Bitmap image1, image2, image3, image4;
        String name, location, advert_title, advert_description, advert_price, advert_category, merchant_id, encodedImage1_name, encodedImage2_name, encodedImage3_name, encodedImage4_name;
        Context c;
        ProgressDialog pd;

        public UploadImage(Context c, String location, Bitmap image1, Bitmap image2, Bitmap image3, Bitmap image4,
                           String advert_title, String advert_description, String advert_price, String advert_category, String merchant_id) {
            this.c = c;
            this.location = location;
            this.image1 = image1;
            this.image2 = image2;
            this.image3 = image3;
            this.image4 = image4;
            this.advert_title = advert_title;
            this.advert_description = advert_description;
            this.advert_price = advert_price;
            this.advert_category = advert_category;
            this.merchant_id = merchant_id;
        }

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(c);
            pd.setTitle("Uploading advert");
            pd.setMessage("Please wait...");
            // Not cancellable, so the dialog stays up until onPostExecute dismisses it whatever
            // the outcome.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
            ByteArrayOutputStream byteArrayOutputStream4 = new ByteArrayOutputStream();

            // encode images to base64 strings
            image1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream1);
            // Each image is compressed to JPEG at quality 100 in its own buffer, then
            // Base64-encoded with DEFAULT flags, which insert line breaks that URLEncoder later
            // turns into %0A.
            String encodedImage1 = Base64.encodeToString(byteArrayOutputStream1.toByteArray(), Base64.DEFAULT);

            image2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
            String encodedImage2 = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT);

            image3.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream3);
            String encodedImage3 = Base64.encodeToString(byteArrayOutputStream3.toByteArray(), Base64.DEFAULT);

            image4.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream4);
            String encodedImage4 = Base64.encodeToString(byteArrayOutputStream4.toByteArray(), Base64.DEFAULT);

            try {
                URL url = new URL("http://backend.example/android-apis/saveAd.php");
                URLConnection conn = url.openConnection();

                // setDoOutput makes the connection send a request body, which for HTTP makes it a
                // POST; the 25-second timeout limits connecting only, not reading.
                conn.setDoOutput(true);
                conn.setConnectTimeout(25000);
                OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());


                // encoded string posted request
                String data = URLEncoder.encode("advert_title", "UTF-8") + "=" + URLEncoder.encode(advert_title, "UTF-8") + "&"
                        + URLEncoder.encode("advert_description", "UTF-8") + "=" + URLEncoder.encode(advert_description, "UTF-8") + "&"
                        + URLEncoder.encode("advert_location", "UTF-8") + "=" + URLEncoder.encode(location, "UTF-8") + "&"
                        + URLEncoder.encode("advert_price", "UTF-8") + "=" + URLEncoder.encode(advert_price, "UTF-8") + "&"
                        + URLEncoder.encode("advert_category", "UTF-8") + "=" + URLEncoder.encode(advert_category, "UTF-8") + "&"
                        + URLEncoder.encode("merchant_id", "UTF-8") + "=" + URLEncoder.encode(merchant_id, "UTF-8") + "&"

                        + URLEncoder.encode("image_one", "UTF-8") + "=" + URLEncoder.encode(encodedImage1, "UTF-8") + "&"
                        + URLEncoder.encode("image_two", "UTF-8") + "=" + URLEncoder.encode(encodedImage2, "UTF-8") + "&"
                        + URLEncoder.encode("image_three", "UTF-8") + "=" + URLEncoder.encode(encodedImage3, "UTF-8") + "&"
                        + URLEncoder.encode("image_four", "UTF-8") + "=" + URLEncoder.encode(encodedImage4, "UTF-8");


                // The body is field=value pairs joined by &, each name and value URL-encoded as
                // UTF-8, in the order title, description, location, price, category, merchant_id,
                // then image_one to image_four.
                os.write(data);
                os.flush();
                // The writer is closed after the body is written; getInputStream below then waits
                // for the server's reply.
                os.close();

                //read the response

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;

                // readLine drops line terminators, so a reply of "ok" and "saved" on two lines
                // comes back as "oksaved".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();


            } catch (MalformedURLException e) {
                // URL and encoding errors only print a stack trace and fall through to "Nothing
                // happened".
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Connection, timeout and read failures return "Error " plus the exception
                // message, which the user then sees as a toast.
                return "Error " + e.getMessage();
            }


            // Reached only after one of the two catches above that print instead of returning.
            return "Nothing happened";
        }

        @Override
        protected void onPostExecute(String s) {
            // Shows whatever doInBackground returned, either the server text or an error string.
            Toast.makeText(c, s, Toast.LENGTH_LONG).show();
            pd.setMessage(s);
            pd.dismiss();
        }

    }

}
