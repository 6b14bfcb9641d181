/*
 * ViewModel that sets a MutableLiveData string once to fixed text in its constructor, and getText
 * exposes it as read-only LiveData.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BCDeviceUserFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BCDeviceUserFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
