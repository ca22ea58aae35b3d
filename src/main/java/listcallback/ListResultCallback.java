package listcallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ListResultCallback {

    /**
     * The permissions granted and denied by one request, and whether all were granted.
     */
    void onResult(@NonNull ArrayList<String> permissionsGranted, @NonNull ArrayList<String> permissionsDenied, boolean allGranted);
}
