/*
 * Parses a JSON array string into Message objects on a background thread and shows them in the
 * given RecyclerView. onPreExecute opens a progress dialog, doInBackground runs parseData to fill
 * msgList and return 1 or 0, and onPostExecute closes the dialog and then either attaches an
 * adapter over msgList or shows a failure toast.
 */
package ke.co.m_safiri.m_safiri;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageParser extends AsyncTask<Void,Integer, Integer>{

    Context c;
    String data;
    ProgressDialog pd;
    RecyclerView Rv;


    /**
     * Filled by parseData on the background thread and read by onPostExecute on the UI thread;
     * AsyncTask runs these two in order, so no other locking is used.
     */
    private List<Message> msgList=new ArrayList<>();

    public MessageParser(Context c, String data, RecyclerView Rv) {
        this.c = c;
        this.data = data;
        this.Rv=Rv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd=new ProgressDialog(c);
        pd.setTitle("Parsing data");
        pd.setMessage("please wait for the parsing");
        pd.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return this.parseData();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        pd.dismiss();

        // 1 means every element parsed; 0 means an exception was caught, and then no adapter is
        // set, so the RecyclerView keeps whatever it showed before.
        if(result==1)
        {
            //adapter
            MessageAdapter mAdapter = new MessageAdapter(msgList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(c);

            Rv.setLayoutManager(mLayoutManager);

            Rv.setItemAnimator(new DefaultItemAnimator());
            Rv.setAdapter(mAdapter);
        }else
        {
            Toast.makeText(c, "unable to parse data", Toast.LENGTH_SHORT).show();
        }
    }

    private int parseData() {
        try
        {
            JSONArray jarray=new JSONArray(data);
            JSONObject jo;
            // Starts from empty so the list holds only entries parsed from this data string.
            msgList.clear();

            //parse
            for (int i=0;i<jarray.length();i++)
            {
                jo=jarray.getJSONObject(i);
                // Each element must be an object with all four keys. A missing key throws, which
                // ends the whole parse with 0 even though earlier entries were already added. For
                // example, with three elements where the second lacks "Status", the list holds one
                // entry but nothing is displayed.
                Message message=new Message(jo.getString("Message"),jo.getString("Status"),jo.getString("M_Date"),jo.getString("M_From"));


                msgList.add(message);

            }
            // An empty array "[]" reaches here with an empty list and still counts as success, so
            // an empty adapter is shown.
            return 1;//success

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return 0;//failed
    }
}
