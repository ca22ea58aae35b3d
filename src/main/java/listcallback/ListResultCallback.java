package listcallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ListResultCallback {

    /**
     * Both lists must be non-null per the annotations; their element types are not checked.
     */
    void onResult(@NonNull ArrayList displayedData, @NonNull ArrayList selectedData, boolean scrollToFirstItem);
}
