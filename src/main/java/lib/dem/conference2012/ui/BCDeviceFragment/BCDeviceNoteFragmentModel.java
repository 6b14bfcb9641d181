/*
 * ViewModel whose single LiveData string is set to a fixed text when it is built; the note
 * fragment obtains it but never reads it.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BCDeviceNoteFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BCDeviceNoteFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
