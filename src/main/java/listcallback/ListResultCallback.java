package listcallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ListResultCallback {

    /**
     * Both lists must be non-null per the annotations; they hold the names of the permissions
     * granted and denied.
     */
    void onResult(@NonNull ArrayList<String> displayedData, @NonNull ArrayList<String> selectedData, boolean scrollToFirstItem);
}
