package lib.dem.conference2012.ui.BCFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of BCFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class BCFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BCFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is bc fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
