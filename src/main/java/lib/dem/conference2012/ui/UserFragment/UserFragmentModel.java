package lib.dem.conference2012.ui.UserFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of UserFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class UserFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public UserFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is user fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
