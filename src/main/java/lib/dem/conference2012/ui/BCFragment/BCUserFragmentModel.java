/*
 * Holds one fixed text value set in the constructor and exposes it to observers only as read-only
 * LiveData.
 */
package lib.dem.conference2012.ui.BCFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BCUserFragmentModel extends ViewModel {

    /**
     * Assigned once in the constructor; getText hands it out typed as LiveData, so callers cannot
     * change it.
     */
    private MutableLiveData<String> mText;

    public BCUserFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
