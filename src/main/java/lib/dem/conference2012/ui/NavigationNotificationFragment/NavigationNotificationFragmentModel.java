package lib.dem.conference2012.ui.NavigationNotificationFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NavigationNotificationFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NavigationNotificationFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationNotificationFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is navigation notification fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
