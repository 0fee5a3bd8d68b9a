package ke.co.m_safiri.m_safiri;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Full-screen splash that animates the text, then moves on to MainActivity after about two
 * seconds.
 */
public class SplashActivity extends Activity{
    Thread splashTread;
    TextView iText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        iText = (TextView) findViewById(R.id.itext);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.transition);
        iText.startAnimation(myAnim);

        final  Intent intent = new Intent(this, MainActivity.class);

        splashTread = new Thread(){

            @Override
            public void run() {
                // An interrupted sleep is ignored. The finally block still opens MainActivity, so
                // the splash never stays up, unless the user left it or it was rebuilt (on a
                // rotation its new instance opens MainActivity instead).
                try {
                    sleep(2000);
                } catch (InterruptedException e) {

                } finally {
                    if (!isFinishing() && !isChangingConfigurations()) {
                        startActivity(intent);
                        // Finishing removes the splash, so Back from MainActivity does not return
                        // here.
                        finish();
                    }
                }

            }
        };
        splashTread.start();

    }
}
