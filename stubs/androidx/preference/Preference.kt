// Stand-in for androidx.preference (not served by Maven Central): a preference and its
// text-entry kind. `a` is the preference's Context, `text` the text entered.
package androidx.preference

import android.content.Context

open class Preference(@JvmField val a: Context)

class EditTextPreference(context: Context) : Preference(context) {
    /**
     * Setting text here only stores it, unlike androidx, whose setText also persists the value and
     * notifies listeners of the change.
     */
    var text: String? = null
}
