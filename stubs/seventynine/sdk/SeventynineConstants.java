// Stand-in for the SeventyNine ads SDK's settings: the publisher, zone, context and targeting
// values that the SDK reads.
package seventynine.sdk;

import android.content.Context;

public class SeventynineConstants {
    public static String strPublisherId = "";
    public static String strVideoZoneId = "";
    public static Context appContext;
    public static String strSkipToAppearAfter;
    public static boolean isLocationON;
    public static String latitude, longitude, dob, age, gender, email, language, strCity;
}
