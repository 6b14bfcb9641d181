package lib.dem.conference2012.ui.NoteFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of NoteFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class NoteFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public NoteFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is note fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
