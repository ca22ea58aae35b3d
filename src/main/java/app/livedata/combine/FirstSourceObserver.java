/*
 * Observer that stores each new value in the Combine2LiveData's rightValue and sets
 * combiner(leftValue, value) as the result. SecondSourceObserver fills leftValue the same way.
 */
package app.livedata.combine;

import androidx.lifecycle.Observer;

import com.sina.lib.common.lifecycle.Combine2LiveData;

public final class FirstSourceObserver implements Observer {
    public final Combine2LiveData liveData;

    public FirstSourceObserver(Combine2LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object value) {
        liveData.rightValue = value;
        liveData.setValue(liveData.combiner.invoke(liveData.leftValue, value));
    }
}
