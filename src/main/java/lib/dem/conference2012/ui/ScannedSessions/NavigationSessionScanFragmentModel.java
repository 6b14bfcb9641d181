/*
 * Holds one fixed text in a LiveData value, set once in the constructor and exposed only as
 * read-only LiveData through getText.
 */
package lib.dem.conference2012.ui.ScannedSessions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NavigationSessionScanFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NavigationSessionScanFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
