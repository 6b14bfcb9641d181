/*
 * Keeps one LiveData string, set to a fixed placeholder text when the view model is built, and
 * hands it out read-only through getText.
 */
package lib.dem.conference2012.ui.SubmitMotionFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SubmitMotionFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SubmitMotionFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
