/*
 * Sign-up screen that checks name, email, phone and password locally and, when the device is
 * online, posts them through RegistrationTask. onResume first looks for a stored phone in shared
 * preferences and, if one is found, opens DashboardActivity and finishes this screen.
 * RegistrationTask shows the progress bar, sends a URL-encoded form and turns the server's numeric
 * reply into a message. On success it clears the form and opens LoginActivity.
 */
package ke.co.m_safiri.m_safiri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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

public class RegistrationActivity extends Activity implements View.OnClickListener {
    ProgressBar pbar;
    Button bnReg;
    String username;
    String password;
    String userphone;
    String  useremail;
    EditText upass, uphone, uname, umail;
    TextInputLayout ILname, ILmail, ILphone, ILpass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        pbar=(ProgressBar)findViewById(R.id.regP);
        bnReg = (Button) findViewById(R.id.Rreg);
        umail = (EditText) findViewById(R.id.Rumail);
        upass = (EditText) findViewById(R.id.Rpass);
        uphone = (EditText) findViewById(R.id.Rphone);
        uname = (EditText) findViewById(R.id.Runame);


        ILname=(TextInputLayout)findViewById(R.id.INname);
        ILmail=(TextInputLayout)findViewById(R.id.INmail);
        ILphone=(TextInputLayout)findViewById(R.id.INphone);
        ILpass=(TextInputLayout)findViewById(R.id.INpass);

        bnReg.setOnClickListener(this);
        // Hidden at start; RegistrationTask shows it only while the request is running.
        pbar.setVisibility(View.GONE);


    }
    public void openRegistration(View v)
    {
        Intent i=new Intent(this,RegistrationActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.Rreg:
                username=uname.getText().toString();
                password=upass.getText().toString();
                userphone=uphone.getText().toString();
                useremail=umail.getText().toString();
                // Matches a string made only of digits; the empty case is already handled by the
                // emptiness check.
                String regexString = "^[0-9]*$";

                // Every empty field gets its own error, so several can show at once, and no
                // request is sent.
                if(username.isEmpty() || password.isEmpty() || userphone.isEmpty() || useremail.isEmpty()) {
                    if (username.isEmpty())
                    {
                        ILname.setError("Name cannot be empty");

                    }
                    if (password.isEmpty())
                    {
                        ILpass.setError("Password cannot be empty");

                    }
                    if (userphone.isEmpty())
                    {
                        ILphone.setError("Phone cannot be empty");

                    }
                    if (useremail.isEmpty())
                    {
                        ILmail.setError("Email cannot be empty");

                    }


                }else if (userphone.length()==10)
                {
                    // Only ten characters that are all digits go on: 0712345678 passes, 07123abc90
                    // gets the digits message, and any other length gets the length message below.
                    if(userphone.trim().matches(regexString))
                    {
                        ConnectivityManager check=(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Sends nothing unless there is an active, connected network.
                        if (check!=null && check.getActiveNetworkInfo()!=null && check.getActiveNetworkInfo().isConnected())
                        {
                            // The execute arguments must keep the order username, email, phone,
                            // password, because doInBackground reads them as args[0] to args[3].
                            RegistrationTask task=new RegistrationTask(getApplicationContext(), pbar);
                            task.execute(username, useremail, userphone, password);
                        }else
                            {
                                Toast.makeText(this, "You are not conencted to internet", Toast.LENGTH_SHORT).show();

                        }

                    }else
                        {
                        ILphone.setError("Phone must be equal to 10 digits and a number");

                    }

                }else
                    {
                    ILphone.setError("Phone must be equal to 10 digits");

                }

                break;
            default:
                break;
        }

    }
    /**
     * Empties all four inputs after a successful registration.
     */
    public void clear()
    {
        umail.setText("");
        upass.setText("");
        uphone.setText("");
        uname.setText("");
    }

    public class RegistrationTask extends AsyncTask<String, Void, String> {
        URL url;
        String link="https://backend.example/android-apis/customerRegister.php";
        Context c;
        ProgressBar pd;
        public RegistrationTask(Context c, ProgressBar pd) {
            this.c = c;
            this.pd=pd;
        }

        @Override
        protected void onPreExecute() {
            pd.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            String user=args[0];
            String mail=args[1];
            String phone=args[2];
            String pass=args[3];
            try{
                // Builds the form body as username, user_mail, user_phone and password pairs, each
                // name and value URL-encoded as UTF-8 and joined by &.
                String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(user, "UTF-8");
                data += "&" + URLEncoder.encode("user_mail", "UTF-8") + "=" + URLEncoder.encode(mail, "UTF-8");
                data += "&" + URLEncoder.encode("user_phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
                data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(pass, "UTF-8");
                url = new URL(link);
                URLConnection conn =  url.openConnection();
                // Enables a request body, which makes the HTTP request a POST.
                conn.setDoOutput(true);
                OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
                os.write(data);
                os.flush();

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine strips line breaks, so a reply of "100" followed by a newline becomes
                // exactly "100", which the switch in onPostExecute needs.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                os.close();
                br.close();
                return sb.toString();
            }catch(Exception e)
            {
                // Any failure, whether encoding, connecting or reading, becomes "Error " plus the
                // message; the switch shows it through its default case.
                return "Error "+ e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            pd.setVisibility(View.GONE);
            String result = "";
            // s is never null here because every path in doInBackground returns a string. Numeric
            // codes get fixed messages, and any other text is shown as it is.
            switch (s) {
                case "100":
                    result = "Registration Successful";
                    clear();
                    // The form is cleared and LoginActivity opens, while this screen stays on the
                    // back stack.
                    getLogin(c);
                    break;
                case "200":
                    result = "User Already exists";
                    break;
                case "400":
                    result = "Unable to add user";
                    break;
                case "404":
                    result = "You've not submitted some details";
                    break;
                default:
                    result = s;
                    break;
            }
            Toast.makeText(c, result, Toast.LENGTH_SHORT).show();
        }


        }
    public void openLogin(View v)
    {
        Intent i=new Intent(this,LoginActivity.class);
        startActivity(i);
    }



    @Override
    protected void onResume() {

        // Reassigns the shared static preferences; the presence of the kphone key, with any value,
        // counts as logged in and sends the user straight to the dashboard.
        Constants.sharedpreferences = getSharedPreferences(Constants.kpref, Context.MODE_PRIVATE);
        if (Constants.sharedpreferences.contains(Constants.kphone)) {
            Intent i = new Intent(this, DashboardActivity.class);
            startActivity(i);
            finish();
        }

        super.onResume();
    }
    public void getLogin(Context c)
    {
        Intent i=new Intent(this,LoginActivity.class);
        startActivity(i);
    }
}
