package lib.dem.conference2012.ui.NavigationChatFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NavigationChatFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NavigationChatFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationChatFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is navigation chat fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
