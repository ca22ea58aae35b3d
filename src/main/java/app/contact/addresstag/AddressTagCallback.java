package app.contact.addresstag;

import com.sina.mail.controller.compose.addresstag.AddressTagLayout;
import com.sina.mail.model.dao.GDAddress;

import java.util.Collection;

/**
 * Callback that receives a set of addresses and the tag layout to fill from them.
 */
public interface AddressTagCallback {

    void fillAddressTags(Collection<GDAddress> addressCollection, AddressTagLayout tagLayout);
}
