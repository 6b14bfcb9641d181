/*
 * Holds one LiveData string for SessionScanFragment, set to a fixed starting text on creation and
 * handed out read-only through getText.
 */
package lib.dem.conference2012.ui.ScannedSessions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SessionScanFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SessionScanFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
