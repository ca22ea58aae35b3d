/*
 * Observer that stores each new value in the Combine2LiveData's leftValue and sets combiner(value,
 * rightValue) as the result. FirstSourceObserver fills rightValue the same way.
 */
package app.livedata.combine;

import androidx.lifecycle.Observer;

import com.sina.lib.common.lifecycle.Combine2LiveData;

public final class SecondSourceObserver implements Observer {
    public final Combine2LiveData liveData;

    public SecondSourceObserver(Combine2LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object value) {
        liveData.leftValue = value;
        liveData.setValue(liveData.combiner.invoke(value, liveData.rightValue));
    }
}
