/*
 * Takes a Fragment but keeps nothing; the fragment builder only requires an instance.
 */
package app.inject;

import androidx.fragment.app.Fragment;

public class FragmentModule {

    public FragmentModule(Fragment fragment) {
    }

}
