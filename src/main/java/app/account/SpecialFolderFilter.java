/*
 * Kotlin predicate that marks special folders. It returns true when the folder's pkey is in the
 * given key set, or when its standard type is one of seven fixed types.
 */
package app.account;

import com.sina.mail.model.dao.GDFolder;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SpecialFolderFilter implements Function1 {
    public final Set specialFolderKeys;

    @Override
    public final Object invoke(Object item) {
        GDFolder folder = (GDFolder) item;
        String type = folder.getStandardType();
        // && binds tighter than ||, so the null check guards only the set lookup. A null set still
        // lets the type checks decide.
        return (specialFolderKeys != null && this.specialFolderKeys.contains(folder.getPkey()) ||
                type.equals("drafts") ||
                type.equals("trash") ||
                type.equals("my_clock_in") ||
                type.equals("my_report") ||
                type.equals("ent_notice") ||
                type.equals("rev_clock_in") ||
                type.equals("rev_report")
        );
    }

    public SpecialFolderFilter(Set specialKeys) {
        this.specialFolderKeys = specialKeys;
    }
}
