package lib.dem.conference2012.ui.QAFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel of QAFragment, exposing one text value set to a fixed string when it is
 * constructed.
 */
public class QAFragmentModel extends ViewModel {

    private MutableLiveData<String> mText;

    public QAFragmentModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is qa fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
