// Stand-in for the app's event transport (package B2): delivery priorities.
package B2

enum class d_2 { DEFAULT, VERY_LOW, HIGHEST }
