// Stand-in for the K-9 mail library's MIME helpers: finding a part by its type.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;

public class MimeUtility {

    private MimeUtility() {
    }

    /** The first part, depth first, whose type is mimeType ("text/html"), or null. */
    public static Part findFirstPartByMimeType(Part part, String mimeType) {
        Body body = part.getBody();
        if (body instanceof Multipart) {
            for (Part child : ((Multipart) body).getBodyParts()) {
                Part found = findFirstPartByMimeType(child, mimeType);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return part.getMimeType().equalsIgnoreCase(mimeType) ? part : null;
    }
}
