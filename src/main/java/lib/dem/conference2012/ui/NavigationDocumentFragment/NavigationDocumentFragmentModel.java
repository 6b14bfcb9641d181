package lib.dem.conference2012.ui.NavigationDocumentFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NavigationDocumentFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NavigationDocumentFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationDocumentFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is navigation document fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
