/*
 * A loaded ad that is shown later on whatever activity is handed to it.
 */
package ads;

import android.app.Activity;

public interface ScarAd {
    void show(Activity activity);
}
