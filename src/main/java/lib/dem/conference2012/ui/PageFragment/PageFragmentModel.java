package lib.dem.conference2012.ui.PageFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of PageFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class PageFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PageFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is page fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
