package lib.dem.conference2012.ui.NavigationProfileFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NavigationProfileFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NavigationProfileFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationProfileFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is navigation profile fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
