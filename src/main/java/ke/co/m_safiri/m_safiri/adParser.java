/*
 * Turns a JSON array of adverts into advert objects on a background thread, then, on the UI
 * thread, binds them to the given RecyclerView in a layout chosen by sender. "my_ads" gives a
 * vertical OneAdAdapter list, "top_ads" a horizontal top_ad_adapter row, and anything else a
 * two-column adAdapter grid. In every branch a tap opens AdActivity with the advert's fields as
 * extras. The tap listener is stored as the view's tag so the next run can remove it. parseData
 * returns 1 or 0, and 0 leads only to an "unable to parse data" toast.
 */
package ke.co.m_safiri.m_safiri;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class adParser extends AsyncTask<Void, Integer, Integer> {

    /**
     * Filled in the background, then shared by the adapter and the tap listener on the UI thread.
     */
    List<advert> adList=new ArrayList<>();
    Context c;
    RecyclerView Rv;
    String data, sender;
    ProgressDialog pd;
    /**
     * Only the context is set, so data, Rv and sender stay null.
     */
    public adParser(Context c){
        this.c = c;
    }

    public adParser(Context c, String data, RecyclerView lv, String sender){
        this.c = c;
        this.data = data;
        this.Rv = lv;
        this.sender = sender;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog covers only the parse; adDownloader dismissed its own before starting this
        // task.
        pd = new ProgressDialog(c);
        pd.setTitle("Parsing data");
        pd.setMessage("please wait for the parsing");
        pd.show();
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        return parseData();
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        pd.dismiss();

        // Status 1 means every array element parsed.
        if(status==1){
            // A run on an Rv that an earlier run bound swaps out that run's tap listener, so a tap
            // opens one advert, read from this run's adList.
            Rv.removeOnItemTouchListener((RecyclerItemListener) Rv.getTag());
            // Each of the three branches assigns tap, so it is always set when the tag is stored
            // below.
            RecyclerItemListener tap;

            if(sender.equals("my_ads")){
                OneAdAdapter mAdapter = new OneAdAdapter(adList,c);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(c);
                // The layout manager is set before the adapter in each branch.
                Rv.setLayoutManager(mLayoutManager);
                Rv.setItemAnimator(new DefaultItemAnimator());
                Rv.setAdapter(mAdapter);
                // This tells the RecyclerView that its own size does not change with adapter
                // contents.
                Rv.setHasFixedSize(true);
                mAdapter.notifyDataSetChanged();
                Rv.addOnItemTouchListener(tap = new RecyclerItemListener(c, Rv, new RecyclerItemListener.RecyclerTouchListener() {
                    @Override
                    public void onClickItem(View v, int position) {
                        // position indexes adList, the same list given to the adapter, so it
                        // lines up only while adList is left unchanged.
                        advert ad = adList.get(position);
                        Toast.makeText(c, ad.getTitle(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(c, AdActivity.class);
                        i.putExtra("Title", ad.getTitle());
                        i.putExtra("Desc", ad.getDescription());
                        // The same extra keys are filled from the same getters in all three
                        // branches.
                        i.putExtra("Rating", ad.getRating());
                        i.putExtra("image_one", ad.getImageURL());
                        i.putExtra("image_two",ad.getImageURL_two());
                        i.putExtra("image_three", ad.getImageURL_three());
                        i.putExtra("image_four", ad.getImageURL_four());
                        i.putExtra("Price", ad.getPrice());
                        i.putExtra("Date", ad.getAdDate());
                        i.putExtra("Merchant", ad.getMerchantID());
                        i.putExtra("ID", ad.getAdID());
                        c.startActivity(i);
                    }
                    @Override
                    public void onLongClickItem(View v, int position) {
                        // A long press only prints a line; it opens nothing.
                        System.out.println("On Long Click Item interface");
                    }
                }));

            }else if(sender.equals("top_ads")){
                top_ad_adapter mAdapter = new top_ad_adapter(adList,c);
                // Horizontal and not reversed, so the first advert is at the start of the row.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL,false);
                Rv.setLayoutManager(mLayoutManager);
                Rv.setItemAnimator(new DefaultItemAnimator());
                Rv.setAdapter(mAdapter);
                Rv.setHasFixedSize(true);
                mAdapter.notifyDataSetChanged();
                Rv.addOnItemTouchListener(tap = new RecyclerItemListener(c, Rv, new RecyclerItemListener.RecyclerTouchListener() {
                    @Override
                    public void onClickItem(View v, int position) {
                        advert ad = adList.get(position);
                        Toast.makeText(c, ad.getTitle(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(c, AdActivity.class);
                        i.putExtra("Title", ad.getTitle());
                        i.putExtra("Desc", ad.getDescription());
                        i.putExtra("Rating", ad.getRating());
                        i.putExtra("image_one", ad.getImageURL());
                        i.putExtra("image_two",ad.getImageURL_two());
                        i.putExtra("image_three", ad.getImageURL_three());
                        i.putExtra("image_four", ad.getImageURL_four());
                        i.putExtra("Price", ad.getPrice());
                        i.putExtra("Date", ad.getAdDate());
                        i.putExtra("Merchant", ad.getMerchantID());
                        i.putExtra("ID", ad.getAdID());
                        c.startActivity(i);
                    }
                    @Override
                    public void onLongClickItem(View v, int position) {
                        System.out.println("On Long Click Item interface");

                    }
                }));
            } else{
                adAdapter mAdapter = new adAdapter(adList, c);
                // Two columns; for example, 5 adverts fill 3 rows, with one item in the last.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(c, 2);
                Rv.setLayoutManager(mLayoutManager);
                Rv.setItemAnimator(new DefaultItemAnimator());
                Rv.setAdapter(mAdapter);
                Rv.setHasFixedSize(true);
                mAdapter.notifyDataSetChanged();
                Rv.addOnItemTouchListener(tap = new RecyclerItemListener(c, Rv, new RecyclerItemListener.RecyclerTouchListener() {
                    @Override
                    public void onClickItem(View v, int position) {
                        advert ad = adList.get(position);
                        Toast.makeText(c, ad.getTitle(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(c, AdActivity.class);
                        i.putExtra("Title", ad.getTitle());
                        i.putExtra("Desc", ad.getDescription());
                        i.putExtra("Rating", ad.getRating());
                        i.putExtra("image_one", ad.getImageURL());
                        i.putExtra("image_two",ad.getImageURL_two());
                        i.putExtra("image_three", ad.getImageURL_three());
                        i.putExtra("image_four", ad.getImageURL_four());
                        i.putExtra("Price", ad.getPrice());
                        i.putExtra("Date", ad.getAdDate());
                        i.putExtra("Merchant", ad.getMerchantID());
                        i.putExtra("ID", ad.getAdID());
                        c.startActivity(i);
                    }
                    @Override
                    public void onLongClickItem(View v, int position) {
                        System.out.println("On Long Click Item interface");

                    }
                }));

            }
            // The next run on this RecyclerView reads this tag to remove the listener; before any
            // run stores one, the tag read above is null.
            Rv.setTag(tap);


        }else{
            // On failure Rv keeps whatever an earlier run bound to it.
            Toast.makeText(c, "unable to parse data", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Parsing is all or nothing. If any element lacks one of the eleven keys, getString throws and
     * the result is 0, so for example a 3-element array with a gap in the second binds nothing.
     */
    public int parseData(){
        int result = 0;
        advert ad;

        try{
            // data must be JSON array text; an empty string or an object throws, which gives 0.
            JSONArray jarray = new JSONArray(data);
            JSONObject job;
            // The list is emptied first, so it ends up holding the array's elements in array
            // order.
            adList.clear();
            for(int i=0; i<jarray.length(); i++){
                job=jarray.getJSONObject(i);

                ad = new advert(
                        job.getString("Advert_Title"),
                        job.getString("Advert_Description"),
                        job.getString("Advert_Rating"),
                        job.getString("Image_One"),
                        job.getString("Image_Two"),
                        job.getString("Image_Three"),
                        job.getString("Image_Four"),
                        job.getString("Advert_Price"),
                        job.getString("Advert_Date"),
                        job.getString("Merchant_ID"),
                        job.getString("Advert_ID"));

                adList.add(ad);
            }
            result = 1;
        }
        catch (Exception e) {
            e.printStackTrace();
            // adList may still hold the elements read before the failure, but with status 0 it is
            // never bound.
            result = 0;
        }

        return result;
    }

}
