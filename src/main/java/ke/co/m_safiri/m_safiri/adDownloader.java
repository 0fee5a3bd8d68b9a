/*
 * Downloads the text at a URL on a background thread behind a progress dialog, then routes it by
 * sender on the UI thread. "my_ads", "top_ads" and any other sender go to adParser with a matching
 * mode, and "messages" goes to MessageParser. "bookings" only shows a toast. A null result,
 * meaning the download threw, shows a modal alert instead. As an AsyncTask, each instance runs
 * once, and the constructor and execute belong on the UI thread.
 */
package ke.co.m_safiri.m_safiri;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class adDownloader extends AsyncTask<Void, Integer, String> {

    String address;
    Context c;
    /**
     * The RecyclerView is not touched here; it is handed on to the parser that fills it.
     */
    RecyclerView lv;
    ProgressDialog pd;
    /**
     * sender is compared with equals, so it must not be null.
     */
    String sender;
    public adDownloader(Context c, String address, RecyclerView lv, String sender){
        this.c = c;
        this.address = address;
        this.lv = lv;
        this.sender=sender;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here and dismissed in onPostExecute; both run on the UI thread.
        pd = new ProgressDialog(c);
        pd.setTitle("Downloading data");
        pd.setMessage("please wait for the download");
        pd.show();

    }

    @Override
    protected String doInBackground(Void... params) {
        //execute the download
        return downloadData();
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        pd.dismiss();

        // Only a thrown exception gives null. An empty body gives "", which still goes to a
        // parser.
        if(data!=null){
            if(sender.equals("my_ads")){
                adParser lad = new adParser(c, data, lv, "my_ads");
                lad.execute();
            }else if(sender.equals("messages")){
              // An exact match of this server text is shown as a toast rather than parsed.
              if(data.equals("No Merchant ID attached to request")){
                  Toast.makeText(c, data, Toast.LENGTH_LONG).show();
              }else {
                  MessageParser msg = new MessageParser(c, data, lv);
                  msg.execute();
              }
            }else if(sender.equals("bookings")){
                Toast.makeText(c, "bookings", Toast.LENGTH_SHORT).show();
            }
            else if(sender.equals("top_ads")){
                adParser lad = new adParser(c, data, lv, "top_ads");
                lad.execute();
            }
            else{
                // Any sender not matched above, for example "main", gets adParser's two-column
                // grid.
                adParser lad = new adParser(c, data, lv,"main");
                lad.execute();
            }

        }else{

            // Because the dialog is not cancelable, only the Ok button closes it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
            // set title
            alertDialogBuilder.setTitle("App response");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Unable to download data, check your internt")
                    .setCancelable(false)
                    .setNeutralButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();

        }

    }

    /**
     * Reads the whole response into one string, or returns null on any exception. readLine drops
     * line breaks, so a body of "[1,\n2]" comes back as "[1,2]".
     */
    private String downloadData(){
        String line = null;
        String s = null;

        InputStream is = null;
        BufferedReader br = null;
        try{
            URL url = new URL(address);
            URLConnection connection = url.openConnection();
            // This limits only the connect step to 5000 ms; no read timeout is set here.
            connection.setConnectTimeout(5000);
            is = new BufferedInputStream(connection.getInputStream());
            br = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            if(br!=null){
                while ((line = br.readLine())!=null){
                sb.append(line);
            }
            // With no lines read, s becomes "", not null.
            s=sb.toString();
            }else{
                return null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // The stream is closed in finally, so it also closes after a failure; a failed close
            // is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }


}
