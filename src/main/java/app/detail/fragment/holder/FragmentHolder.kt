/*
 * Holds one fragment, typed by its ListeningBaseFragment subclass.
 */
package app.detail.fragment.holder

import app.sheet.ListeningBaseFragment

class FragmentHolder<F : ListeningBaseFragment>(val fragment: F)
