package lib.dem.conference2012.ui.NavigationFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NavigationFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NavigationFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is navigation fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
