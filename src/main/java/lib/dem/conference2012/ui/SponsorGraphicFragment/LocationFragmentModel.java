/*
 * An empty view model with no state or methods of its own.
 */
package lib.dem.conference2012.ui.SponsorGraphicFragment;

import androidx.lifecycle.ViewModel;

public class LocationFragmentModel extends ViewModel {
}
