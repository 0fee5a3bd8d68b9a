/*
 * Drives RegistrationActivity and LoginActivity under Robolectric against the stub back end. It
 * covers the validation errors shown on the TextInputLayouts, a successful registration followed
 * by a duplicate one, a failed and then a successful login that stores the phone, and the redirect
 * of an already signed-in user to the dashboard. Replies that depend on the back end are awaited
 * by polling for their toasts.
 */
package ke.co.m_safiri.m_safiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Registering and logging in. */
public class AccountTest extends AppTesting {

    /**
     * String.valueOf turns a missing error into the text "null", so a field without an error never
     * equals an expected message.
     */
    static String error(RegistrationActivity reg, int layout) {
        return String.valueOf(((TextInputLayout) reg.findViewById(layout)).getError());
    }

    @Test
    public void registrationMarksEmptyFieldsAndAShortPhone() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        reg.findViewById(R.id.Rreg).performClick();
        assertEquals("Name cannot be empty", error(reg, R.id.INname));
        assertEquals("Email cannot be empty", error(reg, R.id.INmail));
        assertEquals("Phone cannot be empty", error(reg, R.id.INphone));
        assertEquals("Password cannot be empty", error(reg, R.id.INpass));
        // 071234567 has nine digits, so the phone length rule is the only check this filled form
        // fails.
        fill(reg, R.id.Runame, "Jane", R.id.Rumail, "jane@example.com", R.id.Rphone, "071234567", R.id.Rpass, "pw");
        reg.findViewById(R.id.Rreg).performClick();
        assertEquals("Phone must be equal to 10 digits", error(reg, R.id.INphone));
        // No started activity shows that the invalid form was never submitted.
        assertNull(nextStarted());
        reg.findViewById(R.id.openLogin).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void registeringOpensLoginAndTheSamePhoneIsRefused() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Object[] form = {R.id.Runame, "Jane", R.id.Rumail, "jane@example.com", R.id.Rphone, "0733333333", R.id.Rpass, "pw"};
        // The same array is filled again later, so the second submission repeats the exact phone
        // number just registered.
        fill(reg, form);
        reg.findViewById(R.id.Rreg).performClick();
        waitForToast("Registration Successful");
        started(LoginActivity.class);
        // The phone field is cleared after success, which shows the form was reset before it is
        // refilled.
        assertEquals("", ((EditText) reg.findViewById(R.id.Rphone)).getText().toString());
        fill(reg, form);
        reg.findViewById(R.id.Rreg).performClick();
        waitForToast("User Already exists");
    }

    @Test
    public void loginRefusesEmptyFieldsAndLinksHomeAndRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginBtn).performClick();
        // This is read at once, with no wait, because an empty form is refused with a toast before
        // any request is made.
        assertEquals("Please provide valid login Details", ShadowToast.getTextOfLatestToast());
        shadowOf(login).clickMenuItem(R.id.nav_home);
        started(MainActivity.class);
        login.findViewById(R.id.openRegistration).performClick();
        started(RegistrationActivity.class);
    }

    @Test
    public void loginWithTheRightPasswordStoresThePhoneAndOpensTheDashboard() {
        // The back end takes passwords over https only.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login field takes the phone number, here MERCHANT.
        fill(login, R.id.umail, MERCHANT, R.id.upass, "wrong");
        login.findViewById(R.id.loginBtn).performClick();
        waitForToast("Invalid username or password");
        assertNull(nextStarted());
        // Only the password is retyped; the login field still holds MERCHANT from the failed
        // attempt.
        fill(login, R.id.upass, "pass1");
        login.findViewById(R.id.loginBtn).performClick();
        waitForToast("Login Successful");
        started(DashboardActivity.class);
        // The login screen finishes itself after starting the dashboard, so Back does not return
        // to it.
        assertTrue("Back from the dashboard leaves, not back to login", login.isFinishing());
        // Later screens read this stored phone as the signed-in merchant, for example
        // MessagesFragment's request.
        assertEquals(MERCHANT, prefs().getString(Constants.kphone, null));
    }

    @Test
    public void signedInUserGoesOnToTheDashboard() {
        // signIn writes the phone straight into the preferences and skips the login screen.
        signIn(MERCHANT);
        // Both the login and registration screens finish during setup and open the dashboard once
        // a phone is stored.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
        started(DashboardActivity.class);
        assertTrue(Robolectric.buildActivity(RegistrationActivity.class).setup().get().isFinishing());
        started(DashboardActivity.class);
    }
}
