// Stands in for the fir.im crash-report SDK (im.fir.sdk.FIR): the app only calls init, which records nothing here.
package im.fir.sdk;

import android.content.Context;

public class FIR {

    public static void init(Context context) {
    }
}
