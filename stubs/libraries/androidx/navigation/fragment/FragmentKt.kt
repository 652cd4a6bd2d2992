// Stand-in for navigation-fragment-ktx 2.x (its FragmentKt), which is not served here: the
// fragment's NavController, handed on to navigation-fragment's NavHostFragment.
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
