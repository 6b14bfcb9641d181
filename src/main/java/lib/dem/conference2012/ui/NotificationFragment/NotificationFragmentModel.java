package lib.dem.conference2012.ui.NotificationFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NotificationFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NotificationFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NotificationFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notification fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
