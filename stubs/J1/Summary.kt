// Stand-in for the app's preference library (package J1): a summary provider.
package J1

import androidx.preference.Preference

interface e_2 {
    /** The summary to show for `preference`. */
    fun g(preference: Preference): CharSequence?
}
