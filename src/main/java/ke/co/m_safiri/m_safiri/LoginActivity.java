/*
 * Signs a user in. After checking that both fields are non-empty and a network is connected,
 * LoginTask posts the form-encoded username and password off the main thread and reads the whole
 * reply. onPostExecute turns the reply code into a toast message. On "100" it calls getDash, which
 * stores the username under the phone key and opens the dashboard. onResume jumps straight to
 * DashboardActivity whenever that key is already stored, so a saved login skips this screen.
 */
package ke.co.m_safiri.m_safiri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
    Button bnLogin;
    EditText umail,upass;
    ProgressBar pbar;

    String username,password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // getDash edits through this static field, so it must point at the preference file before
        // a login can finish.
        Constants.sharedpreferences=getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);

        bnLogin =(Button)findViewById(R.id.loginBtn);
        umail =(EditText)findViewById(R.id.umail);
        upass =(EditText)findViewById(R.id.upass);
        pbar=(ProgressBar)findViewById(R.id.pbar);
        pbar.setVisibility(View.GONE);

        //set click listener to login button
        bnLogin.setOnClickListener(this);
    }
    public void openRegistration(View v){
        Intent i =new Intent(this,RegistrationActivity.class);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return. Finishing after starting the dashboard keeps
        // this screen off the back stack once logged in.
        Constants.sharedpreferences=getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
        if(Constants.sharedpreferences.contains(Constants.kphone)){
            Intent i =new Intent(this,DashboardActivity.class);
            startActivity(i);
            finish();

        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();
        switch(id){
            case R.id.loginBtn:
                                username =umail.getText().toString();
                                password =upass.getText().toString();
                // Only empty strings are rejected; whitespace-only input still goes to the server.
                if (username.isEmpty() || password.isEmpty()) {
                    Toast.makeText(this, "Please provide valid login Details", Toast.LENGTH_SHORT).show();
                } else {
                    ConnectivityManager check = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Each null check guards the call after it: no service or no active network
                    // leads to the offline toast.
                    if (check != null && check.getActiveNetworkInfo() != null && check.getActiveNetworkInfo().isConnected()) {
                        // Arguments go in the order username then password, matching how
                        // doInBackground reads them. The application context is used for the
                        // toasts shown later.
                        new LoginTask(getApplicationContext(),pbar).execute(username, password);
                    } else {
                        Toast.makeText(this, "You are not conencted to internet", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu,menu);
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

    /**
     * The username captured at click time is stored under the phone key. The remove and put share
     * one editor, and commit writes synchronously before the dashboard starts.
     */
    public void getDash(Context c){
        SharedPreferences.Editor editor= Constants.sharedpreferences.edit();
        editor.remove(Constants.kphone);
        editor.putString(Constants.kphone, username);
        editor.commit();
        Intent i =new Intent(c,DashboardActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * A non-static inner class, so it can call the enclosing activity's getDash when login
     * succeeds.
     */
    public class LoginTask extends AsyncTask<String,Void,String>{
        String link="https://admin.travelads.example/android-apis/customerLogin.php";
        URL url;
        Context c;
        ProgressBar pd;
        public LoginTask(Context c, ProgressBar pd){
            this.c=c;
            this.pd =pd;
        }

        @Override
        protected void onPreExecute() {
            pd.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            String user = args[0];
            String pass = args[1];
            try {
                // The form body is built by hand; for example, user "a b" and password "x&y"
                // become "username=a+b&password=x%26y".
                String data= URLEncoder.encode("username","UTF-8")+"="+
                        URLEncoder.encode(user,"UTF-8");
                data +="&"+URLEncoder.encode("password","UTF-8")+"="+
                        URLEncoder.encode(pass,"UTF-8");
                url = new URL(link);
                URLConnection conn    =url.openConnection();
                // Enabling output makes the HTTP connection send a POST with the body written
                // below.
                conn.setDoOutput(true);

                OutputStreamWriter os =new OutputStreamWriter(conn.getOutputStream());
                os.write(data);
                os.flush();
                String line=null;
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(
                                conn.getInputStream()
                        )
                );

                StringBuffer sb = new StringBuffer();
                // readLine drops line breaks, so a reply of "100" followed by a newline becomes
                // exactly "100" and can match the switch.
                while ((line=br.readLine()) != null){
                    sb.append(line);
                }
                os.close();
                br.close();
                return sb.toString();
            }catch(Exception e){
                // Any failure becomes "Error " plus the message, which falls to the default case
                // and is shown verbatim.
                return "Error "+e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            pd.setVisibility(View.GONE);
            String response;
            // Matches the whole reply exactly; "200" and "300" give the same message.
            switch(result){
                case "100":
                    response="Login Successful";
                    // Only this code leads to the stored login and the dashboard.
                    getDash(c);
                    break;
                case "200":
                    response="Invalid username or password";
                    break;
                case "300":
                    response="Invalid username or password";
                    break;
                case "400":
                    response="Unable to check user";
                    break;
                case "404":
                    response="You've not submitted username or password";
                    break;
                default:
                    // An unrecognized reply, including an error string, is shown as the toast
                    // text.
                    response=result;

                    break;
            }
            Toast.makeText(c,response,Toast.LENGTH_SHORT).show();

        }
    }
}
