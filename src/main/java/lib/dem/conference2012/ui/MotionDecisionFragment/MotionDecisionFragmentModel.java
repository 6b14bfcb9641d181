/*
 * A ViewModel that holds one LiveData string, set to "This is home fragment" when it is
 * constructed and exposed read-only through getText.
 */
package lib.dem.conference2012.ui.MotionDecisionFragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MotionDecisionFragmentModel extends ViewModel {

        private MutableLiveData<String> mText;

        public MotionDecisionFragmentModel() {
            mText = new MutableLiveData<>();
            mText.setValue("This is home fragment");
        }

        public LiveData<String> getText() {
            return mText;
        }
    }
