/*
 * Holds names shared across the app: database, table and column names, the preference file name
 * and phone key, the fixed town and settings lists, and one mutable static SharedPreferences.
 */
package ke.co.m_safiri.m_safiri;

import android.content.SharedPreferences;

public class Constants {
   public static final String dbName="MSAFARI ";
    public static final String tableName="Pay";
    public static final String ID="ID";
    public static final String Paybill="Paybill";
    public static final String Paybill_Key="Paybill_Key";
    public static final String Amount="Amount";
    public static final int Status= 0;
    public static final String resultMessage="Loding";
    public static final String kpref="MSAFARI_PREF ";
    /**
     * Preference key under which LoginActivity.getDash stores the logged-in username; whether this
     * key is present is the login test used by the shown screens.
     */
    public static final String kphone="phoneKey";
    public static final int DB_VERSION=1;
    public static final String[] locations={"Nairobi","Mombasa","Thika","Nakuru","Kisumu","Nyeri",
            "Naivasha","Kiambu","Eldoret","Taita Taveta","Voi"};
    public static final String[] settings={"My Account","Notifications","Privacy","Payments",
                    "Subscriptions"};
    /**
     * Not final; each shown user reassigns it from getSharedPreferences just before reading or
     * editing it.
     */
    public static SharedPreferences sharedpreferences=null;
}
