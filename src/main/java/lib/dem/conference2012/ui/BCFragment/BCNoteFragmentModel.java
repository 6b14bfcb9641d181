/*
 * Holds one LiveData string, set to a fixed text when the model is created and exposed read-only
 * through getText.
 */
package lib.dem.conference2012.ui.BCFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BCNoteFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BCNoteFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
