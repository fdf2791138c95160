// Stand-in for the app's cloud messaging library (package S2): a received message.
package S2

import android.content.Intent

/** A received cloud message, holding the intent it came in. */
class a_2(@JvmField val intent: Intent)
