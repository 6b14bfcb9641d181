/*
 * Holds one LiveData string for the business-card hub. The constructor sets it to a fixed message,
 * and getText returns it read-only.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BCDeviceFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BCDeviceFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
