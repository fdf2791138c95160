// Stand-in for the app's crypto library (package C3): a factory of crypto engines.
package C3

import java.security.Provider

interface j_2 {
    /** An engine for `algorithm`, from `provider` when one is given. */
    fun b(algorithm: String, provider: Provider?): Any
}
